/*
 * Lets the user search for people and returns the one picked to the caller. initData reads the
 * users already chosen and the module ID from the intent, wires up the search box, list and
 * adapter, and loads page 1. Every text edit, and every press of key code 66, restarts the search
 * at page 1 through requestData. requestData turns each result into an AddPointUserModel, marks
 * users already in mAddUserList as not clickable, and registers a paging listener for the next
 * page. mRequestSeq is shared by all requests so that only replies to the newest page-1 search are
 * applied; tapping a clickable row ends the activity with that model as an OK result.
 */
package com.zalmetix.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.SearchUserListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.AddPointUserModel;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.UserInfo;
import com.zalmetix.app.model.matter.UserInfoList;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评用户查找界面
 */
public class AddPointUserSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which the selected AddPointUserModel is put into the result intent.
     */
    public static final String ADDUSER_MODEL = "ADDUSER_MODEL";

    PagingListView mUserList;

    private static final int PAGE_SIZE = 20;
    /**
     * Formatted into the search URL with PAGE_SIZE, the page number and excludeEstate; it is reset
     * to 0 for page 1 and afterwards taken from the previous page's start index.
     */
    private int lastMsgId = 0;
    /**
     * Search generation: it is bumped on each page-1 request and captured by that request's
     * callbacks, so a slower reply from an older search is dropped instead of mixing into the new
     * list.
     */
    private int mRequestSeq = 0;
    /**
     * Sent as the type parameter of the search; the shown code never changes it from 0.
     */
    private int mType = 0;
    private Intent mIntent;
    private SearchUserListAdapter mSearchAdapter;
    private Context mContext;
    private int mUserID;
    private String mQuerryKey;
    /**
     * Static, so the module ID read last by any instance is the one every instance sees.
     */
    public static int mModuleID;
    private List<UserInfo> ItemList;
    private List<AddPointUserModel> mUserModel;
    private List<AddPointUserModel> mAddUserList = new ArrayList<>();  //已经选择的点评用户
    TextView mCancel;
    EditText mSerachEdit;
    // 搜索 合作房源 是否要把自己建立的找点评过滤
    private int excludeEstate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_appoint_user_search);
        // Stored before initData because the adapter, the toast and the requests all use mContext.
        mContext = this;
        initData();
    }

    private void initData() {
        mCancel.setOnClickListener(this);
        mUserID = DataUtil.getUser().getUserID();

        if (getIntent() != null) {
            // Replaces the empty default list with the caller's selection; the per-row duplicate
            // check in requestData reads this list.
            mAddUserList = (List<AddPointUserModel>) getIntent().getSerializableExtra("ISADD_USER_MODEL");
            mModuleID = getIntent().getIntExtra("MODULE_ID", 0);
            // Module 2 gets the second hint and sends excludeEstate 1; any other value, including
            // a missing extra read as 0, gets the first hint and sends 0.
            if (mModuleID == 2) {
                mSerachEdit.setHint(getResources().getString(R.string.apply_search_edit_type2));
                excludeEstate = 1;
            } else {
                mSerachEdit.setHint(getResources().getString(R.string.apply_search_edit_type1));
                excludeEstate = 0;
            }
        }
        mSerachEdit.setFocusable(true);
        mSerachEdit.setFocusableInTouchMode(true);
        mSerachEdit.requestFocus();
        // Focus together with SOFT_INPUT_STATE_VISIBLE opens the keyboard on the search box as
        // soon as the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The two true flags pause image loading while the list is scrolled or flung.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(),
                true, true);
        mUserList.setOnScrollListener(listener);
        // Both lists must exist before requestData(1), which clears them; mUserModel is the list
        // the adapter shows, so it is cleared and refilled rather than replaced.
        mUserModel = new ArrayList<>();
        ItemList = new ArrayList<>();
        requestData(1);
        mSearchAdapter = new SearchUserListAdapter(mUserModel, mContext, new SearchUserListAdapter.OnImageClickListener() {
            @Override
            public void onClick(int position) {
                // Rows whose user is already in mAddUserList have isClick false and are ignored
                // here.
                if (!mUserModel.get(position).isClick()) {
                    return;
                }
                AddPointUserModel mPoint = new AddPointUserModel();
                // mPoint ends up referencing the list's own element, so the flags and group name
                // set below also change that row in mUserModel.
                mPoint = mUserModel.get(position);
                mPoint.setIsClick(true);
                mPoint.setIsAdd(true);
                mPoint.setGroupName(getResources().getString(R.string.au_have_add_user));
                mIntent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable(ADDUSER_MODEL, mPoint);
                mIntent.putExtras(mBundle);
                // The caller gets the single picked user under ADDUSER_MODEL with RESULT_OK, and
                // the screen closes.
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
        });
        mUserList.setAdapter(mSearchAdapter);
        // Paging starts off; onFinishLoading turns it on once a page reports it is not the last.
        mUserList.setHasMoreItems(false);
        mSerachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a fresh page-1 search with the current text; for example,
                // typing "ab" sends two requests, and the reply to "a" is dropped because
                // mRequestSeq has moved on.
                mQuerryKey = mSerachEdit.getText().toString();
                // An empty box still runs the search, with the empty key.
                if (TextUtils.isEmpty(mQuerryKey)) {
                    mUserModel.clear();
                    ItemList.clear();
                    requestData(1);
                } else {
                    mSearchAdapter.updateView(mQuerryKey);
                    requestData(1);
                }
            }
        });
        mSerachEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event != null) {
                    // Acts only on key-down of key code 66, so the matching key-up does not repeat
                    // the search.
                    if (event.getKeyCode() == 66) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // An empty key shows a prompt instead of searching; in both cases the
                            // keyboard is then closed.
                            if (StringUtil.isEmpty(mQuerryKey)) {
                                Toast.makeText(mContext, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                            } else {
                                requestData(1);
                            }
                            closeKeyWord();
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it as well.
                return false;
            }
        });
    }

    /**
     * Loads one page of results: page 1 starts a new search and clears the shown list, while later
     * pages append to it.
     */
    public void requestData(final int pageNumber) {
        // Removing the paging listener stops the old search from asking for its next page while
        // the new one is pending.
        if (pageNumber == 1) {
            lastMsgId = 0;
            mRequestSeq++;
            mUserList.setPagingableListener(null);
            ItemList.clear();
            mUserModel.clear();
        }
        // Captured copy that both callbacks compare; it differs from mRequestSeq once a newer
        // page-1 request has started.
        final int requestSeq = mRequestSeq;
        new WrappedRequest.Builder<>(mContext, new TypeReference<BaseModel<UserInfoList>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.MATTER_SEARCH_RECOMMEND_PEOPLE, mType + "", mQuerryKey, PAGE_SIZE + "", pageNumber + "", lastMsgId + "",
                excludeEstate + ""))
                .setListener(new WrappedRequest.Listener<UserInfoList>() {
                    @Override
                    public void onResponse(BaseModel<UserInfoList> result) {
                        // Stale replies and replies without data change nothing, not even the
                        // loading footer.
                        if (requestSeq != mRequestSeq || result.getData() == null) {
                            return;
                        }
                        UserInfoList data = result.getData();
                        if (data.getItemList() != null && data.getItemList().size() != 0) {
                            // Each item becomes a row in the au_my_attention_user group with
                            // isClick true, and a user ID found in mAddUserList turns isClick to
                            // false so it can't be picked twice. For example, if mAddUserList
                            // holds user 7, a page with users 5 and 7 adds 5 as clickable and 7 as
                            // not.
                            ItemList = data.getItemList();
                            for (int i = 0; i < ItemList.size(); i++) {
                                AddPointUserModel mAppoint = new AddPointUserModel();
                                mAppoint.setUserID(ItemList.get(i).getUserID());
                                mAppoint.setUserName(ItemList.get(i).getUserName());
                                mAppoint.setAvatar(ItemList.get(i).getAvatar());
                                mAppoint.setFansCount(ItemList.get(i).getFansCount());
                                mAppoint.setUserTitle(ItemList.get(i).getUserTitle());
                                mAppoint.setUserType(ItemList.get(i).getUserType());
                                mAppoint.setGroupName(getResources().getString(R.string.au_my_attention_user));
                                mAppoint.setIsClick(true);
                                mAppoint.setIsAdd(false);
                                if (mAddUserList.size() > 0) {
                                    for (int j = 0; j < mAddUserList.size(); j++) {
                                        if (ItemList.get(i).getUserID() == mAddUserList.get(j).getUserID()) {
                                            mAppoint.setIsClick(false);
                                            mAppoint.setIsAdd(false);
                                        }
                                    }
                                }
                                mUserModel.add(mAppoint);
                            }
                        }
                        // Called even when the page was empty, so the adapter reflects the earlier
                        // clear.
                        mSearchAdapter.notifyDataSetChanged();
                        ListInfoModel currentPage = data.getListInfo();
                        if (currentPage != null) {
                            mUserList.setVisibility(View.VISIBLE);
                            // Has-more is the inverse of isEnd. For example, page 1 with isEnd
                            // false keeps paging on and registers a listener that asks for page 2
                            // (getPageNumber() + 1), passing this page's start index as lastMsgId.
                            mUserList.onFinishLoading(!currentPage.isEnd(), data.getItemList());
                            final int finalNewPageNum = currentPage.getPageNumber() + 1;
                            lastMsgId = currentPage.getStartIndex();
                            mUserList.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestData(finalNewPageNum);
                                }
                            });
                        }
                        // Runs for every applied response, including one without list info.
                        mUserList.onRefreshCompleteHeader();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a failed first page shows the error layout; failures on later pages
                        // end the loading so the page can be requested again.
                        if (requestSeq != mRequestSeq) {
                            return;
                        }
                        if (pageNumber == 1) {
                            if (getLoadingView() != null) {
                                getErrorLayout();
                            }
                        } else {
                            mUserList.onFinishLoading(true, null);
                        }
                    }
                })
                .execute("searchfragment");
    }


    @Override
    public void onClick(View v) {
        // Only the view bound as mCancel is handled; it finishes without setting a result, so the
        // caller sees RESULT_CANCELED.
        switch (v.getId()) {
            case R.id.house_maplist_type:
                finish();
                break;
        }
    }

    /**
     * Returns a new list holding, in the same order, the elements whose userType is not 4; the
     * elements themselves are shared, and an empty source gives an empty list.
     */
    private List<AddPointUserModel> updateData(List<AddPointUserModel> sourceList) {
        List<AddPointUserModel> tempList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            if (sourceList.get(i).getUserType() != 4) {
                tempList.add(sourceList.get(i));
            }
        }
        return tempList;
    }

    /**
     * Returns a new list with every element of sourceList in order; the list is new, but the
     * models are the same objects.
     */
    private List<AddPointUserModel> updateDataHaveBuild(List<AddPointUserModel> sourceList) {
        List<AddPointUserModel> tempList = new ArrayList<>();
        for (int i = 0; i < sourceList.size(); i++) {
            tempList.add(sourceList.get(i));
        }
        return tempList;
    }

}
