/*
 * Shows an article list that loads page by page, with a collapsible properties panel, and opens a
 * detail screen for a tapped article. onCreateView binds the views, starts the loading animation,
 * attaches an adapter over an initially empty list, requests page 1 and wires the expand button.
 * Each successful page goes either to the PagingListView or, when there is no list metadata,
 * straight to the adapter. It then installs a load-more listener for the next page. First-page
 * failures show the error view, later ones only end loading, and onRetry reloads page 1.
 */
package com.zalmetix.app.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.adapters.GuideAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ArticleInfoItem;
import com.zalmetix.app.model.ArticleInfoList;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    PagingListView mGuideList;

    /**
     * Tapping it opens or closes mFolderProperties and swaps its right-hand arrow icon.
     */
    TextView mExpandBtn;

    LinearLayout mFolderProperties;

    private GuideAdapter mAdapter;
    private TextView mLoadingView;
    /**
     * The backing list handed to GuideAdapter; it starts empty and is not reassigned here.
     */
    private List<ArticleInfoItem> items;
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
        View root = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.inject(this, root);

        mLoadingView = (TextView) root.findViewById(R.id.loading_text);
        if (mLoadingView != null) {
            // Index 1 of getCompoundDrawables is the top drawable, which must be an
            // AnimationDrawable. Its start is posted so it runs once the view is attached.
            final AnimationDrawable anim = (AnimationDrawable) mLoadingView.getCompoundDrawables()[1];
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    anim.start();
                }
            });
        }
        items = new ArrayList<ArticleInfoItem>();
        mAdapter = new GuideAdapter(items, getActivity());
        mGuideList.setAdapter(mAdapter);
        mGuideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position 0 is the list header
                int realPosition = position - 1;
                // Row 4 maps to adapter item 3, while a header tap gives -1 and returns.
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
        // This only installs the click listener; until the first tap, the panel keeps the height
        // the layout gives it.
        setExpandAnimation();
        return root;
    }

    /**
     * pageNum is 1-based, and only page 1 resets the screen to the loading state through initView.
     */
    private void requestData(final int pageNum) {
        if (pageNum == 1)
            initView();
        TypeReference<BaseModel<ArticleInfoList>> typeRef = new TypeReference<BaseModel<ArticleInfoList>>() {
        };

        // Formats ARTICLE_LIST with the page, PAGE_SIZE and a fixed "3" as the third argument,
        // while GuideInfoFragment passes "1" there.
        new WrappedRequest.Builder<ArticleInfoList>(getActivity(),
                typeRef,
                HttpConfig.getFormatUrl(HttpConfig.ARTICLE_LIST,
                        pageNum + "", PAGE_SIZE + "", "3"))
                .setListener(new WrappedRequest.Listener<ArticleInfoList>() {

                    @Override
                    public void onResponse(BaseModel<ArticleInfoList> response) {

                        // A non-zero code on page 1 shows the error view; later pages just stop.
                        if (response.getCode() != 0) {
                            if (pageNum == 1) {
                                mGuideList.onRefreshCompleteHeader();
                                showError(mGuideList, response.getMessage());
                            }
                            return;
                        }

                        // An empty first page shows the empty view with the guide text; an empty
                        // later page just returns without touching the list.
                        if (response.getData() == null || response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
                            if (pageNum == 1)
                                showEmpty(mGuideList, getString(R.string.empty_guide_content));
                            return;
                        }

                        List<ArticleInfoItem> newItems = response.getData().getItemList();
                        ListInfoModel listInfo = response.getData().getListInfo();
                        // With listInfo, the server's page number sets the next page, so a reply
                        // for page 5 leads to page 6, and the items go through onFinishLoading
                        // with hasMore taken from isEnd. Without listInfo, the items are appended
                        // straight to the adapter and the next page is pageNum + 1.
                        int nextPage = pageNum + 1;
                        if (listInfo != null) {
                            nextPage = listInfo.getPageNumber() + 1;
                            mGuideList.onFinishLoading(!listInfo.isEnd(), newItems);

                        } else {
                            mAdapter.addMoreItems(newItems);
                        }
                        final int newPageNum = nextPage;
                        // Replaced after every successful page, so the next load-more call
                        // requests newPageNum.
                        mGuideList.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestData(newPageNum);
                            }
                        });

                        // The list is shown only after page 1 has arrived; later pages leave
                        // visibility alone.
                        if (pageNum == 1) {
                            showContent(mGuideList);

                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Only a failed first page shows the error view; failures on later pages
                        // only end the loading state, so the page can be requested again.
                        if (pageNum == 1) {
                            mGuideList.onRefreshCompleteHeader();
                            showError(mGuideList, error.getMessage());
                        } else {
                            mGuideList.onFinishLoading(true, null);
                        }

                    }
                }).execute("GuideFragment");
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
     * Hides the empty and error views only when both exist, then shows the loading text and hides
     * the list until the first reply.
     */
    private void initView() {
        if (getEmpty() != null && getErrorLayout() != null) {
            getEmpty().setVisibility(View.GONE);
            getErrorLayout().setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mGuideList.setVisibility(View.GONE);
    }


    /**
     * Each tap measures the panel's natural height and animates its layout height between 0 and
     * that height, then swaps the arrow.
     */
    private void setExpandAnimation() {
        mExpandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int colseIconId = R.drawable.icon_up_arrow;
                int openIconId = R.drawable.icon_down_arrow;
                int start;
                int end;
                int iconId;

                // A positive measured height from the last measure means the panel is open, so
                // this tap closes it; otherwise the tap opens it.
                if (mFolderProperties.getMeasuredHeight() > 0) {
                    // Measuring with the current width fixed and the height unspecified gives the
                    // content's natural height, not the height it is laid out with now.
                    mFolderProperties.measure(View.MeasureSpec.makeMeasureSpec(mFolderProperties.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    start = mFolderProperties.getMeasuredHeight();
                    end = 0;
                    iconId = openIconId;
                } else {
                    start = 0;
                    mFolderProperties.measure(View.MeasureSpec.makeMeasureSpec(mFolderProperties.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // Opening adds the result of ScreenUtil.getPxByDp(30, ...) to the natural
                    // height; if that call returns 60 and the content measures 200, the panel
                    // opens to 260.
                    end = mFolderProperties.getMeasuredHeight() + ScreenUtil.getPxByDp(30, getActivity());
                    iconId = colseIconId;
                }

                // Each frame writes the animated value into layoutParams.height and reapplies the
                // params, so the panel is laid out again at that height.
                ValueAnimator animator = ValueAnimator.ofInt(start, end);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = mFolderProperties.getLayoutParams();
                        layoutParams.height = value;
                        mFolderProperties.setLayoutParams(layoutParams);

                    }
                });

                // Copied to a final local so the end listener can read it. The arrow changes only
                // when the animation ends: down after closing and up after opening.
                final int buttonDrawableId = iconId;
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        Drawable iconDrawable = getResources().getDrawable(buttonDrawableId);
                        // setCompoundDrawables uses the drawable's bounds as they are, so they are
                        // set to its minimum size first or the icon would not show.
                        iconDrawable.setBounds(0,
                                0,
                                iconDrawable.getMinimumWidth(),
                                iconDrawable.getMinimumHeight());
                        mExpandBtn.setCompoundDrawables(null, null, iconDrawable, null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                // Runs the whole open or close over 100 ms.
                animator.setDuration(100);
                animator.start();

            }
        });

    }

}
