/*
 * Shows a swipeable deck of recommended accounts fetched by a POST search, lets the user follow
 * the card on top, and offers a toolbar popup of filter groups that narrows the next search.
 * onCreate builds the popup, adapters and listeners, then calls requestDataFilter. While
 * mIsGetData is true, the first response with data also supplies the filter groups shown in the
 * popup. Two lists share the cards: mRecommendCardList keeps the fetched set, and
 * mRecommendCardListNew backs the deck and is consumed and refilled as cards are swiped.
 * Confirming the popup rebuilds mFilter from the checked entries, clears both lists and searches
 * again.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.adapters.matter.RecommendFilterAdapter;
import com.zalmetix.app.adapters.matter.RecommendMatterAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.matter.RecommendCard;
import com.zalmetix.app.model.matter.RecommendFilter;
import com.zalmetix.app.model.matter.RecommendFilterEntity;
import com.zalmetix.app.model.matter.RecommendFilterPo;
import com.zalmetix.app.model.matter.RecommendFilterSearch;
import com.zalmetix.app.model.matter.WBMsgRequest;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.MenuPopover;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;

public class MatterRecommendActivity extends BaseActivity {

    /**
     * These four view fields are package-visible so MatterRecommendActivity$$ViewInjector can
     * assign and clear them; this class never assigns them itself.
     */
    SwipeFlingAdapterView flingContainer;
    TextView cb_recommend_add;
    TextView iv_recommend_number;
    LinearLayout lly_recommend_card_bg;
    private RecommendFilterSearch mFilter;
    private RecommendCard mRecommendCard;
    private ListView mMoreListView;
    private TextView mBtnReset, mBtnConfirm;
    /**
     * mRecommendCardList holds the cards from the latest search. mRecommendCardListNew is the deck
     * adapter's own list: its index 0 is the card on top, which the count text and the follow
     * button read.
     */
    private List<RecommendCard> mRecommendCardList, mRecommendCardListNew;
    private RecommendMatterAdapter mAdapter;
    private RecommendFilterAdapter recommendFilterAdapter;
    private List<RecommendFilterPo> mRecommendFilterPoList;
    /**
     * Starts true and selects filter=1 in the request URL. It is cleared once a response with data
     * has built the filter groups, and initQuery sets it back to true.
     */
    private boolean mIsGetData = true;


    /**
     * Holds the last toolbar item clicked, so the popup's dismiss listener can reset that item's
     * icon.
     */
    private MenuItem mMenuItem;
    private MenuPopover mMorePopup;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend, true, true, true);
        mContext = this;
        // Order matters here: setupMore creates mMoreListView, which initData then gives an
        // adapter; setListener uses the lists that initData creates; the request runs last so its
        // response finds the adapters ready.
        setupMore();
        initData();
        setListener();
        requestDataFilter();
    }


    public void initData() {
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        mRecommendFilterPoList = new ArrayList<>();
        mFilter = new RecommendFilterSearch();
        mRecommendCardListNew = new ArrayList<>();
        mRecommendCardList = new ArrayList<>();
        // The deck adapter wraps mRecommendCardListNew itself, so edits to that list appear after
        // notifyDataSetChanged without setting a new adapter.
        mAdapter = new RecommendMatterAdapter(mContext, mRecommendCardListNew);
        flingContainer.setAdapter(mAdapter);
        recommendFilterAdapter = new RecommendFilterAdapter(mContext, mRecommendFilterPoList);
        mMoreListView.setAdapter(recommendFilterAdapter);
    }

    public void setListener() {

        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // Called when a card leaves the deck. The top card is removed only when the
                // fetched set has two or more cards, and when one card remains the whole fetched
                // set is appended after it, so the deck cycles. Example with fetched [A,B,C]: the
                // deck goes from [A,B,C] to [B,C], then to [C], which is refilled to [C,A,B,C].
                // With one fetched card nothing is removed.
                if (mRecommendCardList.size() > 1) {
                    if (mRecommendCardListNew.size() > 0) {
                        mRecommendCardListNew.remove(0);
                    }
                    if (mRecommendCardListNew.size() == 1) {
                        mRecommendCardListNew.addAll(mRecommendCardList);
                    } else {
                        // Reached when the deck still has more than one card after removal; it
                        // makes the card background, follow button and count visible and switches
                        // the container to its content state.
                        lly_recommend_card_bg.setVisibility(View.VISIBLE);
                        cb_recommend_add.setVisibility(View.VISIBLE);
                        iv_recommend_number.setVisibility(View.VISIBLE);
                        showContent(flingContainer);
                    }
                    if (mRecommendCardListNew.size() > 0) {
                        // The new top card drives the count text (its fans count) and the follow
                        // button image: recommend_no when getIsFollow is 0, recommend_yes
                        // otherwise.
                        mRecommendCard = mRecommendCardListNew.get(0);
                        iv_recommend_number.setText("已有" + mRecommendCard.getFansCount() + "人关注");
                        if (mRecommendCard.getIsFollow() == 0) {
                            cb_recommend_add.setBackgroundResource(R.drawable.recommend_no);
                        } else {
                            cb_recommend_add.setBackgroundResource(R.drawable.recommend_yes);
                        }
                    }
                }
                // Runs even when nothing was removed, so the deck redraws after every exit.
                mAdapter.notifyDataSetChanged();
            }

            // Left and right exits log the same Umeng event; the card list itself changes only in
            // removeFirstObjectInAdapter.
            @Override
            public void onLeftCardExit(Object o) {
                // 友盟
                UmengUtils.event(mContext, "weibo_recommend_switch");

            }

            @Override
            public void onRightCardExit(Object o) {
                // 友盟
                UmengUtils.event(mContext, "weibo_recommend_switch");
            }

            @Override
            public void onAdapterAboutToEmpty(int i) {
            }

            @Override
            public void onScroll(float scrollProgressPercent) {

            }
        });

        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {

            }
        });


        cb_recommend_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts on the deck's top card. An unfollowed card is followed with flag 1, while a
                // card already followed only shows a toast.
                mRecommendCard = mRecommendCardListNew.get(0);
                if (mRecommendCard == null) {
                    return;
                }
                if (mRecommendCard.getIsFollow() == 0) {
                    postFollowData(1, mRecommendCard.getUserID(), mRecommendCard.getUserName());
                } else {
                    ToastUtil.show(mContext, "已关注");
                }
            }
        });
    }


    private void setupMore() {
        mMorePopup = new MenuPopover(mContext, R.layout.view_filters_recommend_popup,
                false);

        mMorePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMorePopup.setFocusable(true);
        mMoreListView = (ListView) mMorePopup.getContentView()
                .findViewById(R.id.more_list_view);
        mBtnReset = (TextView) mMorePopup.getContentView()
                .findViewById(R.id.btn_reset);
        mBtnConfirm = (TextView) mMorePopup.getContentView()
                .findViewById(R.id.btn_confirm);

        // The filter list fills the screen below the toolbar and status bar, minus a 40dp header
        // plus 2px. Example: screen height 1920, toolbar 168, status bar 72, and 40dp at density 3
        // equal to 120 px: 1920 - 240 - 122 = 1558 px.
        float mToolbarHeight = mContext.getResources().getDimension(R.dimen.toolbar_height);
        float mStatusBarHeight = ScreenUtil.getStatusBarHeight(this);
        int mTimeHeadHeight = ScreenUtil.getPxByDp(40, this) + 2;
        mMoreListView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.sScreenWidth, ScreenUtil.sScreenHeight - (int) (mToolbarHeight + mStatusBarHeight) - mTimeHeadHeight));
        mMoreListView.requestLayout();

        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset leaves the groups' state to the adapter and only redraws; no request is
                // sent until Confirm.
                recommendFilterAdapter.setRecommendFilter();
                recommendFilterAdapter.notifyDataSetChanged();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 友盟
                UmengUtils.event(mContext, "weibo_recommend_filter_done");
                // Collects the IDs of checked entries into one list per group id: "lp" into
                // estates, "dv" into vUsers and "fxs" into analysers. Groups with any other id are
                // ignored. Every group keeps its entries in the estates field, as set by
                // setFlterData.
                List<RecommendFilterPo> recommendFilterPoList = recommendFilterAdapter.getRecommendFilterPoList();
                List<Integer> estates = new ArrayList<>();
                List<Integer> vUsers = new ArrayList<>();
                List<Integer> analysers = new ArrayList<>();
                List<RecommendFilterEntity> filterEntityList;
                RecommendFilterEntity mRecommendFilterEntity;
                for (int i = 0; i < recommendFilterPoList.size(); i++) {
                    if (recommendFilterPoList.get(i).getGroupId().equals("lp")) {
                        filterEntityList = recommendFilterPoList.get(i).getEstates();
                        for (int m = 0; m < filterEntityList.size(); m++) {
                            mRecommendFilterEntity = filterEntityList.get(m);
                            if (mRecommendFilterEntity.isChecked()) {
                                estates.add(mRecommendFilterEntity.getFilterID());
                            }
                        }
                    }
                    if (recommendFilterPoList.get(i).getGroupId().equals("dv")) {
                        filterEntityList = recommendFilterPoList.get(i).getEstates();
                        for (int m = 0; m < filterEntityList.size(); m++) {
                            mRecommendFilterEntity = filterEntityList.get(m);
                            if (mRecommendFilterEntity.isChecked()) {
                                vUsers.add(mRecommendFilterEntity.getFilterID());
                            }
                        }
                    }
                    if (recommendFilterPoList.get(i).getGroupId().equals("fxs")) {
                        filterEntityList = recommendFilterPoList.get(i).getEstates();
                        for (int m = 0; m < filterEntityList.size(); m++) {
                            mRecommendFilterEntity = filterEntityList.get(m);
                            if (mRecommendFilterEntity.isChecked()) {
                                analysers.add(mRecommendFilterEntity.getFilterID());
                            }
                        }
                    }
                }
                mFilter.setAnalysers(analysers);
                mFilter.setEstates(estates);
                mFilter.setVUsers(vUsers);

                // Hides the card UI and empties both lists before searching, because the response
                // appends to them and the old cards would otherwise stay in the deck.
                lly_recommend_card_bg.setVisibility(View.GONE);
                cb_recommend_add.setVisibility(View.GONE);
                iv_recommend_number.setVisibility(View.GONE);
                mRecommendCardListNew.clear();
                mRecommendCardList.clear();
                requestDataFilter();
                mMorePopup.dismiss();
            }
        });
        // Attaches the listener that puts the icon back to recommend_search whenever the popup
        // closes, including the dismiss called from Confirm.
        setOnDismiss(mMorePopup);
    }

    private void setOnDismiss(MenuPopover mMorePopup2) {
        mMorePopup2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMenuItem.setIcon(R.drawable.recommend_search);
            }
        });
    }


    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            mMenuItem = item;
            // The recommend_search item toggles the popup: a showing popup is dismissed and its
            // icon reset, otherwise the popup opens under the toolbar with the selected icon.
            // Returning true consumes every item click.
            if (item.getItemId() == R.id.recommend_search) {

                if (mMorePopup != null && mMorePopup.isShowing()) {
                    mMorePopup.dismiss();
                    item.setIcon(R.drawable.recommend_search);
                } else {
                    // 友盟
                    UmengUtils.event(MatterRecommendActivity.this, "weibo_recommend_filter");
                    mMorePopup.show(mToolbar);
                    item.setIcon(R.drawable.recommend_search_yes);
                }
            }
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recommend, menu);
        return true;
    }


    /**
     * Puts the deck in its loading state, then builds the URL from mIsGetData: filter=1 until the
     * filter groups exist, filter=0 afterwards. mFilter, with the IDs chosen in the popup, goes in
     * as the request info of a POST.
     */
    private void requestDataFilter() {
        showLoading(flingContainer);
        String path;

        if (mIsGetData) {
            path = HttpConfig.MATTER_RECOMMEND_SEARCH + "?filter=1";
        } else {
            path = HttpConfig.MATTER_RECOMMEND_SEARCH + "?filter=0";
        }
        final String url = path;
        new WrappedRequest.Builder<RecommendFilter>(this,
                new TypeReference<BaseModel<RecommendFilter>>() {
                }, url).setRequestInfo(mFilter).setMethod(Request.Method.POST)
                .setListener(new WrappedRequest.Listener<RecommendFilter>() {
                    @Override
                    public void onResponse(BaseModel<RecommendFilter> filterBaseModel) {
                        // The button and count are made visible before the result is checked; the
                        // empty branch hides them again.
                        cb_recommend_add.setVisibility(View.VISIBLE);
                        iv_recommend_number.setVisibility(View.VISIBLE);
                        List<RecommendCard> mList = filterBaseModel.getData() != null
                                ? filterBaseModel.getData().getItemList() : null;
                        RecommendFilter mRecommendFilter = filterBaseModel.getData();
                        if (mRecommendFilter != null) {
                            // Filter groups are built only from the first response while
                            // mIsGetData is true, so later searches keep the groups and the user's
                            // checked entries.
                            if (mIsGetData) {
                                setFlterData(mRecommendFilter);
                                mIsGetData = false;
                            }
                        }

                        if (mList != null && mList.size() > 0) {
                            lly_recommend_card_bg.setVisibility(View.VISIBLE);
                            showContent(flingContainer);
                            iv_recommend_number.setText("已有" + mList.get(0).getFansCount() + "人关注");
                            // Results are appended rather than replacing the lists, so callers
                            // must clear them first. A single result is added to the deck twice,
                            // giving [A,A] against a fetched [A], and removeFirstObjectInAdapter
                            // then never removes it.
                            mRecommendCardListNew.addAll(mList);
                            if (mList.size() == 1) {
                                mRecommendCardListNew.addAll(mList);
                            }
                            mRecommendCardList.addAll(mList);
                            // Drops the existing card views so the container rebuilds its cards
                            // from the refilled adapter list.
                            flingContainer.removeAllViewsInLayout();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            lly_recommend_card_bg.setVisibility(View.GONE);
                            cb_recommend_add.setVisibility(View.GONE);
                            iv_recommend_number.setVisibility(View.GONE);
                            showEmpty(flingContainer, getString(R.string.empty_keeper));
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On error the container shows the message and the follow button is hidden; the
                // card background and count are not changed here.
                showError(flingContainer, volleyError.getMessage());
                cb_recommend_add.setVisibility(View.GONE);
            }
        }).execute();
    }

    /**
     * Rebuilds the popup's groups in a fixed order ("lp", "fxs", "dv") from the response's
     * estates, analysers and vUsers lists. Each group stores its entries in its estates field,
     * which the Confirm handler reads back by group id.
     */
    public void setFlterData(RecommendFilter recommendFilter) {
        mRecommendFilterPoList.clear();
        RecommendFilterPo mRecommendFilterPoEstates = new RecommendFilterPo();
        RecommendFilterPo mRecommendFilterPoAnalysers = new RecommendFilterPo();
        RecommendFilterPo mRecommendFilterPoVUsers = new RecommendFilterPo();
        mRecommendFilterPoEstates.setGroupId("lp");
        mRecommendFilterPoEstates.setGroupTitle("楼盘");
        mRecommendFilterPoEstates.setEstates(recommendFilter.getFilters().getEstates());
        mRecommendFilterPoAnalysers.setGroupTitle("分析师");
        mRecommendFilterPoAnalysers.setGroupId("fxs");
        mRecommendFilterPoAnalysers.setEstates(recommendFilter.getFilters().getAnalysers());
        mRecommendFilterPoVUsers.setGroupTitle("大V");
        mRecommendFilterPoVUsers.setGroupId("dv");
        mRecommendFilterPoVUsers.setEstates(recommendFilter.getFilters().getVUsers());
        mRecommendFilterPoList.add(mRecommendFilterPoEstates);
        mRecommendFilterPoList.add(mRecommendFilterPoAnalysers);
        mRecommendFilterPoList.add(mRecommendFilterPoVUsers);
        recommendFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the filter groups and sets mIsGetData, so the next response rebuilds them from
     * filter=1 data; onRetry calls this after an error state.
     */
    public void initQuery() {
        mRecommendFilterPoList.clear();
        mIsGetData = true;
        requestDataFilter();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        initQuery();
    }

    /**
     * 关注
     */
    public void postFollowData(final int type, int followUserID,
                               final String followUserName) {
        // Following needs a logged-in user: isLogin opens LoginActivity when none exists, and no
        // request is made.
        if (!isLogin())
            return;

        WBMsgRequest mWBMsgRequest = new WBMsgRequest();
        mWBMsgRequest.setFollowFlag(type);
        mWBMsgRequest.setFollowUserID(followUserID);
        mWBMsgRequest.setFollowUserName(followUserName);
        new WrappedRequest.Builder<Object>(mContext,
                new TypeReference<BaseModel<Object>>() {
                }, HttpConfig.WEIBO_USER_FOLLOW)
                .setRequestInfo(mWBMsgRequest)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> arg0) {
                        // 友盟
                        UmengUtils.event(mContext, "weibo_recommend_add");

                        // Only a follow (type 1) changes the screen: a success toast, the
                        // recommend_yes image, and a count one above the card's stored fans count
                        // (10 shows as 11). The card is also marked as followed, so a later tap
                        // only toasts. The stored fans count itself is left unchanged.
                        if (type == 1) {
                            ToastUtil.show(
                                    mContext,
                                    mContext.getString(R.string.personal_home_add_follow_successful));
                            cb_recommend_add.setBackgroundResource(R.drawable.recommend_yes);
                            if (mRecommendCard != null) {
                                iv_recommend_number.setText("已有" + (mRecommendCard.getFansCount() + 1) + "人关注");
                                mRecommendCard.setIsFollow(1);
                            }
                        }

                    }
                }).execute();
    }

    /**
     * 判断是否已经登录
     */
    private boolean isLogin() {
        // 已登录 true 否则 false 并跳转至登录界面
        if (DataUtil.getUser() == null) {
            // A missing user from DataUtil opens the login screen and returns false to the caller.
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return false;
        }
        return true;
    }


}
