/*
 * Shows a paged list of recommended essence entries, and each entry opens its link in a news
 * detail screen. onCreateView binds the list, and initListView builds the adapter over
 * mEssenceList and then requests page 1 at once. Each successful page replaces or extends
 * mEssenceList and installs a paging listener for the next page. Refresh and retry start again
 * from page 1. Rows are appended to mEssenceList here rather than handed to the list view.
 */
package com.zalmetix.app.fragments.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.adapters.matter.MatterEssenceAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.EssenceEntity;
import com.zalmetix.app.model.matter.EssenceModel;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class MatterEssenceListFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader {

    /**
     * Package-private so the view injector in this package can assign it.
     */
    @InjectView(R.id.lv_essence_list)
    PagingListView mListView;

    private MatterEssenceAdapter mAdapter;
    /**
     * The adapter is built over this list; responses add to it and item clicks read entries from
     * it.
     */
    private List<EssenceEntity> mEssenceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_essence_matter_list, container, false);
        ButterKnife.inject(this, v);
        mListView.setOnRefreshListenerHead(this);

        initListView();

        return v;
    }

    private void initListView() {
        mEssenceList = new ArrayList<>();
        mAdapter = new MatterEssenceAdapter(getActivity(), mEssenceList);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListenerHead(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // skip the refresh header
                position = position - 1;
                // Example: position 1 gives index 0, the first entry, while position 0, the
                // refresh header, is ignored.
                if (position >= mEssenceList.size() || position < 0){
                    return;
                }

                final EssenceEntity entity = mEssenceList.get(position);
                if (entity == null)
                    return;
                String link = entity.getUrl();
                // Entries without a url do not open a detail screen.
                if (!StringUtil.isEmpty(link)) {
                    UmengUtils.event(getActivity(), "weibo_home_unfavorite");
                    final Intent newsDetailIntent = new Intent(getActivity(), NewsDetailActivity.class);
                    newsDetailIntent.putExtra("PARAM_NEWS_URL", link);
                    startActivity(newsDetailIntent);
                }

            }
        });
        // The first load starts as soon as the list is built rather than in onResume.
        showLoading(mListView);
        requestData(1);
    }

    public static final int PAGE_SIZE = 10;

    /**
     * Page 1 clears the rows only after a non-empty response arrives, so an empty or failed first
     * page leaves the old rows behind the empty or error view.
     */
    public void requestData(final int pageNum) {
        new WrappedRequest.Builder<>(getActivity(), new TypeReference<BaseModel<EssenceModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_RECOMMEND_HOT, "" + pageNum, "" + PAGE_SIZE)).
                setListener(new WrappedRequest.Listener<EssenceModel>() {

                    @Override
                    public void onResponse(BaseModel<EssenceModel> response) {
                        mListView.onRefreshCompleteHeader();
                        if (response.getData() != null &&
                                response.getData().getItemList() != null &&
                                response.getData().getItemList().size() != 0) {
                            if (pageNum == 1){
                                mEssenceList.clear();
                            }

                            ListInfoModel listInfo = response.getData().getListInfo();
                            // items are added only when list info is present
                            if (listInfo != null) {
                                showContent(mListView);
                                // Example: a response for page 2 gives newPageNum 3.
                                final int newPageNum = listInfo.getPageNumber() + 1;
                                // Null is passed because the rows are added to mEssenceList just
                                // below; paging stays on while listInfo says more pages remain.
                                mListView.onFinishLoading(!listInfo.isEnd(), null);

                                mEssenceList.addAll(response.getData().getItemList());
                                mAdapter.notifyDataSetChanged();
                                // Each page replaces the listener, so the next load asks for the
                                // page after this one.
                                mListView.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(newPageNum);
                                    }
                                });
                            }
                        } else {
                            // An empty later page changes nothing on screen.
                            if (pageNum == 1)
                                showEmpty(mListView, getString(R.string.empty_keeper));
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures on pages after the first only end the loading state, so the
                        // page can be requested again.
                        if (pageNum == 1) {
                            mListView.onRefreshCompleteHeader();
                            showError(mListView, error.getMessage());
                            mListView.onFinishLoading(false, null);
                        } else {
                            mListView.onFinishLoading(true, null);
                        }
                    }
                }).execute("matter_essence");
    }

    @Override
    public void onRefresh() {
        requestData(1);
    }

    @Override
    protected void onRetry() {
        showLoading(mListView);
        requestData(1);
        super.onRetry();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns to the content view when rows exist. No request is made here, because
        // initListView has already loaded page 1.
        if (mEssenceList.size() > 0)
            showContent(mListView);
    }

    /**
     * Starts a refresh through the list's header instead of calling requestData directly.
     */
    public void requestDataRefresh() {
        mListView.onRefreshHeader();
    }
}
