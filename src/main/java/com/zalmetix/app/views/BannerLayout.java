/*
 * The constructor builds the pager and the dot row once; setViewUrls swaps in a new adapter and
 * new dots, then restarts the timer. Autoplay is a runnable that reposts itself on the main
 * handler. startAutoPlay always removes any pending post first, so at most one is queued, and
 * posts only while attached with two or more urls. Touch, attach and detach call start and stop,
 * and the dots follow the pager through its page-change listener.
 */
package com.zalmetix.app.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: pages through the images at the given urls, moving on by itself every
 * INTERVAL_MS (paused while touched) and wrapping from the last to the first, with a row of dots
 * showing the current page. A tap reports the page's index in the url list. Unless its height is
 * fixed, the banner is 2/5 as tall as it is wide.
 */
public class BannerLayout extends RelativeLayout {

    /**
     * Also the full wait after autoplay starts or a touch ends, not only between steps.
     */
    private static final long INTERVAL_MS = 3000;
    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_GAP_DP = 4;
    private static final int DOTS_MARGIN_DP = 8;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    /**
     * Bound to the main looper, so the runnable moves the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mUrls = new ArrayList<>();
    private OnBannerItemClickListener mListener;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 1) {
                // The modulo wraps the last page to the first: with 3 urls, page 2 goes to (2 + 1)
                // % 3 = 0, scrolling back across the pages.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size(), true);
                // Reposting keeps it going until stopAutoPlay removes it.
                mHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        // Added before the dots, so the dot row draws on top of the images.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        mDots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsParams.bottomMargin = dp(DOTS_MARGIN_DP);
        addView(mDots, dotsParams);

        // Keeps the dots in step with both swipes and autoplay steps.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * Shows these images, from the first; a single image neither moves nor shows dots.
     */
    public void setViewUrls(List<String> urls) {
        stopAutoPlay();
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        // A fresh adapter rather than a data change resets the pager to the first page.
        mPager.setAdapter(new ImageAdapter());
        mDots.removeAllViews();
        // With zero or one url the dot row stays empty, so updateDots finds no children.
        if (mUrls.size() > 1) {
            for (int i = 0; i < mUrls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(DOT_SIZE_DP), dp(DOT_SIZE_DP));
                // Half the gap on each side gives a full gap between neighbours: 4dp at density 2
                // is 8px, 4px per side.
                params.leftMargin = dp(DOT_GAP_DP) / 2;
                params.rightMargin = dp(DOT_GAP_DP) / 2;
                mDots.addView(dot, params);
            }
        }
        // Set explicitly because a new adapter need not fire onPageSelected for page 0.
        updateDots(0);
        // Posts nothing while detached; onAttachedToWindow then starts it.
        startAutoPlay();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Any height not fixed exactly is forced to 2/5 of the width: 1080px wide gives 432px.
            int height = MeasureSpec.getSize(widthMeasureSpec) * 2 / 5;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked in dispatchTouchEvent so the banner sees touches even when the pager consumes
        // them.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void startAutoPlay() {
        mHandler.removeCallbacks(mAutoPlay);
        // Without the attach check a detached banner would keep a queued runnable.
        if (mUrls.size() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mAutoPlay, INTERVAL_MS);
        }
    }

    private void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlay);
    }

    private void updateDots(int selected) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Unselected dots are half-transparent white.
            circle.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mDots.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Exactly one page per url, so pager positions match url indexes and there is no
            // endless scrolling.
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The adapter position is the url's index in mUrls.
                        mListener.onItemClick(position);
                    }
                }
            });
            Glide.with(container.getContext()).load(mUrls.get(position)).into(image);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
