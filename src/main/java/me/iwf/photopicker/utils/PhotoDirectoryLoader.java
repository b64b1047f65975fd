package me.iwf.photopicker.utils;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * Queries every JPEG and PNG image on external storage, newest first, with the columns
 * PhotosHelper reads.
 */
public class PhotoDirectoryLoader extends CursorLoader {

    final String[] projection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    public PhotoDirectoryLoader(Context context) {

        super(context);

        this.setProjection(projection);

        this.setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The MIME types are bound as arguments, not written into the selection.
        this.setSelection(MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?");

        this.setSelectionArgs(new String[]{"image/jpeg", "image/png"});

        this.setSortOrder(MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
