/*
 * Shows the paged reviews of one estate, identified by an integer intent extra, under a header of
 * overall and per-category scores taken from a serialized extra. onCreate reads the extras, builds
 * the header and adapter, then calls requestData for page 1. Each successful response hands its
 * items to the paging list and installs a load-more callback that requests the following page. The
 * loading, list, empty and error views are switched only for page 1, while later pages report
 * through the list's own loading state. Retry restarts at page 1, and the write button opens the
 * comment-issue screen with the same estate id and intentions.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.CommentListAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.HouseDetailExtend;
import com.zalmetix.app.model.HouseDetailReviewsInfo;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.PurchaseIntention;
import com.zalmetix.app.model.ReviewsListModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity {

    /**
     * Intent extra keys; the estate id is also passed on to CommentIssueActivity under
     * PARAM_ESTATE_ID.
     */
    public static final String PARAM_ESTATE_ID = "PARAM_ESTATE_ID";
    public static final String PARAM_COMMENT_OVERALL = "PARAM_COMMENT_OVERALL";
    /**
     * Items requested per page; when a response has no list info, a page holding at least this
     * many items is taken to mean more exist.
     */
    private static final int PAGE_SIZE = 20;
    private int mEstateID;
    private CommentListAdapter mAdapter;
    private List<PurchaseIntention> mIntentions;
    private HouseDetailExtend mExtend;

    /**
     * Assigned during ButterKnife.inject by the view injector and cleared by its reset.
     */
    PagingListView mCommentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list, true, true);
        ButterKnife.inject(this);
        // An absent intent or an estate id of 0, the default when the extra is missing, ends setup
        // here, so no header, adapter or request is created.
        if (getIntent() == null || getIntent().getIntExtra(PARAM_ESTATE_ID, 0) == 0) {
            return;
        }
        mEstateID = getIntent().getIntExtra(PARAM_ESTATE_ID, 0);
        // Read under a literal key and forwarded unchanged by commentIssueClick; it is null if the
        // caller sent no such extra.
        mIntentions = (List<PurchaseIntention>) getIntent().getSerializableExtra("PARAM_PURCHASE_INTENSION");
        mExtend = (HouseDetailExtend) getIntent().getSerializableExtra(PARAM_COMMENT_OVERALL);
        mAdapter = new CommentListAdapter(new ArrayList<HouseDetailReviewsInfo>(), this);
        // The header is added to the list before the adapter is set, and the first page is
        // requested only after both.
        setHeader();
        mCommentList.setAdapter(mAdapter);
        requestData(1);
    }

    /**
     * Inflates the score header against mCommentList without attaching it, so its layout params
     * suit the list, then adds it as a list header.
     */
    private void setHeader() {
        View header = getLayoutInflater().inflate(R.layout.view_comment_list_header, mCommentList, false);
        TextView overall = (TextView) header.findViewById(R.id.comment_header_overall);
        TextView area = (TextView) header.findViewById(R.id.comment_header_area);
        TextView houseType = (TextView) header.findViewById(R.id.comment_header_house_type);
        TextView facility = (TextView) header.findViewById(R.id.comment_header_house_facility);
        TextView price = (TextView) header.findViewById(R.id.comment_header_house_price);
        TextView env = (TextView) header.findViewById(R.id.comment_header_house_env);
        // Without the overall extra the header is still added, keeping whatever text its layout
        // defines.
        if (mExtend != null) {
            final String rating = mExtend.getTotalReviewScore().toString();
            final String ratingFull = rating + getString(R.string.score_unit);
            Spannable word = new SpannableString(ratingFull);
            // The score text gets bold 16sp and the unit suffix 14sp gray; for a score string
            // "4.5" the first two spans cover indices 0 to 3 and the last two run from 3 to the
            // end of ratingFull.
            word.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            word.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(16, this)), 0, rating.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            word.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(14, this)), rating.length(), ratingFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            word.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_light_mid_text)), rating.length(), ratingFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            overall.setText(word);
            // String concatenation turns each category score into text.
            area.setText("" + mExtend.getTotalAreaReviewScore());
            houseType.setText("" + mExtend.getTotalHouseTypeReviewScore());
            facility.setText("" + mExtend.getTotalFacilityReviewScore());
            price.setText("" + mExtend.getTotalPriceReviewScore());
            env.setText("" + mExtend.getTotalEnvironmentReviewScore());
        }
        mCommentList.addHeaderView(header);
    }

    /**
     * Loads one page of reviews; page 1 first clears the adapter and shows only the loading view,
     * so an initial load or retry never mixes with old items.
     */
    private void requestData(int page) {
        if (page == 1) {
            mAdapter.removeAllItems();
            getLoadingView().setVisibility(View.VISIBLE);
            mCommentList.setVisibility(View.GONE);
            getEmpty().setVisibility(View.GONE);
            setEmptyText(getString(R.string.empty_comments));
            getErrorLayout().setVisibility(View.GONE);
        }
        // Final copy so the anonymous response and error listeners can read the requested page.
        final int pageNum = page;
        // The URL is filled with the estate id, page number and PAGE_SIZE as strings, so page 2
        // sends "2" and "20".
        new WrappedRequest.Builder<ReviewsListModel>(
                this,
                new TypeReference<BaseModel<ReviewsListModel>>() {
                },
                HttpConfig.getFormatUrl(HttpConfig.HOUSE_REVIEW_LIST, "" + mEstateID, "" + pageNum, "" + PAGE_SIZE))
                .setListener(new WrappedRequest.Listener<ReviewsListModel>() {
                    @Override
                    public void onResponse(BaseModel<ReviewsListModel> response) {
                        if (response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
                            // An empty first page shows the empty view; an empty later page
                            // changes nothing on screen.
                            if (pageNum == 1) {
                                getLoadingView().setVisibility(View.GONE);
                                mCommentList.setVisibility(View.GONE);
                                getEmpty().setVisibility(View.VISIBLE);
                                getErrorLayout().setVisibility(View.GONE);
                            }
                            return;
                        }
                        List<HouseDetailReviewsInfo> temp = response.getData().getItemList();
                        int curPage = pageNum;
                        // With 20 items hasMore is true, and with 13 it is false.
                        boolean hasMore = temp.size() >= PAGE_SIZE;
                        ListInfoModel listInfo = response.getData().getListInfo();
                        // Items reach the list only through onFinishLoading; without list info,
                        // curPage falls back to the requested page and a full page means more.
                        if (listInfo != null) {
                            curPage = listInfo.getPageNumber();
                            hasMore = !listInfo.isEnd();
                        }
                        mCommentList.onFinishLoading(hasMore, temp);
                        final int finalCurPage = curPage;
                        // Replaced on every successful response so the next scroll load asks for
                        // the page after the one just received; if the list info reports page 3,
                        // the next call is requestData(4).
                        mCommentList.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestData(finalCurPage + 1);
                            }
                        });
                        // Only the first page swaps the loading view for the list; on later pages
                        // the list is already visible.
                        if (pageNum == 1) {
                            getLoadingView().setVisibility(View.GONE);
                            mCommentList.setVisibility(View.VISIBLE);
                            getEmpty().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.GONE);
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors on later pages only end the loading state, so the page can be requested
                // again. A blank message keeps the existing error text.
                if (pageNum == 1) {
                    if (!StringUtil.isEmpty(error.getMessage())) {
                        setErrorText(error.getMessage());
                    }
                    getLoadingView().setVisibility(View.GONE);
                    mCommentList.setVisibility(View.GONE);
                    getEmpty().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                } else {
                    mCommentList.onFinishLoading(true, null);
                }
            }
        }).execute();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        requestData(1);
    }

    /**
     * Bound to the write-comment view by the injector; sends the estate id and the intentions list
     * received at creation.
     */
    public void commentIssueClick() {
        Intent intent = new Intent(CommentListActivity.this, CommentIssueActivity.class);
        intent.putExtra("PARAM_PURCHASE_INTENSION", (Serializable) mIntentions);
        intent.putExtra(PARAM_ESTATE_ID, mEstateID);
        startActivity(intent);
    }
}
