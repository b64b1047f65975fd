/*
 * Shows a pinned-header list in two sections: a single row holding topics, then a run of
 * estate-user entries, both loaded from HttpConfig.WEIBO_TRACK_INDEX. onCreateView binds the list,
 * builds the adapter with the initial titles and counts, and registers a broadcast receiver. The
 * first onResume, a pull-to-refresh, a retry and a matching broadcast each call requestData. A
 * successful response builds a new list with the topics row at index 0, rebuilds the section
 * titles and counts, and hands the new indexer and list to the adapter; a failure shows the error
 * layout. setPinHeader reads whichever indexer was assigned last.
 */
package com.zalmetix.app.fragments.matter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.MatterTrackAdapter;
import com.zalmetix.app.base.BaseFragment;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.matter.EstateUsersEntity;
import com.zalmetix.app.model.matter.MatterTrackEntity;
import com.zalmetix.app.utils.TextSelectableUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.grouping.GroupingSectionIndexer;
import com.zalmetix.lib.views.grouping.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class MatterTrackFragment extends BaseFragment implements DropdownListView.OnRefreshListenerHeader {
    /**
     * Set by the injector in onCreateView and used before anything else touches the list.
     */
    PinnedHeaderListView mListView;

    private String[] mSections = new String[]{"\u6211\u770b\u8fc7\u7684\u8bdd\u9898", "\u6211\u5173\u6ce8\u7684\u697c\u76d8\u5708"};
    /**
     * The first section always counts one row, the topics entry; the second count here is only the
     * value used before the first response replaces it.
     */
    private Integer[] mCounts = new Integer[]{1, 2000};

    /**
     * Replaced rather than changed on each response, so setPinHeader must read this field and not
     * keep an old indexer.
     */
    private GroupingSectionIndexer mIndexer;

    // 中间层的数据
    private List<EstateUsersEntity> estateUsersEntities;

    private MatterTrackAdapter mTrackAdapter;
    /**
     * 是否需要请求
     */
    private boolean isRquest = true;

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
        View view = i.inflate(R.layout.fragment_track_matter, c, false);
        // Must run before mListView is used, because the field stays null until injection.
        ButterKnife.inject(this, view);
        mListView.setOnRefreshListenerHead(this);
        initListView();
        // Registered once per view creation and unregistered in onDestroyView, so each receiver
        // lives only as long as its view.
        registerBoradcastReceiver();
        return view;
    }


    private void initListView() {
        // Starts empty, so the adapter shows no rows until a response arrives.
        estateUsersEntities = new ArrayList<>();
        // setPinHeader fills the group_title of this header view as the list scrolls.
        mListView.setPinnedHeaderView(LayoutInflater.from(this.getActivity()).inflate(R.layout.attention_list_group_item, mListView, false));
        mIndexer = new GroupingSectionIndexer(mSections, mCounts);
        mTrackAdapter = new MatterTrackAdapter(this.getActivity(), estateUsersEntities, mIndexer, new MatterTrackAdapter.PinHeaderListener() {
            @Override
            public void onSetPinHeader(View headerView, int position) {
                setPinHeader(headerView, position);
            }
        });
        mListView.setAdapter(mTrackAdapter);
        mListView.setOnNewScrollListener(mTrackAdapter);
        // onFinishLoading(false, null) is called after each response.
        mListView.setHasMoreItems(true);
    }


    /**
     * 请求数据
     */
    public void requestData() {
        // Hides any old empty or error state before a new request starts.
        if (getEmpty() != null) {
            getEmpty().setVisibility(View.GONE);
        }

        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }

        new WrappedRequest.Builder<>(
                getActivity(), new TypeReference<BaseModel<MatterTrackEntity>>() {
        }, HttpConfig.WEIBO_TRACK_INDEX)

                .setListener(new WrappedRequest.Listener<MatterTrackEntity>() {
                    @Override
                    public void onResponse(final BaseModel<MatterTrackEntity> result) {
                        // Runs before the null check, so the pull header stops even if the loading
                        // view is gone.
                        mListView.onRefreshCompleteHeader();
                        if (getLoadingView() == null)
                            return;
                        getLoadingView().setVisibility(View.GONE);

                        // With no data the empty view is shown, and the list, indexer and adapter
                        // keep their old contents.
                        if (result.getData() == null) {
                            getEmpty().setVisibility(View.VISIBLE);
                            setEmptyText(getString(R.string.empty_keeper));
                            return;
                        }
                        MatterTrackEntity matterTrackEntity = result.getData();
                        //是否有关注案名 有则显示关注案名
                        estateUsersEntities = matterTrackEntity.getEstateUserList() != null && matterTrackEntity.getEstateUserList().size() > 0 ? matterTrackEntity.getEstateUserList() : matterTrackEntity.getRecommendEstateUserList();
                        EstateUsersEntity topicTypes = new EstateUsersEntity();
                        topicTypes.setTopics(matterTrackEntity.getTopics() != null && matterTrackEntity.getTopics().size() > 0 ? matterTrackEntity.getTopics() : matterTrackEntity.getRecommendTopics());
                        // Example: with three followed entries the list grows to four, and the
                        // counts become {1, 3}.
                        estateUsersEntities.add(0, topicTypes);

                        //判断是否登录 显示 我看过的还是其他
                        LoginUser loginUser = DataUtil.getUser();

                        // Each title is picked by whether DataUtil.getUser returns a user, so the
                        // headers differ for logged-in and anonymous users.
                        mSections = new String[]{(loginUser != null ? "\u6211\u770b\u8fc7\u7684\u8bdd\u9898" : "\u5927\u5bb6\u90fd\u5728\u770b\u7684\u8bdd\u9898"), (loginUser != null ? "\u6211\u5173\u6ce8\u7684\u697c\u76d8" : "\u5927\u5bb6\u90fd\u5728\u770b\u7684\u697c\u76d8\u5708")};
                        // The minus one leaves out the topics row, which the first section already
                        // counts.
                        mCounts = new Integer[]{1, estateUsersEntities.size() - 1};
                        mIndexer = new GroupingSectionIndexer(mSections, mCounts);
                        mTrackAdapter.updateView(mIndexer, estateUsersEntities);
                        mListView.setVisibility(View.VISIBLE);
                        mListView.onFinishLoading(false, null);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mListView.onRefreshCompleteHeader();
                        // If the fragment's views are gone, nothing is shown.
                        if (getLoadingView() == null || getErrorLayout() == null)
                            return;
                        getLoadingView().setVisibility(View.GONE);
                        getErrorLayout().setVisibility(View.VISIBLE);
                        // The error text is Volley's message, which may be null.
                        setErrorText(volleyError.getMessage());
                        mListView.onFinishLoading(false, null);
                    }
                })
                .execute("matter_track");
    }

    private void setPinHeader(View headerView, int position) {
        // With counts {1, 3}, position 2 falls in section 1, so the header shows the second title.
        int sectionIndex = mIndexer.getSectionForPosition(position);
        String groupName = (String) mIndexer.getSections()[sectionIndex];
        TextView groupTitle = (TextView) headerView.findViewById(R.id.group_title);
        groupTitle.setText(groupName);
    }

    public void requestDataRefresh() {
        // Starts the list's own pull-to-refresh instead of fetching directly.
        mListView.onRefreshHeader();
    }

    @Override
    protected void onRetry() {
        // Restores the loading state before fetching again; the base class's onRetry runs after
        // the request is sent.
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        getEmpty().setVisibility(View.GONE);
        requestData();
        super.onRetry();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRquest) {
            requestData();
            isRquest = false;
        }
        // Closes any text-selection popup left open when the fragment resumes.
        TextSelectableUtils.getInstance().closeSelectablePop();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getAction();
            // Defaults to 0 when the extra is absent, so only an explicit 3 triggers a reload.
            int ResultType = intent.getIntExtra("RESULT_TYPE", 0);
            if (str.equals("ACTION_MATTER_NAME") && ResultType == 3) {
                requestData();
            }
        }
    };

    //广播注册
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("ACTION_MATTER_NAME");
        // Registered on the activity, so it must be unregistered from the activity too.
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs an analytics event each time the page becomes visible to the user.
        if (isVisibleToUser) {
            //足迹 界面的视图统计
            UmengUtils.event(getActivity(), "weibo_footprint_visible");

        }
    }
}
