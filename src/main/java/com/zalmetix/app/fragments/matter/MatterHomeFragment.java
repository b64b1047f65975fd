/*
 * Builds the matter home screen: a toolbar, a two-page pager of child fragments under a round tab
 * indicator, a popup menu behind the add button, and shortcuts to a personal page and to search.
 * onCreateView inflates and binds the views, fills the pager, then calls initMenuPopover to wire
 * the popup and the buttons. Actions that need a signed-in user go through isLogin, and the
 * pending intent waits in mIntent; onActivityResult starts that intent again after a successful
 * login. The first page, a MatterFragment, receives every activity result and each visible hint,
 * and it is asked to prepare its actions before the popup opens.
 */
package com.zalmetix.app.fragments.matter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.matter.MatterFavoriteActivity;
import com.zalmetix.app.activities.matter.MatterRankActivity;
import com.zalmetix.app.activities.matter.MatterRecommendActivity;
import com.zalmetix.app.activities.matter.MatterSearchActivity;
import com.zalmetix.app.activities.matter.MessageListActivity;
import com.zalmetix.app.activities.matter.PersonalHomeActivity;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.utils.TextSelectableUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.views.ChildViewPager;
import com.zalmetix.lib.views.MenuPopover;
import com.zalmetix.lib.views.vpi.RoundTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MatterHomeFragment extends BaseFragment {
    /**
     * Request code for screens opened from here; onActivityResult takes no action of its own for
     * it beyond forwarding the result to the first page.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Request code for the login screen; an OK result with this code makes onActivityResult start
     * the intent held in mIntent.
     */
    private static final int REQUEST_START_INTENT_CODE = 3;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.addBtn)
    View mAddBtn;
    @InjectView(R.id.add_btn_layout)
    View mAddBtnLayout;
    @InjectView(R.id.matter_round_indicator)
    RoundTabPageIndicator mTabs;
    @InjectView(R.id.child_pager)
    ChildViewPager mViewPager;
    // 个人主页
    @InjectView(R.id.personal_home_icon_layout)
    View mPersonalHomeLayout;
    @InjectView(R.id.matter_search)
    View mMatterSearchBtn;

    /**
     * Popup menu built once in initMenuPopover and anchored to mAddBtn when the add layout is
     * clicked.
     */
    private MenuPopover mPop;
    /**
     * Last intent built by a click handler; onActivityResult sends it again after login, so each
     * handler assigns it before calling isLogin.
     */
    private Intent mIntent;


    private int mTextColor;
    private CommonPagerAdapter mPagerAdapter;


    /**
     * Page cached by getCurrentFragment or by the page listener set in onResume; it is null until
     * one of them runs.
     */
    private BaseFragment mCurrentFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View layout = inflater.inflate(R.layout.fragment_home_matter, container, false);
        // The injected fields are null until this call, so it must come before any of them is used
        // below.
        ButterKnife.inject(this, layout);
        mToolbar.setNavigationIcon(null);

        // Titles in pager order: index 0 for the MatterFragment page, index 1 for the
        // MatterEssenceFragment page.
        String[] mTitles={getString(R.string.page_title_matter_fragment),getString(R.string.page_title_foot_print)};

        List<BaseFragment> list = new ArrayList<>();
        MatterFragment fragment1 = new MatterFragment();
        fragment1.setTitle(mTitles[0]);
        fragment1.setIconId(R.drawable.tab_guide_left_tab_selector);
        list.add(fragment1);

        MatterEssenceFragment fragment2 = new MatterEssenceFragment();
        fragment2.setTitle(mTitles[1]);
        fragment2.setIconId(R.drawable.tab_guide_right_tab_selector);
        list.add(fragment2);
        mPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(mPagerAdapter);
        // With only two pages, this limit keeps both pages created while the user switches between
        // them.
        mViewPager.setOffscreenPageLimit(2);
        // The indicator is attached after setAdapter so it can read the pages from the pager.
        mTabs.setViewPager(mViewPager);
        mPersonalHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is stored before the login check so that the same intent can be
                // started once login returns OK.
                mIntent=new Intent(getActivity(), PersonalHomeActivity.class);
                mIntent.putExtra("PARAM_PAGE_TYPE",1);
                // With no stored user, isLogin opens the login screen under
                // REQUEST_START_INTENT_CODE, and the page is not started here.
                if(isLogin(REQUEST_START_INTENT_CODE)) {
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
            }
        });
        initMenuPopover();
        return layout;
    }

    /**
     * Returns the cached page. When nothing is cached, it takes the adapter's entry at the current
     * pager index but caches it only if it is a MatterFragment. For example, with the pager on
     * page 1 (a MatterEssenceFragment) and nothing cached, it returns null and repeats the lookup
     * on the next call. Once the listener from onResume has fired, the cache follows the selected
     * page whatever its type.
     */
    public BaseFragment getCurrentFragment(){
        // The size check keeps the get below within the list when the current index is past its
        // end.
        if (mCurrentFragment==null&&mPagerAdapter.getFragments()!=null&&mPagerAdapter.getFragments().size()>mViewPager.getCurrentItem()){
            BaseFragment fragment = mPagerAdapter.getFragments().get(mViewPager.getCurrentItem());
            if (fragment!=null&&fragment instanceof  MatterFragment){
                this.mCurrentFragment=fragment;
            }
        }
        return mCurrentFragment;
    }

    /**
     * Returns true when DataUtil reports a user. Otherwise it starts LoginActivity for a result
     * under the given code and returns false, and the caller then skips its own start.
     */
    private boolean isLogin(int requestCode){
        if (DataUtil.getUser()==null){
            Intent intent=new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent,requestCode);
            return false;
        }
        return true;
    }

    public void  initMenuPopover(){
        mPop = new MenuPopover(getActivity(), R.layout.matter_home_pop_up);
        View mPopupVew=mPop.getContentView();

        TextView focus_esate_add_focus= (TextView) mPopupVew.findViewById(R.id.focus_esate_add_focus);

        TextView focus_esate_my_focus= (TextView) mPopupVew.findViewById(R.id.focus_esate_my_focus);

        TextView message= (TextView) mPopupVew.findViewById(R.id.message);

        TextView myFavorite=(TextView) mPopupVew.findViewById(R.id.my_favorite);


        setOnDismiss(mPop);

        //我要关注
        focus_esate_add_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        //我关注的小区
        focus_esate_my_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                // This menu entry opens its screen without a login check.
                mIntent=new Intent(getActivity(), MatterRankActivity.class);
                startActivityForResult(mIntent,REQUEST_CODE);
            }
        });
        // replaces the listener set above
        focus_esate_add_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                mIntent=new Intent(getActivity(), MatterRecommendActivity.class);
                startActivityForResult(mIntent,REQUEST_CODE);
            }
        });

        //message  消息
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                mIntent=new Intent(getActivity(), MessageListActivity.class);
                if(isLogin(REQUEST_START_INTENT_CODE)) {
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
            }
        });
        //my_favorite
        myFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                mIntent=new Intent(getActivity(), MatterFavoriteActivity.class);
                if(isLogin(REQUEST_START_INTENT_CODE)) {
                    startActivityForResult(mIntent, REQUEST_CODE);
                }
            }
        });
        mAddBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the popup is shown, the first page is told to prepare its promoted
                // actions, but only if the adapter holds it as a MatterFragment.
                if (mPagerAdapter.getFragments()!=null&&mPagerAdapter.getFragments().size()>0){
                    BaseFragment fragment = mPagerAdapter.getFragments().get(0);
                    if (fragment!=null&&fragment instanceof  MatterFragment){
                         ((MatterFragment)fragment).initPromotedActions();
                    }
                }
                mPop.show(mAddBtn);
                mPop.showAsDropDown(mAddBtn, 50, 130);
            }
        });

        mMatterSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the event key weibo_home_search to UmengUtils before search opens; search
                // needs no login.
                UmengUtils.event(getActivity(),"weibo_home_search");
                mIntent=new Intent(getActivity(), MatterSearchActivity.class);
                startActivityForResult(mIntent,REQUEST_CODE);
            }
        });
    }

    private void setOnDismiss(MenuPopover pop){
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pending intent is started only when the login screen returned OK; a cancelled login
        // leaves mIntent set but starts nothing.
        if (mIntent!=null&&requestCode==REQUEST_START_INTENT_CODE&&resultCode==Activity.RESULT_OK){
            startActivityForResult(mIntent,REQUEST_CODE);
        }

        // Every result is passed on to the first page, whatever its request code, including login
        // results.
        if (mPagerAdapter.getFragments()!=null&&mPagerAdapter.getFragments().size()>0){
            BaseFragment fragment = mPagerAdapter.getFragments().get(0);
            if (fragment!=null&&fragment instanceof  MatterFragment){
                  ((MatterFragment)fragment).onActivityResult(requestCode, resultCode,data);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding this screen closes any open text selection popup held by TextSelectableUtils.
        if(!isVisibleToUser){
            TextSelectableUtils.getInstance().closeSelectablePop();
        }
        // The adapter null check matters because this hint can arrive before onCreateView has
        // built the adapter.
        if (mPagerAdapter!=null&&mPagerAdapter.getFragments()!=null&&mPagerAdapter.getFragments().size()>0){
            BaseFragment fragment = mPagerAdapter.getFragments().get(0);
            if (fragment!=null&&fragment instanceof  MatterFragment){
                MatterFragment matterFragment= (MatterFragment) fragment;
                // Only a visible-true hint is forwarded, and only once the page has a fragment
                // manager; a hide is not passed on.
                if (matterFragment.getFragmentManager()!=null&&isVisibleToUser){
                    ((MatterFragment)fragment).setUserVisibleHint(true);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // From each resume on, every page selection overwrites mCurrentFragment.
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Unlike getCurrentFragment, this stores any page type, so selecting page 1 caches
                // the MatterEssenceFragment.
                mCurrentFragment= mPagerAdapter.getFragments().get(pos);
            }
        });
    }
}
