/*
 * Draws a pull-to-refresh indicator from two bitmaps: a refresh image that slides down as the
 * layout reports offsets, and a point image drawn over it that turns with the pull distance and
 * keeps spinning while running. offsetTopAndBottom accumulates the offset from which the draw
 * positions, the point's rotation and the paint alpha are all derived. onBoundsChange fixes the
 * size from the layout's final offset, and start/stop toggle the spin, which draw sustains by
 * invalidating itself each frame.
 */
package com.dorvenor.sheep.widget.refreshlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import com.dorvenor.sheep.R;

public class XiaoriziDrawable extends RefreshDrawable {

    final Paint mPaint;
    int mOffset;
    int mOffsetY;

    float mPercent;
    float mCenterX;
    float mCenterY;
    float mWidth;
    float mHeight;
    float mDegrees;

    Bitmap mRefresh, mPiont;
    RectF mBounds;

    final Matrix mMatrix = new Matrix();
    boolean mRunning;

    public XiaoriziDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Join.ROUND);
        mPaint.setStrokeCap(Cap.ROUND);
        mPaint.setStyle(Style.STROKE);
        mPaint.setColor(Color.GRAY);

        mPiont = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.iv_xrz_point);
        mRefresh = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.iv_xrz_refresh);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // The box is a square whose side is the layout's final offset, centered horizontally and
        // straddling bounds.top; mHeight later scales the point's rotation.
        mHeight = mWidth = getRefreshLayout().getFinalOffset();
        mBounds = new RectF(
                bounds.width() / 2 - mWidth / 2,
                bounds.top - mHeight / 2,
                bounds.width() / 2 + mWidth / 2,
                bounds.top + mHeight / 2);
        mCenterX = mBounds.centerX();
        mCenterY = mBounds.centerY();
    }

    @Override
    public void setPercent(float percent) {
        mPercent = percent;
        invalidateSelf();
    }

    @Override
    public void setColorSchemeColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        mOffset += offset;
        // Offsets are summed, not replaced. With a 40px refresh bitmap, a total offset of 0 puts
        // its top at -50, fully hidden above, and a total of 50 brings it to 0.
        mOffsetY = (int) (-mRefresh.getHeight() * 1.25 + mOffset);
        // Alpha rises with the pull and is capped at 255, the paint's maximum.
        mPaint.setAlpha(mOffset > 255 ? 255 : mOffset);
        invalidateSelf();
    }

    @Override
    public void start() {
        mRunning = true;
        mDegrees = 0;
        invalidateSelf();
    }

    @Override
    public void stop() {
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(mRefresh, mCenterX - mRefresh.getWidth() / 2, mOffsetY, mPaint);

        // Matrix steps apply in order: center the point bitmap on the origin so it turns about its
        // middle, rotate it, then move it onto the refresh bitmap.
        mMatrix.postTranslate(-mPiont.getWidth()/2, -mPiont.getHeight()/2);
        // The angle is zero when the offset equals mHeight; with mHeight 100 and offset 50 it is
        // -180 degrees.
        mMatrix.postRotate((mOffset - mHeight) / mHeight * 360f);
        if (isRunning()) {
            mMatrix.postRotate(mDegrees);
            // Steps 0, 9, ... 360 and then back to 0, and invalidateSelf requests the next frame
            // so the spin continues until stop().
            mDegrees = mDegrees < 360 ? mDegrees + 9 : 0;
            invalidateSelf();
        }
        mMatrix.postTranslate(mCenterX, mOffsetY + mRefresh.getHeight()/2 - dp2px(3));
        canvas.drawBitmap(mPiont, mMatrix, mPaint);
        // Reset so the next draw starts from identity rather than stacking onto this frame's
        // transforms.
        mMatrix.reset();

        canvas.save();
    }

    private int dp2px(int px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getContext().getResources().getDisplayMetrics());
    }
}
