/*
 * The letters are drawn in equal-height cells from top to bottom, and a touch's y is mapped to
 * those same cells, so the index reported matches the letter drawn under the finger. mCurrentIndex
 * stores the last cell reported during a gesture, so the listener runs only when the finger enters
 * a new cell. It is cleared when the gesture ends.
 */
package com.zalmetix.lib.views.grouping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical strip of index letters. Touching or sliding over it reports the index of the letter
 * under the finger, which is the index of the section that letter stands for.
 */
public class LetterView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mLetters = "";
    private OnLetterChangeListener mListener;
    /**
     * A value of -1 means no gesture is in progress, so the first touch always reports.
     */
    private int mCurrentIndex = -1;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Converting with scaledDensity makes the 12 sp size follow the user's font scale.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * One character per section, top to bottom.
     */
    public void setLetters(String letters) {
        mLetters = letters == null ? "" : letters;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mLetters.length();
        if (count == 0) {
            return;
        }
        float cellHeight = (float) getHeight() / count;
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // This centres the text's baseline in its cell: with a cell of 40, ascent -22 and descent
        // 6, it gives (40 + 22 - 6) / 2 = 28.
        float baselineOffset = (cellHeight - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawText(String.valueOf(mLetters.charAt(i)), x, i * cellHeight + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = mLetters.length();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (count > 0 && getHeight() > 0) {
                    // For a height of 260 with 26 letters, y = 55 gives 5.5, which truncates to 5.
                    // The clamp below keeps moves above or below the view on the first or last
                    // letter.
                    int index = (int) (event.getY() / getHeight() * count);
                    index = Math.max(0, Math.min(index, count - 1));
                    if (index != mCurrentIndex) {
                        mCurrentIndex = index;
                        if (mListener != null) {
                            mListener.onLetterChange(index);
                        }
                    }
                }
                // Returning true even with no letters keeps the rest of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterChangeListener {
        void onLetterChange(int section);
    }
}
