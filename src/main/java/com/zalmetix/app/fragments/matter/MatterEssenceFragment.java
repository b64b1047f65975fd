/*
 * Shows a paged list of hot topics under a head view that holds up to two recommended essence
 * entries, and fills both from the same hot-topic request. onCreateView binds the views, inflates
 * the head view, looks up its children and then builds the list, in that order, because
 * initListView adds the head view created earlier. requestData fetches one page. The first page
 * also refreshes the head view, and each successful response installs a paging listener that asks
 * for the following page. Pull-to-refresh, retry and resuming with an empty adapter all start
 * again from page 1.
 */
package com.zalmetix.app.fragments.matter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.matter.RecommendListActivity;
import com.zalmetix.app.activities.matter.TopicHomeActivity;
import com.zalmetix.app.adapters.matter.MatterEssenceHotAdapter;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.EssenceEntity;
import com.zalmetix.app.model.matter.TopicHomeBasicInfoModel;
import com.zalmetix.app.model.matter.TopicHotModel;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class MatterEssenceFragment extends MatterBaseFragment implements DropdownListView.OnRefreshListenerHeader {

    /**
     * Package-private so the view injector in this package can assign it.
     */
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.lv_essence_list)
    PagingListView mListView;

    /**
     * The adapter is built over mTopicList, and the item click handler reads topics from that list
     * by index.
     */
    private MatterEssenceHotAdapter mAdapter;
    private List<TopicHomeBasicInfoModel> mTopicList;

    private TextView mMatterMore;

    private TextView mMatterHot;

    /**
     * A header above the topic rows that shows the first two essence entries; it is hidden when a
     * first page arrives with no essences.
     */
    private View mHeadView;
    private RelativeLayout mMatterTopLayout;
    private RelativeLayout mMatterTopTwoLayout;
    private ImageView mMatterImageView;
    private ImageView mMatterTwoImageView;
    private TextView mMatterTitle;
    private TextView mMatterTitleTwo;
    private TextView mMatterContent;
    private TextView mMatterContentTwo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_essence_matter, container, false);
        ButterKnife.inject(this, v);
        mToolbar.setNavigationIcon(null);
        mListView.setOnRefreshListenerHead(this);

        // Inflated against the list only for its layout parameters and not attached here;
        // initListView adds it as a list header.
        mHeadView = getActivity().getLayoutInflater().inflate(R.layout.view_essence_info_cell_head,mListView,false);
        // Must run before initListView and before any response reaches setHeadView, because both
        // use the fields looked up here.
        findViewById();
        initListView();

        return v;
    }

    private void initListView() {
        mTopicList = new ArrayList<>();
        mAdapter = new MatterEssenceHotAdapter(mActivity, mTopicList);
        // The header is added before setAdapter because older Android ListView releases accept
        // headers only before an adapter is set.
        mListView.addHeaderView(mHeadView);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListenerHead(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // skip the refresh header and the essence head view
                position = position - 2;
                // Example: row position 2 gives index 0, the first topic. Positions 0 and 1 give
                // negative indexes and are ignored, as are positions past the last topic.
                if (position >= mTopicList.size() || position < 0){
                    return;
                }

                // The topic screen is opened with the topic's name as its key.
                final TopicHomeBasicInfoModel topicModel = mTopicList.get(position);
                if (topicModel != null) {
                    Intent intent = new Intent(mActivity, TopicHomeActivity.class);
                    intent.putExtra("PARAM_TOPIC_STR", topicModel.getName());
                    startActivity(intent);
                }
            }
        });
    }

    private void findViewById() {
        mMatterMore = (TextView) mHeadView.findViewById(R.id.tv_matter_more);
        mMatterHot = (TextView) mHeadView.findViewById(R.id.tv_matter_hot);
        mMatterTopLayout = (RelativeLayout) mHeadView.findViewById(R.id.rll_top);
        mMatterTopTwoLayout = (RelativeLayout) mHeadView.findViewById(R.id.rll_top_two);
        mMatterImageView = (ImageView) mHeadView.findViewById(R.id.iv_show);
        mMatterTwoImageView = (ImageView) mHeadView.findViewById(R.id.iv_show_two);
        mMatterTitle = (TextView)mHeadView.findViewById(R.id.tv_title);
        mMatterTitleTwo = (TextView)mHeadView.findViewById(R.id.tv_title_two);
        mMatterContent = (TextView)mHeadView.findViewById(R.id.tv_content);
        mMatterContentTwo = (TextView)mHeadView.findViewById(R.id.tv_content_two);

        // Routes taps to this fragment's onClick; that method acts itself only on the two tab ids,
        // so for this view only super.onClick runs.
        mMatterHot.setOnClickListener(this);
        mMatterMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),RecommendListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The number of rows asked for per page, sent in the request URL together with the page
     * number.
     */
    public static final int PAGE_SIZE = 10;
    public void requestData(final int pageNum) {
        // A first-page request drops the current rows before it is sent, so if it then fails the
        // list stays empty behind the error view.
        if (pageNum == 1) {
            mAdapter.removeAllItems();
        }
        // The type reference lets the response be parsed as BaseModel<TopicHotModel>. The URL
        // carries the page number and PAGE_SIZE as strings.
        new WrappedRequest.Builder<>(mActivity, new TypeReference<BaseModel<TopicHotModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_TOPIC_HOTS, "" + pageNum, "" + PAGE_SIZE)).
                setListener(new WrappedRequest.Listener<TopicHotModel>() {

                    @Override
                    public void onResponse(BaseModel<TopicHotModel> response) {
                        // The pull-to-refresh state ends on every successful response, whether or
                        // not it has rows.
                        mListView.onRefreshCompleteHeader();
                        // A response counts as having content only if its topic list is non-empty.
                        // Recommended essences alone do not count, so a first page without topics
                        // shows the empty view and leaves the head view unchanged.
                        if (response.getData() != null &&
                                response.getData().getItemList() != null &&
                                response.getData().getItemList().size() != 0) {
                            // Only a first page updates the head view; later pages leave it as it
                            // is.
                            if (pageNum == 1){
                                List<EssenceEntity> essenceList = response.getData().getRecommendMsgs();
                                if (essenceList != null && essenceList.size() > 0){
                                    setHeadView(essenceList);
                                    mHeadView.setVisibility(View.VISIBLE);
                                }else{
                                    mHeadView.setVisibility(View.GONE);
                                }
                            }

                            ListInfoModel listInfo = response.getData().getListInfo();
                            // paging is updated only when list info is present
                            if (listInfo != null) {
                                showContent(mListView);
                                // The next page comes from the server's page number, not from the
                                // pageNum argument. Example: a response for page 3 gives
                                // newPageNum 4.
                                final int newPageNum = listInfo.getPageNumber() + 1;
                                // The items are handed to the list view itself, and paging stays
                                // enabled while listInfo says more pages remain.
                                mListView.onFinishLoading(!listInfo.isEnd(), response.getData().getItemList());

                                mAdapter.notifyDataSetChanged();
                                // Each page replaces the previous listener, so loading more always
                                // asks for the page after the one just received.
                                mListView.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(newPageNum);
                                    }
                                });
                            }
                        } else {
                            // An empty later page changes nothing on screen and keeps the paging
                            // listener from the previous page.
                            if (pageNum == 1)
                                showEmpty(mListView, getString(R.string.empty_keeper));
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a first-page failure changes the screen. A later-page failure
                        // leaves the rows and the paging listener as they were and only ends the
                        // loading state, so the page can be requested again.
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

    /**
     * Reads entry 0 without a check, so callers must pass a non-empty list. With a single entry,
     * the second slot keeps the image and text it showed before.
     */
    public void setHeadView(final List<EssenceEntity> essenceList){
        // The cover is loaded at the screen width converted to dp and at a height of 220.
        ImageLoaderUtil.load(getActivity(), essenceList.get(0).getCoverImage(), ScreenUtil.getDpByPx(ScreenUtil.sScreenWidth, getActivity()), 220, mMatterImageView, false);
        if (essenceList.size() > 1)
            ImageLoaderUtil.load(getActivity(),essenceList.get(1).getCoverImage(),ScreenUtil.getDpByPx(ScreenUtil.sScreenWidth, getActivity()),220,mMatterTwoImageView,false);
        mMatterTitle.setText(essenceList.get(0).getTitle());
        if (essenceList.size() > 1)
            mMatterTitleTwo.setText(essenceList.get(1).getTitle());

        mMatterContent.setText(essenceList.get(0).getSummary());
        if (essenceList.size() > 1)
            mMatterContentTwo.setText(essenceList.get(1).getSummary());
        // The click handlers capture this list, so they open entries from the latest first page.
        // The size checks stop a tap on the second slot from reading an entry that does not exist.
        mMatterTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (essenceList.size() > 0)
                {
                    final EssenceEntity entity = essenceList.get(0);
                    startEssenceActivity(entity);
                }
            }
        });
        mMatterTopTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (essenceList.size() > 1)
                {
                    final EssenceEntity entity = essenceList.get(1);
                    startEssenceActivity(entity);
                }

            }
        });
    }

    /**
     * Does nothing for a null entry or an empty url. Otherwise it records an analytics event and
     * opens the url in the news detail screen.
     */
    private void startEssenceActivity(EssenceEntity entity) {
        if (entity == null)
            return;
        String link = entity.getUrl();
        if (!StringUtil.isEmpty(link)) {
            UmengUtils.event(getActivity(), "weibo_home_unfavorite");
            final Intent newsDetailIntent = new Intent(getActivity(), NewsDetailActivity.class);
            newsDetailIntent.putExtra("PARAM_NEWS_URL", link);
            startActivity(newsDetailIntent);
        }
    }

    /**
     * Pull-to-refresh always reloads from page 1.
     */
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
        // Loads only when the adapter has no rows, so returning to a filled list keeps its rows
        // without a new request.
        if (mAdapter.getItems() == null || mAdapter.getItems().size() == 0){
            showLoading(mListView);
            requestData(1);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The tab views carry their index as an Integer tag, and the page shown is that index plus
        // one. Example: a tag of 0 selects page 1.
        if (view.getId() == R.id.matter_matter_tab || view.getId() == R.id.matter_track_tab) {
            int index = (int) view.getTag();
            mActivity.setCurrentItem(index + 1);
        }
    }

    /**
     * Starts a refresh through the list's header instead of calling requestData directly.
     */
    public void requestDataRefresh() {
        mListView.onRefreshHeader();
    }
}
