/*
 * Lists the device's image thumbnails, pairing each thumbnail path with its full-size image path,
 * and derives bucket ids from directory paths. For every thumbnail row, getAlbumThumbnails runs
 * uriToFullImage, a second query on the media table keyed by that row's IMAGE_ID, and all of it
 * runs synchronously on the calling thread.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;

public class PhotoGalleryImageProvider
{

    // The directory of camera images on external storage.
    public static final String CAMERA_IMAGE_BUCKET_NAME =
            Environment.getExternalStorageDirectory().toString()
                    + "/DCIM/Camera";

    // The Id of camera bucket.
    public static final String CAMERA_IMAGE_BUCKET_ID =
            getBucketId(CAMERA_IMAGE_BUCKET_NAME);

    // The sample size used when decoding a preview image.
    public static final int IMAGE_RESOLUTION = 15;


    public static List<PhotoItem> getAlbumThumbnails(Context context)
    {

        String[] projection = { MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID};

        Cursor cursor = context.getContentResolver().query( MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                projection,
                null,       // selection = null
                null,       // selectionArgs = null
                null );     // order

        int columnIndex = cursor.getColumnIndex( MediaStore.Images.Thumbnails.DATA);

        List<PhotoItem> photos= new ArrayList<>(cursor.getCount());

        if( cursor.moveToFirst())  {
            do {

                // thumbnail file path
                Uri thumbnailPath = Uri.parse( cursor.getString( cursor.getInt( columnIndex)));

                // Must run while the cursor sits on the current row, since it reads that row's
                // IMAGE_ID.
                Uri imgUri = uriToFullImage(cursor,context);

                PhotoItem photoItem =  new PhotoItem(thumbnailPath.toString(),imgUri.toString());

                photos.add(photoItem);

            } while( cursor.moveToNext());
        }
        cursor.close();

        return photos;
    }


    /**
     * Finds the media row whose _ID equals the thumbnail row's IMAGE_ID and returns its DATA path;
     * if the query returns null or matches no row, it returns a Uri parsed from an empty string.
     * The lookup cursor is closed on both paths.
     */
    private static Uri uriToFullImage(Cursor c,Context context){

        String imageId = c.getString(c.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));

        String projection[] = new String[]{MediaStore.Images.Media.DATA};

        String selection = MediaStore.Images.Media._ID + "=?";

        Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, new String[]{imageId}, null);

        if (imageCursor!= null && imageCursor.moveToFirst()) {
            int columnIndex = imageCursor.getColumnIndex(projection[0]);

            String imgPath = imageCursor.getString(columnIndex);

            imageCursor.close();

            return Uri.parse(imgPath);
        }
        if (imageCursor != null) {
            imageCursor.close();
        }
        return Uri.parse("");
    }

    // Get a bitmap from a file path and the bitmap has a lower resolution.
    private static Bitmap bitmapFromPath(String path)
    {
        Bitmap bitmap = null;
        File file = new File(path);
        if (file.exists())
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoder rounds a sample size down to a power of two, so 15 acts as 8: a
            // 4000x3000 image decodes to 500x375.
            options.inSampleSize = IMAGE_RESOLUTION;
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        return bitmap;
    }


    public static String getBucketId(String path)
    {
        // Lower-casing first makes paths that differ only in case share an id; for example "A"
        // becomes "a", whose hashCode is 97, giving "97".
        return String.valueOf(path.toLowerCase().hashCode());
    }

}
