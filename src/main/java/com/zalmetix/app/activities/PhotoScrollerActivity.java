/*
 * Base screen for a photo header that can be pulled down to expand into a full-screen pager and
 * pushed back to collapse. onCreate puts header and zoom views into the pull-to-zoom scroll view
 * and shows a placeholder page. Subclasses then call setPhotos, which rebuilds the pager through
 * setPager and, for grouped albums, builds a row of album tabs that follows the current page.
 * Pull, scroll, tap and back events feed adjustAlpha and setToolBarAlpha, so the overlay controls
 * fade out as the photo expands and come back as it collapses. Subclasses get pull, selection and
 * H5 callbacks through the abstract hooks.
 */
package com.zalmetix.app.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.ImageViewPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.model.AlbumGroup;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.pullToZoom.PullToZoomBase;
import com.zalmetix.lib.views.pullToZoom.PullToZoomScrollViewEx;
import com.zalmetix.lib.widget.PhotoViewPager;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotoScrollerActivity extends BaseActivity {
    PullToZoomScrollViewEx mScrollView;
    View mBackBtn;
    View mShareBtn;
    View mBottomButtonsViews;
    Toolbar mToolbar;
    private View mPhotoTabs;
    private LinearLayout mPhotoTabContainer;
    private HorizontalScrollView mPhotoScroller;
    private ArrayList<TextView> mPhotoBtns;
    private View mHeaderView;
    private View mZoomView;
    View mPhotoBriefView;
    private PhotoViewPager mViewPager;
    private ImageViewPagerAdapter mViewPagerAdapter;
    private TextView mNameTextView;

    /**
     * The view injector binds this to the back button with debouncing; its only effect is to close
     * the activity.
     */
    public void onClick(View v){
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置内容布局
        setContentView(getRootViewLayoutId(), true, false);

        // Inflated against mScrollView only for layout params, so mScrollView must already be
        // bound once the content view is set.
        mHeaderView = getLayoutInflater().inflate(R.layout.view_photos_header, mScrollView, false);
        mZoomView = getLayoutInflater().inflate(R.layout.view_photos_zoom, mScrollView, false);

        mPhotoBriefView = mHeaderView.findViewById(R.id.hd_header_photo_brief);
        mViewPager = (PhotoViewPager) mZoomView.findViewById(R.id.hd_photo_viewpager);
        mShareBtn = findViewById(R.id.share_button);
        mNameTextView = (TextView) mHeaderView.findViewById(R.id.houses_name);

        mScrollView.setHeaderView(mHeaderView);
        mScrollView.setZoomView(mZoomView);

        // The header keeps a 4:3 ratio of the screen width, e.g. 1080 px wide gives 810 px high;
        // setPager builds its images at the same size.
        int height = ScreenUtil.sScreenWidth * 3 / 4;
        mScrollView.setHeaderViewSize(ScreenUtil.sScreenWidth, height);
        mScrollView.setHideHeader(false);
        mScrollView.setParallax(true);
        mScrollView.setZoomEnabled(true);
        mScrollView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public void onPullZooming(int scrollDelta) {
                // 上拉distance=headerHeight, alpha=1 => distance=0, alpha=0
                float alpha = (float) 2 * Math.abs(scrollDelta) / (ScreenUtil.sScreenHeight / 4);

                // alpha is twice |scrollDelta| over a quarter of the screen height (integer
                // division). With sScreenHeight 1920 the divisor is 480, so delta 120 gives 0.5. A
                // positive delta passes alpha as is and a negative one passes 1 - alpha, so -60
                // gives 0.75.
                if (scrollDelta > 0){
                    adjustAlpha(alpha);
                } else {
                    adjustAlpha(1f - alpha);
                }

                // The subclass hook sees the raw delta only after the overlay alpha has been
                // applied.
                onPulling(scrollDelta);
            }

            @Override
            public void onPullZoomEnd(boolean expanding) {
                // When the gesture settles, the overlay is set fully hidden if the view ended
                // expanded and fully shown otherwise, replacing any partial value left by the
                // drag.
                if (expanding) {
                    adjustAlpha(0f);
                } else {
                    adjustAlpha(1f);
                }

                onPullEnd(expanding);
            }
        });
        mScrollView.setOnScrollListener(new PullToZoomScrollViewEx.OnScrollListener() {
            @Override
            public void onScroll(int x) {
                // The toolbar fades in over the first 150 dp of scroll and stays opaque past it.
                // If that distance is 450 px, x = 225 gives 0.5 and x = 900 is capped at 1.
                int alphaDistance = ScreenUtil.getPxByDp(150, PhotoScrollerActivity.this);
                float alpha = Math.min((float) Math.abs(x) / alphaDistance, 1f);
                setToolBarAlpha(alpha, 0);
            }

            @Override
            public void onStop() {

            }
        });


        // 显示默认图片
        List<String> houseImages = new ArrayList<>();
        // A single empty entry gives the pager one placeholder page before real photos arrive, and
        // the toolbar starts fully transparent.
        houseImages.add("");
        ((TextView)mHeaderView.findViewById(R.id.hd_header_indicator)).setText("");
        setPager(houseImages, "", 0);
        setToolBarAlpha(0f, 0);
    }

    /**
     * Applies overlay visibility at once through zero-duration animations. Alpha 1 shows the back,
     * share, bottom and brief views and alpha 0 hides them. The album tabs, when visible, get the
     * inverse value, so they show as the other controls fade. The bottom buttons become GONE only
     * at exactly 0, so they stop taking touches while hidden.
     */
    private void adjustAlpha(float alpha) {
        if (mPhotoTabs != null && mPhotoTabs.getVisibility() == View.VISIBLE) {
            ObjectAnimator.ofFloat(mPhotoTabs, "alpha", 1f - alpha).setDuration(0).start();
        }
        if (mShareBtn != null) {
            ObjectAnimator.ofFloat(mShareBtn, "alpha", alpha).setDuration(0).start();
        }
        ObjectAnimator.ofFloat(mBackBtn, "alpha", alpha).setDuration(0).start();
        mBottomButtonsViews.setVisibility(alpha == 0f ? View.GONE : View.VISIBLE);
        ObjectAnimator.ofFloat(mBottomButtonsViews, "alpha", alpha).setDuration(0).start();
        ObjectAnimator.ofFloat(mPhotoBriefView, "alpha", alpha).setDuration(0).start();
    }

    private void setToolBarAlpha(float alpha, int duration) {
        ObjectAnimator.ofFloat(mToolbar, "alpha", alpha).setDuration(duration).start();
    }
    /**
     * Replaces the pager's images. With isGroup, the albums are joined in order into one list and
     * imagePair records each flat index's album, so albums of 3 and 2 images give indices 0-2 for
     * album 0 and 3-4 for album 1. Without isGroup, list is shown as is and any tabs are hidden.
     * With fromJson, the first album's id and name enable the first-image H5 jump, so albums must
     * not be empty then; grouping also needs at least one album for the initial tab selection.
     */
    protected void setPhotos(final List<AlbumGroup> albums, boolean isGroup, List<String> list, boolean fromJson){
        final List<String> houseImages = new ArrayList<>();
        final List<Pair<Integer, String>> imagePair = new ArrayList<>();
        final String albumName;
        final int albumID;
        final boolean needGroup = isGroup;
        if(fromJson){
            albumID = albums.get(0).getAlbumID();
            albumName = albums.get(0).getAlbumName();
        }
        else {
            albumName = null;
            albumID = 0;
        }

        if (needGroup) {
            mPhotoTabs = mZoomView.findViewById(R.id.hd_photos_tabs);
            mPhotoTabs.setVisibility(View.VISIBLE);
            // Tabs start invisible, and adjustAlpha fades them in as the photo expands.
            ObjectAnimator.ofFloat(mPhotoTabs, "alpha", 0f).setDuration(0).start();
            mPhotoScroller = (HorizontalScrollView) mZoomView.findViewById(R.id.hd_photos_scroller);
            mPhotoTabContainer = (LinearLayout) mZoomView.findViewById(R.id.hd_photos_tab_container);
            mPhotoTabContainer.removeAllViews();
            mPhotoBtns = new ArrayList<>();

            for (int i = 0; i < albums.size(); i++) {
                final AlbumGroup group = albums.get(i);
                for (String img : group.getImageList()) {
                    imagePair.add(new Pair<Integer, String>(i, img));
                }
                // startIndex is read before this album is appended, so it is the album's first
                // flat index. The tab jumps there without animation, and a tab for an empty album
                // does nothing.
                final int startIndex = houseImages.size();
                houseImages.addAll(group.getImageList());

                LayoutInflater inflater = getLayoutInflater();
                View inflate = inflater.inflate(R.layout.view_photos_tab_cell, mPhotoTabContainer, false);
                TextView tc = (TextView) inflate;
                tc.setSelected(false);
                tc.setText(group.getAlbumName());
                tc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (group.getImageList().size() > 0) {
                            mViewPager.setCurrentItem(startIndex, false);
                        }
                    }
                });
                mPhotoTabContainer.addView(tc);
                mPhotoBtns.add(tc);
            }
            mPhotoBtns.get(0).setSelected(true);
        } else {
            houseImages.clear();
            houseImages.addAll(list);
            if (mPhotoTabs != null) {
                mPhotoTabs.setVisibility(View.GONE);
            }
        }


        final TextView indicator = (TextView) mZoomView.findViewById(R.id.hd_photos_tabs_indicator);
        final TextView indicatorHeader = (TextView) mHeaderView.findViewById(R.id.hd_header_indicator);
        // Both counters start at the first photo; an empty list makes them read 1/0.
        indicator.setText("1/" + houseImages.size());
        indicatorHeader.setText("1/" + houseImages.size());

        setPager(houseImages, albumName, albumID);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (needGroup) {
                    for (TextView textView : mPhotoBtns) {
                        textView.setSelected(false);
                    }
                    // Maps the flat page to its album so that only that tab is selected and
                    // scrolled into view. An album index past the last tab returns early, which
                    // leaves the counters and onPhotoSelected untouched for that page.
                    int groupIndex = imagePair.get(position).first;
                    if (groupIndex >= mPhotoBtns.size()) {
                        return;
                    }
                    mPhotoBtns.get(groupIndex).setSelected(true);
                    mPhotoScroller.smoothScrollTo(mPhotoBtns.get(groupIndex).getLeft(), 0);
                }
                indicator.setText((position + 1) + "/" + houseImages.size());
                indicatorHeader.setText((position + 1) + "/" + houseImages.size());

                onPhotoSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Builds a new adapter on each call. Tapping a photo toggles the view: when expanded it
     * collapses and shows the overlay, and when collapsed it expands and hides the overlay. The
     * exception is the first photo with an album id and name, which opens the H5 page instead. The
     * placeholder from onCreate passes id 0, so it never takes the H5 branch.
     */
    private void setPager(final List<String> houseImages,final String albumName,final int albumID){
        mViewPagerAdapter = new ImageViewPagerAdapter(getSupportFragmentManager(), houseImages, ScreenUtil.sScreenWidth, ScreenUtil.sScreenWidth * 3 / 4, 0,
                new ImageViewPagerAdapter.OnImageClickListener() {
                    @Override
                    public void onClick(int position) {
                        if (mScrollView.getIsExpanded()) {
                            mScrollView.smoothScrollToTop();
                            adjustAlpha(1f);
                        } else {
                            // 首张图片且有相册信息时跳转H5页面
                            if (position == 0 && albumID != 0 && albumName != null) {
                                toH5Activity(albumID, albumName);
                                return;
                            }

                            mScrollView.smoothScrollToEnd();
                            adjustAlpha(0f);
                        }
                    }
                });
        mViewPager.setAdapter(mViewPagerAdapter);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
    }

    protected PullToZoomScrollViewEx getScrollView(){
        return mScrollView;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posted so that the expand height is set after the view is attached, filling the screen
        // below the status bar; e.g. 1920 minus a 72 px status bar gives 1848.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.setExpandToHeight(ScreenUtil.sScreenHeight - ScreenUtil.getStatusBarHeight(PhotoScrollerActivity.this));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded photo and restores the overlay; the activity closes
        // only when the view is collapsed.
        if (mScrollView.getIsExpanded()) {
            mScrollView.smoothScrollToTop();
            adjustAlpha(1f);
        } else {
            super.onBackPressed();
        }
    }

    protected void setEstateName(String estateName) {
        // A null or empty name leaves the current header text in place.
        if (mNameTextView != null && !StringUtil.isEmpty(estateName)) {
            mNameTextView.setText(estateName);
        }
    }

    /**
     * Subclass hooks: onPulling and onPullEnd run after each alpha update, and onPhotoSelected
     * runs after the counter update. getRootViewLayoutId must supply a layout that holds the
     * injected ids, and toH5Activity receives the first album's id and name.
     */
    protected abstract void onPulling(int scrollDelta);
    protected abstract void onPullEnd(boolean expanding);
    protected abstract void onPhotoSelected(int position);
    protected abstract int getRootViewLayoutId();
    protected abstract void toH5Activity(int id, String title);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the listeners so these views no longer call back into the activity, then drops
        // the references.
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
            mViewPager = null;
        }

        if (mScrollView != null) {
            mScrollView.setOnPullZoomListener(null);
            mScrollView = null;
        }

        mViewPagerAdapter = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
