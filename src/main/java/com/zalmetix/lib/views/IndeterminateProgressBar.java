/*
 * Spins a bitmap around the view's centre at one full turn per mDuration milliseconds, either
 * without end or for a set number of turns. start() records the start time and has mRunner
 * invalidate the view and re-post itself each frame. onDraw works out the angle from elapsed
 * uptime, rotates the shared matrix by the change since the last frame, and draws. pause() stops
 * the re-posting, and a later start() shifts the angle by the paused time so the spin resumes
 * where it stopped. In count mode, onDraw reports the fraction done to the Listener and ends the
 * run after the last turn.
 */
package com.zalmetix.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.zalmetix.lib.R;

/**
 * Desc:在给定时间内转动设定的图片
 */
public class IndeterminateProgressBar extends View {
    /**
     * Spins without end; the progressMode attribute is compared against these values.
     */
    public static final int PROGRESS_MODE_REPEAT = 0x00000010;
    /**
     * Stops after progressCount full turns and reports progress to the Listener.
     */
    public static final int PROGRESS_MODE_COUNT = 0x00000011;

    public static final int PROGRESS_DEFAULT_DURATION = 3000;
    private float mProcess;
    private int mMode = PROGRESS_MODE_REPEAT;
    private long mDuration = PROGRESS_DEFAULT_DURATION;
    private Bitmap mProgressBitmap = null;
    private Matrix mRotateMatrix = null;
    private Paint mRotatePaint = null;
    private Listener mListener = null;


    public interface Listener {
        /**
         * Called on every frame, in count mode only, with the fraction of turns completed, from 0
         * to 1.
         */
        void onPrecess(float process);

        /**
         * Called after the frame that reaches the final turn has been drawn and the re-posting has
         * stopped.
         */
        void onEnded();
    }


    /**
     * Total angle for count mode, equal to progressCount × 360; for example, 3 turns gives 1080.
     */
    private int mGlobalDegree = 0;
    private long mStartTime = 0;
    /**
     * Uptime of the last drawn frame while running; start() uses it to measure how long the spin
     * was stopped.
     */
    private long mPauseTime = 0;
    /**
     * Angle built up over pauses, which is subtracted from the angle given by elapsed time.
     */
    private float mTmpDegree = 0;
    /**
     * Angle within one turn drawn on the last frame, so the matrix can be rotated by the
     * difference alone.
     */
    private float mLastDegree = 0;

    public IndeterminateProgressBar(Context context) {
        this(context,null);
    }

    public IndeterminateProgressBar(Context context,AttributeSet set) {
        this(context, set,0);
    }

    public IndeterminateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.IndeterminateProgressBar, defStyleAttr, 0);
        mDuration = array.getInteger(R.styleable.IndeterminateProgressBar_duration,PROGRESS_DEFAULT_DURATION);
        Drawable mDrawable = array.getDrawable(R.styleable.IndeterminateProgressBar_progressDawable);
        mMode = array.getInt(R.styleable.IndeterminateProgressBar_progressMode, PROGRESS_MODE_REPEAT);
        mGlobalDegree = array.getInt(R.styleable.IndeterminateProgressBar_progressCount, 0) * 360;
        // Only a BitmapDrawable is used; any other drawable leaves nothing to draw.
        if (null != mDrawable && mDrawable instanceof BitmapDrawable) {
            mProgressBitmap = ((BitmapDrawable) mDrawable).getBitmap();
        }
        array.recycle();
        mRotateMatrix = new Matrix();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void start() {
        // Kept across pauses, so elapsed time is measured from the first start after a reset.
        if (mStartTime == 0) {
            mStartTime = SystemClock.uptimeMillis();
        }
        if (mPauseTime > 0) {
            final long nowTime = SystemClock.uptimeMillis();
            long offset = nowTime - mPauseTime;
            // Example: with mDuration 3000, a 1500 ms pause adds 180 degrees, which cancels the
            // time that passed while stopped.
            mTmpDegree = mTmpDegree + (offset * 360.0f / mDuration);
        }
        mIsProcessing = true;
        mRunner.run();
    }

    public void reset() {
        removeCallbacks(mRunner);
        mStartTime = 0;
        mPauseTime = 0;
        mTmpDegree = 0;
        mLastDegree = 0;
        // The matrix holds the rotation built up frame by frame, so it must be replaced to drop
        // that rotation.
        mRotateMatrix = new Matrix();
        mIsProcessing = false;
        // Runs once to redraw the bar at rest; mIsProcessing is false, so it does not re-post.
        mRunner.run();
    }

    private boolean mIsProcessing = false;

    public void pause() {
        mIsProcessing = false;
        removeCallbacks(mRunner);
    }

    public void restart() {
        // While running, this returns the bar to rest without spinning again; otherwise it starts
        // or resumes the spin.
        if (mIsProcessing) {
            reset();
        } else {
            start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        boolean isDone = false;
        long nowTime;
        long startTime = mStartTime;
        Matrix matrix = mRotateMatrix;
        if (startTime > 0) {
            float lastDegree = mLastDegree;
            float cx = (getRight() - getLeft()) / 2.0f;
            float cy = (getBottom() - getTop()) / 2.0f;

            long mDurationTime = mDuration;
            nowTime = SystemClock.uptimeMillis();
            // Elapsed time as an angle; for example, 4500 ms at 3000 ms per turn is 540 degrees.
            float degree = (360f * (nowTime - startTime)) / mDurationTime;

            if (mTmpDegree > 0f) {

                degree = degree - mTmpDegree;
            }

            if (mMode == PROGRESS_MODE_COUNT) {

                if (degree > mGlobalDegree) {
                    isDone = true;
                    // Clamped so the last frame lands exactly on the final angle.
                    degree = mGlobalDegree;
                }

                mProcess = degree / mGlobalDegree;

                if (null != mListener) {
                    mListener.onPrecess(mProcess);
                }
            }

            float finalDegree = degree % 360f;
            // Rotation since the previous frame, adding 360 when the angle wrapped; for example,
            // going from 350 to 10 gives a step of 20.
            float mDegree = finalDegree >= lastDegree ? finalDegree - lastDegree : finalDegree + 360 - lastDegree;
            matrix.postRotate(mDegree, cx, cy);
            mLastDegree = finalDegree;
            // Updated every frame, so a later start() measures the pause from the last drawn
            // frame.
            mPauseTime = nowTime;
        } else if (mProgressBitmap != null) {
            float dx = (getRight() - getLeft()) / 2.0f - mProgressBitmap.getWidth() / 2.0f;
            float dy = (getBottom() - getTop()) / 2.0f - mProgressBitmap.getHeight() / 2.0f;
            // Before any start, the bitmap is translated so it sits centred; later rotations are
            // posted about the view centre, which keeps it centred.
            matrix.setTranslate(dx, dy);
        }
        Paint paint = mRotatePaint;
        if (mProgressBitmap != null) {
            canvas.drawBitmap(mProgressBitmap, matrix, paint);
        }
        super.onDraw(canvas);

        if (isDone) {
            // Stops the re-posting once the final frame is drawn, before the listener is told.
            pause();
            Listener listener = mListener;
            if (null !=listener) {

                listener.onEnded();
            }
        }

    }

    private Runnable mRunner = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (mIsProcessing) {
                // Re-posting keeps the view redrawing until pause() or reset() clears the flag.
                IndeterminateProgressBar.this.post(mRunner);
            }
        }
    };
}
