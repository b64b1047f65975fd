package com.zalmetix.app.activities.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.MatterDetailsAdapter;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.MatterDetailsMessage;
import com.zalmetix.app.model.matter.WBMsgRequest;
import com.zalmetix.app.utils.CommentDataUtil;
import com.zalmetix.lib.actionsheet.ActionSheet;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;

/**
 * One message in full, with its comments below under a pinned "comments" header. The message is
 * given by MESSAGE_ID_KEY; PARAM_IS_SCROLL_TO_COMMENT scrolls to the comments once loaded. The
 * header row carries comment, repost, praise and a menu for favourite and (own messages) delete.
 */
public class MatterDetailsActivity extends MessageDetailActivity {

    private int mMsgID;
    private boolean mScrollToComment;

    private PinnedHeaderListView mListView;
    private MatterDetailsAdapter mAdapter;
    private TextView mPraiseBtn;
    private View mMoreBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_details, true, true);
        setTitle(getString(R.string.cm_detail_title));
        mMsgID = getIntent().getIntExtra("MESSAGE_ID_KEY", 0);
        mScrollToComment = getIntent().getBooleanExtra("PARAM_IS_SCROLL_TO_COMMENT", false);
        mListView = (PinnedHeaderListView) findViewById(R.id.md_list_view);

        View header = getLayoutInflater().inflate(R.layout.view_matter_common_list_cell, mListView, false);
        findHeaderViews(header);
        mListView.addHeaderView(header);
        mListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.view_detail_group_item, mListView, false));

        GroupingSectionIndexer indexer = new GroupingSectionIndexer(new String[]{""}, new Integer[]{0});
        mAdapter = new MatterDetailsAdapter(this, indexer, null, new MatterDetailsAdapter.PinHeaderListener() {
            @Override
            public void onSetPinHeader(MatterDetailsAdapter.ViewHolder holder) {
                // On the pinned header both fields are the same view, so it must end visible.
                holder.messageTop.setVisibility(mAdapter.getItems().size() > 0 ? View.GONE : View.VISIBLE);
                holder.liveGroupTop.setVisibility(View.VISIBLE);
                holder.liveGroupTop.findViewById(R.id.group_live_tab).setVisibility(View.GONE);
                ((TextView) holder.liveGroupTop.findViewById(R.id.group_comment_tab))
                        .setText(getString(R.string.md_comment_count, mCommentCount));
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        mListView.onFinishLoading(false, null);

        showLoading(mListView);
        requestData(1, 0);
    }

    @Override
    protected void findHeaderViews(View header) {
        super.findHeaderViews(header);
        mPraiseBtn = (TextView) header.findViewById(R.id.matter_praise_btn);
        mMoreBtn = header.findViewById(R.id.matter_more_image);
    }

    /**
     * Page 1 also brings the message itself, which rebinds the header and replaces the comments.
     */
    private void requestData(final int pageNum, int startIndex) {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<MatterDetailsMessage>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_GET_COMMENT_BY_MSG_ID, mMsgID + "", PAGE_SIZE + "", pageNum + "", startIndex + ""))
                .setListener(new WrappedRequest.Listener<MatterDetailsMessage>() {
                    @Override
                    public void onResponse(BaseModel<MatterDetailsMessage> response) {
                        MatterDetailsMessage data = response.getData();
                        if (data == null) {
                            if (pageNum == 1) {
                                showEmpty(mListView, response.getMessage());
                            }
                            mListView.onFinishLoading(false, null);
                            return;
                        }
                        if (pageNum == 1) {
                            if (data.getMsg() == null) {
                                showEmpty(mListView, response.getMessage());
                                return;
                            }
                            mMsg = data.getMsg();
                            mCommentCount = data.getStatistics() != null
                                    ? data.getStatistics().getCommentCount() : mMsg.getCommentCount();
                            bindHeader();
                            mAdapter.setMainMsg(mMsg);
                            mAdapter.removeAllItems();
                            showContent(mListView);
                        }
                        final ListInfoModel listInfo = data.getListInfo();
                        mListView.onFinishLoading(listInfo != null && !listInfo.isEnd(), data.getItemList());
                        mAdapter.notifyDataSetChanged();
                        if (listInfo != null) {
                            mListView.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestData(listInfo.getPageNumber() + 1, listInfo.getStartIndex());
                                }
                            });
                        }
                        if (pageNum == 1 && mScrollToComment) {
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

    @Override
    protected void onRetry() {
        super.onRetry();
        showLoading(mListView);
        requestData(1, 0);
    }

    /**
     * The message's row also carries praise and, for a signed-in user, the menu.
     */
    @Override
    protected void bindHeader() {
        super.bindHeader();
        bindPraise();
        mPraiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // Disabled until the request ends, so taps cannot overlap.
                    mPraiseBtn.setEnabled(false);
                    postPraise();
                }
            }
        });
        mMoreBtn.setVisibility(DataUtil.getUser() != null ? View.VISIBLE : View.GONE);
        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionSheet();
            }
        });
    }

    private void bindPraise() {
        mPraiseBtn.setCompoundDrawablesWithIntrinsicBounds(mMsg.isPraise()
                ? R.drawable.matter_approval_praise_icon : R.drawable.matter_approval_icon, 0, 0, 0);
        mPraiseBtn.setText(mMsg.getPraiseCount() == 0 ? getString(R.string.ma_praise) : "" + mMsg.getPraiseCount());
    }

    /**
     * The same endpoint praises and un-praises; the local state flips on success.
     */
    private void postPraise() {
        WBMsgRequest request = new WBMsgRequest();
        request.setMsgID(mMsg.getMsgID());
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.WEIBO_MSG_PRAISE)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        mMsg.setPraiseCount(mMsg.getPraiseCount() + (mMsg.isPraise() ? -1 : 1));
                        mMsg.setPraise(!mMsg.isPraise());
                        bindPraise();
                        mPraiseBtn.setEnabled(true);
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mPraiseBtn.setEnabled(true);
                ToastUtil.show(MatterDetailsActivity.this, error.getMessage());
            }
        }).execute();
    }

    /**
     * Index 0 toggles the favourite; index 1, shown only for the viewer's own message, deletes it.
     */
    private void showActionSheet() {
        final LoginUser user = DataUtil.getUser();
        final boolean isOwn = mMsg.getWBUser() != null && user.getUserID() == mMsg.getWBUser().getUserID();
        String favorite = getString(mMsg.isFavorite() ? R.string.ma_cancel_favorite : R.string.ma_add_favorite);
        String[] titles = isOwn ? new String[]{favorite, getString(R.string.dialog_delete)} : new String[]{favorite};
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.dialog_cancel))
                .setOtherButtonTitles(titles)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            postFavorite();
                        } else if (index == 1 && isOwn) {
                            postDelete();
                        }
                    }
                }).show();
    }

    private void postFavorite() {
        WBMsgRequest request = new WBMsgRequest();
        request.setMsgID(mMsg.getMsgID());
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, mMsg.isFavorite() ? HttpConfig.WEIBO_FAVORITE_DELETE : HttpConfig.WEIBO_FAVORITE)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        mMsg.setFavorite(!mMsg.isFavorite());
                        ToastUtil.show(MatterDetailsActivity.this, response.getMessage());
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(MatterDetailsActivity.this, error.getMessage());
            }
        }).execute();
    }

    /**
     * After a delete the feeds are told to reload (RESULT_TYPE 3) and this screen closes.
     */
    private void postDelete() {
        WBMsgRequest request = new WBMsgRequest();
        request.setMsgID(mMsg.getMsgID());
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.WEIBO_MSG_DELETE)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        ToastUtil.show(MatterDetailsActivity.this, response.getMessage());
                        Intent intent = new Intent("ACTION_MATTER_NAME");
                        intent.putExtra("RESULT_TYPE", 3);
                        sendBroadcast(intent);
                        finish();
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(MatterDetailsActivity.this, error.getMessage());
            }
        }).execute();
    }

    /**
     * A comment, repost or reply (from a comment row, CommentDataUtil.REQUEST_CODE_REPLY) reloads
     * the message and its comments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK
                && (requestCode == REQUEST_CODE_ISSUE || requestCode == CommentDataUtil.REQUEST_CODE_REPLY)) {
            requestData(1, 0);
        }
    }
}
