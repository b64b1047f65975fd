/*
 * Puts text on the system clipboard and reads it back, choosing between the old
 * android.text.ClipboardManager below API 11 and android.content.ClipboardManager from API 11 on.
 * Each method looks up the clipboard service from the passed context on every call, so no
 * clipboard object is kept between calls; the only shared state is the static singleton and the
 * static popover reference that closeSelectablePop checks.
 */
package com.zalmetix.app.utils;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import com.zalmetix.app.R;
import com.zalmetix.app.views.TextViewFixTouch;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.MenuPopover;
import com.rockerhieu.emojicon.EmojiconEditText;

public class TextSelectableUtils {

    private static  MenuPopover pop;

    //把控件中的文字复制到剪贴板
    public void getSelectablePop(Context context, View v, boolean onDestory) {
        // The cast throws ClassCastException if v is not a TextViewFixTouch, and the view's whole
        // current text is copied, not a selection.
        TextViewFixTouch textViewSelectable = ((TextViewFixTouch) v);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(textViewSelectable.getText());
        } else {
            android.content.ClipboardManager clip = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The label "Copied Text" is only the clip's description; the clip's content is the
            // view's full text.
            clip.setPrimaryClip(ClipData.newPlainText("Copied Text", textViewSelectable.getText()));
        }
    }

    public void copy(String message, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // trim() throws NullPointerException on a null message, and the copied text loses
            // leading and trailing whitespace, e.g. "  abc \n" becomes "abc".
            cmb.setText(message.trim());
        } else {
            ClipboardManager cmb = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(message.trim());
        }
        ToastUtil.show(context, context.getString(R.string.ma_copy_success));

    }

    public void paste(Context context, EmojiconEditText febBox) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence clipText = cmb.getText();
            if (clipText != null) {
                // Replaces the box's whole content with the clipboard text instead of inserting at
                // the cursor; a null clip leaves the box unchanged.
                febBox.setText(clipText.toString());
            }
        } else {
            ClipboardManager cmb = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence clipText = cmb.getText();
            if (clipText != null) {
                febBox.setText(clipText.toString());
            }
        }
    }


    //关闭支持选择文字的弹出框
    public void closeSelectablePop() {
        if (pop != null)
            pop.dismiss();
    }

    private static TextSelectableUtils instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TextSelectableUtils getInstance() {
        if (instance == null) {
            instance = new TextSelectableUtils();
        }
        return instance;
    }
}
