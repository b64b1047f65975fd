package com.zalmetix.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring chart of what a house costs in total: the loan, the interest on it and the part paid out
 * of pocket, each an arc in proportion to its amount, starting at the top and going clockwise.
 * An empty grey ring shows until update gives amounts.
 */
public class ChartView extends View {

    private static final int COLOR_EMPTY = Color.parseColor("#E5E5E5");
    private static final int[] COLORS = {
            Color.parseColor("#3998FF"), // loan
            Color.parseColor("#F55750"), // interest
            Color.parseColor("#FFA349")  // paid out of pocket
    };
    private static final int DEFAULT_SIZE_DP = 160;
    private static final float RING_WIDTH_RATIO = 0.18f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int[] mAmounts = new int[3];

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Redraws the ring for these amounts; negative amounts count as 0.
     */
    public void update(int mortgageAmount, int interestAmount, int selfPayAmount) {
        mAmounts[0] = Math.max(0, mortgageAmount);
        mAmounts[1] = Math.max(0, interestAmount);
        mAmounts[2] = Math.max(0, selfPayAmount);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        float stroke = diameter * RING_WIDTH_RATIO;
        float left = getPaddingLeft() + (width - diameter) / 2 + stroke / 2;
        float top = getPaddingTop() + (height - diameter) / 2 + stroke / 2;
        mOval.set(left, top, left + diameter - stroke, top + diameter - stroke);
        mPaint.setStrokeWidth(stroke);

        long total = (long) mAmounts[0] + mAmounts[1] + mAmounts[2];
        if (total == 0) {
            mPaint.setColor(COLOR_EMPTY);
            canvas.drawArc(mOval, 0, 360, false, mPaint);
            return;
        }
        float start = -90;
        for (int i = 0; i < mAmounts.length; i++) {
            float sweep = 360f * mAmounts[i] / total;
            mPaint.setColor(COLORS[i]);
            canvas.drawArc(mOval, start, sweep, false, mPaint);
            start += sweep;
        }
    }
}
