/*
 * Builds a bottom sheet from arguments that Builder.show() packs: a vertical panel of the "other"
 * buttons, then the cancel button set apart by a wider gap. The listener is held in a field that
 * the builder assigns directly, not in the arguments. A button choice clears mCancelled before
 * dismissing, so onDismiss can report how the sheet closed, and onOtherButtonClick gets the chosen
 * index.
 */
package com.zalmetix.lib.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A sheet of buttons that slides up from the bottom of the screen: the "other" buttons, then a
 * separate cancel button. Built with createBuilder(...)...show().
 */
public class ActionSheet extends DialogFragment {

    /**
     * Argument keys that Builder.show() writes and onCreateDialog reads back, so both sides must
     * use these same names.
     */
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";
    /**
     * Tag under which Builder.show() adds the sheet to the FragmentManager.
     */
    private static final String TAG = "actionSheet";
    private static final int BUTTON_TEXT_COLOR = 0xFF1E82FF;
    private static final int BUTTON_HEIGHT_DP = 48;
    private static final int SPACING_DP = 8;

    /**
     * Assigned by Builder.show() right after construction rather than stored in the arguments
     * bundle.
     */
    private ActionSheetListener mListener;
    /**
     * Whether the sheet went away through the cancel button, the back key or a touch outside
     * rather than a button choice.
     */
    private boolean mCancelled = true;

    /**
     * Nothing is shown until show() is called on the returned Builder, which keeps fragmentManager
     * for that call.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when no arguments were set; Builder.show() always sets them
        // before showing.
        Bundle args = requireArguments();
        Context context = requireContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Dp-to-pixel conversion, for example 8 dp at density 2.0 gives 16 px of padding and
        // cancel gap.
        int spacing = Math.round(SPACING_DP * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(spacing, spacing, spacing, spacing);

        // Null when setOtherButtonTitles was never called, in which case the sheet holds only the
        // cancel button.
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                // A final copy of the loop index, so each listener reports its own button's
                // position.
                final int index = i;
                TextView button = createButton(context, titles[i]);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared before dismiss() so that onDismiss passes isCancel as false for
                        // a button choice.
                        mCancelled = false;
                        dismiss();
                        if (mListener != null) {
                            mListener.onOtherButtonClick(ActionSheet.this, index);
                        }
                    }
                });
                LinearLayout.LayoutParams params = buttonParams(density);
                // Adjacent buttons are split by a one-pixel gap.
                params.topMargin = i == 0 ? 0 : 1;
                panel.addView(button, params);
            }
        }

        // The title is null if setCancelButtonTitle was never called, and the button then shows no
        // text.
        TextView cancel = createButton(context, args.getString(ARG_CANCEL_TITLE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCancelled is still true here, so the listener's onDismiss receives isCancel as
                // true.
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = buttonParams(density);
        // The cancel button is separated by the full spacing instead of the one-pixel gap used
        // between the other buttons.
        cancelParams.topMargin = spacing;
        panel.addView(cancel, cancelParams);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        // False unless the builder set it, because the Builder field defaults to false.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the padded panel and its white buttons
            // show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Bottom gravity combined with the input-method animation makes the sheet slide up
            // from the screen's lower edge.
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for every way the sheet closes, so this is the single place where mCancelled is
        // reported.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, mCancelled);
        }
    }

    private static TextView createButton(Context context, String title) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText(title);
        button.setTextColor(BUTTON_TEXT_COLOR);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundColor(Color.WHITE);
        return button;
    }

    private static LinearLayout.LayoutParams buttonParams(float density) {
        // Full-width buttons of fixed height, for example 48 dp at density 2.0 gives 96 px.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(BUTTON_HEIGHT_DP * density));
    }

    public interface ActionSheetListener {
        /**
         * @param isCancel true unless the sheet closed because one of the other buttons was chosen
         */
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {

        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Packs the builder's state into arguments, attaches the listener and adds the fragment
         * under TAG; the dialog itself is built later in onCreateDialog.
         */
        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.mListener = mListener;
            sheet.show(mFragmentManager, TAG);
            return sheet;
        }
    }
}
