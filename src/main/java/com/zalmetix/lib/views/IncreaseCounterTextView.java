/*
 * Shows an integer that counts up or down to a target by means of a ValueAnimator. The public
 * setIncreasingText overloads set the start value, the range and a duration scaled to the
 * distance, then start the animator after a short delay. Each animation frame passes the current
 * value to the private Object overload, which writes it through the optional format string. mCount
 * holds the last target, so the single-argument call animates onward from there.
 */
package com.zalmetix.lib.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

public class IncreaseCounterTextView extends TextView {


    private ValueAnimator mValueAnimator;
    /**
     * Milliseconds per unit of distance between the start and target values.
     */
    private static final int DEFAULT_CELL_DURATION = 100;

    private static final int POST_DELAY = 100;

    private int mCount = 0;

    public int getCount() {
        return mCount;
    }

    /**
     * Changes the start point for the next setIncreasingText(int) call without animating or
     * updating the text.
     */
    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    /**
     * The value reaches the format as a String, so the format needs a string conversion such as
     * %s; a %d would make String.format throw.
     */
    public void setFormatString(String mFormatString) {
        this.mFormatString = mFormatString;
    }

    public String getFormatString() {
        return mFormatString;
    }

    private String mFormatString;
    private static final int MAX_DURATION = 1500;

    public IncreaseCounterTextView(Context context) {
        super(context);
        init();
    }

    public IncreaseCounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IncreaseCounterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setAssertFont("fonts/DIN-Regular.otf");
        mValueAnimator = ValueAnimator.ofInt(0);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns a boxed Integer, so this call picks the private Object
                // overload rather than the public int one.
                setIncreasingText(animation.getAnimatedValue());
            }
        });
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
    }

    private void setAssertFont(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), path);
        if (tf != null) {
            setTypeface(tf);
        }
    }

    private void setIncreasingText(Object animation) {
        if (!TextUtils.isEmpty(mFormatString)) {
            setText(String.format(mFormatString, String.valueOf(animation)));
        } else {
            setText(String.valueOf(animation));
        }
    }

    public void setIncreasingText(int targetNum) {
        setIncreasingText(mCount, targetNum);
    }

    public void setIncreasingText(int prevNum, int targetNum) {

        // Equal values leave both the text and mCount unchanged.
        if (prevNum == targetNum) {

            return;
        }

        if (mValueAnimator.isRunning() || mValueAnimator.isStarted()) {

            mValueAnimator.cancel();
        }
        // show the start value until the delayed animation begins
        setIncreasingText((Object) prevNum);
        mValueAnimator.setIntValues(prevNum, targetNum);
        // Example: going from 3 to 8 gives 5 × 100 = 500 ms, while going from 0 to 50 would give
        // 5000 ms and is capped to 1500.
        int duration = Math.abs(targetNum - prevNum) * DEFAULT_CELL_DURATION;
        mValueAnimator.setDuration((duration > MAX_DURATION) ? MAX_DURATION : duration);
        // Stored before the animation runs, so a call made mid-animation cancels it and restarts
        // from this target.
        mCount = targetNum;
        // The start is deferred by POST_DELAY ms on the view's message queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mValueAnimator.start();
            }
        }, POST_DELAY);
    }
}
