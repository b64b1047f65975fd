/*
 * Loads the device's images in the background through a LoaderManager and hands them to a caller
 * callback, and offers synchronous thumbnail lookups by image id. getPhotoDirs registers
 * PhotoDirLoaderCallbacks, which builds a PhotoDirectoryLoader; when its cursor arrives,
 * onLoadFinished turns each row whose file exists and is non-empty into a PhotoItem, and
 * destoryLoader ends that loader.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;

/**
 * 获取SD卡相册
 */
public class PhotosHelper
{
    public interface PhotosResultCallback
    {
        public void onResultCallback(List<PhotoItem> photos);
    }

    public static void getPhotoDirs(FragmentActivity activity, PhotosResultCallback photosResultCallback)
    {
        // Loader id 0 is also used by ThumbnailHelper on the same LoaderManager; if a loader with
        // that id already exists it is reused and only the callbacks are replaced.
        activity.getSupportLoaderManager().initLoader(0, null, new PhotoDirLoaderCallbacks(activity, photosResultCallback));
    }




    public static void destoryLoader(FragmentActivity activity)
    {
        activity.getSupportLoaderManager().destroyLoader(0);
    }



    /**
     * Returns the DATA path of the MINI_KIND thumbnail, or an empty string when the query yields
     * null or no rows.
     */
    public static String getThumbnail(Context context, long imageId)
    {

        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(context.getContentResolver(), imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);

        if( cursor != null && cursor.getCount() > 0 )
        {
            cursor.moveToFirst();
            String path = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Thumbnails.DATA ) );
            cursor.close();
            return path;
        }
        if( cursor != null )
        {
            cursor.close();
        }
        return "";
    }


    public static Bitmap getThumbnailBitmap(Context context,long imageId)
    {

        // Can block the calling thread while the platform creates a missing thumbnail.
        return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageId, MediaStore.Images.Thumbnails.MICRO_KIND, null);

    }


    /**
     * Returns the DATA of the first thumbnail row whose IMAGE_ID matches, or an empty string; the
     * cursor is closed either way.
     */
    private static String uriToThumbnailPath(Context context,long imageId){

        String projection[] = new String[]{MediaStore.Images.Thumbnails.DATA};

        String selection = MediaStore.Images.Thumbnails.IMAGE_ID+ "=?";

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                projection, selection, new String[]{imageId+""}, null);

        if (cursor!= null && cursor.moveToFirst()) {

            int columnIndex = cursor.getColumnIndex(projection[0]);

            String imgPath = cursor.getString(columnIndex);

            cursor.close();

            return imgPath;
        }
        if(cursor!=null){
            cursor.close();
        }
        return "";
    }



    static class PhotoDirLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor>
    {


        Context context;

        PhotosResultCallback resultCallback;

        public PhotoDirLoaderCallbacks(Context context, PhotosResultCallback photosResultCallback)
        {
            this.context = context;
            resultCallback = photosResultCallback;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            return new PhotoDirectoryLoader(context);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)

        {
            // A null cursor returns without invoking the callback at all, whereas an empty one
            // delivers an empty list.
            if (cursor == null)
            {
                return;
            }

            List<PhotoItem> photos = new ArrayList<PhotoItem>();


            // Rewinds to before the first row, so every row is visited, also when an
            // existing cursor is delivered again.
            cursor.moveToPosition(-1);
            // getColumnIndexOrThrow requires the loader's cursor to carry _ID, BUCKET_ID,
            // BUCKET_DISPLAY_NAME and DATA, throwing IllegalArgumentException if any is missing.
            while (cursor.moveToNext())
            {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                String uri = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                File img = new File(uri);

                // Skips rows whose file is gone or zero bytes; the full-size path serves as both
                // the thumbnail and the image path.
                if (img.exists() && img.length()>0 )
                {
                    photos.add(new PhotoItem(uri,uri,id));
                }
            }

            if (resultCallback != null) resultCallback.onResultCallback(photos);
        }

        /**
         * The cursor is owned by the loader and no reference to it is kept here, so there is
         * nothing to release.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader)
        {

        }

    }

}
