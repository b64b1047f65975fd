/*
 * Loads a list of users from the follows endpoint and shows it grouped by letter, with a side
 * letter bar that jumps to a section and rows that open a user's home page. onCreate reads the
 * user id, builds the adapter with an empty grouping, wires listeners, then requests data. A
 * successful response regroups the users through UserGroupUtil, refills mUserList in place, and
 * hands the new indexer to the adapter and letter bar. onRetry clears the list and requests again.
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
import com.zalmetix.lib.views.grouping.LetterView;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class MatterAttentionListActivity extends BaseActivity {
    /**
     * 入参  被查看人ID，未来查看自己的 传 0
     */
    public static final String PARAM_CHOSEN_USERID = "PARAM_CHOSEN_USERID";
    PinnedHeaderListView mListView;
    LetterView mLetterView;
    private AttentionListAdapter mAdapter;
    private Context mContext;
    /**
     * The same instance given to the adapter in initData; it is cleared and refilled, never
     * replaced.
     */
    private List<UserInfo> mUserList;
    /**
     * Null until the first non-empty response, so letter changes before then are ignored.
     */
    private GroupingSectionIndexer mIndexer;

    /**
     * A missing extra gives 0, which requests the endpoint without a userId query.
     */
    private int mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_list, true, true, true);
        mContext = this;
        mUserList = new ArrayList<>();
        mUserId = getIntent().getIntExtra(PARAM_CHOSEN_USERID, 0);
        initData();
        setListener();
        //loading
        requestData();

    }


    private void initData() {

        // The header is inflated against the list for its layout params but not attached to it.
        mListView.setPinnedHeaderView(LayoutInflater.from(mContext).inflate(R.layout.attention_list_group_item, mListView, false));
        UserGroupUtil userGroupUtil = new UserGroupUtil(null);
        // A null list gives an initial grouping before any data arrives; the adapter also serves
        // as the scroll listener.
        mAdapter = new AttentionListAdapter(mUserList, userGroupUtil.getIndexer(), mContext, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        mListView.setHasMoreItems(true);

    }

    private void setListener() {
        mLetterView.setOnLetterChangeListener(letterChangeListener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mUserList.size() > 0) {
                    // Row positions run one ahead of mUserList, so tapping position 1 opens the
                    // user at index 0.
                    UserInfo tmp = mUserList.get(position - 1);
                    if (tmp != null) {
                        Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                        intent.putExtra("PARAM_USER_ID", tmp.getUserID());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void requestDataShow(List<UserInfo> list) {
        // mUserList takes the util's list, so its order matches the indexer the adapter and letter
        // bar receive.
        UserGroupUtil userGroupUtil = new UserGroupUtil(list);
        mUserList.clear();
        mUserList.addAll(userGroupUtil.getUserList());
        mLetterView.setLetters(userGroupUtil.getAllCharacter());
        mIndexer = userGroupUtil.getIndexer();
        mAdapter.updateData(mIndexer);
        mAdapter.notifyDataSetChanged();
    }

    private LetterView.OnLetterChangeListener letterChangeListener = new LetterView.OnLetterChangeListener() {

        @Override
        public void onLetterChange(int section) {
            if (mIndexer != null) {

                // Maps the letter bar's section index to the first list position of that section.
                int position = mIndexer.getPositionForSection(section);
                mListView.setSelection(position);
            }
        }
    };

    private void requestData() {
        showLoading(mListView);
        // Example: with mUserId 42, the %1$s slot is filled with "42" by getFormatUrl; with 0, the
        // id is still passed, but the URL has no slot for it.
        String url = mUserId != 0 ? HttpConfig.MATTER_FOLLOWS + "?userId=%1$s" : HttpConfig.MATTER_FOLLOWS;

        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<List<UserInfo>>>() {
                },
                HttpConfig.getFormatUrl(url, mUserId + ""))
                .setRequestInfo(null)
                .setMethod(Request.Method.GET)
                .setListener(new WrappedRequest.Listener<List<UserInfo>>() {
                    @Override
                    public void onResponse(BaseModel<List<UserInfo>> response) {
                        mListView.onFinishLoading(false, null);
                        // Null or empty data shows the empty view and leaves the previous list
                        // unchanged.
                        if (response.getData() == null || response.getData().size() == 0) {
                            showEmpty(mListView, getString(R.string.empty_keeper));
                        } else {
                            showContent(mListView);

                            requestDataShow(response.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure, the header refresh is ended and the error view shows the
                        // Volley message.
                        mListView.onRefreshCompleteHeader();
                        showError(mListView, error.getMessage());
                    }
                })
                .execute();


    }

    /**
     * Clearing first means a retry starts from an empty list, though the adapter is only notified
     * once the response arrives.
     */
    private void initQuery() {
        mUserList.clear();
        requestData();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        initQuery();
    }
}
