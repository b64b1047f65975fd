/*
 * Bottom tab bar for a ViewPager whose pages are grouped: each inner list of mInfos is one tab,
 * and pager positions run through the groups in order, so sizes [2, 3, 1] give pages 0-1, 2-4 and
 * 5. setupWithViewPager builds one tab view per group and registers this view as the pager's
 * listener. Page events then update the selected tab, each HomeTabInfo's selected flag and toolbar
 * visibility, and are passed on to an optional outside listener. Clicking a tab returns to the
 * page last selected within that group. setupWithViewPager must run before any page event or
 * click, since both read mViewPager and mLastIndex.
 */
package com.zalmetix.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.app.R;
import com.zalmetix.app.model.HomeTabInfo;
import com.zalmetix.lib.views.vpi.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private OnTabListener mOnTabListener;
    /**
     * Groups of page infos, one group per tab; the lookups below assume this order matches the
     * pager's positions.
     */
    List<List<HomeTabInfo>> mInfos = new ArrayList<>();

    /**
     * Tab (group) index currently marked selected; -1 until setupWithViewPager runs.
     */
    private int mLastIndex = -1;

    private UpdateToolbarListener mUpdateToolbarListener;

    public HomeTabLayout(Context context) {
        super(context);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUpdateToolbarListener(UpdateToolbarListener listener) {
        mUpdateToolbarListener = listener;
    }

    public void setupWithViewPager(ViewPager viewPager, List<List<HomeTabInfo>> infos) {
        mInfos = infos;
        removeAllViews();

        mViewPager = viewPager;
        // This replaces any listener already on the pager; outside code gets page events through
        // setOnPageChangeListener instead.
        mViewPager.setOnPageChangeListener(this);

        PagerAdapter adapter = mViewPager.getAdapter();
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int count = infos.size();
        for (int i = 0; i < count; i++) {
            // Icon and title come from the adapter at the first page of group i, and the tag holds
            // the group index that onClick reads.
            int realIndex = getIndexByTabIndex(i);
            LinearLayout tabView = new LinearLayout(getContext());
            tabView.setTag(i);
            tabView.setGravity(Gravity.CENTER);
            tabView.setOnClickListener(this);
            tabView.setOrientation(VERTICAL);

            if (adapter instanceof IconPagerAdapter) {
                ImageView imageView = new ImageView(getContext());
                int iconRes = ((IconPagerAdapter) adapter).getIconResId(realIndex);
                imageView.setImageResource(iconRes);
                lp2.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_s);
                tabView.addView(imageView, lp2);
            }

            TextView textView = new TextView(getContext());
            textView.setTextColor(getResources().getColorStateList(R.color.comment_radio_btn));
            lp2.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_s);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_es));
            textView.setText(adapter.getPageTitle(realIndex));
            tabView.addView(textView, lp2);

            addView(tabView, lp);
        }

        // Needs at least one group, or getChildAt returns null here. Selecting the tab container
        // also selects its icon and text children.
        getChildAt(getCurrentTabIndex()).setSelected(true);
        mLastIndex = getCurrentTabIndex();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        // Only when dragging toward a following page in the same group is the current page's
        // toolbar shown; the idle scroll state hides it again.
        boolean isValidFlag = needShowFlag(position);
        if(!isValidFlag || positionOffsetPixels <= 0){
            return;
        }

        HomeTabInfo tabInfo = getTabInfo(position);
        if(tabInfo != null && tabInfo.getToolbar() != null) {
            if(tabInfo.getToolbar().getVisibility() == View.INVISIBLE || tabInfo.getToolbar().getVisibility() == View.GONE ) {
                tabInfo.getToolbar().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }

        // Group bookkeeping runs on every page change, while the tab highlight and
        // onBottomBartSelected change only when the page lies in a different group.
        setGroupSelected(position);

        if(mUpdateToolbarListener != null) {
            mUpdateToolbarListener.onUpdate(position, getGroupIndex(position));
        }

        int index = getTabIndexByIndex(position);
        if (index == mLastIndex) {
            return;
        }

        getChildAt(mLastIndex).setSelected(false);
        getChildAt(index).setSelected(true);
        mLastIndex = index;
        if(mUpdateToolbarListener != null) {
            mUpdateToolbarListener.onBottomBartSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }

        if(state == ViewPager.SCROLL_STATE_IDLE){
            int position = mViewPager.getCurrentItem();
            if(mUpdateToolbarListener != null) {
                mUpdateToolbarListener.onUpdate(position, getGroupIndex(position));
            }

            HomeTabInfo tabInfo = getTabInfo(position);
            if(tabInfo != null) {
                View toolbar = tabInfo.getToolbar();
                if(toolbar != null) {
                    toolbar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicking the already-selected tab with a listener set only fires onTabReselected with
        // the group's first page; without a listener it falls through and jumps as for a new tab.
        int index = (int) view.getTag();
        if (index == mLastIndex) {
            if (mOnTabListener != null) {
                mOnTabListener.onTabReselected(index, getIndexByTabIndex(index));
                return;
            }
        }
        // Jumps without animation to the page remembered as selected in that group.
        mViewPager.setCurrentItem(getSelectedIndexByTabIndex(index), false);
        if (mOnTabListener != null) {
            mOnTabListener.onTabClick(index);
        }
    }

    private int getCurrentTabIndex() {
        return getTabIndexByIndex(mViewPager.getCurrentItem());
    }

    public void setOnTabReselectedListener(OnTabListener listener) {
        mOnTabListener = listener;
    }

    /**
     * Maps a page to its group by summing group sizes: with sizes [2, 3, 1], page 3 first reaches
     * a running total above it (5) at group 1. Pages past the end map to 0.
     */
    private int getTabIndexByIndex(int index) {
        int count = 0;
        int result = 0;
        for (int i = 0; i < mInfos.size(); i++) {
            count += mInfos.get(i).size();
            if (count > index) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Returns a group's first page: group 2 with sizes [2, 3, 1] gives 5. An unknown group gives
     * 0.
     */
    private int getIndexByTabIndex(int index) {
        int count = 0;
        int result = 0;
        for (int i = 0; i < mInfos.size(); i++) {
            List<HomeTabInfo> infos = mInfos.get(i);
            if (index == i) {
                result = count;
                break;
            }else{
                count += infos.size();
            }
        }
        return result;
    }

    /**
     * Hides the toolbar of each group's first entry, then, in the page's own group only, flags
     * exactly the entry at the page's offset as selected and mirrors that on its tab view. Each
     * group must be non-empty, since infos.get(0) is read.
     */
    private void setGroupSelected(int index){
        int tabIndex = getTabIndexByIndex(index);
        int count = 0;
        for (int i=0;i<mInfos.size();i++){
            List<HomeTabInfo> infos = mInfos.get(i);
            HomeTabInfo tabInfo = infos.get(0);
            View view = tabInfo.getToolbar();
            if(view != null){
                view.setVisibility(View.INVISIBLE);
            }
            if(tabIndex == i){
                int selIndex = index - count;
                for (int j =0;j<infos.size();j++){
                    HomeTabInfo tab = infos.get(j);
                    tab.setIsSelected(j==selIndex?true:false);
                    View v = infos.get(j).getTabView();
                    if(v != null) {
                        v.setSelected(j == selIndex ? true : false);
                    }
                }
            }
            count += infos.size();
        }
    }

    /**
     * Returns the page of the entry flagged selected in the group, or the group's first page when
     * none is flagged.
     */
    private int getSelectedIndexByTabIndex(int index){
        int count = 0;
        int result = 0;
        for (int i=0;i<mInfos.size();i++){
            List<HomeTabInfo> infos = mInfos.get(i);
            if(index == i){
                result = count;
                for (int j =0;j<infos.size();j++){
                    HomeTabInfo tab = infos.get(j);
                    if(tab.isSelected()){
                        result = count + j;
                        break;
                    }
                }
                break;
            }
            count += infos.size();
        }
        return result;
    };

    /**
     * True when the page is not the last of its group: with sizes [2, 3, 1], pages 0, 2 and 3
     * qualify.
     */
    private boolean needShowFlag(int index){
        int count = 0;
        for (List<HomeTabInfo> infos : mInfos){
            if(index >= count && index < count + infos.size()-1){
                return true;
            }
            count += infos.size();
        }
        return false;
    }

    /**
     * Walks the groups to find the entry at a flat page position, or returns null past the end.
     */
    private HomeTabInfo getTabInfo(int index){
        int m = 0;
        for (List<HomeTabInfo> n : mInfos){
            if(index < (m + n.size())){
                return n.get(index - m);
            }

            m += n.size();
        }

        return null;
    }

    /**
     * Offset of the page inside its group, so page 3 with sizes [2, 3, 1] gives 1; past the end
     * gives 0.
     */
    private int getGroupIndex(int index){
        int count = 0;
        for (List<HomeTabInfo> infos : mInfos){
            if(index < count + infos.size()){
                return index - count;
            }
            count += infos.size();
        }
        return 0;
    }

    /**
     * Total page count across all groups.
     */
    public int getPagerCount(){
        int count = 0;
        for (List<HomeTabInfo> n : mInfos){
            count += n.size();
        }
        return count;
    }

    public interface OnTabListener {
        void onTabClick(int index);
        void onTabReselected(int index, int groupIndex);
    }

    public interface UpdateToolbarListener{
        void onUpdate(int index,int groupIndex);
        void onBottomBartSelected(int index);
    }
}
