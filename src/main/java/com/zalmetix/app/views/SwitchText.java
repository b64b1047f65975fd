package com.zalmetix.app.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalmetix.app.R;

/**
 * One slot of a filter bar: a label with an arrow on its right. The text set from outside is the
 * slot's title. While its popup is open the slot is highlighted (setSelect(text)); a choice made
 * there is shown with setSelect(text, icon) and keeps the highlight after the popup closes
 * (setUnSelect); reset() goes back to the plain title.
 */
public class SwitchText extends TextView {

    private static final int COLOR_SELECTED = Color.parseColor("#F55750");
    private static final int DEFAULT_ICON = R.mipmap.icon_fangyuan_open;

    private ColorStateList mNormalColors;
    private CharSequence mTitle;
    private boolean mHasChoice;
    private boolean mChanging;

    public SwitchText(Context context) {
        this(context, null);
    }

    public SwitchText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormalColors = getTextColors();
        mTitle = getText();
        setCompoundDrawablePadding(Math.round(4 * getResources().getDisplayMetrics().density));
        setIcon(DEFAULT_ICON);
    }

    /**
     * Text set from outside becomes the title that reset() shows again.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (!mChanging) {
            mTitle = text;
        }
    }

    /**
     * The text shown now: the title, or the choice made in the popup.
     */
    public String getTitle() {
        return getText().toString();
    }

    /**
     * Highlights the slot while its popup is open, showing text.
     */
    public void setSelect(String text) {
        show(text);
        setTextColor(COLOR_SELECTED);
    }

    /**
     * Shows a choice made in the popup, highlighted, with icon on the right.
     */
    public void setSelect(String text, int icon) {
        mHasChoice = true;
        show(text);
        setTextColor(COLOR_SELECTED);
        setIcon(icon);
    }

    /**
     * The popup closed: the arrow becomes icon, and the highlight stays only if a choice is shown.
     */
    public void setUnSelect(int icon) {
        setIcon(icon);
        if (!mHasChoice) {
            setTextColor(mNormalColors);
        }
    }

    /**
     * Back to the title, unhighlighted, with the default arrow.
     */
    public void reset() {
        mHasChoice = false;
        show(mTitle);
        setTextColor(mNormalColors);
        setIcon(DEFAULT_ICON);
    }

    private void show(CharSequence text) {
        mChanging = true;
        setText(text);
        mChanging = false;
    }

    private void setIcon(int icon) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
    }
}
