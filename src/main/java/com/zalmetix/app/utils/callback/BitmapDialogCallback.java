/*
 * One request's lifetime drives the dialog: it is shown in onBefore before the request goes out
 * and dismissed in onAfter, which receives the bitmap or the exception.
 */
package com.zalmetix.app.utils.callback;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zalmetix.app.dialog.CustomProgressDialog;
import com.dorvenor.sheep.okgo.request.BaseRequest;

/**
 * A BitmapCallback that shows the loading dialog over the activity while the image downloads.
 */
public abstract class BitmapDialogCallback extends BitmapCallback {

    private final CustomProgressDialog dialog;

    public BitmapDialogCallback(Activity activity) {
        dialog = new CustomProgressDialog(activity, "");
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        dialog.show();
    }

    @Override
    public void onAfter(Bitmap bitmap, Exception e) {
        super.onAfter(bitmap, e);
        // Dismiss only a dialog that is still up, since the activity or user may already have
        // closed it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
