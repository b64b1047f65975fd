package com.dorvenor.sheep.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * A dialog showing one layout with no frame or title. Subclasses fill the layout in convert, which
 * runs once, on the first showDialog. The setters return the dialog so calls can be chained, ending
 * with showDialog.
 */
public abstract class CommonDialog {

    private static final long ENTER_ANIMATION_DURATION = 300;

    private final Dialog mDialog;
    private final DialogViewHolder mHolder;
    private boolean mConverted;
    private boolean mEnterFromBottom;

    public CommonDialog(Context context, int layoutId) {
        mHolder = new DialogViewHolder(context, layoutId);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mHolder.getConvertView());
        // A transparent window background leaves the layout's own background as the only frame.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract void convert(DialogViewHolder holder);

    /**
     * Sizes in px, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
     */
    public CommonDialog setWidthAndHeight(int width, int height) {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
        return this;
    }

    /**
     * Spans the whole screen width, edge to edge.
     */
    public CommonDialog fullWidth() {
        Window window = mDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return this;
    }

    /**
     * Places the dialog at the bottom of the screen.
     */
    public CommonDialog fromBottom() {
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    /**
     * Makes the content slide up from below its place each time the dialog shows.
     */
    public CommonDialog fromBottomToMiddle() {
        mEnterFromBottom = true;
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void showDialog() {
        if (!mConverted) {
            mConverted = true;
            convert(mHolder);
        }
        mDialog.show();
        if (mEnterFromBottom) {
            Animation enter = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            enter.setDuration(ENTER_ANIMATION_DURATION);
            mHolder.getConvertView().startAnimation(enter);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
