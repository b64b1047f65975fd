/*
 * Shows an article list fetched from the server page by page and opens a detail screen for a
 * tapped article. onCreateView binds the list, starts the loading animation, attaches an adapter
 * and click handler, and requests page 1. Each non-empty reply hands its items to the
 * PagingListView with a hasMore flag, taken from listInfo or, failing that, from whether the page
 * was full. It then installs a load-more listener for the next page. A bad code or failed request
 * on page 1 switches to the error layout, and onRetry reloads from page 1.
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
import com.zalmetix.app.adapters.GuideInfoAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ArticleInfoItem;
import com.zalmetix.app.model.ArticleInfoList;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class GuideInfoFragment extends BaseFragment
{

    /**
     * The page size sent in the URL; it is also the full-page test for hasMore when a reply has no
     * listInfo.
     */
    private static final int PAGE_SIZE = 20;

    PagingListView mGuideInfoList;

    private GuideInfoAdapter mAdapter;
    private TextView mLoadingView;
    /**
     * Holds only the items of the most recent successful page, since each reply replaces it.
     */
    private List<ArticleInfoItem> items;
    private String title;
    private int iconId;

    public int getIconId()
    {
        return iconId;
    }

    public void setIconId(int iconId)
    {
        this.iconId = iconId;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_guide_info, container, false);
        ButterKnife.inject(this, root);
        mLoadingView = (TextView) root.findViewById(R.id.loading_text);
        if (mLoadingView != null)
        {
            // Index 1 of getCompoundDrawables is the top drawable and must be an
            // AnimationDrawable. Its start is posted so it runs after the view is attached.
            final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
            mLoadingView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    anim.start();
                }
            });
        }
        // The adapter starts over a fresh empty list that this class keeps no reference to.
        mAdapter = new GuideInfoAdapter(new ArrayList<ArticleInfoItem>(), getActivity());
        mGuideInfoList.setAdapter(mAdapter);
        mGuideInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position 0 is the list header
                int realPosition = position - 1;
                // Row 2 maps to adapter item 1, while a header tap gives -1 and is ignored.
                if (realPosition < 0)
                    return;

                ArticleInfoItem info = (ArticleInfoItem) mAdapter.getItem(realPosition);

                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("PARAM_NEWS_TITLE", info.getTitle());
                intent.putExtra("PARAM_NEWS_URL", info.getArticleUrl());
                intent.putExtra("PARAM_NEWS_CONTENT", info.getSummary());
                intent.putExtra("PARAM_NEWS_IMAGE", info.getThumbnailImage());
                startActivity(intent);
            }
        });
        requestData(1);
        return root;
    }

    /**
     * pageNum is 1-based; only page 1 calls initView to reset the screen to its loading state.
     */
    private void requestData(final int pageNum)
    {
        if (pageNum == 1)
            initView();
        TypeReference<BaseModel<ArticleInfoList>> typeRef = new TypeReference<BaseModel<ArticleInfoList>>()
        {
        };

        // Same ARTICLE_LIST URL as GuideFragment, but with "1" as the fixed third argument instead
        // of "3".
        new WrappedRequest.Builder<ArticleInfoList>(getActivity(),
                typeRef,
                HttpConfig.getFormatUrl(HttpConfig.ARTICLE_LIST,
                        pageNum + "", PAGE_SIZE + "", "1"))
                .setListener(new WrappedRequest.Listener<ArticleInfoList>()
                {

                    @Override
                    public void onResponse(BaseModel<ArticleInfoList> response)
                    {

                        // A non-zero code on page 1 switches to the error layout; later pages just
                        // stop.
                        if (response.getCode() != 0)
                        {
                            if (pageNum == 1)
                            {
                                // No error text is set in this branch, unlike the request-failure
                                // branch below.
                                mLoadingView.setVisibility(View.GONE);
                                getErrorLayout().setVisibility(View.VISIBLE);
                                mGuideInfoList.onRefreshCompleteHeader();
                                mGuideInfoList.setVisibility(View.GONE);
                            }
                            return;
                        }

                        // An empty first page shows the empty view; an empty later page returns
                        // without calling onFinishLoading.
                        if (response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() == 0)
                        {
                            if (pageNum == 1)
                                showEmpty(mGuideInfoList, getString(R.string.empty_guide_info_content));
                            return;
                        }

                        items = response.getData().getItemList();

                        ListInfoModel listInfo = response.getData().getListInfo();
                        int nextPage = pageNum + 1;
                        // With PAGE_SIZE 20 and no listInfo, a 20-item reply sets hasMore to true
                        // and a 15-item reply sets it to false.
                        boolean hasMore = items.size() >= PAGE_SIZE;
                        if (listInfo != null)
                        {
                            // Server's page number wins when present: reply for page 2 makes the
                            // next request page 3. Without listInfo, a full page means more may
                            // follow.
                            nextPage = listInfo.getPageNumber() + 1;
                            hasMore = !listInfo.isEnd();
                        }
                        // Reached for every non-empty page, so loading ends here whether or not
                        // listInfo came back.
                        mGuideInfoList.onFinishLoading(hasMore, items);

                        final int newPageNum = nextPage;
                        // Replaced after each successful page, so the next load-more call requests
                        // newPageNum.
                        mGuideInfoList.setPagingableListener(new PagingListView.Pagingable()
                        {
                            @Override
                            public void onLoadMoreItems()
                            {
                                requestData(newPageNum);
                            }
                        });

                        // The loading view and the list swap only for page 1; later pages are
                        // already on screen.
                        if (pageNum == 1)
                        {
                            mLoadingView.setVisibility(View.GONE);
                            mGuideInfoList.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {


                        // Later-page errors leave the list's rows and only end its loading state, so
                        // the page can be requested again; only page 1 switches to the error layout.
                        if (pageNum == 1)
                        {
                            mLoadingView.setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            mGuideInfoList.onRefreshCompleteHeader();
                            mGuideInfoList.setVisibility(View.GONE);
                            setErrorText(error.getMessage());
                        }
                        else
                        {
                            mGuideInfoList.onFinishLoading(true, null);
                        }

                    }
                }).execute("GuideInfoFragment");
    }

    /**
     * Reloads from page 1, which hides the empty and error views again through initView.
     */
    @Override
    protected void onRetry()
    {
        super.onRetry();
        requestData(1);
    }

    /**
     * Hides the empty and error views only when the base class provides both, then shows the
     * loading text and hides the list.
     */
    private void initView()
    {
        if (getEmpty() != null && getErrorLayout() != null)
        {
            getEmpty().setVisibility(View.GONE);
            getErrorLayout().setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mGuideInfoList.setVisibility(View.GONE);
    }
}
