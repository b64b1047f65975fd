/*
 * Shows a topic's home page: a zooming parallax header with the topic's counts, emcee, interview
 * users, recommended users and recommended messages sits above a paged list of all the topic's
 * messages. requestData(page, startID) fetches by topic name. A page-1 response rebuilds the
 * headers and adapter and fills every header section. Each response with a list feeds its items to
 * the list and installs a load-more callback carrying the next page and start index. Scrolling
 * drives toolbar alpha and icon colours through setAlpha. Actions that need a login start
 * LoginActivity for a result, and onActivityResult resumes them or refetches page 1.
 */
package com.zalmetix.app.activities.matter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.ImageViewActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.TopicSettingActivity;
import com.zalmetix.app.adapters.matter.MatterCommonAdapter;
import com.zalmetix.app.adapters.matter.MatterCommonEmptyAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.ApplicationBasicRelatedUsersModel;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.matter.ApplyPermission;
import com.zalmetix.app.model.matter.EmceeRecommend;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.model.matter.TopicHomeBasicInfoModel;
import com.zalmetix.app.model.matter.TopicHomeModel;
import com.zalmetix.app.model.matter.TopicHomeRequest;
import com.zalmetix.app.model.matter.TopicHomeUserModel;
import com.zalmetix.app.model.matter.WBMsgRequest;
import com.zalmetix.app.utils.SpanStringUtils;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.image.ImageLoaderUtil;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.ScreenUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.ForegroundImageView;
import com.zalmetix.lib.views.NoScrollListview;
import com.zalmetix.lib.views.ParallaxScrollListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.zalmetix.lib.views.roundedimageview.RoundedImageView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题主页
 */
public class TopicHomeActivity extends BaseActivity {
    /**
     * Extra holding the topic name. The name is formatted into the home URL and shown as "#name#";
     * PARAM_USER_ID is reused as the key when opening PersonalHomeActivity.
     */
    public static final String PARAM_TOPIC_STR = "PARAM_TOPIC_STR";
    public static final String PARAM_USER_ID = "PARAM_USER_ID";
    /**
     * These six fields are assigned directly by TopicHomeActivity$$ViewInjector, so they must stay
     * non-private within this package.
     */
    ParallaxScrollListView mListView;
    ImageButton mBackBtn;
    TextView mTitleTv;
    ImageButton mShareBtn;
    View mBottomInput;
    TextView mBottomTv;
    /**
     * Sent as the page size with every requestData call.
     */
    private static final int PAGE_SIZE = 20;
    private ForegroundImageView mImageView;
    private LinearLayout mApplyEmcee, mInterview, mRecommendUser;
    private TextView mInterviewModuleName, mRecommendUserModuleName, mMsgCount, mDiscussCount, mFansCount, mUserNameTv, mIntroduction, mEmceeRecommend;
    private View mHeaderTop, mHeader, mDivider, mAllMsgLayout;
    private RoundedImageView mEmceeAvatar;
    private LinearLayout mCompereMatterLayout;
    private NoScrollListview mMatterItemLayout;
    private TextView mMatterMore, mtEmceeName;
    private RelativeLayout mEmceeLayout;
    private ImageView mAvatarView, mEmceeSetting;
    private MatterCommonEmptyAdapter<MatterCommonAdapter> mAdapter;
    private MatterCommonAdapter mRecommendAdapter, mInternalAdapter;
    private Button mFollowBtn;
    private LinearLayout mInterviewUsersLayout, mRecommendUsersLayout;
    /**
     * mPageType 3 is handed to both MatterCommonAdapter instances. mTopicId stays 0 until
     * setBasicInfo runs, and the REQUEST_TOPIC_LOGIN result reuses it for the emcee check.
     */
    private int mPageType = 3, mTopicId;
    /**
     * Refetches page 1, which rebuilds the whole header, whenever the "ACTION_MATTER_NAME"
     * broadcast arrives while the receiver is registered.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_MATTER_NAME")) {
                requestData(1, 0);
            }
        }
    };
    private String mTopicName;
    /**
     * mIssueIntent is built before the login check when a user is asked a question, so
     * onActivityResult can start it once REQUEST_QUESTION_LOGIN comes back OK.
     */
    private Intent mIntent, mIssueIntent;
    /**
     * Each request code marks which flow onActivityResult resumes after the started activity
     * returns.
     */
    private static final int REQUEST_APPLY_COMPERE = 5;
    public static final int REQUEST_LOGIN = 7;
    public static final int REQUEST_TOPIC_LOGIN = 8;
    public static final int REQUEST_QUESTION_LOGIN = 9;
    private static final int REQUEST_SETTING_TOPIC = 6;
    private View mUploadInfoLayout;
    /**
     * Last alpha applied to the toolbar; setAlpha skips all work while the computed alpha equals
     * it. It starts at 0.
     */
    private float mPreviousAlpha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mListView is used right after this call, so the view fields have to be bound by the time
        // it returns.
        setContentView(R.layout.activity_topic_home, true, false);
        if (getIntent() != null) {
            setTitle("");
            // Starts with an opaque toolbar and dark icons. The top is doubled to -800, so px is
            // 800. At 3x density the 200 dp height is 600 px, giving 800/600, capped to 1; and 800
            // > 450, the three-quarter mark.
            setAlpha(-400);
            // The base loading view is hidden and the list shown, so the loading state that
            // follows is managed on the list itself.
            getLoadingView().setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mTopicName = getIntent().getStringExtra(PARAM_TOPIC_STR);
            showLoading(mListView);
            // Page 1 with start ID 0 is the initial load; isFirstPage keys the header rebuild on
            // the 1.
            requestData(1, 0);
            // Paired with the unregisterReceiver call in onDestroy.
            registerBroadcastReceiver();
        }
    }

    /**
     * Runs on every page-1 response. The old headers are removed first so a refresh does not stack
     * duplicates. The inflate calls then repoint all header fields at the new views, which carry
     * no listeners from earlier renders.
     */
    private void setHeaderAndAdapter() {
        if (mHeader != null) {
            mListView.removeHeaderView(mHeader);
        }
        if (mHeaderTop != null) {
            mListView.removeHeaderView(mHeaderTop);
        }
        mHeader = getLayoutInflater().inflate(R.layout.view_topic_home_zoom, mListView, false);
        findUserHeaderView(mHeader);
        mHeaderTop = getLayoutInflater().inflate(R.layout.view_topic_home_top_zoom, mListView, false);
        findTopHeaderView(mHeaderTop);
        // A fresh list adapter replaces the previous one on each refresh; onDestroy only
        // unregisters the latest one.
        mInternalAdapter = new MatterCommonAdapter(this, mPageType, null);
        // The headers are added before setAdapter, and as non-selectable, with the user header
        // above the top header.
        mListView.addHeaderView(mHeader, null, false);
        mListView.addHeaderView(mHeaderTop, null, false);
        mListView.setAdapter(mInternalAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The parent of the zoom image sits at the top of the user header, so its top goes
                // negative as the header scrolls up; setAlpha ignores positive values.
                View v = ((View) mImageView.getParent());
                if (v != null) {
                    int top = v.getTop();
                    setAlpha(top);
                }
            }
        });
        mListView.setZoomRatio(2.0);
        // mImageView must already have been found in the new header by findUserHeaderView before
        // it is handed to the list here.
        mListView.setParallaxImageView(mImageView);
    }

    /**
     * 底部文字框
     *
     * @param topicName
     */
    private void setBottomInput(final String topicName) {
        // Called from showContent. The list gets 44 dp of bottom padding while the input bar is
        // visible.
        mBottomInput.setVisibility(View.VISIBLE);
        mListView.setPadding(0, 0, 0, ScreenUtil.getPxByDp(44, this));
        // The same "#name#" text serves as the toolbar title, as the bar's display text and as the
        // pre-filled text of the new post, which opens with issue type 17.
        final String preText = "#" + topicName + "#";
        mTitleTv.setText(preText);
        mBottomTv.setText(SpanStringUtils.getSpannableStr(this, preText, null));
        mBottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, isLogin starts the login screen with
                // REQUEST_LOGIN. A successful login then refetches page 1 rather than opening the
                // editor.
                if (isLogin(REQUEST_LOGIN)) {
                    UmengUtils.event(TopicHomeActivity.this, "weibo_estate_post");
                    Intent intent = new Intent(TopicHomeActivity.this, IssueMatterActivity.class);
                    intent.putExtra("PARAM_PRE_TEXT", preText);
                    intent.putExtra("PARAM_ISSUE_TYPE", 17);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The header's top offset is doubled, so the toolbar reaches full alpha after 100 dp of scroll
     * instead of 200 dp. At 2x density the height is 400 px. A top of -150 gives px 300 and alpha
     * 0.75, and 300 is not above 300, so the icons stay white. A top of -160 gives px 320, so the
     * icons turn dark and the title shows.
     */
    private void setAlpha(int top) {
        top = top * 2;
        int height = ScreenUtil.getPxByDp(200, this);
        int px = Math.abs(top);
        // A positive top, with the header pulled below its rest position, leaves the toolbar
        // unchanged.
        if (top <= 0) {
            float apl = (float) px / height;
            apl = Math.min(apl, 1f);
            if (apl != mPreviousAlpha) {
                // A zero-duration property animation sets the toolbar alpha immediately. The icon
                // swap below runs only when the alpha changes, so once it is capped at 1, further
                // scrolling does nothing.
                ObjectAnimator.ofFloat(mToolbar, "alpha", apl).setDuration(0).start();
                mPreviousAlpha = apl;
                if (px > height * 3 / 4) {
                    mBackBtn.setImageResource(R.drawable.icon_back);
                    mBackBtn.setBackgroundResource(R.drawable.selector_common_background_transparent);
                    mShareBtn.setImageResource(R.drawable.icon_share_trans);
                    mShareBtn.setBackgroundResource(R.drawable.selector_common_background_transparent);
                    mTitleTv.setTextColor(getResources().getColor(R.color.black));
                    mTitleTv.setVisibility(View.VISIBLE);
                } else {
                    mBackBtn.setImageResource(R.drawable.icon_back_white);
                    mBackBtn.setBackgroundResource(R.color.transparent);
                    mShareBtn.setImageResource(R.drawable.icon_share_white);
                    mShareBtn.setBackgroundResource(R.color.transparent);
                    mTitleTv.setTextColor(getResources().getColor(R.color.white));
                    mTitleTv.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 用户头部
     *
     * @param headerView
     */
    private void findUserHeaderView(View headerView) {
        // Must run on the freshly inflated user header before setBasicInfo writes into these
        // views.
        mAvatarView = (ImageView) headerView.findViewById(R.id.th_header_avatar);
        mUserNameTv = (TextView) headerView.findViewById(R.id.th_header_user_name);
        mFollowBtn = (Button) headerView.findViewById(R.id.th_header_user_follow_btn);
        mMsgCount = (TextView) headerView.findViewById(R.id.th_header_msg_count);
        mDiscussCount = (TextView) headerView.findViewById(R.id.th_header_discuss_count);
        mFansCount = (TextView) headerView.findViewById(R.id.th_header_fans_count);
        mImageView = (ForegroundImageView) headerView.findViewById(R.id.th_header_image_view);
        mUploadInfoLayout = headerView.findViewById(R.id.th_upload_info_layout);
    }

    /**
     * Collects the top-header views that setRecommendMsgs, setInterviewUsers, setRecommendUsers
     * and setBasicInfo fill in.
     */
    private void findTopHeaderView(View headerView) {
        mApplyEmcee = (LinearLayout) headerView.findViewById(R.id.th_header_apply_emcee);
        mEmceeLayout = (RelativeLayout) headerView.findViewById(R.id.th_header_emcee_layout);
        mEmceeAvatar = (RoundedImageView) headerView.findViewById(R.id.th_header_emcee_avatar);
        mtEmceeName = (TextView) headerView.findViewById(R.id.th_header_emcee_name);
        mIntroduction = (TextView) headerView.findViewById(R.id.th_header_introduction);
        mEmceeSetting = (ImageView) headerView.findViewById(R.id.th_header_emcee_setting);
        mDivider = headerView.findViewById(R.id.th_header_divider);
        mInterviewUsersLayout = (LinearLayout) headerView.findViewById(R.id.th_header_interview_users);
        mInterviewModuleName = (TextView) headerView.findViewById(R.id.th_header_interview_module_name);
        mInterview = (LinearLayout) headerView.findViewById(R.id.th_header_interview);
        mRecommendUsersLayout = (LinearLayout) headerView.findViewById(R.id.th_header_recommend_users);
        mRecommendUserModuleName = (TextView) headerView.findViewById(R.id.th_header_recommend_user_module_name);
        mRecommendUser = (LinearLayout) headerView.findViewById(R.id.th_header_recommend_user);
        mCompereMatterLayout = (LinearLayout) headerView.findViewById(R.id.th_header_compere_matter_layout);
        mMatterItemLayout = (NoScrollListview) headerView.findViewById(R.id.th_header_matter_item);
        mMatterMore = (TextView) headerView.findViewById(R.id.th_header_matter_more);
        mEmceeRecommend = (TextView) headerView.findViewById(R.id.th_header_emcee_recommend);
        mAllMsgLayout = headerView.findViewById(R.id.th_all_msg_layout);
    }

    /**
     * Fetches one page of the topic home. The URL is formatted with the topic name, PAGE_SIZE,
     * pageNum and startID. Page 1 also carries the header data; later pages only append messages.
     */
    public void requestData(final int pageNum, final int startID) {
        String url = HttpConfig.getFormatUrl(HttpConfig.WEIBO_TOPIC_HOME, mTopicName, PAGE_SIZE + "", pageNum + "", startID + "");
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<TopicHomeModel>>() {
        }, url).setListener(new WrappedRequest.Listener<TopicHomeModel>() {
            @Override
            public void onResponse(BaseModel<TopicHomeModel> response) {
                // A response without data is dropped silently, so a page-1 load stays in whatever
                // state it was in.
                if (response.getData() == null) {
                    return;
                }
                final TopicHomeModel topicHomeModel = response.getData();
                if (isFirstPage(pageNum)) {
                    // The headers are rebuilt before the basic-info check, so even the empty state
                    // shows fresh headers.
                    setHeaderAndAdapter();
                    final TopicHomeBasicInfoModel basic = topicHomeModel.getBasicInfo();
                    if (basic == null) {
                        showEmpty(mListView, getString(R.string.topic_home_empty_msg));
                        return;
                    }
                    // setBasicInfo is posted 50 ms later, so mTopicId and the follow and emcee
                    // views are set only after that delay, not within this callback.
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBasicInfo(basic);
                        }
                    }, 50);
                    setRecommendMsgs(topicHomeModel.getEmceeRecommend(), basic.getTopicID());
                    setShare(basic);
                    setInterviewUsers(topicHomeModel.getInterviewUsers());
                    setRecommendUsers(topicHomeModel.getRecommendUsers());
                    showContent(mListView);
                    // With no messages, the all-messages section is hidden. The header sections
                    // above still show because showContent has already run.
                    if (topicHomeModel.getAllTopicMsgs() == null || topicHomeModel.getAllTopicMsgs().getItemList().size() == 0) {
                        mAllMsgLayout.setVisibility(View.GONE);
                        setEmptyText("");
                    } else {
                        mAllMsgLayout.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
                // An empty or missing list ends paging; a missing list also stops here before the
                // cursor is read.
                if (topicHomeModel.getAllTopicMsgs() == null || topicHomeModel.getAllTopicMsgs().getItemList().size() == 0) {
                    mListView.onFinishLoading(false, null);
                }
                if (topicHomeModel.getAllTopicMsgs() == null) {
                    return;
                }
                ListInfoModel listInfo = topicHomeModel.getAllTopicMsgs().getListInfo();
                List<ItemListEntity> itemList = topicHomeModel.getAllTopicMsgs().getItemList();
                if (listInfo != null && itemList != null) {
                    // The next load resumes from the server's start index and page + 1. For
                    // example, page 1 returning startIndex 57 and pageNumber 1 makes the next load
                    // requestData(2, 57). Each response installs a new callback, so the latest
                    // cursor always wins.
                    final int newStartID = listInfo.getStartIndex();
                    mListView.onFinishLoading(!listInfo.isEnd(), itemList);
                    final int newPageNum = listInfo.getPageNumber() + 1;
                    mListView.setPagingableListener(new PagingListView.Pagingable() {
                        @Override
                        public void onLoadMoreItems() {
                            requestData(newPageNum, newStartID);
                        }
                    });
                }
            }
        }).
                setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a page-1 failure shows the error view; failures on later pages only
                        // end the loading state, so the page can be requested again. A null or empty
                        // error message becomes "".
                        if (isFirstPage(pageNum)) {
                            String msg = "";
                            if (!StringUtil.isEmpty(error.getMessage())) {
                                msg = error.getMessage();
                            }
                            showError(mListView, msg);
                        } else {
                            mListView.onFinishLoading(true, null);
                        }
                    }
                }).execute();
    }

    /**
     * Fills the user header from basic info and records mTopicId for the login-then-apply flow.
     */
    private void setBasicInfo(final TopicHomeBasicInfoModel basic) {

        mTopicId = basic.getTopicID();
        ImageLoaderUtil.load(this, basic.getThumb(), 40, 40, mAvatarView, R.drawable.default_topic_header, false);
        // The blurred header background loads the same thumb URL with a suffix appended, falling
        // back to a bundled background drawable.
        ImageLoaderUtil.load(this, basic.getThumb() + "@50-50bl", mImageView, R.drawable.topic_home_header_bg);
        String name = "#" + basic.getName() + "#";
        mUserNameTv.setText(name);
        String msgCount = basic.getMsgCount() + "";
        String discussCount = basic.getDiscussCount() + "";
        String fansCount = basic.getFansCount() + "";
        mMsgCount.setText(msgCount);
        mDiscussCount.setText(discussCount);
        mFansCount.setText(fansCount);
        // An emcee ID of 0 shows the apply entry instead of an emcee. A click while logged out
        // starts login with REQUEST_TOPIC_LOGIN, and onActivityResult then calls
        // requestData(mTopicId). A logged-in click goes straight to the emcee permission check.
        if (basic.getEmceeUserID() == 0) {
            mApplyEmcee.setVisibility(View.VISIBLE);
            mEmceeLayout.setVisibility(View.GONE);
            mApplyEmcee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DataUtil.getUser() == null) {
                        Intent intent = new Intent(TopicHomeActivity.this, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_TOPIC_LOGIN);
                    } else {
                        requestData(basic.getTopicID());
                    }
                }
            });
        } else {
            mApplyEmcee.setVisibility(View.GONE);
            mEmceeLayout.setVisibility(View.VISIBLE);
            LoginUser user = DataUtil.getUser();
            mtEmceeName.setText(basic.getEmceeUserName());
            ImageLoaderUtil.load(this, basic.getEmceeAvatar(), 40, 40, mEmceeAvatar, R.drawable.default_header, false);
            // Only the emcee sees the settings icon with a click listener, which starts
            // TopicSettingActivity for REQUEST_SETTING_TOPIC. Others see an arrow icon with no
            // listener of its own.
            if (user != null && user.getUserID() == basic.getEmceeUserID()) {
                mEmceeSetting.setImageResource(R.drawable.topic_emcee_setting_icon);
                mEmceeSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TopicHomeActivity.this, TopicSettingActivity.class);
                        intent.putExtra("TOPIC_ID", basic.getTopicID());
                        startActivityForResult(intent, REQUEST_SETTING_TOPIC);
                    }
                });
            } else {
                mEmceeSetting.setImageResource(R.drawable.mine_right);
            }
            mEmceeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TopicHomeActivity.this, PersonalHomeActivity.class);
                    intent.putExtra(PARAM_USER_ID, basic.getEmceeUserID());
                    intent.putExtra("PARAM_USER_NAME", basic.getEmceeUserName());
                    startActivity(intent);
                }
            });
        }
        // The follow button reflects the server's flag; later taps toggle it through
        // postFollowData.
        setOthersFollowButton(basic.isFollow(), basic.getTopicID());
        if (StringUtil.isEmpty(basic.getIntroduction())) {
            mIntroduction.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        } else {
            mIntroduction.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mIntroduction.setText(basic.getIntroduction());
        }
        // Tapping the upload area opens the image viewer with a one-item list holding the topic
        // thumb.
        mUploadInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopicHomeActivity.this, ImageViewActivity.class);
                List<String> uploadInfoList = new ArrayList<String>();
                uploadInfoList.add(basic.getThumb());
                intent.putExtra("PARAM_IMAGES", (Serializable) uploadInfoList);
                startActivity(intent);
            }
        });
    }

    /**
     * 采访用户列表
     *
     * @param model
     */
    private void setInterviewUsers(TopicHomeUserModel model) {
        // Fills the interview-user section. A null model, or a null or empty user list, hides it.
        if (model != null) {
            List<ApplicationBasicRelatedUsersModel> list = model.getRelatedUsers();
            if (list == null || list.size() <= 0) {
                mInterviewUsersLayout.setVisibility(View.GONE);
                return;
            }
            mInterviewUsersLayout.setVisibility(View.VISIBLE);
            mInterviewModuleName.setText(model.getModuleName());
            // Clears earlier rows before adding one row per user, so a repeated call does not
            // duplicate entries.
            mInterview.removeAllViews();
            for (final ApplicationBasicRelatedUsersModel userModel : list) {
                View view = getLayoutInflater().inflate(R.layout.topic_zoom_compere_recommend, mInterview, false);
                final RoundedImageView ivAvatar = (RoundedImageView) view.findViewById(R.id.compere_recommend_user_avatar);
                TextView tvName = (TextView) view.findViewById(R.id.compere_recommend_user_name);
                TextView tvInfo = (TextView) view.findViewById(R.id.compere_recommend_user_type);
                TextView tvFans = (TextView) view.findViewById(R.id.compere_recommend_fans_count);
                TextView tvFollow = (TextView) view.findViewById(R.id.tzc_follow_txt);
                TextView tvConsult = (TextView) view.findViewById(R.id.tzc_consult_txt);
                tvFollow.setVisibility(View.GONE);
                tvConsult.setVisibility(View.VISIBLE);
                LoginUser user = DataUtil.getUser();
                // The consult link is hidden only on the logged-in user's own row; with no login
                // it shows on every row.
                tvConsult.setVisibility(user == null || user.getUserID() != userModel.getUserID() ? View.VISIBLE : View.GONE);
                tvConsult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The question intent is stored before the login check. When isLogin
                        // returns false, onActivityResult starts mIssueIntent after a successful
                        // REQUEST_QUESTION_LOGIN.
                        mIssueIntent = new Intent(TopicHomeActivity.this, IssueMatterActivity.class);
                        mIssueIntent.putExtra("PARAM_PRE_TEXT", getString(R.string.topic_home_question, mTopicName, userModel.getUserName()));
                        if (!isLogin(REQUEST_QUESTION_LOGIN)) {
                            return;
                        } else {
                            startActivity(mIssueIntent);
                        }
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengUtils.event(TopicHomeActivity.this, "weibo_home_click_nick_name");
                        Intent intent = new Intent(TopicHomeActivity.this, PersonalHomeActivity.class);
                        intent.putExtra(PARAM_USER_ID, userModel.getUserID());
                        intent.putExtra("PARAM_USER_NAME", userModel.getUserName());
                        startActivity(intent);
                    }
                });
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderUtil.load(TopicHomeActivity.this, userModel.getAvatar(), 40, 40, ivAvatar, R.drawable.default_header, false);
                    }
                }, 50);
                ImageLoaderUtil.load(this, userModel.getAvatar(), 40, 40, ivAvatar, R.drawable.default_header, false);
                tvName.setText(userModel.getUserName());
                tvInfo.setText(userModel.getAuthTitle());
                tvFans.setText(userModel.getFansCount() + "");
                mInterview.addView(view);
            }
        } else {
            mInterviewUsersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 话题达人
     *
     * @param model
     */
    private void setRecommendUsers(TopicHomeUserModel model) {
        // Fills the recommended-user section with a follow toggle per row. A null model, or a null
        // or empty list, hides the section.
        if (model != null) {
            List<ApplicationBasicRelatedUsersModel> list = model.getRelatedUsers();
            if (list == null || list.size() <= 0) {
                mRecommendUsersLayout.setVisibility(View.GONE);
                return;
            }
            mRecommendUsersLayout.setVisibility(View.VISIBLE);
            mRecommendUserModuleName.setText(model.getModuleName());
            mRecommendUser.removeAllViews();
            for (final ApplicationBasicRelatedUsersModel userModel : list) {
                View view = getLayoutInflater().inflate(R.layout.topic_zoom_compere_recommend, mInterview, false);
                final RoundedImageView ivAvatar = (RoundedImageView) view.findViewById(R.id.compere_recommend_user_avatar);
                TextView tvName = (TextView) view.findViewById(R.id.compere_recommend_user_name);
                TextView tvInfo = (TextView) view.findViewById(R.id.compere_recommend_user_type);
                TextView tvFans = (TextView) view.findViewById(R.id.compere_recommend_fans_count);
                final TextView tvFollow = (TextView) view.findViewById(R.id.tzc_follow_txt);
                TextView tvConsult = (TextView) view.findViewById(R.id.tzc_consult_txt);
                tvConsult.setVisibility(View.GONE);
                tvFollow.setVisibility(View.VISIBLE);
                // The tag holds the flag to send on the next tap: 0 (unfollow) when already
                // followed, 1 otherwise. postFollowData flips it on success.
                tvFollow.setTag(userModel.isFollow() ? 0 : 1);
                Drawable top = userModel.isFollow() ? getResources().getDrawable(R.drawable.attention_add_ok) : getResources().getDrawable(R.drawable.attention_add);
                tvFollow.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                tvFollow.setText(userModel.isFollow() ? getString(R.string.th_cancel_favorite) : getString(R.string.th_favorite));
                LoginUser user = DataUtil.getUser();
                // This overrides the VISIBLE set two lines up, so the follow toggle disappears on
                // the logged-in user's own row.
                tvFollow.setVisibility(user == null || user.getUserID() != userModel.getUserID() ? View.VISIBLE : View.GONE);
                tvFollow.setTextColor(userModel.isFollow() ? getResources().getColor(R.color.gray_light_text) : getResources().getColor(R.color.orange_text));
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderUtil.load(TopicHomeActivity.this, userModel.getAvatar(), 40, 40, ivAvatar, R.drawable.default_header, false);
                    }
                }, 50);
                tvName.setText(userModel.getUserName());
                tvInfo.setText(userModel.getAuthTitle());
                tvFans.setText(userModel.getFansCount() + "");
                tvFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is read back through toString, so it works for the Integer
                        // values set both here and in postFollowData.
                        int state = Integer.valueOf(v.getTag().toString());
                        postFollowData(state, userModel.getUserID(), userModel.getUserName(), tvFollow);
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengUtils.event(TopicHomeActivity.this, "weibo_home_click_nick_name");
                        Intent intent = new Intent(TopicHomeActivity.this, PersonalHomeActivity.class);
                        intent.putExtra(PARAM_USER_ID, userModel.getUserID());
                        intent.putExtra("PARAM_USER_NAME", userModel.getUserName());
                        startActivity(intent);
                    }
                });
                mRecommendUser.addView(view);
            }
        } else {
            mRecommendUsersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置精彩推荐列表
     *
     * @param emceeRecommend
     * @param topicId
     */
    private void setRecommendMsgs(EmceeRecommend emceeRecommend, final int topicId) {
        // Shows the recommended-message block only when the recommend object and its message list
        // are non-null and non-empty. A non-empty module name replaces the layout's default
        // heading.
        if (emceeRecommend != null && emceeRecommend.getRecommendMsgs() != null && emceeRecommend.getRecommendMsgs().size() > 0) {
            if (!StringUtil.isEmpty(emceeRecommend.getModuleName())) {
                mEmceeRecommend.setText(emceeRecommend.getModuleName());
            }
            mCompereMatterLayout.setVisibility(View.VISIBLE);
            mRecommendAdapter = new MatterCommonAdapter(this, mPageType);
            mMatterItemLayout.setAdapter(mRecommendAdapter);
            mRecommendAdapter.updateView(emceeRecommend.getRecommendMsgs());
            // The "more" link appears only when the total count exceeds 5. A count of 5 hides it;
            // a count of 6 shows it and opens MatterTopicActivity with the topic name and id.
            if (emceeRecommend.getRecommendMsgsCount() <= 5) {
                mMatterMore.setVisibility(View.GONE);
            } else {
                mMatterMore.setVisibility(View.VISIBLE);
                mMatterMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TopicHomeActivity.this, MatterTopicActivity.class);
                        intent.putExtra(MatterTopicActivity.PARAM_TOPIC_STR, mTopicName);
                        intent.putExtra(MatterTopicActivity.PARAM_TOPIC_ID, topicId);
                        startActivity(intent);
                    }
                });
            }
        } else {
            mCompereMatterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置分享
     *
     * @param basic
     */
    private void setShare(final TopicHomeBasicInfoModel basic) {
        // Share is hidden without a wap URL. The click re-checks the URL, and the share title uses
        // the name from the intent, not the server's name.
        if (basic == null || StringUtil.isEmpty(basic.getWapUrl())) {
            mShareBtn.setVisibility(View.GONE);
            return;
        }
        mShareBtn.setVisibility(View.VISIBLE);
        final String title = "#" + mTopicName + "#";
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(basic.getWapUrl())) {
                    return;
                }
                UmengUtils.event(TopicHomeActivity.this, "weibo_topic_share");
                showShare(title, getString(R.string.ma_share_topic), basic.getWapUrl(), "");
            }
        });
    }

    /**
     * 设置关注按钮
     *
     * @param isFollow
     * @param topicId
     */
    private void setOthersFollowButton(boolean isFollow, final int topicId) {
        // The listener sends the opposite of the current state: 1 to follow, 0 to unfollow. The
        // button flips only in the success callback of postFollowData, which calls back here.
        if (!isFollow) {
            mFollowBtn.setText(R.string.personal_home_do_follow);
            mFollowBtn.setBackgroundResource(R.drawable.orange_button);
            mFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(TopicHomeActivity.this, "weibo_estate_follow");
                    postFollowData(1, topicId);
                }
            });
        } else {
            mFollowBtn.setText(R.string.personal_home_followed);
            mFollowBtn.setBackgroundResource(R.drawable.gray_button);
            mFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postFollowData(0, topicId);
                }
            });
        }
    }

    /**
     * 关注话题
     *
     * @param followFlag
     */
    public void postFollowData(final int followFlag, final int topicId) {
        // Without a login this starts REQUEST_LOGIN and returns. That result refetches page 1 and
        // does not retry the follow.
        if (!isLogin(REQUEST_LOGIN)) {
            return;
        }
        // The flag is sent as the request's active value; with no error listener set here, a
        // failed request leaves the button unchanged.
        TopicHomeRequest homeRequest = new TopicHomeRequest();
        homeRequest.setIsActive(followFlag);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_TOPIC_FOLLOW, topicId + "")).setRequestInfo(homeRequest).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> response) {
                if (followFlag == 1) {
                    // 关注
                    UmengUtils.event(TopicHomeActivity.this, "weibo_user_follow");
                    setOthersFollowButton(true, topicId);
                    ToastUtil.show(TopicHomeActivity.this, getString(R.string.personal_home_add_follow_successful));
                } else {
                    UmengUtils.event(TopicHomeActivity.this, "weibo_user_unfollow");
                    setOthersFollowButton(false, topicId);
                    ToastUtil.show(TopicHomeActivity.this, getString(R.string.personal_home_cancel_follow_successful));
                }
            }
        }).execute();
    }

    /**
     * 关注用户
     *
     * @param followFlag
     */
    public void postFollowData(final int followFlag, final int userId, final String targetName, final TextView textView) {
        // Follows or unfollows a user and restyles the given text view on success. Its tag becomes
        // the opposite flag, so the next tap undoes it. A failure shows the error message as a
        // toast.
        if (!isLogin(REQUEST_LOGIN)) {
            return;
        }
        WBMsgRequest request = new WBMsgRequest();
        request.setFollowFlag(followFlag);
        request.setFollowUserID(userId);
        request.setFollowUserName(targetName);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.WEIBO_USER_FOLLOW).setRequestInfo(request).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> response) {
                if (followFlag == 1) {
                    textView.setText(getString(R.string.th_cancel_favorite));
                    textView.setTag(0);
                    textView.setTextColor(getResources().getColor(R.color.gray_light_text));
                    Drawable top = getResources().getDrawable(R.drawable.attention_add_ok);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                } else {
                    textView.setText(getString(R.string.th_favorite));
                    textView.setTag(1);
                    textView.setTextColor(getResources().getColor(R.color.orange_text));
                    Drawable top = getResources().getDrawable(R.drawable.attention_add);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(TopicHomeActivity.this, error.getMessage());
            }
        }).execute();
    }

    /**
     * Package-private so the view injector's click listener can call it.
     */
    void onBackClick() {
        finish();
    }

    @Override
    protected void showLoading(View targetView) {
        super.showLoading(targetView);
        // The bottom bar is hidden while loading; showContent brings it back through
        // setBottomInput.
        mBottomInput.setVisibility(View.GONE);
    }

    @Override
    protected void showContent(View targetView) {
        super.showContent(targetView);
        setBottomInput(mTopicName);
    }

    @Override
    protected void showEmpty(View targetView, String emptyMsg) {
        super.showEmpty(targetView, emptyMsg);
        // -1000 doubles to 2000 px, which caps alpha at 1 and forces the dark icons whenever 2000
        // exceeds the 200 dp height. At 3x density that is 2000 against 600, so the empty and
        // error states always get an opaque toolbar.
        setAlpha(-1000);
        mBottomInput.setVisibility(View.GONE);
    }

    @Override
    protected void showError(View targetView, String errorMsg) {
        super.showError(targetView, errorMsg);
        setAlpha(-1000);
        mBottomInput.setVisibility(View.GONE);
    }

    /**
     * Returns false after starting LoginActivity with the given code, so callers must stop there.
     * The outcome arrives in onActivityResult under that code.
     */
    private boolean isLogin(int requestCode) {
        LoginUser user = DataUtil.getUser();
        if (user == null) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, requestCode);
            return false;
        }
        return true;
    }

    private boolean isFirstPage(int pageNum) {
        return pageNum == 1;
    }

    @Override
    protected void onRetry() {
        // Retry shows the loading state again and restarts from page 1, which rebuilds every
        // header.
        super.onRetry();
        showLoading(mListView);
        requestData(1, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked on its own, ahead of the chain below, so a question started before login goes
        // out once login succeeds.
        if (requestCode == REQUEST_QUESTION_LOGIN && resultCode == RESULT_OK) {
            if (mIssueIntent != null) {
                startActivity(mIssueIntent);
            }
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOGIN) {
            requestData(1, 0);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_TOPIC_LOGIN) {
            requestData(mTopicId);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_APPLY_COMPERE) {
            // Refetches only when the result extra is exactly 0; a missing extra defaults to 1 and
            // changes nothing.
            if (data != null && data.getIntExtra("PARAM_RESULT_DATA", 1) == 0) {
                requestData(1, 0);
            }
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_SETTING_TOPIC) {
            // Same 0-means-changed rule as above. It also sets TopicSettingActivity's static flag
            // to 1.
            if (data != null && data.getIntExtra("IF_TOPIC_SETTING_CHANGE", 1) == 0) {
                requestData(1, 0);
                TopicSettingActivity.TOPIC_SETTING_CHANGE = 1;
            }
        }
    }

    /**
     * Asks the server whether the user may apply to be emcee. Only a successful answer opens
     * ApplyTopicCompereActivity with the topic id and state 1, for REQUEST_APPLY_COMPERE; null
     * data or a refusal does nothing.
     */
    public void requestData(final int topicId) {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<ApplyPermission>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_CHECK_TOPIC_EMCEE, topicId + "")).setListener(new WrappedRequest.Listener<ApplyPermission>() {
            @Override
            public void onResponse(BaseModel<ApplyPermission> response) {
                if (response.getData() == null) {
                    return;
                } else {
                    if (response.getData().isSuccess()) {
                        mIntent = new Intent(TopicHomeActivity.this, ApplyTopicCompereActivity.class);
                        mIntent.putExtra("PARAM_TOPIC_ID", topicId);
                        mIntent.putExtra("TOPIC_STATE", 1);
                        startActivityForResult(mIntent, REQUEST_APPLY_COMPERE);
                    }
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    ToastUtil.show(TopicHomeActivity.this, error.getMessage());
                }
            }
        }).execute("apply");
    }

    public void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_MATTER_NAME");
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The adapters exist only after a page-1 response or a recommend list, hence the null
        // checks before their receivers are released.
        if (mInternalAdapter != null) {
            mInternalAdapter.unRegisterBroadcastReceiver();
        }
        if (mRecommendAdapter != null) {
            mRecommendAdapter.unRegisterBroadcastReceiver();
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void showKeyWord() {
        // Toggles the soft keyboard with SHOW_FORCED; any exception is printed and swallowed.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
