/*
 * Shows a paged feed of matter items with a header for new-reply notices and a floating action
 * menu whose items depend on what the server last allowed. requestData fetches one page by page
 * number and a lastMsgId cursor, then stores the assistant user and menu permissions, rebuilds the
 * menu through initPromotedActions, fills the adapter and chains the next page through the paging
 * listener. requestRemindData fetches badge counts and updates both the hosting MainActivity's
 * badges and the list header. Navigation goes through the shared intent field, so a target that
 * needed a login can be replayed from onActivityResult once the login returns OK.
 */
package com.zalmetix.app.fragments.matter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.matter.IssueMatterActivity;
import com.zalmetix.app.activities.matter.LiveTimeActivity;
import com.zalmetix.app.activities.matter.MatterNewInterestsSelectActivity;
import com.zalmetix.app.activities.matter.MatterRecommendActivity;
import com.zalmetix.app.activities.matter.MessageListActivity;
import com.zalmetix.app.activities.matter.QuestionsAnswersManActivity;
import com.zalmetix.app.adapters.matter.MatterCommonAdapter;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.AssitantUserEntity;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.model.matter.MatterInfo;
import com.zalmetix.app.model.matter.MenuAuthorizeEntity;
import com.zalmetix.app.model.matter.NewActivityUserEntity;
import com.zalmetix.app.model.matter.RecommendsEntity;
import com.zalmetix.app.model.matter.RemindEntity;
import com.zalmetix.app.utils.TextSelectableUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.views.DropdownListView;
import com.zalmetix.lib.views.MenuAnimation.PromotedActionsLibrary;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh on the list reaches onRefresh because onCreateView registers this fragment as
 * the list's refresh-header listener; mActivity and the loading, empty and error views come from
 * the base fragment.
 */
public class MatterFragment extends MatterBaseFragment implements DropdownListView.OnRefreshListenerHeader {


    /**
     * Sent as the page size in the feed URL; requestData also compares the first page's item count
     * against the literal 10, so the two values move together.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * These fields stay non-private because MatterFragment$$ViewInjector assigns them directly;
     * they are null until ButterKnife.inject runs in onCreateView.
     */
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.container)
    FrameLayout mContainer;
    @InjectView(R.id.matter_list)
    PagingListView mMatterList;
    @InjectView(R.id.more_text)
    View mMoreText;

    MatterCommonAdapter mAdapter = null;

    /**
     * Built once in addHeader and added as the list's header; requestData and requestRemindData
     * both update its count text, avatar and visibility.
     */
    private View headerView;
    private ImageView mHeaderImageView;
    LinearLayout mNewMessageContainer;
    TextView mNewMessageCount;
    /**
     * Replaced with a new instance on every initPromotedActions call, so closeActions always acts
     * on the newest menu.
     */
    private PromotedActionsLibrary mPromotedActionsLibrary;
    /**
     * Set from each page response; while non-null the menu gets a feedback item and the anonymity
     * guide uses mGuideAnonymityLayout instead of the SD layout.
     */
    private AssitantUserEntity mAssitantUserEntity;
    /**
     * Set from each page response; while null, the live and anonymous items and the main-button
     * guide listener are left out of the menu.
     */
    private MenuAuthorizeEntity mMenuAuthorize;
    /**
     * Collects recommended tags across page responses until they are handed to
     * MatterNewInterestsSelectActivity and cleared, either by the broadcast receiver or when the
     * fragment becomes visible.
     */
    private ArrayList<String> mRecommendTags;


    /**
     * Paging cursor sent with every feed request: reset to 0 for page 1, then replaced by the
     * start index the server returns with each page.
     */
    private int lastMsgId = 0;

    /**
     * Read by the delayed runnable in setUserVisibleHint, so badges are not fetched if the user
     * left the page within that second.
     */
    private boolean mIsVisibleToUser;

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Makes the first onResume after the view is created run the initial load exactly once.
        isRquest = true;
        final View v = inflater.inflate(R.layout.fragment_matter, container,
                false);
        // Must run before anything below, which uses the injected views.
        ButterKnife.inject(this, v);
        mToolbar.setNavigationIcon(null);
        addHeader();
        mAdapter = new MatterCommonAdapter(getActivity(), 5);
        mMatterList.setAdapter(mAdapter);
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        mMatterList.setOnRefreshListenerHead(this);
        mRecommendTags = new ArrayList<>();
        // Starts in the loading state with the list hidden until the first response arrives.
        initView();
        // At this point mMenuAuthorize and mAssitantUserEntity are still null, so only the publish
        // and question items are built until a page response arrives.
        initPromotedActions();
        registerBoradcastReceiver();

        // Each touch on the list rebuilds the menu, discarding whatever state it was in; returning
        // false leaves the event to the list so scrolling still works.
        mMatterList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                initPromotedActions();
                return false;
            }
        });

        return v;
    }

    /**
     * 新消息提醒头
     */
    public void addHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_matter_home_new_message_header, null, false);
        mNewMessageContainer = (LinearLayout) headerView.findViewById(R.id.matter_new_message_count_layout);
        mNewMessageCount = (TextView) headerView.findViewById(R.id.new_message_count);
        mHeaderImageView = (ImageView) headerView.findViewById(R.id.nm_header_image_view);
        // The intent is stored before the login check so that, if LoginActivity is started
        // instead, onActivityResult can open this same message list after a successful login.
        mNewMessageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), MessageListActivity.class);
                if (isLogin(REQUEST_START_INTENT_CODE)) {
                    // Refreshes the badge counts before the message list opens.
                    requestRemindData();
                    startActivity(intent, REQUEST_CODE);
                }
            }
        });
        // Logged-out users never see the new-message header.
        if (DataUtil.getUser() == null) {
            mNewMessageContainer.setVisibility(View.GONE);
        } else mNewMessageContainer.setVisibility(View.VISIBLE);
        mMatterList.addHeaderView(headerView);
    }

    private void closeActions() {
        // Closes after 200 ms, and checks for null because the menu field can be replaced or still
        // unset when the runnable fires.
        mMatterList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPromotedActionsLibrary != null)
                    mPromotedActionsLibrary.closeMenu();
            }
        }, 200);

    }

    /**
     * 动态创建布局
     */
    public void initPromotedActions() {
        // No container means the views are not injected, so there is nothing to build into.
        if (mContainer == null) return;
        // Clears the previous menu's views so repeated rebuilds do not stack menus in the
        // container.
        mContainer.removeAllViews();
        mPromotedActionsLibrary = new PromotedActionsLibrary();
        mPromotedActionsLibrary.setup(getActivity(), mContainer);

        //添加发布
        mPromotedActionsLibrary.addItem(getResources().getDrawable(R.drawable.selector_matter),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengUtils.event(getActivity(), "weibo_home_post");
                        intent = new Intent(getActivity(), IssueMatterActivity.class);
                        if (isLogin(REQUEST_START_INTENT_CODE)) {
                            startActivity(intent, REQUEST_CODE);
                            closeActions();
                        }
                    }
                });
        //添加直播
        if (mMenuAuthorize != null && mMenuAuthorize.isLiveMenu())
            mPromotedActionsLibrary.addItem(getResources().getDrawable(R.drawable.selector_matter_live),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengUtils.event(getActivity(), "weibo_home_live");
                            intent = new Intent(getActivity(), LiveTimeActivity.class);
                            if (isLogin(REQUEST_START_INTENT_CODE)) {
                                startActivity(intent, REQUEST_CODE);
                                closeActions();
                            }
                        }
                    });
        //添加提问求助
        mPromotedActionsLibrary.addItem(getResources().getDrawable(R.drawable.selector_matter_question),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengUtils.event(getActivity(), "weibo_home_ask");
                        intent = new Intent(getActivity(), QuestionsAnswersManActivity.class);
                        if (isLogin(REQUEST_START_INTENT_CODE)) {
                            startActivity(intent, REQUEST_CODE);
                            closeActions();
                        }
                    }
                });
        //添加匿名
        if (mMenuAuthorize != null && mMenuAuthorize.isAnonymousMenu())
            mPromotedActionsLibrary.addItem(getResources().getDrawable(R.drawable.selector_matter_anonymous),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengUtils.event(getActivity(), "weibo_home_anonymous");
                            intent = new Intent(getActivity(), IssueMatterActivity.class);
                            // Same publishing screen as the publish item, told which issue type to
                            // open through the PARAM_ISSUE_TYPE extra.
                            intent.putExtra("PARAM_ISSUE_TYPE", 16);
                            if (isLogin(REQUEST_START_INTENT_CODE)) {
                                startActivity(intent, REQUEST_CODE);
                                closeActions();
                            }
                        }
                    });

        //添加反馈
        if (mAssitantUserEntity != null)
            mPromotedActionsLibrary.addItem(getResources().getDrawable(R.drawable.selector_matter_feedback),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(getActivity(), IssueMatterActivity.class);
                            intent.putExtra("PARAM_ISSUE_TYPE", 23);
                            // Prefills a mention of the assistant, e.g. a user name of helper
                            // gives the text "@helper ".
                            intent.putExtra("PARAM_PRE_TEXT", "@" + mAssitantUserEntity.getUserName() + " ");
                            if (isLogin(REQUEST_START_INTENT_CODE)) {
                                startActivity(intent, REQUEST_CODE);
                                closeActions();
                            }
                        }
                    });

        // The main toggle button is added after the items it opens and closes.
        mPromotedActionsLibrary.addMainItem(getResources().getDrawable(R.drawable.matter_edit_icon), getResources().getDrawable(R.drawable.matter_close_icon));
        // The guide listener is attached only when the anonymous item is permitted.
        if (mMenuAuthorize != null && mMenuAuthorize.isAnonymousMenu())
            mPromotedActionsLibrary.setmPromtedLister(new PromotedActionsLibrary.PromotedListener() {
                @Override
                public void onPromotedClick() {
                    mMatterList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A cached flag of 0 means the anonymity guide should be shown, using
                            // the layout that matches whether an assistant user exists; any other
                            // value hides both guide layouts.
                            if (FileCache.getsInstance().get("CACHE_KEY_GUIDE_ANONYMITY", 0) == 0) {
                                if (mAssitantUserEntity != null)
                                    mActivity.mGuideAnonymityLayout.setVisibility(View.VISIBLE);
                                else mActivity.mGuideAnonymitySDLayout.setVisibility(View.VISIBLE);
                                // The activity's more-text overlay is shown only while this
                                // fragment's more text is visible.
                                if (mMoreText.getVisibility() == View.VISIBLE)
                                    mActivity.mMoreText.setVisibility(View.VISIBLE);
                            } else {
                                mActivity.mGuideAnonymityLayout.setVisibility(View.GONE);
                                mActivity.mGuideAnonymitySDLayout.setVisibility(View.GONE);
                            }
                        }
                    }, 300);
                }
            });
    }

    /**
     * Called once per onCreateView and paired with the unregister in onDestroyView;
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_MATTER_NAME");
        this.getActivity().registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Branches are tested in order and only the first match runs. Type 3 reloads page 1 and the
     * badges; otherwise pending recommended tags open the interests screen; otherwise a message
     * extra updates that item in the adapter; otherwise type 4 rebuilds the menu. For example, a
     * type 4 broadcast while tags are pending opens the interests screen and does not rebuild the
     * menu.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            int type = intent.getIntExtra("RESULT_TYPE", 0);
            ItemListEntity msg = (ItemListEntity) intent.getSerializableExtra("PARAM_MSG_VALUE");

            if (action.equals("ACTION_MATTER_NAME") && type == 3) {
                requestData(1);  //发布后需要刷新
                requestRemindData();
                closeActions();
            } else if (action.equals("ACTION_MATTER_NAME") && mRecommendTags.size() > 0) {
                Intent intent1 = new Intent(mActivity, MatterNewInterestsSelectActivity.class);
                intent1.putExtra("PARAM_INTERESTS_DATA", mRecommendTags);
                startActivity(intent1);
                mRecommendTags.clear();
            } else if (action.equals("ACTION_MATTER_NAME") && msg != null) {
                if (getEmpty() != null && getEmpty().getVisibility() == View.VISIBLE) getEmpty().setVisibility(View.GONE);
                mAdapter.updateView(msg);
            } else if (action.equals("ACTION_MATTER_NAME") && type == 4) {
                initPromotedActions();
            }
        }
    };

    /**
     * When nobody is logged in, opens LoginActivity for a result with the given code and returns
     * false; callers store their target intent first so it can be replayed.
     */
    private boolean isLogin(int requestCode) {
        if (DataUtil.getUser() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class), requestCode);
            return false;
        }
        return true;
    }

    /**
     * Loads one feed page. For example, the first call formats the URL with "10", "1" and "0"; a
     * later page sends the start index returned with the previous response.
     */
    public void requestData(final int pageNumber) {
        if (getEmpty() != null) getEmpty().setVisibility(View.GONE);
        if (getErrorLayout() != null) getErrorLayout().setVisibility(View.GONE);
        //特殊处理，如果是第一页，清空lastMsgid
        if (pageNumber == 1) lastMsgId = 0;
        new WrappedRequest.Builder<>(
                getActivity(), new TypeReference<BaseModel<MatterInfo>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_MSG_INDEX, PAGE_SIZE + "", pageNumber + "", lastMsgId + "")).setListener(new WrappedRequest.Listener<MatterInfo>() {
            @Override
            public void onResponse(final BaseModel<MatterInfo> model) {
                // Drops the response when the injected views are null.
                if (mContainer == null) return;
                if (mMatterList != null) mMatterList.onRefreshCompleteHeader();
                // With no data the refresh header is already completed but the loading view stays
                // visible.
                if (model.getData() == null) {
                    return;
                }
                final MatterInfo info = model.getData();
                mAssitantUserEntity = info.getAssitantUser();
                mMenuAuthorize = info.getMenuAuthorize();
                // Rebuilt on every page so the menu follows the permissions in the latest
                // response.
                initPromotedActions();
                if (getLoadingView() != null) getLoadingView().setVisibility(View.GONE);
                if (info.getRecommendTags() != null)
                    mRecommendTags.addAll(info.getRecommendTags());
                mContainer.setVisibility(View.VISIBLE);
                // Clearing happens before the new items are handed to the list, so page 1 replaces
                // the old feed and later pages append to it.
                if (pageNumber == 1) mAdapter.clearAllItems();

                final ListInfoModel listInfo = info.getListInfo();
                final List<ItemListEntity> list = info.getItemList();

                // A short first page shows the link to recommendations: 4 items on page 1 shows
                // it, while 4 items on page 2 or 10 on page 1 hide it.
                if (pageNumber == 1 && (list == null || list.size() < 10)) {
                    mMoreText.setVisibility(View.VISIBLE);
                    mMoreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MatterRecommendActivity.class);
                            startActivity(intent, REQUEST_CODE);
                        }
                    });
                } else mMoreText.setVisibility(View.GONE);

                // Appends recommendation cards to the end of this page's list, only when list
                // info, recommends and the list are all present.
                if (listInfo != null && info.getRecommends() != null && list != null) setRecommends(listInfo, info.getRecommends(), list);

                // Parsed as (non-empty list) or (not page 1), so later pages always take this
                // branch; only an empty first page shows the empty view.
                if (list != null && list.size() != 0 || pageNumber != 1) {
                    mMatterList.setVisibility(View.VISIBLE);
                    LoginUser user = DataUtil.getUser();
                    // The header shows the new-activity count only for a logged-in user with a
                    // non-zero count; otherwise the header and the activity's matter badge are
                    // hidden.
                    if (user != null && info.getNewActivityCount() != 0) {
                        mNewMessageCount.setText(String.format(getActivity().getString(R.string.ma_new_message_count), info.getNewActivityCount()));
                        final NewActivityUserEntity entity = info.getNewActivityUser();
                        if (entity != null)
                            ImageLoaderUtil.load(mActivity, entity.getAvatar(), mHeaderImageView, R.drawable.default_header);
                        else mHeaderImageView.setImageResource(R.drawable.default_header);
                        // When the new activity comes from the logged-in user, the stored user's
                        // type is updated from the server value.
                        if (entity != null && entity.getUserID() == user.getUserID()) {
                            user.setUserType(entity.getUserType());
                            DataUtil.setUser(user);
                        }
                        mNewMessageContainer.setVisibility(View.VISIBLE);
                    } else {
                        mNewMessageContainer.setVisibility(View.GONE);
                        mActivity.mMessageCountMatter.setVisibility(View.GONE);
                    }
                    if (listInfo != null) {
                        // Tells the list whether more pages remain, as the opposite of the
                        // server's end flag.
                        mMatterList.onFinishLoading(!listInfo.isEnd(), info.getItemList());
                        // The next page number comes from the server, not from the requested one:
                        // a response reporting page 2 makes the next scroll request page 3.
                        final int finalNewPageNum = listInfo.getPageNumber() + 1;
                        lastMsgId = listInfo.getStartIndex();
                        // Re-registered on every response so the listener always carries the
                        // latest next-page number.
                        mMatterList.setPagingableListener(new PagingListView.Pagingable() {
                            @Override
                            public void onLoadMoreItems() {
                                requestData(finalNewPageNum);
                            }
                        });
                    }
                } else {
                    // Unlike the checks at the top of this method, getEmpty is not checked for
                    // null here.
                    getEmpty().setVisibility(View.VISIBLE);
                    setEmptyText(getActivity().getString(R.string.empty_keeper));
                    mNewMessageContainer.setVisibility(View.GONE);
                    mMatterList.setVisibility(View.GONE);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a failed first page replaces the list with the error layout. A failed later
                // page leaves the loaded list as it is and only ends the loading state, so the page
                // can be requested again.
                if (pageNumber == 1) {
                    getLoadingView().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                    setErrorText(error.getMessage());
                    mMatterList.setVisibility(View.GONE);
                    mMoreText.setVisibility(View.GONE);
                } else {
                    mMatterList.onFinishLoading(true, null);
                }
                // Both error cases end the pull-to-refresh state and show the container.
                mMatterList.onRefreshCompleteHeader();
                mContainer.setVisibility(View.VISIBLE);
            }
        }).execute("matters");
    }


    /**
     * Adds up to four synthetic items after the feed items, in a fixed order, tagged with template
     * types 14, 13, 13 and 15. Estates, analysers and VUsers need a non-empty list; hot topics
     * need only be non-null. The adapter receives them as ordinary items.
     */
    public void setRecommends(ListInfoModel listInfo, RecommendsEntity recommendsEntityList, List<ItemListEntity> list) {
        if (recommendsEntityList.getEstates() != null && recommendsEntityList.getEstates().size() > 0)  //楼盘推荐
        {
            ItemListEntity listEntity = new ItemListEntity();
            listEntity.setTemplateType(14);
            listEntity.setEstates(recommendsEntityList.getEstates());
            list.add(listEntity);
        }

        if (recommendsEntityList.getAnalysers() != null && recommendsEntityList.getAnalysers().size() > 0) //置顶分析师
        {
            ItemListEntity listEntity = new ItemListEntity();
            listEntity.setTemplateType(13);
            listEntity.setAnalysers(recommendsEntityList.getAnalysers());
            list.add(listEntity);
        }

        if (recommendsEntityList.getVUsers() != null && recommendsEntityList.getVUsers().size() > 0) //达人推荐
        {
            ItemListEntity listEntity = new ItemListEntity();
            listEntity.setTemplateType(13);
            listEntity.setVUsers(recommendsEntityList.getVUsers());
            list.add(listEntity);
        }

        if (recommendsEntityList.getHotTopics() != null) //热门推荐
        {
            ItemListEntity listEntity = new ItemListEntity();
            listEntity.setTemplateType(15);
            listEntity.setHotTopics(recommendsEntityList.getHotTopics());
            list.add(listEntity);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1, which also resets the cursor.
        requestData(1);
        requestRemindData();
    }

    @Override
    protected void onRetry() {
        // Shows loading and hides the error layout before reloading page 1, then lets the base
        // class run its own retry.
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        requestData(1);
        super.onRetry();
    }

    @Override
    public String getTitle() {
        return "房事儿";
    }

    private void initView() {
        mMatterList.setVisibility(View.GONE);
        if (getLoadingView() != null) getLoadingView().setVisibility(View.VISIBLE);
        if (getErrorLayout() != null) getErrorLayout().setVisibility(View.GONE);
        if (getEmpty() != null) getEmpty().setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        if (!mIsVisibleToUser)
            TextSelectableUtils.getInstance().closeSelectablePop();
        if (isVisibleToUser && mMatterList != null) {
            UmengUtils.event(this.mActivity, "weibo_home_visible");
            // Pending recommended tags open the interests screen with code 2, which matches
            // REQUEST_INTERESTS_SELECTED_CODE, so an OK result reloads the feed in
            // onActivityResult.
            if (mRecommendTags.size() > 0) {
                Intent intent1 = new Intent(mActivity, MatterNewInterestsSelectActivity.class);
                intent1.putExtra("PARAM_INTERESTS_DATA", mRecommendTags);
                startActivity(intent1, 2);
                mRecommendTags.clear();
            }
            // Badges are fetched one second later, and only if the page is still visible then.
            mMatterList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIsVisibleToUser)
                        requestRemindData();
                }
            }, 1000);
            initPromotedActions();
            // A cached guide flag of 0 shows the main guide, plus the more-text overlay when this
            // fragment's more text is visible.
            if (FileCache.getsInstance().get("CACHE_KEY_GUIDE", 0) == 0) {
                mActivity.mGuideLayout.setVisibility(View.VISIBLE);
                if (mMoreText.getVisibility() == View.VISIBLE)
                    mActivity.mMoreText.setVisibility(View.VISIBLE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Reloads by starting the list's own refresh header rather than by calling requestData(1)
     * directly.
     */
    public void requestData() {
        mMatterList.onRefreshHeader();
    }

    /**
     * Fetches badge counts; a logged-out user with an attached activity only gets both badges
     * hidden and no request.
     */
    public void requestRemindData() {
        final LoginUser user = DataUtil.getUser();
        if (user == null && mActivity != null) {
            mActivity.mMessageCountMatter.setVisibility(View.GONE);
            mActivity.mNewActivityCount.setVisibility(View.GONE);
            return;
        }

        new WrappedRequest.Builder<>(
                getActivity(), new TypeReference<BaseModel<RemindEntity>>() {
        }, HttpConfig.WEIBO_REMIND).setListener(new WrappedRequest.Listener<RemindEntity>() {

            @Override
            public void onResponse(BaseModel<RemindEntity> model) {
                // Without data or an attached activity the response is dropped, after reattaching
                // mActivity from getActivity for later calls.
                if (model.getData() == null || mActivity == null) {
                    mActivity = (MainActivity) getActivity();
                    return;
                }
                //角标
                final RemindEntity entity = model.getData();


                // A new-activity count for a logged-in user wins: only the count badge shows, with
                // that number, and the method returns. Because of this return, the header block
                // below normally sees only a zero count and hides the header.
                if (entity.getNewActivityCount() != 0 && DataUtil.getUser() != null) {
                    mActivity.mMessageCountMatter.setVisibility(View.VISIBLE);
                    mActivity.mNewActivityCount.setVisibility(View.GONE);
                    mActivity.mMessageCountMatter.setText(entity.getNewActivityCount() + "");
                    return;
                } else {
                    // New messages without new activity show the message badge instead.
                    if (entity.getNewMsgCount() != 0) {
                        mActivity.mMessageCountMatter.setVisibility(View.GONE);
                        mActivity.mNewActivityCount.setVisibility(View.VISIBLE);
                    }
                    // With both counts at zero, both badges are hidden.
                    if (entity.getNewActivityCount() == 0 && entity.getNewMsgCount() == 0) {
                        mActivity.mMessageCountMatter.setVisibility(View.GONE);
                        mActivity.mNewActivityCount.setVisibility(View.GONE);
                    }
                }


                // Uses the user captured when the request was sent, not the one stored now.
                if (user != null && entity.getNewActivityCount() != 0) { //有新回复
                    mNewMessageCount.setText(String.format(getActivity().getString(R.string.ma_new_message_count), entity.getNewActivityCount()));
                    final NewActivityUserEntity entity2 = entity.getNewActivityUser();
                    if (entity2 != null)
                        ImageLoaderUtil.load(mActivity, entity2.getAvatar(), mHeaderImageView, R.drawable.default_header);
                    else mHeaderImageView.setImageResource(R.drawable.default_header);
                    if (entity2 != null && entity2.getUserID() == user.getUserID()) {
                        user.setUserType(entity2.getUserType());
                        DataUtil.setUser(user);
                    }
                    mNewMessageContainer.setVisibility(View.VISIBLE);
                } else {
                    mNewMessageContainer.setVisibility(View.GONE);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).execute("requestRemindData");
    }

    /**
     * Routes these launches through startActivityForResult so their results come back to
     * onActivityResult here.
     */
    private void startActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_INTERESTS_SELECTED_CODE = 2;
    private static final int REQUEST_START_INTENT_CODE = 3;
    /**
     * Last navigation target chosen by a header or menu click; it is replayed after a successful
     * login.
     */
    private Intent intent;

    /**
     * An OK result from a launched screen or the interests screen reloads page 1 and the badges.
     * An OK result for REQUEST_START_INTENT_CODE, the code isLogin passes to LoginActivity, opens
     * the stored intent without asking for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            requestData(1);
            requestRemindData();
        }
        if (requestCode == REQUEST_INTERESTS_SELECTED_CODE && resultCode == Activity.RESULT_OK) {
            requestData(1);  //兴趣选择后需要刷新
            requestRemindData();
        }
        if (requestCode == REQUEST_START_INTENT_CODE && resultCode == Activity.RESULT_OK && intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made for this view: the adapter's receiver and the one
        // registered in onCreateView.
        if (mAdapter != null) mAdapter.unRegisterBroadcastReceiver();
        if (mBroadcastReceiver != null && mActivity != null)
            mActivity.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Set in onCreateView and cleared by the first onResume, so each created view triggers exactly
     * one automatic load.
     */
    private boolean isRquest;

    @Override
    public void onResume() {
        super.onResume();
        if (isRquest) {
            requestData(1);
            requestRemindData();
            isRquest = false;
        }
        if (mActivity.mGuideAnonymityLayout.getVisibility() == View.VISIBLE || mActivity.mGuideAnonymitySDLayout.getVisibility() == View.VISIBLE) {
            // 引导层显示时不重建菜单
            return;
        }
        // Otherwise the menu is rebuilt on every resume so it reflects the latest permissions.
        initPromotedActions();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The two tab ids switch the hosting activity to pages 1 and 2.
        switch (view.getId()) {
            case R.id.matter_matter_tab:
                mActivity.setCurrentItem(1);
                break;
            case R.id.matter_track_tab:
                mActivity.setCurrentItem(2);
                break;
        }
    }

}
