/*
 * A CursorLoader over the external thumbnail table that fetches each thumbnail's file path and the
 * id of its source image.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class PhotoThumbLoader extends CursorLoader {

    final String[] projection = { MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID};


    public PhotoThumbLoader(Context context) {

        super(context);

        this.setProjection(projection);

        this.setUri(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI);
    }
}
