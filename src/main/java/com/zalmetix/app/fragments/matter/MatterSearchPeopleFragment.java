/*
 * Searches for users or buildings and shows the results as a grouped, letter-indexed list with a
 * pinned header. onCreateView reads its options from the arguments, builds the adapter over
 * mUserList and requests page 1 from the people or building endpoint chosen by mSearchType. Each
 * response appends its rows to mUserList, rebuilds the group indexer over the whole list and
 * installs a paging listener for the next page. refreshData and onRetry clear mUserList and
 * restart through initQuery. A row click opens the user's home page or reports the name to an
 * OnSearchListener.
 */
package com.zalmetix.app.fragments.matter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.matter.IssueMatterActivity;
import com.zalmetix.app.activities.matter.PersonalHomeActivity;
import com.zalmetix.app.adapters.matter.AttentionListAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.UserInfo;
import com.zalmetix.app.model.matter.UserInfoList;
import com.zalmetix.app.utils.UserGroupUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class MatterSearchPeopleFragment extends BaseFragment {


    private static final int PAGE_SIZE = 10;
    PinnedHeaderListView mListView;//联系人列表
    TextView empty_text;

    private String searchCode = "";
    /**
     * Text view whose top compound drawable plays as the loading animation.
     */
    private TextView mLoadingView;
    /**
     * Read from the ISSILKNOODLES argument, false by default, and passed to the adapter.
     */
    private boolean mIsSilkNoodles;
    private boolean mIsGetUserDetails;
    /**
     * All rows loaded so far for the current search code. Pages are appended to it, and only
     * refreshData and onRetry clear it. The adapter and the group indexer are built over this same
     * list instance.
     */
    private List<UserInfo> mUserList;
    private GroupingSectionIndexer mIndexer;
    private AttentionListAdapter mAdapter;
    /**
     * Chooses the endpoint: IssueMatterActivity.AT_TYPE_BUILD sends every request to the building
     * search, and any other value to the people search. It is read once from the AT_TYPE_NUM
     * argument and is 0 when that is missing.
     */
    private int mSearchType;

    private int iconId;
    private String title;
    /**
     * Stored only through setSeachType; the requests are chosen by mSearchType.
     */
    private int seachType;
    /**
     * Start index from the last response, sent with the next page request and reset to 0 for page
     * 1. The people and building requests share it.
     */
    private int mLastMsgId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matter_search, container, false);
        ButterKnife.inject(this, view);
        if (getArguments() != null) {
            mIsSilkNoodles = getArguments().getBoolean("ISSILKNOODLES", false);
            //点击时是否打开用户主页
            mIsGetUserDetails = getArguments().getBoolean("ISGETUSERDETAILS", false);
            //搜索类型（楼盘或用户）
            mSearchType = getArguments().getInt("AT_TYPE_NUM");


        }

        // Created before initList, because the adapter is built over this list instance.
        mUserList = new ArrayList<>();
        //设置加载效果
        mLoadingView = (TextView) view.findViewById(R.id.loading_text);
        if (mLoadingView != null) {
            // Index 1 of getCompoundDrawables is the top drawable (order left, top, right,
            // bottom). It is cast to AnimationDrawable and started from a posted runnable, which
            // runs once the view is attached.
            final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    anim.start();
                }
            });
        }

        initView();

        initList();
        setListener();


        if (mSearchType == IssueMatterActivity.AT_TYPE_BUILD) {
            requestBuildData(1);
        } else {
            requestPeopleData(1);
        }
        return view;
    }


    /**
     * Description:设置联系人列表(A-Z的联系人列表)
     */
    private void initList() {
        // The pinned header uses the group row layout. The first adapter gets an indexer from a
        // UserGroupUtil built with no data, and requestDataShow replaces it once rows arrive.
        View contact_header = LayoutInflater.from(getActivity()).inflate(R.layout.attention_list_group_item, mListView, false);
        mListView.setPinnedHeaderView(contact_header);
        //创建群组的keytag显示处理类
        UserGroupUtil userGroupUtil = new UserGroupUtil(null);
        mAdapter = new AttentionListAdapter(mUserList, userGroupUtil.getIndexer(), getActivity(), mIsSilkNoodles);
        mListView.setAdapter(mAdapter);
        //设置快速滚动索引
        mListView.setOnScrollListener(mAdapter);
    }


    /**
     * Description:设置监听
     */
    private void setListener() {
        //联系人列表点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击事件处理
                if (mUserList.size() > 0) {
                    // With ISGETUSERDETAILS set, a click opens PersonalHomeActivity with the
                    // user's id under PARAM_USER_ID. Otherwise the user's name goes to
                    // mOnSearchListener, if one is set.
                    if (mIsGetUserDetails) {
                        // List position i maps to mUserList index i - 1, so the code takes
                        // position 0 to be a row that is not a user.
                        UserInfo userInfo = mUserList.get(i - 1);
                        if (userInfo != null) {
                            //跳转到用户信息页面
                            Intent intent = new Intent(getActivity(), PersonalHomeActivity.class);
                            intent.putExtra("PARAM_USER_ID", userInfo.getUserID());
                            startActivity(intent);
                        }
                    } else {
                        if (mOnSearchListener != null) {
                            mOnSearchListener.onItemClick(mUserList.get(i - 1).getUserName());
                        }
                    }
                }

            }
        });
    }


    /**
     * Loads one page of user results and wires the list for the next page. Page 1 shows loading,
     * resets mLastMsgId to 0 and removes the paging listener, so no load-more request runs while
     * it is pending. The URL gets a fixed "0", searchCode, PAGE_SIZE, the page number and
     * mLastMsgId.
     */
    private void requestPeopleData(final int pageNum) {
        if (pageNum == 1) {
            showLoading(mListView);
            mLastMsgId = 0;
            mListView.setPagingableListener(null);
        }
        new WrappedRequest.Builder<>(getActivity(),
                new TypeReference<BaseModel<UserInfoList>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.MATTER_SEARCH, "0", searchCode, String.valueOf(PAGE_SIZE), "" + pageNum, "" + mLastMsgId))
                .setListener(new WrappedRequest.Listener<UserInfoList>() {
                    @Override
                    public void onResponse(BaseModel<UserInfoList> userInfoListBaseModel) {
                        // A missing or empty item list on page 1 ends paging and shows the empty
                        // text; on a later page nothing changes.
                        if (userInfoListBaseModel.getData() == null || userInfoListBaseModel.getData().getItemList() == null || userInfoListBaseModel.getData().getItemList().size() == 0) {
                            if (pageNum == 1) {
                                mListView.onFinishLoading(false, null);
                                showEmpty(mListView, getString(R.string.empty_keeper));
                            }
                            return;
                        }
                        List<UserInfo> data = userInfoListBaseModel.getData().getItemList();
                        ListInfoModel listInfo = userInfoListBaseModel.getData().getListInfo();
                        initDataView();
                        // The next page defaults to pageNum + 1. When listInfo is present it
                        // becomes the server's page number + 1, so a response reporting page 2
                        // makes the next request page 3.
                        int newPageNum = pageNum + 1;
                        if (listInfo != null) {
                            showContent(mListView);
                            mLastMsgId = listInfo.getStartIndex();
                            newPageNum = listInfo.getPageNumber() + 1;
                            // The list gets only whether more pages remain; the rows go into
                            // mUserList, which the adapter reads.
                            mListView.onFinishLoading(!listInfo.isEnd(), null);
                            mUserList.addAll(data);
                            mListView.requestLayout();
                            mAdapter.notifyDataSetChanged();
                            //设置groupIndexer的View
                            requestDataShow(mUserList);
                        }
                        // The paging listener is installed even without listInfo, so loading more
                        // then requests pageNum + 1.
                        final int finalNewPageNum = newPageNum;
                        mListView.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestPeopleData(finalNewPageNum);
                            }
                        });
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Failures on later pages keep the rows shown and only end the loading
                        // state, so the page can be requested again.
                        if (pageNum == 1) {
                            mListView.onRefreshCompleteHeader();
                            showError(mListView, volleyError.getMessage());
                        } else {
                            mListView.onFinishLoading(true, null);
                        }
                    }
                }).execute("MatterSearchPeopleFragment");
    }


    /**
     * Same paging flow as requestPeopleData, but against MATTER_BUILD_SEARCH. Its items still
     * parse as UserInfoList and share mUserList, mLastMsgId and the adapter, and loading more
     * calls requestBuildData again.
     */
    private void requestBuildData(final int pageNum) {
        if (pageNum == 1) {
            showLoading(mListView);
            mLastMsgId = 0;
            mListView.setPagingableListener(null);
        }
        new WrappedRequest.Builder<>(getActivity(),
                new TypeReference<BaseModel<UserInfoList>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.MATTER_BUILD_SEARCH, "0", searchCode, String.valueOf(PAGE_SIZE), "" + pageNum, "" + mLastMsgId))
                .setListener(new WrappedRequest.Listener<UserInfoList>() {
                    @Override
                    public void onResponse(BaseModel<UserInfoList> userInfoListBaseModel) {
                        if (userInfoListBaseModel.getData() == null || userInfoListBaseModel.getData().getItemList() == null || userInfoListBaseModel.getData().getItemList().size() == 0) {
                            if (pageNum == 1) {
                                mListView.onFinishLoading(false, null);
                                showEmpty(mListView, getString(R.string.empty_keeper));
                            }
                            return;
                        }

                        List<UserInfo> data = userInfoListBaseModel.getData().getItemList();
                        ListInfoModel listInfo = userInfoListBaseModel.getData().getListInfo();
                        initDataView();
                        int newPageNum = pageNum + 1;
                        if (listInfo != null) {
                            showContent(mListView);
                            mLastMsgId = listInfo.getStartIndex();
                            newPageNum = listInfo.getPageNumber() + 1;
                            mListView.onFinishLoading(!listInfo.isEnd(), null);
                            mUserList.addAll(data);
                            mListView.requestLayout();
                            mAdapter.notifyDataSetChanged();
                            requestDataShow(mUserList);
                        }
                        final int finalNewPageNum = newPageNum;
                        mListView.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestBuildData(finalNewPageNum);
                            }
                        });
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (pageNum == 1) {
                            mListView.onRefreshCompleteHeader();
                            showError(mListView, volleyError.getMessage());
                        } else {
                            mListView.onFinishLoading(true, null);
                        }
                    }
                }).execute("MatterSearchPeopleFragment");
    }

    /**
     * Description:请求成功时，数据添加到适配器中
     *
     * @param userInfoList 数据集合
     */
    private void requestDataShow(List<UserInfo> userInfoList) {
        // Regroups every row loaded so far, not only the new page. After two pages of 10, the
        // indexer is rebuilt over 20 rows and given to the adapter before the list is redrawn.
        UserGroupUtil userGroupUtil = new UserGroupUtil(userInfoList, mAdapter);
        mIndexer = userGroupUtil.getIndexer();
        mAdapter.updateData(mIndexer);
        mListView.requestLayout();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Restarts the current search at page 1 on the endpoint chosen by mSearchType.
     * onFinishLoading(false, null) first tells the list that no further pages remain, until page
     * 1's response sets paging again.
     */
    private void initQuery() {
        mListView.onFinishLoading(false, null);
        if (mSearchType == IssueMatterActivity.AT_TYPE_BUILD) {
            requestBuildData(1);
        } else {
            requestPeopleData(1);
        }
    }

    /**
     * Runs a new search: it hides the keyboard, stores the code, empties mUserList and redraws the
     * empty list before initQuery requests page 1. It uses mListView and mAdapter directly, so
     * onCreateView must have run first.
     */
    public void refreshData(String seachCode) {

        closeKeyWord();
        searchCode = seachCode;
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }
        mUserList.clear();
        mListView.requestLayout();
        mAdapter.notifyDataSetChanged();
        initQuery();
    }

    /**
     * Receives the clicked user's name when ISGETUSERDETAILS is false.
     */
    public interface OnSearchListener {
        void onItemClick(String name);
    }

    private OnSearchListener mOnSearchListener;

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.mOnSearchListener = onSearchListener;
    }


    /**
     * Hides the soft keyboard with the decor view's window token. It does nothing when there is no
     * activity, window or decor view.
     */
    public void closeKeyWord() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            View view = getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * The base class's retry runs first. Then the rows are cleared and the current searchCode is
     * kept for initQuery.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        //重新加载数据
        mUserList.clear();
        mListView.requestLayout();
        mAdapter.notifyDataSetChanged();
        initQuery();
    }

    /**
     * Start state before any response: the list, loading and error views are hidden and the empty
     * text is shown. Each base-fragment view is checked for null.
     */
    private void initView() {
        mListView.setVisibility(View.GONE);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.VISIBLE);
            setEmptyText(getString(R.string.empty_keeper));
        }
    }

    private void initDataView() {
        mListView.setVisibility(View.VISIBLE);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }
    }



    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public int getSeachType() {
        return seachType;
    }

    public void setSeachType(int seachType) {
        this.seachType = seachType;
    }

}
