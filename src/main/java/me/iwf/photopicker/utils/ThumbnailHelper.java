/*
 * Loads every image thumbnail in the background and reports each with its full-size image path and
 * media id. getThumbnailDirs registers ThumbnailLoaderCallbacks on loader id 0; the loader is a
 * PhotoThumbLoader, and onLoadFinished runs one extra media query per thumbnail row through
 * uriToFullImage before handing the list to the callback.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;

public class ThumbnailHelper
{


    public interface ThumbnailResultCallbacks
    {
        public void onResultCallback(List<PhotoItem> photos);
    }

    public static void getThumbnailDirs(FragmentActivity activity, ThumbnailResultCallbacks photosResultCallback)
    {
        // Shares id 0 with PhotosHelper.getPhotoDirs, so if a loader under that id already exists
        // it is reused here instead of creating a PhotoThumbLoader.
        activity.getSupportLoaderManager().initLoader(0, null, new ThumbnailLoaderCallbacks(activity, photosResultCallback));
    }




    public static class ThumbnailLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor>
    {

        Context context;

        ThumbnailResultCallbacks resultCallback;

        public ThumbnailLoaderCallbacks(Context context, ThumbnailResultCallbacks thumbnailResultCallbacks)
        {
            this.context = context;
            resultCallback = thumbnailResultCallbacks;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            return new PhotoThumbLoader(context);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

            int columnIndex = cursor.getColumnIndex( MediaStore.Images.Thumbnails.DATA);

            List<PhotoItem>  photos= new ArrayList<>();

            if( cursor.moveToFirst())  {
                do {

                    // thumbnail file path
                    Uri thumbnailPath = Uri.parse( cursor.getString( columnIndex));

                    // Reads IMAGE_ID from the current row, so it must be called before the cursor
                    // advances.
                    FullImage  fullImage = uriToFullImage(cursor,context);

                    // Thumbnails whose source image has no media row are left out of the list.
                    if(fullImage!=null)
                    {
                        PhotoItem photoItem = new PhotoItem(thumbnailPath.toString(), fullImage.getUri().toString(),fullImage.getId());

                        photos.add(photoItem);
                    }

                } while( cursor.moveToNext());
            }

            // An empty thumbnail table still reaches the callback, with an empty list.
            if (resultCallback != null)
                resultCallback.onResultCallback(photos);

        }

        /**
         * No cursor reference is kept, so a reset has nothing to drop.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader)
        {

        }

    }



    /**
     * Returns null when no media row matches, which is how the caller filters out such thumbnails;
     * the lookup cursor is closed on both paths.
     */
    private static FullImage uriToFullImage(Cursor c, Context context) {

        long imageId = c.getLong(c.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));

        String projection[] = new String[]{MediaStore.Images.Media.DATA};

        String selection = MediaStore.Images.Media._ID + "=?";

        Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, new String[]{imageId+""}, null);

        if (imageCursor != null && imageCursor.moveToFirst()) {
            int columnIndex = imageCursor.getColumnIndex(projection[0]);

            String imgPath = imageCursor.getString(columnIndex);

            FullImage fullImage = new FullImage();

            fullImage.setId(imageId);

            fullImage.setUri(Uri.parse(imgPath));

            imageCursor.close();

            return fullImage;
        }

        if(imageCursor!=null)
        imageCursor.close();

        return null;
    }


    /**
     * Pairs a full-size image's parsed DATA path with its media id so one lookup returns both.
     */
    private static class FullImage{

        Uri  uri;

        long id;

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }


}
