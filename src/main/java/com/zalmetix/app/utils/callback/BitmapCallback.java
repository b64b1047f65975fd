package com.zalmetix.app.utils.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvenor.sheep.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * Decodes the response body as an image; the bitmap is null when the body is not one.
 */
public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convertSuccess(Response response) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
