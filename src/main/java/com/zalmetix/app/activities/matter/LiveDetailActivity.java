package com.zalmetix.app.activities.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.LiveDetailAdapter;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.CommentListInfo;
import com.zalmetix.app.model.matter.LiveDetailListInfo;
import com.zalmetix.app.utils.CommentDataUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;

/**
 * A live post: the opening message on top, then either its live updates or its comments, switched
 * by the two tabs of the pinned group header. The live is given by PARAM_LIVE_MSG_ID;
 * PARAM_IS_SCROLL_TO_COMMENT opens on the comments and PARAM_IS_SCROLL_TO_LIVE on the updates,
 * scrolled past the opening message. The live's author may add updates while it is open.
 */
public class LiveDetailActivity extends MessageDetailActivity {

    private int mLiveID;
    private boolean mScrollToComment;
    private boolean mScrollToLive;
    private int mLiveCount;
    /**
     * Paging state of each list, so switching tabs resumes the right one. Null before its first
     * page.
     */
    private ListInfoModel mLiveListInfo;
    private ListInfoModel mCommentListInfo;
    private int mType = LiveDetailAdapter.ITEM_TYPE_LIVE;

    private PinnedHeaderListView mListView;
    private LiveDetailAdapter mAdapter;
    private View mAddLiveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail, true, true);
        setTitle(getString(R.string.cm_live_title));
        mLiveID = getIntent().getIntExtra("PARAM_LIVE_MSG_ID", 0);
        mScrollToComment = getIntent().getBooleanExtra("PARAM_IS_SCROLL_TO_COMMENT", false);
        mScrollToLive = getIntent().getBooleanExtra("PARAM_IS_SCROLL_TO_LIVE", false);
        if (mScrollToComment) {
            mType = LiveDetailAdapter.ITEM_TYPE_COMMENTS;
        }
        mListView = (PinnedHeaderListView) findViewById(R.id.ld_list_view);
        mAddLiveBtn = findViewById(R.id.ld_add_live);

        View header = getLayoutInflater().inflate(R.layout.view_matter_common_list_cell, mListView, false);
        findHeaderViews(header);
        mListView.addHeaderView(header);
        mListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.view_detail_group_item, mListView, false));

        GroupingSectionIndexer indexer = new GroupingSectionIndexer(new String[]{""}, new Integer[]{0});
        mAdapter = new LiveDetailAdapter(this, indexer, null, new LiveDetailAdapter.PinHeaderListener() {
            @Override
            public void onSetPinHeader(View header) {
                bindGroupHeader(header);
            }
        });
        mAdapter.setItemType(mType);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        mListView.onFinishLoading(false, null);

        showLoading(mListView);
        requestLive(1, 0);
    }

    @Override
    protected void findHeaderViews(View header) {
        super.findHeaderViews(header);
        header.findViewById(R.id.matter_praise_btn).setVisibility(View.GONE);
        header.findViewById(R.id.matter_more_image).setVisibility(View.GONE);
    }

    /**
     * Fills the two tabs of a group header (the first row's or the pinned one) and lets them
     * switch the list.
     */
    private void bindGroupHeader(View header) {
        header.setVisibility(View.VISIBLE);
        TextView liveTab = (TextView) header.findViewById(R.id.group_live_tab);
        TextView commentTab = (TextView) header.findViewById(R.id.group_comment_tab);
        liveTab.setVisibility(View.VISIBLE);
        liveTab.setText(getString(R.string.ld_live_count, mLiveCount));
        commentTab.setText(getString(R.string.md_comment_count, mCommentCount));
        liveTab.setSelected(mType == LiveDetailAdapter.ITEM_TYPE_LIVE);
        commentTab.setSelected(mType == LiveDetailAdapter.ITEM_TYPE_COMMENTS);
        liveTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchType(LiveDetailAdapter.ITEM_TYPE_LIVE);
            }
        });
        commentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchType(LiveDetailAdapter.ITEM_TYPE_COMMENTS);
            }
        });
    }

    private void switchType(int type) {
        if (type == mType) {
            return;
        }
        mType = type;
        mAdapter.setItemType(type);
        if (type == LiveDetailAdapter.ITEM_TYPE_COMMENTS && mCommentListInfo == null) {
            requestComments(1, 0);
        } else {
            updatePaging();
        }
    }

    /**
     * Points load-more at the list on show.
     */
    private void updatePaging() {
        final boolean isLive = mType == LiveDetailAdapter.ITEM_TYPE_LIVE;
        final ListInfoModel listInfo = isLive ? mLiveListInfo : mCommentListInfo;
        mListView.onFinishLoading(listInfo != null && !listInfo.isEnd(), null);
        if (listInfo != null) {
            mListView.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    if (isLive) {
                        requestLive(listInfo.getPageNumber() + 1, listInfo.getStartIndex());
                    } else {
                        requestComments(listInfo.getPageNumber() + 1, listInfo.getStartIndex());
                    }
                }
            });
        }
    }

    /**
     * Page 1 also brings the opening message. The comments need its message ID, so they are
     * requested after it when they are the tab on show.
     */
    private void requestLive(final int pageNum, int startIndex) {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<LiveDetailListInfo>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_GET_LIVE_DETAIL, mLiveID + "", PAGE_SIZE + "", pageNum + "", startIndex + ""))
                .setListener(new WrappedRequest.Listener<LiveDetailListInfo>() {
                    @Override
                    public void onResponse(BaseModel<LiveDetailListInfo> response) {
                        LiveDetailListInfo data = response.getData();
                        if (pageNum == 1) {
                            if (data == null || data.getMsg() == null) {
                                showEmpty(mListView, response.getMessage());
                                return;
                            }
                            mMsg = data.getMsg();
                            if (data.getStatistics() != null) {
                                mCommentCount = data.getStatistics().getCommentCount();
                            }
                            bindHeader();
                            mAdapter.setMainMsg(mMsg);
                            mAdapter.getLives().clear();
                            showContent(mListView);
                        }
                        if (data == null) {
                            return;
                        }
                        if (data.getItemList() != null) {
                            mAdapter.addLiveMore(data.getItemList());
                        }
                        mLiveListInfo = data.getListInfo();
                        mLiveCount = mLiveListInfo != null ? mLiveListInfo.getTotalCount() : mAdapter.getLives().size();
                        mAdapter.notifyDataSetChanged();
                        if (pageNum == 1 && mType == LiveDetailAdapter.ITEM_TYPE_COMMENTS) {
                            requestComments(1, 0);
                        } else if (mType == LiveDetailAdapter.ITEM_TYPE_LIVE) {
                            updatePaging();
                        }
                        if (pageNum == 1 && mScrollToLive) {
                            mScrollToLive = false;
                            mListView.setSelection(mListView.getHeaderViewsCount());
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pageNum == 1) {
                    showError(mListView, error.getMessage());
                }
                mListView.onFinishLoading(false, null);
            }
        }).execute();
    }

    private void requestComments(final int pageNum, int startIndex) {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<CommentListInfo>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_GET_COMMENT_BY_MSG_ID, mMsg.getMsgID() + "", PAGE_SIZE + "", pageNum + "", startIndex + ""))
                .setListener(new WrappedRequest.Listener<CommentListInfo>() {
                    @Override
                    public void onResponse(BaseModel<CommentListInfo> response) {
                        CommentListInfo data = response.getData();
                        if (pageNum == 1) {
                            mAdapter.getComments().clear();
                        }
                        if (data != null) {
                            if (data.getItemList() != null) {
                                mAdapter.addCommentMore(data.getItemList());
                            }
                            if (data.getStatistics() != null) {
                                mCommentCount = data.getStatistics().getCommentCount();
                            }
                            mCommentListInfo = data.getListInfo();
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mType == LiveDetailAdapter.ITEM_TYPE_COMMENTS) {
                            updatePaging();
                        }
                        if (pageNum == 1 && mScrollToComment) {
                            mScrollToComment = false;
                            mListView.setSelection(mListView.getHeaderViewsCount());
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListView.onFinishLoading(false, null);
            }
        }).execute();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        showLoading(mListView);
        requestLive(1, 0);
    }

    @Override
    protected void bindHeader() {
        super.bindHeader();

        // Only the author adds updates, and only while the live is open.
        LoginUser user = DataUtil.getUser();
        boolean isAuthor = user != null && mMsg.getWBUser() != null && mMsg.getWBUser().getUserID() == user.getUserID();
        if (isAuthor && mMsg.getLiveMsg() != null && mMsg.getLiveMsg().isAvailable()) {
            mAddLiveBtn.setVisibility(View.VISIBLE);
            mAddLiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LiveDetailActivity.this, IssueMatterActivity.class);
                    intent.putExtra("PARAM_ISSUE_TYPE", 19);
                    intent.putExtra("PARAM_LIVE_ID", mLiveID);
                    startIssue(intent);
                }
            });
        } else {
            mAddLiveBtn.setVisibility(View.GONE);
        }
    }

    /**
     * After a post, a repost or a reply to a comment the live and its comments are loaded anew.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK
                && (requestCode == REQUEST_CODE_ISSUE || requestCode == CommentDataUtil.REQUEST_CODE_REPLY)) {
            mCommentListInfo = null;
            requestLive(1, 0);
            if (mType == LiveDetailAdapter.ITEM_TYPE_LIVE) {
                mAdapter.getComments().clear();
            }
        }
    }
}
