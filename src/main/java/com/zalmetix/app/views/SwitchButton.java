package com.zalmetix.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb: green with the thumb on the right
 * when on, grey with it on the left when off. A tap flips it and tells the OnChangeListener;
 * setSwitch changes it silently.
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");
    private static final int COLOR_THUMB = Color.WHITE;
    private static final int DEFAULT_WIDTH_DP = 51;
    private static final int DEFAULT_HEIGHT_DP = 31;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mIsOn;
    private OnChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsOn = !mIsOn;
                invalidate();
                if (mListener != null) {
                    mListener.onChange(SwitchButton.this, mIsOn);
                }
            }
        });
    }

    /**
     * Shows the switch on or off without telling the listener.
     */
    public void setSwitch(boolean on) {
        if (mIsOn != on) {
            mIsOn = on;
            invalidate();
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track keeps the default proportions and sits at the right end of the view, so a
        // switch stretched across a row lines up like a row's trailing control.
        float trackHeight = Math.min(contentHeight, DEFAULT_HEIGHT_DP * density);
        float trackWidth = Math.min(contentWidth, trackHeight * DEFAULT_WIDTH_DP / DEFAULT_HEIGHT_DP);
        float right = getPaddingLeft() + contentWidth;
        float top = getPaddingTop() + (contentHeight - trackHeight) / 2;
        mTrack.set(right - trackWidth, top, right, top + trackHeight);

        float radius = trackHeight / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mIsOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        float inset = 2 * density;
        float thumbRadius = radius - inset;
        float cx = mIsOn ? mTrack.right - radius : mTrack.left + radius;
        mPaint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, mTrack.centerY(), thumbRadius, mPaint);
    }

    public interface OnChangeListener {
        void onChange(SwitchButton sb, boolean state);
    }
}
