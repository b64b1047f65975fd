/*
 * Shows the profile page of a user or an estate account, together with that account's paged list
 * of posts. onCreate reads the target from intent extras, switches to own-page mode when the
 * target is the signed-in user, and calls requestData. The first page's response chooses the
 * estate or user header, rebuilds header and adapters in setHeaderAndAdapter and fills them in
 * setUserInfo; each later page is requested by a paging listener that carries the server's next
 * page number and start index. Own-page mode adds avatar upload (pick or capture, crop, upload,
 * then profile update and reload) and a verification request. Other pages add follow and unfollow
 * and a bottom bar that opens a post composer. A receiver for "update_view", registered in
 * onCreate and removed in onDestroy, refreshes the shown nickname.
 */
package com.zalmetix.app.activities.matter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.AnalyserChatActivity;
import com.zalmetix.app.activities.HousesDetailActivity;
import com.zalmetix.app.activities.ImageViewActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.adapters.matter.MatterCommonAdapter;
import com.zalmetix.app.adapters.matter.MatterCommonEmptyAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.AnalyserInfoItem;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.UpdateUserInfoRequest;
import com.zalmetix.app.model.UploadRequest;
import com.zalmetix.app.model.UploadResult;
import com.zalmetix.app.model.matter.ItemListEntity;
import com.zalmetix.app.model.matter.MatterEstate;
import com.zalmetix.app.model.matter.MatterUserHomeInfo;
import com.zalmetix.app.model.matter.PersonalHomeAuthRequest;
import com.zalmetix.app.model.matter.UserInfo;
import com.zalmetix.app.model.matter.WBMsgRequest;
import com.zalmetix.app.utils.ImageUtil;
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
import com.zalmetix.lib.views.CircleImageView;
import com.zalmetix.lib.views.ParallaxScrollListView;
import com.zalmetix.lib.views.paginglistview.PagingListView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalHomeActivity extends BaseActivity {

    /**
     * Sent as the page-size parameter of every home request URL.
     */
    private static final int PAGE_SIZE = 20;
    public static final String PARAM_PAGE_TYPE = "PARAM_PAGE_TYPE";
    public static final String PARAM_USER_NAME = "PARAM_USER_NAME";
    public static final String PARAM_USER_ID = "PARAM_USER_ID";

    /**
     * onCreate can promote OTHER to MY when the target turns out to be the signed-in user.
     */
    public static final int PAGE_TYPE_OTHER_HOME = 0;
    public static final int PAGE_TYPE_MY_HOME = 1;

    /**
     * Starts from the intent extra, defaulting to OTHER; it decides the follow button, bottom bar,
     * name editing, avatar tap and the empty-row height.
     */
    private int mPageType;
    /**
     * The name and the ID are both placed in the request URL; setUserInfo overwrites them with the
     * server's values after the first page.
     */
    private String mUserName = "";
    private int mUserID = 0;

    /**
     * Package-visible so the generated injector can assign these six views.
     */
    ParallaxScrollListView mListView;
    ImageButton mBackBtn;
    TextView mTitleTv;
    TextView mMsgBtn;
    View mBottomInput;
    TextView mBottomTv;

    /**
     * mAdapter wraps mInternalAdapter to show an empty row; both are recreated on every first-page
     * response.
     */
    private MatterCommonEmptyAdapter<MatterCommonAdapter> mAdapter;
    private MatterCommonAdapter mInternalAdapter;

    /**
     * True when the server's user has a nonzero related estate ID and a nonzero property type ID;
     * it selects the estate header and the estate text formats.
     */
    private boolean mIsEstateHome;
    /**
     * The parallax image of the current header; its parent's top offset drives setAlpha while the
     * list scrolls.
     */
    private ImageView mImageView;
    /**
     * The last toolbar alpha applied, kept so setAlpha skips repeated animations and colour
     * changes; it starts at 0f.
     */
    private float mPreviousAlpha;

    /**
     * Header views; which ones get assigned depends on the header: the title and follow-count
     * views come only from the user header, and the matter count, famous-user views and estate
     * buttons only from the estate header.
     */
    private ImageView mAvatarView;
    private View mUploadLayout;
    private TextView mUploadInfoText;
    private ProgressBar mUploadProgressBar;

    private TextView mUserNameTv;
    private TextView mUserTitleTv;
    private TextView mFansCount;
    private TextView mFollowCount;
    private TextView mMatterCount;
    private Button mFollowBtn;
    private ImageView mUserTypeImageView;
    private LinearLayout mFamousContainer;
    private View mFamousLayout;

    private View mHouseDetailBtn;
    private View mConsultAnalyzerBtn;
    private View mMakeCallBtn;
    private View mMakeAppointBtn;

    /**
     * The latest user from the server; follow responses adjust its fans count in place.
     */
    private UserInfo mUser;
    /**
     * Kept so the previous header can be removed before a new one is added.
     */
    private View mHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound by the time this returns, because mMsgBtn and mListView are used
        // just below.
        setContentView(R.layout.activity_personal_home, true, false);
        // Setup runs only when an intent is present; the receiver is registered in either case.
        if (getIntent() != null) {
            setTitle("");
            // Starts the toolbar in its scrolled-away style: top -400 doubles to 800px of drop,
            // e.g. with 200dp = 400px the alpha is min(800/400, 1) = 1 and the dark icons are
            // chosen since 800 > 300.
            setAlpha(-400);
            mPageType = getIntent().getIntExtra(PARAM_PAGE_TYPE, PAGE_TYPE_OTHER_HOME);
            mUserName = getIntent().getStringExtra(PARAM_USER_NAME);
            mUserName = (mUserName != null ? mUserName : "");
            mUserID = getIntent().getIntExtra(PARAM_USER_ID, 0);

            // Promotion to own page matches on ID first, then on nickname; e.g. a link with ID 0
            // and the nickname "Ann" opens Ann's own page when Ann is signed in.
            LoginUser loginUser = DataUtil.getUser();
            if (loginUser != null) {
                if (mUserID > 0 && mUserID == loginUser.getUserID()) {
                    mPageType = PAGE_TYPE_MY_HOME;
                } else if (!StringUtil.isEmpty(mUserName) && mUserName.equals(loginUser.getNickName())) {
                    mPageType = PAGE_TYPE_MY_HOME;
                }
            }

            // On the own page the signed-in ID replaces the extra, so a page opened only by
            // nickname still requests by ID.
            if (mPageType == PAGE_TYPE_MY_HOME) {
                mMsgBtn.setVisibility(View.VISIBLE);
                if (loginUser != null) {
                    mUserID = loginUser.getUserID();
                }
            } else {
                mMsgBtn.setVisibility(View.GONE);
            }
            // Page 1 with start ID 0 is the first-page request; showLoading also hides the bottom
            // bar until content arrives.
            showLoading(mListView);
            requestData(1, 0);
        }
        registerBoradcastReceiver();
    }


    /**
     * Runs on each first-page response, including retries and the reload after an avatar change;
     * removing the old header first keeps headers from stacking.
     */
    private void setHeaderAndAdapter() {
        if (mHeader != null) {
            mListView.removeHeaderView(mHeader);
        }
        if (mIsEstateHome) {
            mHeader = getLayoutInflater().inflate(R.layout.view_estate_home_zoom, mListView, false);
            findEstateHeaderView(mHeader);
        } else {
            mHeader = getLayoutInflater().inflate(R.layout.view_personal_home_zoom, mListView, false);
            findUserHeaderView(mHeader);
        }
        // needNotify goes through the wrapper, not the inner adapter, so the wrapper re-checks for
        // emptiness whenever the inner data changes.
        mInternalAdapter = new MatterCommonAdapter(this, mPageType, new MatterCommonAdapter.UpdateAdapterListener() {
            @Override
            public void needNotify() {
                mAdapter.notifyDataSetChanged();
            }
        });

        mAdapter = new MatterCommonEmptyAdapter<>(this, mInternalAdapter, getString(R.string.empty));
        mAdapter.setEmptyListener(new MatterCommonEmptyAdapter.EmptyListener<MatterCommonAdapter>() {
            @Override
            public boolean isEmpty(MatterCommonAdapter adapter) {
                return adapter.getCount() == 0;
            }

            @Override
            public int getEmptyHeight() {
                // Empty-row height is the screen height minus the 230dp header, the 44dp bottom
                // bar (other pages only) and the status bar; e.g. at density 2, 1920px screen and
                // 50px status bar on another user's page: 1920 - 460 - 88 - 50 = 1322px.
                int listHeaderHeigth = ScreenUtil.getPxByDp(230, PersonalHomeActivity.this);
                int bottomInputHeight = (mPageType == PAGE_TYPE_MY_HOME ? 0 : ScreenUtil.getPxByDp(44, PersonalHomeActivity.this));
                float statusBarHeight = ScreenUtil.getStatusBarHeight(PersonalHomeActivity.this);
                return (int) (ScreenUtil.sScreenHeight - listHeaderHeigth - bottomInputHeight - statusBarHeight);
            }
        });
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(mHeader);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The image's parent is null while it is detached from the list, and then the
                // toolbar keeps its current alpha.
                View header = (View) mImageView.getParent();
                if (header != null) {
                    int top = header.getTop();
                    setAlpha(top);
                }
            }
        });
        // The parallax image must be the one from the header just inflated, which is why this runs
        // after findUserHeaderView or findEstateHeaderView.
        mListView.setZoomRatio(2.0);
        mListView.setParallaxImageView(mImageView);
    }

    /**
     * Called from showContent. On other pages the bar is shown and the list gets 44dp bottom
     * padding so its last rows are not hidden behind it.
     */
    private void setBottomInput(String userName) {
        if (mPageType != PAGE_TYPE_MY_HOME) {
            mBottomInput.setVisibility(View.VISIBLE);
            mListView.setPadding(0, 0, 0, ScreenUtil.getPxByDp(44, this));
            // A mention of the page owner, e.g. "@Ann ", pre-fills both the bar and the composer
            // it opens.
            final String preText = "@" + userName + " ";
            mBottomTv.setText(SpanStringUtils.getSpannableStr(this, preText, null));
            mBottomTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isLogin opens the login screen itself when nobody is signed in, so a tap
                    // then does nothing else here.
                    if (isLogin()) {
                        UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_post");
                        Intent intent = new Intent(PersonalHomeActivity.this, IssueMatterActivity.class);
                        intent.putExtra("PARAM_PRE_TEXT", preText);
                        intent.putExtra("PARAM_ISSUE_TYPE", 17);
                        startActivity(intent);
                    }
                }
            });
        } else {
            mBottomInput.setVisibility(View.GONE);
            mListView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * top is the header's offset in the list: 0 at rest and negative as it scrolls up; doubling it
     * fades the toolbar over half the distance. Example with 200dp = 400px: top -100 gives drop
     * 200, alpha 0.5 and white icons; top -160 gives drop 320, above 300, so dark icons.
     */
    private void setAlpha(int top) {
        int scrollHeight = top * 2;
        int maxDropDown = ScreenUtil.getPxByDp(200, this);
        int dropDown = Math.abs(scrollHeight);

        // Positive offsets are ignored, so the toolbar keeps its last alpha then.
        if (scrollHeight <= 0) {
            float alpha = Math.min((float) dropDown / maxDropDown, 1.0f);
            // Icon colours change only together with the alpha, so repeated calls at the same
            // alpha, such as at the 1.0 cap, do no work.
            if (alpha != mPreviousAlpha) {
                // A zero-length ObjectAnimator sets the alpha at once through the animation
                // library.
                ObjectAnimator.ofFloat(mToolbar, "alpha", alpha).setDuration(0).start();
                mPreviousAlpha = alpha;
                int albino3Quarters = maxDropDown * 3 / 4;
                if (dropDown > albino3Quarters) {
                    mBackBtn.setImageResource(R.drawable.icon_back);
                    mBackBtn.setBackgroundResource(R.drawable.selector_common_background_transparent);
                    mMsgBtn.setTextColor(getResources().getColor(R.color.menu_text));
                    mMsgBtn.setBackgroundResource(R.drawable.selector_common_background_transparent);
                    mTitleTv.setTextColor(getResources().getColor(R.color.black));
                } else {
                    mBackBtn.setImageResource(R.drawable.icon_back_white);
                    mBackBtn.setBackgroundResource(R.color.transparent);
                    mMsgBtn.setTextColor(getResources().getColor(R.color.white));
                    mMsgBtn.setBackgroundResource(R.color.transparent);
                    mTitleTv.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * The parameter shadows the mHeader field; the estate-only fields are left as they were.
     */
    private void findUserHeaderView(View mHeader) {
        mAvatarView = (ImageView) mHeader.findViewById(R.id.ph_header_avatar);
        mUploadLayout = mHeader.findViewById(R.id.ph_upload_info_layout);
        mUploadInfoText = (TextView) mHeader.findViewById(R.id.ph_upload_info_text);
        mUploadProgressBar = (ProgressBar) mHeader.findViewById(R.id.ph_upload_progress_bar);
        mUserNameTv = (TextView) mHeader.findViewById(R.id.ph_header_user_name);
        mUserTitleTv = (TextView) mHeader.findViewById(R.id.ph_header_user_title);
        mFollowBtn = (Button) mHeader.findViewById(R.id.ph_header_user_follow_btn);
        mFollowCount = (TextView) mHeader.findViewById(R.id.ph_header_follow_count);
        mFansCount = (TextView) mHeader.findViewById(R.id.ph_header_fans_count);
        mUserTypeImageView = (ImageView) mHeader.findViewById(R.id.ph_user_type);
        mImageView = (ImageView) mHeader.findViewById(R.id.ph_header_image_view);
    }

    /**
     * Leaves mUserTitleTv and mFollowCount as they were, because the estate header has no such
     * views.
     */
    private void findEstateHeaderView(View mHeader) {
        mAvatarView = (ImageView) mHeader.findViewById(R.id.eh_header_avatar);
        mUploadLayout = mHeader.findViewById(R.id.eh_upload_info_layout);
        mUploadInfoText = (TextView) mHeader.findViewById(R.id.eh_upload_info_text);
        mUploadProgressBar = (ProgressBar) mHeader.findViewById(R.id.eh_upload_progress_bar);
        mUserNameTv = (TextView) mHeader.findViewById(R.id.eh_estate_name);
        mFollowBtn = (Button) mHeader.findViewById(R.id.eh_header_user_follow_btn);
        mMatterCount = (TextView) mHeader.findViewById(R.id.eh_estate_matter_count);
        mFansCount = (TextView) mHeader.findViewById(R.id.eh_fans_count);
        mUserTypeImageView = (ImageView) mHeader.findViewById(R.id.eh_user_type);
        mImageView = (ImageView) mHeader.findViewById(R.id.eh_header_image_view);
        mFamousLayout = mHeader.findViewById(R.id.eh_famous_layout);
        mFamousContainer = (LinearLayout) mHeader.findViewById(R.id.eh_famous_container);

        mHouseDetailBtn = mHeader.findViewById(R.id.eh_house_detail);
        mConsultAnalyzerBtn = mHeader.findViewById(R.id.eh_consult_analyzer);
        mMakeAppointBtn = mHeader.findViewById(R.id.eh_make_appointment);
        mMakeCallBtn = mHeader.findViewById(R.id.eh_make_call);
    }

    /**
     * pageNum 1 marks the first page, which rebuilds the header; startID is the start index the
     * server returned with the previous page and is 0 for the first.
     */
    public void requestData(final int pageNum, final int startID) {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<MatterUserHomeInfo>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.WEIBO_USER_HOME, mUserID + "", PAGE_SIZE + "", pageNum + "", startID + "", mUserName))
                .setListener(new WrappedRequest.Listener<MatterUserHomeInfo>() {
                    @Override
                    public void onResponse(BaseModel<MatterUserHomeInfo> response) {
                        // A response without data ends paging, and the current view stays as it
                        // is.
                        if (response.getData() == null) {
                            mListView.onFinishLoading(false, null);
                            return;
                        }
                        MatterUserHomeInfo userHomeInfo = response.getData();
                        // On the first page a missing user switches to the empty state and stops,
                        // so no header or adapter is built.
                        if (isFirstPage(pageNum)) {
                            UserInfo user = userHomeInfo.getUserInfo();
                            if (user == null) {
                                showEmpty(mListView, getString(R.string.personal_home_empty_msg));
                                return;
                            } else {
                                // e.g. estate ID 12 with property type ID 0 still gives the user
                                // header, because both IDs must be nonzero.
                                if (user.getRelatedEstateID() != 0 && user.getRelatedPropertyTypeID() != 0) {
                                    mIsEstateHome = true;
                                } else {
                                    mIsEstateHome = false;
                                }
                                // Header and adapters must be rebuilt before setUserInfo, which
                                // fills the header views just found, and before removeAllItems,
                                // which acts on the new mAdapter.
                                setHeaderAndAdapter();

                                setUserInfo(userHomeInfo, user);
                                showContent(mListView);
                                mAdapter.removeAllItems();
                            }
                        }

                        // An empty item list ends paging; on the first page the header stays,
                        // above the empty row.
                        if (response.getData().getItemList() == null || response.getData().getItemList().size() == 0) {
                            mListView.onFinishLoading(false, null);
                            return;
                        }
                        ListInfoModel listInfo = userHomeInfo.getListInfo();
                        List<ItemListEntity> matterList = userHomeInfo.getItemList();
                        // Items are appended only when the list info is present too, since the
                        // next page number and start index come from it.
                        if (listInfo != null && matterList != null) {
                            final int newStartID = listInfo.getStartIndex();
                            mListView.onFinishLoading(!listInfo.isEnd(), matterList);
                            // e.g. a response saying page 1 with start index 40 makes the next
                            // scroll-triggered call requestData(2, 40); each response replaces the
                            // listener so it captures the newest values.
                            final int newPageNum = listInfo.getPageNumber() + 1;
                            mListView.setPagingableListener(new PagingListView.Pagingable() {
                                @Override
                                public void onLoadMoreItems() {
                                    requestData(newPageNum, newStartID);
                                }
                            });
                        }

                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a first-page failure replaces the page with the error view, using the error
                // message or an empty text; later pages just clear the loading flag and keep the
                // shown items.
                if (isFirstPage(pageNum)) {
                    String msg = (!StringUtil.isEmpty(error.getMessage()) ? error.getMessage() : "");
                    showError(mListView, msg);
                }
                mListView.setIsLoading(false);
            }
        }).execute();
    }

    /**
     * Stores the user and takes the server's ID and name, so later page requests, follow calls and
     * the bottom bar's mention use them.
     */
    private void setUserInfo(MatterUserHomeInfo userHomeInfo, final UserInfo user) {
        mUser = user;
        mUserID = user.getUserID();
        mUserName = user.getUserName();
        // The estate page shows a fixed title text and clears the toolbar title; a user page uses
        // the user's name as title.
        if (mIsEstateHome) {
            mTitleTv.setText(R.string.estate_circle);
            setTitle("");
        } else {
            setTitle(user.getUserName());
        }
        ImageLoaderUtil.load(this, user.getAvatar(), 64, 64, mAvatarView, R.drawable.default_header, false);
        mUserNameTv.setText(user.getUserName());

        // On the own page a tap on the name raises the keyboard and opens the nickname dialog,
        // pre-filled only when the user already has a nickname.
        if (mPageType == PAGE_TYPE_MY_HOME) {
            mUserNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyWord();
                    String originalName = user.isHasNickName() ? user.getUserName() : "";
                    DialogHelper.showSettingUserNameDialog(PersonalHomeActivity.this, originalName);
                }
            });
        } else {
            mUserNameTv.setOnClickListener(null);
        }
        if (mIsEstateHome) {
            // The matter count is the list info's total count, or 0 when the response has no list
            // info.
            int matterCount = (userHomeInfo.getListInfo() != null ? userHomeInfo.getListInfo().getTotalCount() : 0);
            mMatterCount.setText(getString(R.string.estate_matter_count, matterCount + ""));
            final List<UserInfo> famouseUsers = user.getFamouseUsers();
            if (famouseUsers != null && famouseUsers.size() > 0) {
                // Each famous user gets a 40dp round avatar with a 10dp left margin; the container
                // comes from the header just inflated, so reloads don't duplicate them.
                for (final UserInfo famouseUser : famouseUsers) {
                    CircleImageView imageView = new CircleImageView(PersonalHomeActivity.this);
                    ImageLoaderUtil.load(this, famouseUser.getAvatar(), 40, 40, imageView, R.drawable.default_header, false);
                    int size = ScreenUtil.getPxByDp(40, PersonalHomeActivity.this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    layoutParams.leftMargin = ScreenUtil.getPxByDp(10, PersonalHomeActivity.this);
                    mFamousContainer.addView(imageView, layoutParams);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the ID is passed, so the opened page resolves the user by ID
                            // and turns into an own page if that ID is the signed-in user.
                            Intent intent = new Intent(PersonalHomeActivity.this, PersonalHomeActivity.class);
                            intent.putExtra(PARAM_USER_ID, famouseUser.getUserID());
                            startActivity(intent);
                        }
                    });
                }
                mFamousLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the famous-user row's space in the header.
                mFamousLayout.setVisibility(View.INVISIBLE);
            }
            mFansCount.setText(getString(R.string.estate_fans_count, user.getFansCount() + ""));
            // Captured once for the four estate buttons; each of them does nothing beyond its
            // analytics event when the estate is null.
            final MatterEstate estate = user.getEstate();
            mHouseDetailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_click_detail");
                    if (estate != null) {
                        Intent intent = new Intent(PersonalHomeActivity.this, HousesDetailActivity.class);
                        intent.putExtra("PARAM_ESTATE_ID", estate.getEstateID());
                        intent.putExtra("PARAM_PROPERTY_TYPE_ID", estate.getPropertyTypeID());
                        startActivity(intent);
                    }
                }
            });

            mConsultAnalyzerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_consult_analyzer");
                    if (estate != null) {
                        Intent intent = new Intent(PersonalHomeActivity.this, AnalyserChatActivity.class);
                        // The chat screen receives the analyser's ID, display name and sales
                        // phone, plus the estate name and the analyser's home-page URL.
                        AnalyserInfoItem item = new AnalyserInfoItem();
                        item.setAnalyserID(estate.getAnalyserID());
                        item.setAnalyserDisplayName(estate.getAnalyserDisplayName());
                        item.setSalesPhoneNumber(estate.getAnalyserSalesPhoneNumber());
                        intent.putExtra("ANALYSER_KEY", item);
                        intent.putExtra("PARAM_ESTATE_NAME", estate.getEstateName());
                        intent.putExtra("PARAM_IS_ESTATE_DETAIL", true);
                        intent.putExtra("PARAM_HOME_PAGE_URL", estate.getAnalyserHomePageWapUrl());
                        startActivity(intent);
                    }
                }
            });

            mMakeAppointBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both events are logged before the login check, so a tap by a signed-out user
                    // is still counted.
                    if (estate != null) {
                        UmengUtils.event(PersonalHomeActivity.this, "house_detail_contact_car");
                        UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_car_appointment");
                        if (isLogin()) {
                            Intent intent = new Intent(PersonalHomeActivity.this, IssueMatterActivity.class);
                            intent.putExtra("PARAM_ISSUE_TYPE", 17);
                            intent.putExtra("PARAM_PRE_TEXT", "@" + estate.getEstateName() + " ");
                            startActivity(intent);
                        }
                    }
                }
            });

            mMakeCallBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (estate != null) {
                        UmengUtils.event(PersonalHomeActivity.this, "house_detail_contact_sales");
                        UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_call_seller");
                        final String phoneNum = estate.getSalesPhoneNumber();
                        // An empty number or the placeholder "--" shows a no-number toast instead
                        // of the call dialog.
                        if (!StringUtil.isEmpty(phoneNum) && !"--".equals(phoneNum)) {
                            DialogHelper.showVerifyDialog(PersonalHomeActivity.this,
                                    String.format(getString(R.string.call_hint), phoneNum), getString(R.string.cancel), getString(R.string.confirm),
                                    new DialogSelectedListener() {
                                        @Override
                                        public void onConfirm() {
                                            super.onConfirm();
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + phoneNum));
                                            // ACTION_CALL needs the call permission; without it,
                                            // the dialler opens with the number.
                                            try {
                                                startActivity(intent);
                                            } catch (SecurityException se) {
                                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                        }
                                    });
                        } else {
                            ToastUtil.show(PersonalHomeActivity.this, getString(R.string.hd_no_phone_number));
                        }
                    }
                }
            });
        } else {
            // With a title the name is limited to two lines, without one to three.
            if (!StringUtil.isEmpty(user.getUserTitle())) {
                mUserTitleTv.setVisibility(View.VISIBLE);
                mUserTitleTv.setText(user.getUserTitle().trim());
                mUserNameTv.setMaxLines(2);
            } else {
                mUserTitleTv.setVisibility(View.GONE);
                mUserNameTv.setMaxLines(3);
            }

            // The user header takes the counts as integers, while the estate header's fans text
            // takes the count as a string.
            mFollowCount.setText(getString(R.string.personal_home_follow, user.getFollowCount()));
            mFansCount.setText(getString(R.string.personal_home_fans, user.getFansCount()));
            setUserType(mUserTypeImageView, user.getUserType());
        }

        // On the own page the server's user type is copied into the stored login user before the
        // verification button is set up from the status.
        if (mPageType == PAGE_TYPE_MY_HOME) {
            LoginUser loginUser = DataUtil.getUser();
            if (loginUser != null) {
                loginUser.setUserType(user.getUserType());
                DataUtil.setUser(loginUser);
            }
            setMyFollowButton(user.getUserType(), user.getStatus());
            mUploadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showPicDialog(PersonalHomeActivity.this, new DialogHelper.OnPicChooseListener() {
                        @Override
                        public void fromAlbum() {
                            dispatchChoosePictureIntent();
                        }

                        @Override
                        public void takePic() {
                            dispatchTakePictureIntent();
                        }
                    });
                }
            });
        } else {
            // On others' pages a tap on the avatar area opens a full-screen viewer, but only when
            // the user has an avatar URL.
            setOthersFollowButton(user.isFollow(), user.getUserID(), user.getUserName());

            mUploadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUser != null && !StringUtil.isEmpty(user.getAvatar())) {
                        Intent intent = new Intent(PersonalHomeActivity.this, ImageViewActivity.class);
                        List<String> images = new ArrayList<>();
                        images.add(user.getAvatar());
                        intent.putExtra("PARAM_IMAGES", (Serializable) images);
                        startActivity(intent);
                    }
                }
            });
        }
        setFollowAndFansClick(user);
    }

    /**
     * The follow-count view exists only in the user header, so it is null-checked; both headers
     * have a fans view.
     */
    private void setFollowAndFansClick(final UserInfo user) {
        if (this.mFollowCount != null) {
            mFollowCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalHomeActivity.this, MatterAttentionListActivity.class);
                    intent.putExtra("PARAM_CHOSEN_USERID", user.getUserID());
                    startActivity(intent);
                }
            });
        }
        mFansCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalHomeActivity.this, MatterFansActivity.class);
                intent.putExtra("PARAM_CHOSEN_USERID", user.getUserID());
                startActivity(intent);
            }
        });
    }

    /**
     * Types 2, 3 and 4 each show a different badge; 0, 1 and any other value hide it.
     */
    private void setUserType(ImageView v, int userType) {
        switch (userType) {
            case 0:
                v.setVisibility(View.GONE);
                break;
            case 1:
                v.setVisibility(View.GONE);
                break;
            case 2:
                v.setVisibility(View.VISIBLE);
                v.setImageResource(R.drawable.matter_orange_approve_icon);
                break;
            case 3:
                v.setVisibility(View.VISIBLE);
                v.setImageResource(R.drawable.matter_pink_approve_icon);
                break;
            case 4:
                v.setVisibility(View.VISIBLE);
                v.setImageResource(R.drawable.matter_estate_approve_icon);
                break;
            default:
                v.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * null is tested first, so the unboxing comparisons after it never see null. null, 99 or 2
     * offer a verification request; 0 shows verifying and 1 verified, both disabled; any other
     * status leaves the button as the layout set it.
     */
    private void setMyFollowButton(int userType, Integer status) {
        if (status == null || status == 99 || status == 2) {
            mFollowBtn.setText(R.string.personal_home_request_verify);
            mFollowBtn.setEnabled(true);
            mFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyWord();
                    DialogHelper.showPersonalHomeAuthDialog(PersonalHomeActivity.this, new DialogHelper.OnPersonalHomeAuthListener() {
                        @Override
                        public void onConfirm(final Dialog dialog, String mengliText) {

                            // The dialog is handed on so requestAuth can close it once the request
                            // succeeds.
                            requestAuth(mengliText, dialog);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        } else if (status == 0) {
            mFollowBtn.setText(R.string.personal_home_verifying);
            mFollowBtn.setEnabled(false);
        } else if (status == 1) {
            mFollowBtn.setText(R.string.personal_home_verified);
            mFollowBtn.setEnabled(false);
        }
    }

    /**
     * Posts the description to the verification endpoint; a success switches the button to a
     * disabled "verifying" state and closes the dialog.
     */
    private void requestAuth(String mengliText, final Dialog dialog) {
        PersonalHomeAuthRequest request = new PersonalHomeAuthRequest();
        request.setAuthDescription(mengliText);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.WEIBO_USER_AUTH_REQUEST).setMethod(Request.Method.POST).setRequestInfo(request).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> response) {
                ToastUtil.show(PersonalHomeActivity.this, getString(R.string.personal_home_request_auth_successful));
                mFollowBtn.setText(R.string.personal_home_verifying);
                mFollowBtn.setEnabled(false);
                dialog.dismiss();
            }
        }).execute();
    }

    /**
     * Each call rebinds the click listener, so after a successful follow or unfollow the button
     * toggles: flag 1 follows and flag 0 unfollows.
     */
    private void setOthersFollowButton(boolean isFollow, final int userID, final String userName) {
        if (!isFollow) {
            mFollowBtn.setText(R.string.personal_home_do_follow);
            mFollowBtn.setBackgroundResource(R.drawable.orange_button);
            mFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(PersonalHomeActivity.this, "weibo_estate_follow");
                    postFollowData(1, userID, userName);
                }
            });
        } else {
            mFollowBtn.setText(R.string.personal_home_followed);
            mFollowBtn.setBackgroundResource(R.drawable.gray_button);
            mFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postFollowData(0, userID, userName);
                }
            });
        }
    }

    /**
     * Needs a signed-in user with a nickname; each guard opens the login screen or the nickname
     * dialog and returns without sending.
     */
    public void postFollowData(final int followFlag, final int followUserID, final String followUserName) {
        if (!isLogin()) {
            return;
        }
        if (!hasNickName()) {
            return;
        }
        WBMsgRequest requestData = new WBMsgRequest();
        requestData.setFollowFlag(followFlag);
        requestData.setFollowUserID(followUserID);
        requestData.setFollowUserName(followUserName);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.WEIBO_USER_FOLLOW).setRequestInfo(requestData).setListener(new WrappedRequest.Listener<Object>() {
            @Override
            public void onResponse(BaseModel<Object> response) {
                if (followFlag == 1) {
                    UmengUtils.event(PersonalHomeActivity.this, "weibo_user_follow");
                    setOthersFollowButton(true, followUserID, followUserName);
                    if (mUser != null) {
                        // The shown count is updated locally from mUser rather than by reloading
                        // the page.
                        int fansCount = mUser.getFansCount() + 1;
                        mUser.setFansCount(fansCount);
                        mFansCount.setText(mIsEstateHome ? getString(R.string.estate_fans_count, fansCount + "") : getString(R.string.personal_home_fans, fansCount));
                    }
                    ToastUtil.show(PersonalHomeActivity.this, getString(R.string.personal_home_add_follow_successful));
                } else {
                    UmengUtils.event(PersonalHomeActivity.this, "weibo_user_unfollow");
                    setOthersFollowButton(false, followUserID, followUserName);
                    if (mUser != null) {
                        int fansCount = mUser.getFansCount() - 1;
                        // Unfollowing clamps at zero: a count of 0 becomes -1 and then 0 again.
                        fansCount = fansCount > 0 ? fansCount : 0;
                        mUser.setFansCount(fansCount);
                        mFansCount.setText(mIsEstateHome ? getString(R.string.estate_fans_count, fansCount + "") : getString(R.string.personal_home_fans, fansCount));
                    }
                    ToastUtil.show(PersonalHomeActivity.this, getString(R.string.personal_home_cancel_follow_successful));
                }
            }
        }).execute();
    }

    /**
     * Package-visible so the generated injector's click listeners can call it.
     */
    void onBackClick() {
        finish();
    }

    void onMsgClick() {
        startActivity(new Intent(this, MessageListActivity.class));
    }

    /**
     * The bottom bar follows the page state: hidden while loading, empty or failed, and set up
     * again when content shows.
     */
    @Override
    protected void showLoading(View loadingView) {
        super.showLoading(loadingView);
        mBottomInput.setVisibility(View.GONE);
    }

    @Override
    protected void showContent(View contentView) {
        super.showContent(contentView);
        setBottomInput(mUserName);
    }

    @Override
    protected void showEmpty(View emptyView, String msg) {
        super.showEmpty(emptyView, msg);
        // Without a header the toolbar is forced to its scrolled-away style so the back button and
        // title stay visible.
        setAlpha(-400);
        mBottomInput.setVisibility(View.GONE);
    }

    @Override
    protected void showError(View errorView, String msg) {
        super.showError(errorView, msg);
        setAlpha(-400);
        mBottomInput.setVisibility(View.GONE);
    }

    /**
     * Opens the login screen as a side effect when nobody is signed in.
     */
    private boolean isLogin() {
        if (DataUtil.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * A retry starts again from the first page, which rebuilds the header.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        showLoading(mListView);
        requestData(1, 0);
    }

    /**
     * Request codes for the camera, the picker and the crop step that ImageUtil starts after a
     * capture.
     */
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_CHOOSE_PHOTO = 3;
    private static final int REQUEST_CROP_PHOTO = 4;

    /**
     * Starts only when some app can handle the capture intent and ImageUtil created the output
     * file; onActivityResult later reads that file back through ImageUtil.getCurrentPhotoFile.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = ImageUtil.createImageFile(this);
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * Asks the picker for a square 800 by 800 JPEG crop written to the new file, so the result can
     * go straight to upload without a separate crop step.
     */
    private void dispatchChoosePictureIntent() {
        final Intent mIntent = new Intent(
                Intent.ACTION_PICK, null);
        File photoFile = ImageUtil.createImageFile(this);
        if (photoFile != null) {
            mIntent.setType("image/*");
            mIntent.putExtra("return-data", false);
            mIntent.putExtra("crop", "true");
            mIntent.putExtra("aspectX", 1);
            mIntent.putExtra("aspectY", 1);
            mIntent.putExtra("outputX", 800);
            mIntent.putExtra("outputY", 800);
            mIntent.putExtra("scale", true);
            mIntent.putExtra("scaleUpIfNeeded", true);
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            mIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(mIntent, REQUEST_CHOOSE_PHOTO);
        }

    }

    /**
     * A camera result goes through the crop step first; a crop or picker result is uploaded. The
     * two checks are separate, and a camera result never matches the second.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            File currentPhoto = ImageUtil.getCurrentPhotoFile();
            if (currentPhoto != null) {
                ImageUtil.cropImageUri(this, Uri.fromFile(currentPhoto), 800, 800, REQUEST_CROP_PHOTO);
            } else {
                ToastUtil.show(this, getString(R.string.create_image_failed));
            }
        }
        if ((requestCode == REQUEST_CROP_PHOTO || requestCode == REQUEST_CHOOSE_PHOTO) && resultCode == RESULT_OK) {
            uploadImage();
        }
    }

    /**
     * Each check shows a toast and stops: a missing file reference reports a failed image, and a
     * file that is absent or encodes to empty Base64 reports a size error.
     */
    private void uploadImage() {
        File currentPhoto = ImageUtil.getCurrentPhotoFile();
        if (currentPhoto == null) {
            ToastUtil.show(this, getString(R.string.create_image_failed));
            return;
        }
        if (!currentPhoto.exists()) {
            ToastUtil.show(this, getString(R.string.image_size_error));
            return;
        }
        String rawImage = ImageUtil.convertToBase64(currentPhoto.getAbsolutePath());
        if (StringUtil.isEmpty(rawImage)) {
            ToastUtil.show(this, getString(R.string.image_size_error));
            return;
        }
        // The upload area is disabled while the request runs and re-enabled by both the success
        // and the error handler.
        mUploadLayout.setEnabled(false);
        mUploadInfoText.setVisibility(View.GONE);
        mUploadProgressBar.setVisibility(View.VISIBLE);
        mUploadInfoText.setText(R.string.uploading);
        UploadRequest request = new UploadRequest();
        request.setContent(rawImage);
        request.setFileName(currentPhoto.getName());
        request.setType("userface");
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<UploadResult>>() {
        }, HttpConfig.UPLOAD_IMG).setMethod(Request.Method.POST).setRequestInfo(request).setListener(new WrappedRequest.Listener<UploadResult>() {
            @Override
            public void onResponse(BaseModel<UploadResult> response) {
                mUploadLayout.setEnabled(true);
                // The upload counts as successful only when the response names a non-empty remote
                // file; the local photo is then shown at once while the profile update runs.
                if (response.getData() != null && !StringUtil.isEmpty(response.getData().getOssFile())) {
                    ImageLoaderUtil.load(PersonalHomeActivity.this, ImageUtil.getCurrentPhotoPath(), mAvatarView);
                    ToastUtil.show(PersonalHomeActivity.this, getString(R.string.upload_success));
                    mUploadInfoText.setVisibility(View.GONE);
                    mUploadProgressBar.setVisibility(View.GONE);
                    updateInfo(response.getData().getOssFile());
                } else {
                    mUploadInfoText.setVisibility(View.VISIBLE);
                    mUploadProgressBar.setVisibility(View.GONE);
                    mUploadInfoText.setText(R.string.upload_failed_retry);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mUploadLayout.setEnabled(true);
                ToastUtil.show(PersonalHomeActivity.this, getString(R.string.upload_failed));
                mUploadInfoText.setVisibility(View.VISIBLE);
                mUploadProgressBar.setVisibility(View.GONE);
                mUploadInfoText.setText(R.string.upload_failed_retry);
            }
        }).execute();
    }

    /**
     * DataUtil.getUser() is dereferenced directly, so this needs a stored login user. On success
     * the returned user replaces the stored one, "update_view" is broadcast and page 1 reloads
     * with the new avatar.
     */
    private void updateInfo(String url) {
        UpdateUserInfoRequest requestInfo = new UpdateUserInfoRequest();
        requestInfo.setNickName(DataUtil.getUser().getNickName());
        requestInfo.setAvatarImageName(url);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<LoginUser>>() {
        }, HttpConfig.ACCOUNT_UPDATE_USER_INFO).setMethod(Request.Method.POST).setRequestInfo(requestInfo).setListener(new WrappedRequest.Listener<LoginUser>() {
            @Override
            public void onResponse(BaseModel<LoginUser> response) {
                if (response.getData() == null) {
                    return;
                } else {
                    DataUtil.setUser(response.getData());
                    sendBroadcast(new Intent("update_view"));
                    ToastUtil.show(PersonalHomeActivity.this, response.getMessage());
                    showLoading(mListView);
                    requestData(1, 0);
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(PersonalHomeActivity.this, error.getMessage());
            }
        }).execute();
    }

    /**
     * Only the own page with a loaded user reacts, copying the stored nickname into the header,
     * mUser and the title.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_view")) {
                if (mPageType == PAGE_TYPE_MY_HOME && mUser != null) {
                    LoginUser loginUser = DataUtil.getUser();
                    if (loginUser != null) {
                        mUserNameTv.setText(loginUser.getNickName());
                        mUser.setUserName(loginUser.getNickName());
                        setTitle(loginUser.getNickName());
                    }
                }
            }
        }
    };

    /**
     * Called once per onCreate, matching the single unregister in onDestroy.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_view");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Both receivers are released here: the inner adapter's and this activity's.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInternalAdapter != null) {
            mInternalAdapter.unRegisterBroadcastReceiver();
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Returns true when nobody is signed in, leaving that case to isLogin, which postFollowData
     * checks first; a signed-in user without a nickname gets the nickname dialog and false.
     */
    private boolean hasNickName() {
        LoginUser loginUser = DataUtil.getUser();
        if (loginUser != null && StringUtil.isEmpty(loginUser.getNickName())) {
            DialogHelper.showSettingUserNameDialog(this, "");
            return false;
        }
        return true;
    }

    /**
     * Forces the soft keyboard up before the name or verification dialog opens; any failure is
     * printed and ignored.
     */
    @Override
    public void showKeyWord() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages are numbered from 1, matching the requestData(1, 0) calls.
     */
    private boolean isFirstPage(int pageNum) {
        return pageNum == 1;
    }

}
