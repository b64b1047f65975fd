package com.dorvenor.sheep.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dorvenor.sheep.R;

/**
 * Title bar with a centred title, a back button on the left and an icon button on the right. The
 * buttons stay hidden until they are set; their ids are R.id.btn_left_back and
 * R.id.btn_img_right_2, so one click listener can tell them apart.
 */
public class BaseTitleBar extends RelativeLayout {

    private static final int BAR_HEIGHT_DP = 48;
    private static final int TITLE_SIDE_MARGIN_DP = 56;
    private static final int BUTTON_PADDING_DP = 12;
    private static final int TEXT_COLOR = 0xff333333;

    public final TextView title;
    private final TextView mLeftBack;
    private final ImageView mRightIcon2;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int barHeight = dp(BAR_HEIGHT_DP);
        int padding = dp(BUTTON_PADDING_DP);
        setMinimumHeight(barHeight);
        // A background set in the layout is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(TEXT_COLOR);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The side margins keep a long title clear of the buttons.
        titleParams.leftMargin = dp(TITLE_SIDE_MARGIN_DP);
        titleParams.rightMargin = dp(TITLE_SIDE_MARGIN_DP);
        addView(title, titleParams);

        mLeftBack = new TextView(context);
        mLeftBack.setId(R.id.btn_left_back);
        mLeftBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftBack.setTextColor(TEXT_COLOR);
        mLeftBack.setGravity(Gravity.CENTER_VERTICAL);
        mLeftBack.setPadding(padding, 0, padding, 0);
        Drawable back = DrawableCompat.wrap(AppCompatResources.getDrawable(context,
                androidx.appcompat.R.drawable.abc_ic_ab_back_material)).mutate();
        DrawableCompat.setTint(back, TEXT_COLOR);
        mLeftBack.setCompoundDrawablesWithIntrinsicBounds(back, null, null, null);
        mLeftBack.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftBack, leftParams);

        mRightIcon2 = new ImageView(context);
        mRightIcon2.setId(R.id.btn_img_right_2);
        mRightIcon2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightIcon2.setPadding(padding, 0, padding, 0);
        mRightIcon2.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightIcon2, rightParams);
    }

    /**
     * Shows the back button with the text beside its arrow ("" for the arrow alone).
     */
    public void setLeftBackButton(String text, View.OnClickListener listener) {
        mLeftBack.setText(text);
        mLeftBack.setOnClickListener(listener);
        mLeftBack.setVisibility(VISIBLE);
    }

    public void setCenterTitle(String text) {
        title.setText(text);
    }

    /**
     * Shows the right icon button with the given image.
     */
    public void setRightIcon2Button(int iconResId, View.OnClickListener listener) {
        mRightIcon2.setImageResource(iconResId);
        mRightIcon2.setOnClickListener(listener);
        mRightIcon2.setVisibility(VISIBLE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
