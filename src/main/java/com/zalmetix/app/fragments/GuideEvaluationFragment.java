/*
 * Shows an evaluation list that loads from the server page by page and opens a detail screen for a
 * tapped row. onCreateView binds the list, starts the loading animation, attaches the adapter and
 * click handler, then requests page 1. Each successful reply hands its page to the PagingListView
 * and installs a load-more listener for the following page. A failed first page swaps the list for
 * the error layout, and onRetry starts over from page 1.
 */
package com.zalmetix.app.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.adapters.GuideEvaluationAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.Evaluation;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.List;

public class GuideEvaluationFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    /**
     * Package-private rather than private because the view injector assigns it directly.
     */
    PagingListView mGuideEvaluationList;

    private GuideEvaluationAdapter mAdapter;
    private TextView mLoadingView;
    private String title;
    private int iconId;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guide_evaluation, container, false);
        ButterKnife.inject(this, root);
        mLoadingView = (TextView) root.findViewById(R.id.loading_text);
        if (mLoadingView != null) {
            // Index 1 of getCompoundDrawables is the top drawable, so the layout must give
            // loading_text an AnimationDrawable there or the cast fails. The start call is posted
            // so it runs after the view is attached rather than during inflation.
            final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    anim.start();
                }
            });
        }
        mAdapter = new GuideEvaluationAdapter(getActivity());
        mGuideEvaluationList.setAdapter(mAdapter);
        mGuideEvaluationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                int realPosition = position - 1;
                // A tap on row 3 reads adapter item 2, while a tap on the header gives -1 and is
                // ignored.
                if(realPosition < 0 )
                    return;

                Evaluation.EvaluationItem info = (Evaluation.EvaluationItem) mAdapter.getItem(realPosition);

                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("PARAM_NEWS_TITLE", info.getSubject());
                intent.putExtra("PARAM_NEWS_URL", info.getReportWebPageUrl());
                intent.putExtra("PARAM_NEWS_CONTENT", info.getSummary());
                intent.putExtra("PARAM_NEWS_IMAGE",info.getCoverImage());
                startActivity(intent);
            }
        });
        requestData(1);
        return root;
    }

    /**
     * pageNum is 1-based; only page 1 resets the screen to its loading state, and later pages
     * leave the current views as they are.
     */
    private void requestData(final int pageNum) {
        if (pageNum == 1)
            initView();
        TypeReference<BaseModel<Evaluation>> typeRef = new TypeReference<BaseModel<Evaluation>>() {};

        new WrappedRequest.Builder<Evaluation>(getActivity(),
                typeRef,
                HttpConfig.getFormatUrl(HttpConfig.EVALUATION_LIST,
                        pageNum + "",PAGE_SIZE + ""))
                .setListener(new WrappedRequest.Listener<Evaluation>() {

                    @Override
                    public void onResponse(BaseModel<Evaluation> response) {

                        if (pageNum == 1) {
                            mLoadingView.setVisibility(View.GONE);
                            mGuideEvaluationList.setVisibility(View.VISIBLE);
                        }

                        // The list's loading state ends first, so it also ends when the code check
                        // or the empty check below returns early.
                        mGuideEvaluationList.onFinishLoading(false, null);
                        // A non-zero code ends handling here; on page 1 the list has already been
                        // made visible above.
                        if (response.getCode() != 0)
                            return;

                        // Only an empty first page shows the empty view; an empty later page just
                        // returns.
                        if (response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
                            if (pageNum == 1)
                                showEmpty(mGuideEvaluationList, getString(R.string.empty_evaluation_content));
                            return;
                        }

                        List<Evaluation.EvaluationItem> list = response.getData().getItemList();

                        ListInfoModel listInfo = response.getData().getListInfo();
                        // The default is the next local page. When listInfo is present, the
                        // server's page number overrides it, so a reply for page 2 leads to page
                        // 3, and isEnd decides whether more can load.
                        int nextPage = pageNum + 1;
                        if (listInfo != null) {
                            nextPage = listInfo.getPageNumber() + 1;
                            mGuideEvaluationList.onFinishLoading(!listInfo.isEnd(), list);

                        }
                        final int newPageNum = nextPage;
                        // The listener is replaced after each successful page, so the next
                        // load-more call requests the page number just computed.
                        mGuideEvaluationList.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestData(newPageNum);
                            }
                        });
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // Only a failed first page shows the error layout with the error message.
                        // Later failures end the loading state with more still allowed, so that
                        // page can be requested again.
                        if (pageNum == 1) {
                            mLoadingView.setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            mGuideEvaluationList.onRefreshCompleteHeader();
                            mGuideEvaluationList.setVisibility(View.GONE);
                            setErrorText(error.getMessage());
                        } else {
                            mGuideEvaluationList.onFinishLoading(true, null);
                        }

                    }
                }).execute("GuideEvaluationFragment");
    }

    /**
     * Reloads from page 1, which hides the empty and error views again through initView.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        requestData(1);
    }

    /**
     * Hides the empty and error views only when the base class provides both, then shows the
     * loading text and hides the list.
     */
    private void initView() {
        if (getEmpty() != null && getErrorLayout() != null) {
            getEmpty().setVisibility(View.GONE);
            getErrorLayout().setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mGuideEvaluationList.setVisibility(View.GONE);
    }
}
