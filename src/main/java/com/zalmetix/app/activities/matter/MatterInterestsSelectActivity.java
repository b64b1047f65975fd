/*
 * Shows three pages of recommended accounts, one grid per page, built from an
 * InterestRecommendList passed in the launching Intent, and sends the accounts the user ticks to a
 * batch-follow endpoint. onCreate runs initData, which converts the three recommendation lists
 * into Attention lists and builds the pager with one grid adapter per page; setListener then wires
 * the go button. Tapping go reads each adapter's selection and data maps, collects FollowUser
 * items into mFilter and POSTs them. On success the activity finishes and broadcasts a refresh
 * Intent. The back key is consumed, so the screen is left through that request.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.MatterInterestsSelectAdapter;
import com.zalmetix.app.adapters.matter.MatterInterestsViewPagerAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.matter.AnalysersEntity;
import com.zalmetix.app.model.matter.Attention;
import com.zalmetix.app.model.matter.EstatesEntity;
import com.zalmetix.app.model.matter.FollowUser;
import com.zalmetix.app.model.matter.InterestRecommendList;
import com.zalmetix.app.model.matter.RecommendFilter;
import com.zalmetix.app.model.matter.WBUserEntity;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.vpi.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatterInterestsSelectActivity extends BaseActivity {

    /**
     * Records which of the three pages is current, keyed 0 to 2. initData marks page 0 true, and
     * setPagerState rewrites every entry on each page change.
     */
    private HashMap<Integer, Boolean> mSelectNumHashMap;
    public static final String PARAM_INTERESTS_DATA = "PARAM_INTERESTS_DATA";
    private GridView mGview;
    private GridView mGview_Fxs;
    private GridView mGview_Dv;
    /**
     * These adapters are static and shared by every instance. setDataView replaces them on each
     * creation, and onDestroy nulls them only while mContext still points at the instance being
     * destroyed, so an older instance's teardown leaves a newer one's adapters in place.
     */
    public static MatterInterestsSelectAdapter mAdapterHouse;
    public static MatterInterestsSelectAdapter mAdapterFsx;
    public static MatterInterestsSelectAdapter mAdapterDv;
    /**
     * Holds the current instance. It is passed to the adapters as their context and serves as the
     * ownership check in onDestroy.
     */
    private static Context mContext;

    private List<Attention> mFxsList;
    private List<Attention> mHouseList;
    private List<Attention> mDvList;

    ViewPager mPager;
    CirclePageIndicator matter_interests_indicator;
    /**
     * Page count; it must match the three layouts inflated in InitViewPager and the cases handled
     * in both switches.
     */
    private final static int NUM_ITEMS = 3;
    private List<View> listViews;

    private MatterInterestsViewPagerAdapter mAdapter;
    TextView iv_matter_go, iv_matter_house, iv_matter_fxs, iv_matter_dv;
    /**
     * Rebuilt on every go tap, sent as the request body, and checked for size in onResponse.
     */
    private List<FollowUser> mFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interests_select, true, false, true);
        // Assigned before initData because setDataView hands this context to the three adapters.
        mContext = this;
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields are cleared only if no newer instance has already replaced mContext.
        if (mContext == this) {
            mContext = null;
            mAdapterHouse = null;
            mAdapterFsx = null;
            mAdapterDv = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the default back action never runs. All
        // other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void initData() {
        mSelectNumHashMap = new HashMap<>();
        mHouseList = new ArrayList<>();
        mFxsList = new ArrayList<>();
        mDvList = new ArrayList<>();
        // getSerializableExtra returns null when the extra is absent. The three lists then stay
        // empty and the grids show nothing.
        InterestRecommendList mRecommend = (InterestRecommendList) getIntent().getSerializableExtra(PARAM_INTERESTS_DATA);
        if (null != mRecommend) {
            getData(mRecommend);
        }
        // getData must fill the lists first, because setDataView creates the adapters over these
        // same list objects.
        InitViewPager();

        // Page 0 starts as the current page, matching the pager's initial position.
        for (int i = 0; i < NUM_ITEMS; i++) {
            if (i == 0)
                mSelectNumHashMap.put(i, true);
            else
                mSelectNumHashMap.put(i, false);
        }
    }

    private void setListener() {


        iv_matter_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilter = new ArrayList<>();
                // mMapSelectFollowUser gives a selected flag per grid position, and mMapFollowUser
                // gives the Attention at the same position. The two maps are paired by position
                // key.
                Map<Integer,Boolean> hashMapHouse = mAdapterHouse.mMapSelectFollowUser;
                Map<Integer,Boolean> hashMapFsx = mAdapterFsx.mMapSelectFollowUser;
                Map<Integer,Boolean> hashMapDv = mAdapterDv.mMapSelectFollowUser;
                Map<Integer,Attention> mDataListHouse = mAdapterHouse.mMapFollowUser;
                Map<Integer,Attention> mDataListFsx = mAdapterFsx.mMapFollowUser;
                Map<Integer,Attention> mDataListDv = mAdapterDv.mMapFollowUser;
                setSelectFollow(hashMapHouse,mDataListHouse);
                setSelectFollow(hashMapFsx,mDataListFsx);
                setSelectFollow(hashMapDv,mDataListDv);
                // The request is sent even when nothing is ticked. onResponse then skips the
                // analytics event.
                requestData();
            }
        });
    }

    /**
     * Walks positions 0 to size minus 1 of the selection map. For each true flag it looks up the
     * Attention at the same position and appends a FollowUser to mFilter. For example, flags
     * {0:false, 1:true, 2:true} add the accounts at positions 1 and 2. A null selection map adds
     * nothing. Each key from 0 up must be present, because get(i) is unboxed to boolean.
     */
    public void setSelectFollow(Map<Integer,Boolean> mHashMap,Map<Integer,Attention> mDataList){
       if(mHashMap != null){
           for(int i=0;i<mHashMap.size();i++){
               if(mHashMap.get(i)){
                   Attention attention = mDataList.get(i);
                   if(attention != null){
                       FollowUser item  = new FollowUser();
                       item.setFollowUserName(attention.getName());
                       String id = attention.getId();
                       // The id is parsed only when it is non-empty; otherwise the FollowUser
                       // keeps its default id. Integer.parseInt throws NumberFormatException on
                       // non-numeric text.
                       if(id != null && !id.equals("")){
                           item.setFollowUserID(Integer.parseInt(attention.getId()));
                       }
                       item.setFollowUserType(attention.getUserType());
                       mFilter.add(item);
                   }
               }
           }
       }

    }

    /**
     * Inflates the lp, fxs and dv page layouts in that order. The index order matters, because
     * setDataView picks each grid id by index and onPageSelected maps positions 0 to 2 to the
     * house, fxs and dv labels.
     */
    private void InitViewPager() {

        listViews = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();

        listViews.add(mInflater.inflate(R.layout.fragment_interests_lp, null));
        listViews.add(mInflater.inflate(R.layout.fragment_interests_fxs, null));
        listViews.add(mInflater.inflate(R.layout.fragment_interests_dv, null));

        setDataView();

        mAdapter = new MatterInterestsViewPagerAdapter(listViews);
        mPager.setAdapter(mAdapter);
        matter_interests_indicator.setViewPager(mPager);

        // ViewPager keeps up to two pages on either side alive, which covers all three pages, so
        // every grid stays attached while swiping.
        mPager.setOffscreenPageLimit(2);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The chosen page's label turns dark, then setPagerState greys the other two.
                switch (position) {
                    case 0:
                        iv_matter_house.setTextColor(getResources().getColor(R.color.gray_dark_text));
                        setPagerState(position);
                        break;
                    case 1:
                        iv_matter_fxs.setTextColor(getResources().getColor(R.color.gray_dark_text));
                        setPagerState(position);
                        break;
                    case 2:
                        iv_matter_dv.setTextColor(getResources().getColor(R.color.gray_dark_text));
                        setPagerState(position);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * For each index, finds the grid in that page's view and sets a new adapter over the matching
     * list. The static adapter fields are overwritten here.
     */
    public void setDataView() {
        for (int i = 0; i < listViews.size(); i++) {
            if (i == 0) {
                mGview = (GridView) listViews.get(i).findViewById(R.id.gview);
                mAdapterHouse = new MatterInterestsSelectAdapter(mContext, mHouseList);
                mGview.setAdapter(mAdapterHouse);
            } else if (i == 1) {
                mGview_Fxs = (GridView) listViews.get(i).findViewById(R.id.gview_fxs);
                mAdapterFsx = new MatterInterestsSelectAdapter(mContext, mFxsList);
                mGview_Fxs.setAdapter(mAdapterFsx);
            } else if (i == 2) {
                mGview_Dv = (GridView) listViews.get(i).findViewById(R.id.gview_dv);
                mAdapterDv = new MatterInterestsSelectAdapter(mContext, mDvList);
                mGview_Dv.setAdapter(mAdapterDv);
            }
        }
    }

    /**
     * Marks position true and every other page false, then gives each unselected label the
     * pressed-grey colour. For example, position 1 yields {0:false, 1:true, 2:false}, so the
     * labels for 0 and 2 turn grey while label 1 keeps the dark colour set in onPageSelected.
     */
    public void setPagerState(int position) {

        for (int i = 0; i < NUM_ITEMS; i++) {
            if (i == position) {
                mSelectNumHashMap.put(position, true);
            } else {
                mSelectNumHashMap.put(i, false);
            }
            if (!mSelectNumHashMap.get(i)) {
                switch (i) {
                    case 0:
                        iv_matter_house.setTextColor(getResources().getColor(R.color.pictorial_gray_pressed));
                        break;
                    case 1:
                        iv_matter_fxs.setTextColor(getResources().getColor(R.color.pictorial_gray_pressed));
                        break;
                    case 2:
                        iv_matter_dv.setTextColor(getResources().getColor(R.color.pictorial_gray_pressed));
                        break;

                }
            }
        }

    }

    /**
     * Converts each of the three recommendation lists into Attention items, appending them to
     * mHouseList, mFxsList and mDvList in the same order. A null list is skipped.
     */
    public void getData(InterestRecommendList mRecommend) {
        List<EstatesEntity> mHouseRecommend = mRecommend.getEstates();
        List<AnalysersEntity> mFsxRecommend = mRecommend.getAnalysers();
        List<WBUserEntity> mDvRecommend = mRecommend.getVUsers();
        if (mHouseRecommend != null)
            for (int i = 0; i < mHouseRecommend.size(); i++) {
                Attention entity = new Attention();
                // The user id is stored as text by string concatenation; setSelectFollow parses it
                // back with Integer.parseInt.
                entity.setId(mHouseRecommend.get(i).getUserID() + "");
                entity.setName(mHouseRecommend.get(i).getUserName());
                entity.setImgurl(mHouseRecommend.get(i).getAvatar());
                entity.setUserType(mHouseRecommend.get(i).getUserType());
                mHouseList.add(entity);
            }
        if (mFsxRecommend != null)
            for (int i = 0; i < mFsxRecommend.size(); i++) {
                Attention entity = new Attention();
                entity.setId(mFsxRecommend.get(i).getUserID() + "");
                entity.setName(mFsxRecommend.get(i).getUserName());
                entity.setImgurl(mFsxRecommend.get(i).getAvatar());
                entity.setUserType(mFsxRecommend.get(i).getUserType());
                mFxsList.add(entity);

            }
        if (mDvRecommend != null)
            for (int i = 0; i < mDvRecommend.size(); i++) {
                Attention entity = new Attention();
                entity.setId(mDvRecommend.get(i).getUserID() + "");
                entity.setName(mDvRecommend.get(i).getUserName());
                entity.setImgurl(mDvRecommend.get(i).getAvatar());
                entity.setUserType(mDvRecommend.get(i).getUserType());
                mDvList.add(entity);
            }

    }

    /**
     * POSTs mFilter to MATTER_FOLLOW_BATCH, with the response typed as BaseModel<RecommendFilter>.
     * The response body itself is not read.
     */
    private void requestData() {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<RecommendFilter>>() {
        }, HttpConfig.MATTER_FOLLOW_BATCH)
                .setRequestInfo(mFilter)
                .setMethod(Request.Method.POST)
                .setListener(new WrappedRequest.Listener<RecommendFilter>() {
                    @Override
                    public void onResponse(BaseModel<RecommendFilter> recommendFilter) {
                        // The analytics event fires only when at least one account was chosen.
                        if(mFilter.size() > 0)  UmengUtils.event(MatterInterestsSelectActivity.this,"weibo_start_follow");
                        // finish only schedules teardown, so the broadcast below still runs in
                        // this call.
                        finish();

                        //Activity销毁之前发送广播
                        Intent intentRefresh = new Intent("ACTION_MATTER_NAME");
                        intentRefresh.putExtra("RESULT_TYPE", 3);
                        sendBroadcast(intentRefresh);

                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the Volley error's message is shown as a toast and the activity stays
                // open. A new go tap rebuilds mFilter from the current selections.
                ToastUtil.show(MatterInterestsSelectActivity.this, error.getMessage());
            }
        }).execute();
    }
}
