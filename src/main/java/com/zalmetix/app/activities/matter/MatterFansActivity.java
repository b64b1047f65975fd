/*
 * Shows a grouped list of a user's fans and opens a person's home page when a row is tapped.
 * onCreate first builds the adapter over mUserList, then attaches the click listener, then fetches
 * MATTER_FANS_LIST, narrowed by the user id from PARAM_CHOSEN_USERID when one is given. The
 * response is regrouped by UserGroupUtil and added into mUserList, which the adapter and the click
 * handler both read.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.AttentionListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.matter.UserInfo;
import com.zalmetix.app.utils.UserGroupUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表
 */
public class MatterFansActivity extends BaseActivity {
    public static final String PARAM_CHOSEN_USERID = "PARAM_CHOSEN_USERID";

    PinnedHeaderListView mListView;

    /**
     * Created in onCreate before initData, because the adapter is built over this same list
     * object, and later loads only clear and refill it.
     */
    private List<UserInfo> mUserList;
    private GroupingSectionIndexer mIndexer;
    private Context mContext;
    private AttentionListAdapter mAdapter;

    /**
     * User whose fans are listed. It is 0 when the intent has no PARAM_CHOSEN_USERID, and then no
     * userId parameter is sent.
     */
    private int mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silk_noodles_list, true, true, true);
        mUserList = new ArrayList<UserInfo>();
        mContext = this;
        mUserId = getIntent().getIntExtra(PARAM_CHOSEN_USERID, 0);
        initData();
        setListener();
        requestData();
    }

    private void initData() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.attention_list_group_item, mListView, false);
        mListView.setPinnedHeaderView(view);

        // A UserGroupUtil built from null gives the adapter an initial indexer before any data
        // exists.
        UserGroupUtil util = new UserGroupUtil(null);
        mAdapter = new AttentionListAdapter(mUserList, util.getIndexer(), mContext, true);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        // Keeps the list in its loading state until the response calls onFinishLoading(false,
        // null).
        mListView.setHasMoreItems(true);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one ahead of mUserList, so position 1 reads index 0. The size
                // check ignores taps while the list is empty.
                if(mUserList.size() > 0) {
                    UserInfo user = mUserList.get(position - 1);
                    if(user != null) {
                        Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                        intent.putExtra("PARAM_USER_ID", user.getUserID());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void requestData() {
        showLoading(mListView);
        String url = null;
        // With a nonzero mUserId, getFormatUrl receives mUserId as the argument for the appended
        // %1$s placeholder. With 0, the bare URL is used and the argument has nothing to fill.
        if(mUserId != 0) {
            url = HttpConfig.MATTER_FANS_LIST+"?userId=%1$s";
        } else {
            url = HttpConfig.MATTER_FANS_LIST;
        }
        new WrappedRequest.Builder<List<UserInfo>>(this, new TypeReference<BaseModel<List<UserInfo>>>() {
        }, HttpConfig.getFormatUrl(url, mUserId +""))
                .setRequestInfo(null).setMethod(Request.Method.GET)
                .setListener(new WrappedRequest.Listener<List<UserInfo>>() {
                    @Override
                    public void onResponse(BaseModel<List<UserInfo>> response) {
                        mListView.onFinishLoading(false, null);
                        // A null or empty payload shows the empty message over the list and stops.
                        if (response.getData() == null || response.getData().size() == 0) {
                            showEmpty(mListView, getString(R.string.empty_keeper));
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        showContent(mListView);
                        List<UserInfo> userInfoList = response.getData();
                        requestDataShow(userInfoList);

                        mAdapter.notifyDataSetChanged();
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the header refresh ends and the error view shows the Volley
                        // message, and onRetry runs initQuery to try again.
                        mListView.onRefreshCompleteHeader();
                        showError(mListView, error.getMessage());
                    }
                }).execute();


    }

    private void initQuery() {
        // Clears the current rows before the request, so a retry starts from an empty list.
        mUserList.clear();
        requestData();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        initQuery();
    }

    /**
     * Regroups the response through UserGroupUtil, refills mUserList in place and gives the
     * adapter the new indexer before redrawing.
     */
    private void requestDataShow(List<UserInfo> userInfoList) {
        UserGroupUtil userUtil = new UserGroupUtil(userInfoList);
        mUserList.clear();
        mUserList.addAll(userUtil.getUserList());
        mIndexer = userUtil.getIndexer();
        mAdapter.updateData(mIndexer);
        mAdapter.notifyDataSetChanged();
    }
}
