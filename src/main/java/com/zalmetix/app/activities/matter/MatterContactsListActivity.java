/*
 * Shows a grouped list of people or estates to pick from, and returns the chosen items to the
 * caller as PARAM_CHOSEN_USER_LIST. onCreate reads the intent and wires the listeners, then
 * initData picks the mode from AT_TYPE_NUM. Estate mode fetches MATTER_AT_BULID_LIST and hides the
 * letter strip, while the other mode fetches MATTER_CONTACTS_LIST and shows it. Both responses are
 * regrouped by UserGroupUtil into mUserList and mIndexer, which the adapter and the letter
 * listener share. The screen ends when a toolbar item runs setSum, or when it relays the result of
 * the search screen.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.AttentionContactsAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.matter.BuildInfo;
import com.zalmetix.app.model.matter.UserInfo;
import com.zalmetix.app.utils.UserGroupUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.LetterView;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 当前登录人所有关注的人列表
 */
public class MatterContactsListActivity extends BaseActivity {
    /**
     * Request code for the search screen. onActivityResult compares the returned result code
     * against this same value.
     */
    private static final int REQUEST_CODE_CHOOSE_CONTACT = 512;
    public static final String PARAM_ALREADY_AT_USER_COUNT = "PARAM_ALREADY_AT_USER_COUNT";
    public static final String PARAM_CHOSEN_USER_LIST = "PARAM_CHOSEN_USER_LIST";
    public static final int TOTAL_USER_NUMBER = 10;

    /**
     * Selection mode read from AT_TYPE_NUM. It decides which endpoint initData and initQuery call
     * and whether the letter strip is shown.
     */
    private int mAtType;
    PinnedHeaderListView mListView;
    LetterView  mLetterView;
    /**
     * Created once and afterwards only cleared and refilled, so the list object handed to the
     * adapter in initData is always the one that holds the data.
     */
    private List<UserInfo> mUserList = new ArrayList<UserInfo>();
    /**
     * Stays null until a contacts or estate response arrives, and letterChangeListener ignores
     * touches until then.
     */
    private GroupingSectionIndexer mIndexer;
    private Context mContext;
    private AttentionContactsAdapter mAdapter;
    /**
     * Count of people already chosen, read from PARAM_ALREADY_AT_USER_COUNT with a default of 0
     * and passed on to the adapter.
     */
    public int mAlreadyAtUserCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_list, true, true, true);
        mContext = this;
        mAlreadyAtUserCount = getIntent().getIntExtra(PARAM_ALREADY_AT_USER_COUNT, 0);
        setListener();
        // setListener runs before initData, so the search header is added to the list before the
        // adapter is set.
        initData();
    }

    private void initData() {
        // An intent without AT_TYPE_NUM falls back to estate mode.
        mAtType = getIntent().getIntExtra("AT_TYPE_NUM", IssueMatterActivity.AT_TYPE_BUILD);
        if(mAtType == IssueMatterActivity.AT_TYPE_BUILD) {
            requestAtBuildData();
            mLetterView.setVisibility(View.GONE);
        } else {
            requestData();
            mLetterView.setVisibility(View.VISIBLE);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.attention_list_group_item, mListView, false);
        mListView.setPinnedHeaderView(view);

        // A UserGroupUtil built from null supplies the initial indexer, so the adapter has one
        // before any data arrives.
        UserGroupUtil util = new UserGroupUtil(null);
        mAdapter = new AttentionContactsAdapter(mUserList, util.getIndexer(), mContext, mAlreadyAtUserCount);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        // Ends the list's loading state with no further pages, since this screen loads everything
        // in one request.
        mListView.onFinishLoading(false, null);


        // Pins the letter strip to the right edge. If letterWidth comes to 90 px on a 1080 px wide
        // screen, the left margin is 990 px and the strip covers the last 90 px. The 60 dp top
        // margin shifts it down.
        int letterWidth = ScreenUtil.getPxByDp(30, mContext);
        RelativeLayout.LayoutParams layoutsParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutsParam.setMargins(ScreenUtil.sScreenWidth - letterWidth, ScreenUtil.getPxByDp(60, mContext), 0, 0);
        layoutsParam.width = letterWidth;
        mLetterView.setLayoutParams(layoutsParam);
    }

    private void setListener() {
        mLetterView.setOnLetterChangeListener(letterChangeListener);

        // Any toolbar menu item finishes the screen with the current selection through setSum.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setSum();
                return false;
            }
        });

        // The search bar is a list header, so it scrolls with the rows. Tapping it opens
        // MatterSearchListActivity in the same mode.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search, null);
        mListView.addHeaderView(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatterContactsListActivity.this, MatterSearchListActivity.class);
                intent.putExtra("AT_TYPE_NUM", mAtType);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_CONTACT);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code equal to REQUEST_CODE_CHOOSE_CONTACT is handled. The chosen list from
        // the search screen is passed straight back to this screen's caller and the screen closes,
        // while a null intent leaves the screen open.
        if(resultCode == REQUEST_CODE_CHOOSE_CONTACT) {
            if(data == null) {
                return;
            }
            List<String> contactList = (List<String>) data.getSerializableExtra(PARAM_CHOSEN_USER_LIST);
            Intent intent = new Intent();
            intent.putExtra(PARAM_CHOSEN_USER_LIST, (Serializable)contactList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Builds the result from the adapter's two maps. For each index i from 0 to isSelected.size()
     * - 1 whose flag is true, the entry at i in mCheckedMap is added. For example, flags {0: true,
     * 1: false, 2: true} return mCheckedMap entries 0 and 2 with RESULT_OK.
     */
    public void setSum() {
        List<String> selected = new ArrayList<String>();
        HashMap<Integer, Boolean> s = mAdapter.isSelected;
        for (int i = 0; i < s.size(); i++) {
            if (s.get(i)) {
                selected.add(mAdapter.mCheckedMap.get(i));
            }
        }
        Intent intent = new Intent();
        intent.putExtra(PARAM_CHOSEN_USER_LIST, (Serializable)selected);
        setResult(RESULT_OK, intent);
        finish();

    }


    private LetterView.OnLetterChangeListener letterChangeListener = new LetterView.OnLetterChangeListener() {

        @Override
        public void onLetterChange(int letterIndex) {
            if (mIndexer != null) {
                // Turns the touched letter's section index into the list position of that
                // section's first row and jumps there.
                int count = mIndexer.getPositionForSection(letterIndex);
                mListView.setSelection(count);
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_picker, menu);
        return true;
    }

    /**
     * Regroups a contacts response through UserGroupUtil and refills mUserList. It then feeds the
     * letters found to the strip and hands the new indexer to the adapter before redrawing.
     */
    private void requestDataShow(List<UserInfo> userInfoList) {
        UserGroupUtil userUtil = new UserGroupUtil(userInfoList);
        mUserList.clear();
        mUserList.addAll(userUtil.getUserList());
        mLetterView.setLetters(userUtil.getAllCharacter());
        mIndexer = userUtil.getIndexer();
        mAdapter.updateData(mIndexer);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Estate mode tags followed estates with the followed-group title and recommended ones with
     * the recommended title, putting followed ones first, then regroups the combined list through
     * UserGroupUtil. A null list is skipped, so a response holding only one of the two still
     * shows. No letters are set, because the strip is hidden in this mode.
     */
    private void requestBuildDataShow(BuildInfo buildInfo) {
        List<UserInfo> userInfoList = new ArrayList<UserInfo>();
        if (buildInfo.getFollowEstate() != null) {
            for(int i = 0; i < buildInfo.getFollowEstate().size(); i++) {
                buildInfo.getFollowEstate().get(i).setGroupName(getResources().getString(R.string.str_fllow_build));
            }
            userInfoList.addAll(buildInfo.getFollowEstate());
        }

        if (buildInfo.getRecommendEstate() != null) {
            for(int i = 0; i < buildInfo.getRecommendEstate().size(); i++) {
                buildInfo.getRecommendEstate().get(i).setGroupName(getResources().getString(R.string.str_recommend_build));
            }
            userInfoList.addAll(buildInfo.getRecommendEstate());
        }

        UserGroupUtil userUtil = new UserGroupUtil(userInfoList);
        mUserList.clear();
        mUserList.addAll(userUtil.getUserList());
        mIndexer = userUtil.getIndexer();
        mAdapter.updateData(mIndexer);
        mAdapter.notifyDataSetChanged();
    }

    private void requestAtBuildData() {
        // The loading state covers the list until the response or error callback replaces it.
        showLoading(mListView);
        new WrappedRequest.Builder<BuildInfo>(this, new TypeReference<BaseModel<BuildInfo>>() {
        }, HttpConfig.MATTER_AT_BULID_LIST)
                .setRequestInfo(null).setMethod(Request.Method.GET)
                .setListener(new WrappedRequest.Listener<BuildInfo>() {
                    @Override
                    public void onResponse(BaseModel<BuildInfo> response) {
                        mListView.onFinishLoading(false, null);
                        // Only a null payload counts as empty here. A BuildInfo holding two null
                        // lists still takes the content branch, with an empty list.
                        if (response.getData() == null) {
                            mUserList.clear();
                            mListView.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            showEmpty(null, getString(R.string.empty_keeper));
                        } else {
                            showContent(mListView);
                            BuildInfo buildInfo = response.getData();
                            requestBuildDataShow(buildInfo);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the header refresh ends and the error view shows the Volley
                        // message, and onRetry repeats the request.
                        mListView.onRefreshCompleteHeader();
                        showError(mListView, error.getMessage());
                    }
                }).execute();

    }
    private void requestData() {
        showLoading(mListView);
        new WrappedRequest.Builder<List<UserInfo>>(this, new TypeReference<BaseModel<List<UserInfo>>>() {
        }, HttpConfig.MATTER_CONTACTS_LIST)
                .setRequestInfo(null).setMethod(Request.Method.GET)
                .setListener(new WrappedRequest.Listener<List<UserInfo>>() {
                    @Override
                    public void onResponse(BaseModel<List<UserInfo>> response) {
                        mListView.onFinishLoading(false, null);
                        // Unlike estate mode, an empty list also counts as no data.
                        if (response.getData() == null || response.getData().size() == 0) {
                            mUserList.clear();
                            mListView.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            showEmpty(null, getString(R.string.empty_keeper));
                        } else {
                            showContent(mListView);
                            List<UserInfo> userInfoList = response.getData();
                            requestDataShow(userInfoList);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListView.onRefreshCompleteHeader();
                        showError(mListView, error.getMessage());
                    }
                }).execute();


    }

    /**
     * Repeats the mode choice from initData without rebuilding the adapter or the layout, and
     * onRetry calls it.
     */
    private void initQuery() {
        if(mAtType == IssueMatterActivity.AT_TYPE_BUILD) {
            requestAtBuildData();
            mLetterView.setVisibility(View.GONE);
        } else {
            requestData();
            mLetterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        initQuery();
    }
}
