/*
 * Abstract base for a fragment whose pull-to-zoom scroll view holds a photo pager in its zoom area
 * and a name header with a brief view above it. onCreateView must run first: it inflates the
 * subclass layout, binds mScrollView, attaches the header and zoom views and installs the pull and
 * scroll listeners, and setPhotos, onResume and onBackPressed all use those views. Pulls, image
 * taps and the back key move the view between expanded and collapsed. Each change fades the brief
 * view through adjustAlpha and reports to the subclass hooks and an optional AlphaChangeListener.
 * Plain scrolling drives a separate toolbar alpha.
 */
package com.zalmetix.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.ImageViewPagerAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.pullToZoom.PullToZoomBase;
import com.zalmetix.lib.views.pullToZoom.PullToZoomScrollViewEx;
import com.zalmetix.lib.widget.PhotoViewPager;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 * 带有可滚动大图区域，以及滚动区域可放大的Fragment。
 * 主要对PullToZoomScrollView进行功能调整，返回键监听标题区域消失等
 */
public abstract class PhotoScrollerFragment extends BaseFragment {
    View mPhotoBriefView;
    /**
     * Not private because the view injector assigns this field directly.
     */
    PullToZoomScrollViewEx mScrollView;
    private TextView mNameTextView;

    private View mHeaderView;
    private View mZoomView;

    private PhotoViewPager mViewPager;
    private ImageViewPagerAdapter mViewPagerAdapter;

    private Activity mActivity;
    private AlphaChangeListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(getRootViewLayoutId(), container, false);
        ButterKnife.inject(this, view);

        // Inflating with mScrollView as parent but not attaching gives these views its layout
        // params; they are handed over through setHeaderView and setZoomView below.
        mHeaderView = inflater.inflate(R.layout.view_photos_header, mScrollView, false);
        mZoomView = inflater.inflate(R.layout.view_photos_zoom, mScrollView, false);
        mPhotoBriefView = mHeaderView.findViewById(R.id.hd_header_photo_brief);
        mViewPager = (PhotoViewPager) mZoomView.findViewById(R.id.hd_photo_viewpager);
        mNameTextView = (TextView) mHeaderView.findViewById(R.id.houses_name);

        mScrollView.setHeaderView(mHeaderView);
        mScrollView.setZoomView(mZoomView);

        // The header keeps a 4:3 frame: a 1080 px wide screen gives an 810 px tall header, the
        // same size setPhotos passes to the pager adapter.
        int mHeaderHeight = ScreenUtil.sScreenWidth * 3 / 4;
        mScrollView.setHeaderViewSize(ScreenUtil.sScreenWidth, mHeaderHeight);
        mScrollView.setHideHeader(false);
        mScrollView.setParallax(true);
        mScrollView.setZoomEnabled(true);

        mScrollView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public void onPullZooming(int newScrollValue) {
                // newScrollValue > 0 下拉
                float scaleFactor = (ScreenUtil.sScreenHeight / 4);
                // Alpha is twice the pull distance over a quarter of the screen height: with a
                // 1920 px screen the divisor is 480, so a value of 120 gives 0.5; positive values
                // use it directly and others use its complement.
                float alpha = (float) (Math.abs(newScrollValue) * 2) / scaleFactor;
                if (newScrollValue > 0) {
                    adjustAlpha(alpha);
                } else {
                    adjustAlpha(1 - alpha);
                }
                onPulling(newScrollValue);
            }

            @Override
            public void onPullZoomEnd(boolean isExpanded) {
                // Expanded ends hide the brief view fully and collapsed ends restore it fully, so
                // a partial fade from onPullZooming does not outlast the gesture.
                if (isExpanded) {
                    adjustAlpha(0f);
                    onExpandStatusChange(true);
                } else {
                    onExpandStatusChange(false);
                    adjustAlpha(1.0f);
                }
                onPullEnd(isExpanded);
            }
        });

        mScrollView.setOnScrollListener(new PullToZoomScrollViewEx.OnScrollListener() {
            @Override
            public void onScroll(int y) {
                // The toolbar reaches full opacity after 150 dp of scroll and stays there: if 150
                // dp is 450 px, y = 225 gives 0.5 and y = 900 is capped at 1.
                int limitHeight = ScreenUtil.getPxByDp(150, mActivity);
                float ratio = Math.min((float)Math.abs(y) / limitHeight, 1);
                setToolBarAlpha(ratio);
            }

            @Override
            public void onStop() {

            }
        });

        // The toolbar starts transparent, but this only reaches a listener set before
        // onCreateView.
        setToolBarAlpha(0.0f);

        return view;
    }

    /**
     * A zero-duration animator sets the alpha property at once, and the same value then goes to
     * the listener.
     */
    private void adjustAlpha(float alpha) {
        ObjectAnimator.ofFloat(mPhotoBriefView, "alpha", alpha)
                .setDuration(0)
                .start();
        if (mListener != null) {
            mListener.onAlphaChange(alpha);
        }
    }

    private void setToolBarAlpha(float alpha) {
        if (mListener != null) {
            mListener.onToolbarAlphaChange(alpha);
        }
    }

    public void setListener(AlphaChangeListener listener) {
        mListener = listener;
    }

    protected abstract int getRootViewLayoutId();

    protected abstract void onExpandStatusChange(boolean expanded);

    protected abstract void onPulling(int value);

    protected abstract void onPullEnd(boolean isExpanded);

    protected abstract void onPhotoSelected(int index);

    /**
     * Needs onCreateView to have run, since both indicators are looked up in the inflated header
     * and zoom views.
     */
    protected void setPhotos(final List<String> pictures) {
        final TextView indicator = (TextView) mZoomView.findViewById(R.id.hd_photos_tabs_indicator);
        final TextView indicatorHeader = (TextView) mHeaderView.findViewById(R.id.hd_header_indicator);
        //初始化指示器
        indicator.setText("1/" + pictures.size());
        indicatorHeader.setText("1/" + pictures.size());

        // Pager images get the header's width and 3/4 height; tapping one toggles between expanded
        // and collapsed with the same alpha and hook calls as onPullZoomEnd.
        mViewPagerAdapter = new ImageViewPagerAdapter(
                getChildFragmentManager(),
                pictures,
                ScreenUtil.sScreenWidth,
                ScreenUtil.sScreenWidth * 3 / 4,
                0,
                new ImageViewPagerAdapter.OnImageClickListener() {
            @Override
            public void onClick(int position) {
                if(mScrollView.getIsExpanded()) {
                    mScrollView.smoothScrollToTop();
                    onExpandStatusChange(false);
                    adjustAlpha(1.0f);
                } else {
                    mScrollView.smoothScrollToEnd();
                    onExpandStatusChange(true);
                    adjustAlpha(0.0f);
                }
            }
        });
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so showing them from 1 turns position 2 of 5 photos into
                // 3/5 in both indicator copies.
                indicator.setText((position + 1) + "/" + pictures.size());
                indicatorHeader.setText((position + 1) + "/" + pictures.size());
                onPhotoSelected(position);
            }

            @Override public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override public void onPageScrollStateChanged(int arg0) {}
        });
    }

    protected PullToZoomScrollViewEx getScrollView() {
        return mScrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the work to the scroll view's message queue; the expanded height is the
        // screen height minus a 48 dp bar and the status bar, e.g. 1920 - (144 + 72) = 1704 px.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                // 计算mScrollView设置ExpandToHeight时的高度
                int scrollViewStartY = ScreenUtil.getPxByDp(48, mActivity) + ScreenUtil.getStatusBarHeight(mActivity);
                int scrollViewHeight = ScreenUtil.sScreenHeight - scrollViewStartY;
                mScrollView.setExpandToHeight(scrollViewHeight);
            }
        });
    }

    /**
     * 处理返回键的逻辑
     * @return true-不拦截返回键 false-拦截返回键
     */
    public boolean onBackPressed() {
        // The null check covers calls before the view exists; when expanded, the press is used to
        // collapse the view exactly as an image tap does.
        if(mScrollView != null && mScrollView.getIsExpanded()) {
            mScrollView.smoothScrollToTop();
            onExpandStatusChange(false);
            adjustAlpha(1.0f);
            return false;
        }
        return true;
    }

    /**
     * onAlphaChange receives the brief-view alpha from adjustAlpha; onToolbarAlphaChange receives
     * a scroll ratio from 0 to 1.
     */
    public interface AlphaChangeListener {
        void onAlphaChange(float alpha);
        void onToolbarAlphaChange(float alpha);
    }

    /**
     * 设置楼盘名称
     */
    protected void setEstateName(String estateName) {
        // Before onCreateView the name view is null and the call does nothing; an empty name keeps
        // the previous text.
        if (mNameTextView != null) {
            if (!StringUtil.isEmpty(estateName)) {
                mNameTextView.setText(estateName);
            }
        }
    }
}
