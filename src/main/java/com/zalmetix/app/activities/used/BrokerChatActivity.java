/*
 * Runs a chat screen with one broker. It polls a conversation endpoint every 10 seconds, merges
 * the returned pages into chatInfoModelList, mirrors that list in a FileCache entry keyed by
 * broker and user, and renders it through BrokerChatAdapter. Outgoing text, image, location and
 * business-card messages first become pending entries in mLocChatList with negative local ids,
 * which are re-appended at the bottom of the display list. They are then posted, and the post
 * result either drops the pending entry and forces an immediate poll, or marks it failed. Pulling
 * the list header down loads older pages starting from the first entry's message id. The static
 * fields minid, maxid, isFlag and isLoadMore carry request state between the poll runnable,
 * onRefresh and the response handlers.
 */
package com.zalmetix.app.activities.used;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.SendBrowsingActivity;
import com.zalmetix.app.activities.SendFocusEstateActivity;
import com.zalmetix.app.activities.matter.MatterLocationActivity;
import com.zalmetix.app.activities.matter.MatterPhotoPickerActivity;
import com.zalmetix.app.adapters.used.BrokerChatAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.BrokerChatInfoModel;
import com.zalmetix.app.model.BrokerModel;
import com.zalmetix.app.model.ChatInfo;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.ListInfoModel;
import com.zalmetix.app.model.MessageItem;
import com.zalmetix.app.model.UploadRequest;
import com.zalmetix.app.model.UploadResult;
import com.zalmetix.app.model.matter.ImgsWithSizeEntity;
import com.zalmetix.app.model.matter.MatterPoi;
import com.zalmetix.app.model.used.BrokerChatRequestModel;
import com.zalmetix.app.model.used.BrokerResponseModel;
import com.zalmetix.app.model.used.UsedFindHouseInfoModel;
import com.zalmetix.app.model.used.UsedHouseInfoModel;
import com.zalmetix.app.model.used.UsedSaleHouseInfoModel;
import com.zalmetix.app.model.used.UsedSeeHouseInfoModel;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.ImageUtil;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.DropdownListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;

/**
 * Implements the list's header-refresh callback, so pulling the list down calls onRefresh, which
 * pages in older messages.
 */
public class BrokerChatActivity extends BaseActivity implements DropdownListView.OnRefreshListenerHeader {

    /**
     * Tag values kept on mBrokerIV: 0 means the extra-functions panel mFolderProperties is hidden,
     * 1 means it is shown. setExpandAnimation reads the tag to decide which way to toggle.
     */
    private static final int FUNCTION_GONE = 0;

    private static final int FUNCTION_VISIBLE = 1;

    /**
     * Intent extra keys. PARAM_BROKER must carry a BrokerModel or the screen closes.
     * PARAM_SEND_DATA optionally carries a house that initSend shares after the first successful
     * load.
     */
    public static final String PARAM_BROKER = "PARAM_BROKER";

    public static final String PARAM_SEND_DATA = "PARAM_SEND_DATA";

    /**
     * Message status values. RETRY_MSG (3) is the status that addLocMessage and updateLocMsgStatus
     * give a pending entry, and the status removeMessage looks for. The failure paths set status 2
     * instead.
     */
    public static final int NEW_MSG = 0x02;

    public static final int RETRY_MSG = 0x03;

    /**
     * Sent with every conversation request. The page number stays at 1 because paging is driven by
     * minid and maxid instead.
     */
    private static final int PAGE_SIZE = 10;

    private static final int PAGE_NUM = 1;

    private BrokerChatAdapter mAdapter = null;

    /**
     * Display list handed to the adapter. initSMS and requestData replace it wholesale with the
     * cached list, so read the field each time rather than holding a reference to it.
     */
    private List<ChatInfo> chatInfoModelList = new ArrayList<ChatInfo>();//聊天列表信息

    /**
     * Pending outgoing entries. They are removed from the display list before each change and
     * appended again afterwards, which keeps them below all server messages.
     */
    private List<ChatInfo> mLocChatList = new ArrayList<ChatInfo>();

    /**
     * Static, so it is shared by every instance. Poll requests send minid as the last confirmed
     * server id with maxid 0; load-more requests send maxid as the first entry's id with minid 0.
     */
    private static int minid = 0;// 聊天最小标识

    private static int maxid = 0;// 聊天最大标识

    /**
     * Set from PARAM_BROKER in onCreate. It supplies the ERP user id for every URL, the title and
     * the phone number.
     */
    private BrokerModel brokerItemModel;//经纪人信息Model

    private UsedHouseInfoModel sendUsedHouseModel;

    /**
     * True from the moment requestData starts until a response or an error arrives. While it is
     * true, both the poll tick and onRefresh skip starting another request.
     */
    private static boolean isFlag;//判断是否正在请求数据的标记

    /**
     * True during a pull-down load. It makes the response prepend the page instead of appending
     * it, and it is reset at the end of every response and error path.
     */
    private static boolean isLoadMore = false;//判断是否在进行刷新过程中的标记

    /**
     * Poll interval in milliseconds used by mRunnable.
     */
    private static final int leftMillisUntilFinished = 10000;

    private List<PhotoItem> mSelectPhotos = new ArrayList<>();

    private MatterPoi mMatterPoi;

    /**
     * Next local id for a pending entry. It starts at -1000 and drops by one per entry (-1000,
     * -1001, …), so it never collides with the non-negative ids that getMessageId treats as
     * confirmed.
     */
    private int mLocMessageId = -1000;

    /**
     * Counts successful responses. initSend runs only while it is 1, that is, right after the
     * first successful load.
     */
    private int mRequestCount = 1;

    /**
     * Request codes matched in onActivityResult. The find, sale and rent requirement pages all
     * return under code 4 and are told apart by the PARAM_REQUEST_TYPE extra.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 1; // Tag for calling
    // PhotoPicker

    private static final int REQUEST_CODE_GET_LOCATION = 2; // Tag for call
    // LocationPicker

    private static final int REQUEST_CODE_SEE_HOUSE = 3; // Tag for call
    // ReserveHouseListActivity

    private static final int REQUEST_CODE_FIND_HOUSE = 4; // Tag for call
    // NewsDetailActivity

    private static final int REQUEST_CODE_BROWSING_HOUSE = 5; // Tag for call
    // SendBrowsingActivity

    private static final int REQUEST_CODE_FOCUS_HOUSE = 6; // Tag for call
    // SendFocusEstateActivity

    private Handler mHandler = new Handler();

    /**
     * Poll task. It schedules its next run first, so the 10-second cycle continues even when this
     * tick skips the request.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, leftMillisUntilFinished);
            // Recomputed on every tick from the latest confirmed entry, so after a load-more the
            // poll goes back to fetching newer messages.
            minid = getMessageId();
            maxid = 0;
            if (!isFlag && !isLoadMore) {
                requestData();
            }
        }
    };

    /**
     * Built in onCreate before initSMS reads it. Cache reads and writes all use this key.
     */
    private String mCacheKey;

    @InjectView(R.id.chatListView)
    DropdownListView mListView;

    @InjectView(R.id.input_sms)
    EditText inputSms;

    @InjectView(R.id.send_sms)
    TextView sendMsgBtn;

    @InjectView(R.id.broker_icon_iv)
    ImageView mBrokerIV;

    @InjectView(R.id.broker_bottom_layout)
    View mFolderProperties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two extra flags are passed to BaseActivity's own setContentView overload; it must
        // run before ButterKnife.inject so the views exist.
        setContentView(R.layout.activity_broker_chat, true, true);
        ButterKnife.inject(this);

        // Attaches a listener to mBrokerIV, so it must come after injection.
        setExpandAnimation();
        brokerItemModel = (BrokerModel) getIntent().getSerializableExtra(PARAM_BROKER);

        sendUsedHouseModel = (UsedHouseInfoModel)getIntent().getSerializableExtra(PARAM_SEND_DATA);

        // Without a broker, every later step would dereference null; the early return stops the
        // rest of setup after finish.
        if (null == brokerItemModel) {
            ToastUtil.show(this, "该经纪人不存在!");
            finish();
            return;
        }

        LoginUser user = DataUtil.getUser();

        // Appends the broker's ERP id and then the user id, or 0 when nobody is logged in. For
        // example, broker 12 with no user gives a key ending in "120".
        mCacheKey = "CACHE_KEY_BROKER_CHAT_LIST_PREFIXDeviceConfig.sDeviceID" + brokerItemModel.getErpUserID()
                + (user != null ? user.getUserID() : 0);

        // Must follow mCacheKey, because it loads the cached list and starts polling.
        initSMS();

        inputSms.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mListView.setOnRefreshListenerHead(this);
        // The call item in the toolbar menu is handled by onMenuItemClick.
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);

        inputSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {// 回车键事件
                // Fires for the keyboard's Send action or a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    String message = inputSms.getText().toString().trim();
                    if (!TextUtils.isEmpty(message)) {
                        // Adds the pending bubble first so its local id can be passed to the send.
                        // Blank or whitespace-only input is only cleared.
                        int id = addLocTextMessage(message);
                        sendTextMsg(message, id);
                        inputSms.setText("");
                    } else {
                        inputSms.setText("");
                    }
                }
                // Returning false leaves the editor's default handling in place.
                return false;
            }
        });
        // The send button starts disabled and is switched by the watcher below as text appears or
        // disappears.
        sendMsgBtn.setBackgroundResource(R.drawable.disabled_button);
        sendMsgBtn.setEnabled(false);
        inputSms.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the untrimmed text, so whitespace alone enables the button; onClick trims
                // and then sends nothing.
                if (TextUtils.isEmpty(inputSms.getText().toString())) {
                    sendMsgBtn.setBackgroundResource(R.drawable.disabled_button);
                    sendMsgBtn.setEnabled(false);
                } else {
                    sendMsgBtn.setBackgroundResource(R.drawable.dark_button);
                    sendMsgBtn.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //listview触摸监听
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the keyboard and collapses the panel, keeping the tag
                // in step. Returning false lets the list still scroll.
                closeKeyWord();
                mFolderProperties.setVisibility(View.GONE);
                mBrokerIV.setImageResource(R.drawable.broker_add_icon);
                mBrokerIV.setTag(FUNCTION_GONE);
                return false;
            }
        });

        //输入框获取焦点监听
        inputSms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus gain acts; it hides the panel so the keyboard and the panel are never
                // both open.
                if (hasFocus) {
                    mFolderProperties.setVisibility(View.GONE);
                    mBrokerIV.setImageResource(R.drawable.broker_add_icon);
                    mBrokerIV.setTag(FUNCTION_GONE);
                    //设置listView滑动
                    mListView.setTranscriptMode(mListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }
            }
        });

        //点击输入框
        inputSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFolderProperties.setVisibility(View.GONE);
                mBrokerIV.setImageResource(R.drawable.broker_add_icon);
                mBrokerIV.setTag(FUNCTION_GONE);
                // Jumps to the last row so the newest messages stay in view while typing.
                mListView.setSelection(chatInfoModelList.size());
                //设置listView滑动
                mListView.setTranscriptMode(mListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
        });

        if (brokerItemModel != null) {
            // brokerItemModel cannot be null here, because the null case already returned.
            setTitle(brokerItemModel.getName());
        }
    }

    /**
     * Walks the list backwards and returns the message id of the last entry whose local id is
     * non-negative, skipping pending entries (local ids of -1000 and below). For example, [server
     * 51, server 52, pending -1000] gives 52. An empty or all-pending list gives 0.
     */
    private int getMessageId(){
        if(null != chatInfoModelList && chatInfoModelList.size() > 0){
            for(int i = chatInfoModelList.size()-1; i >= 0; i--){
                ChatInfo model = chatInfoModelList.get(i);
                if(model.getLocMessageID() >= 0){
                    return model.getMessageID();
                }
            }
        }
        return 0;
    }

    private void initSMS() {
        // The adapter is created on the initial empty list; the cached list that replaces it is
        // pushed in through updateView.
        mAdapter = new BrokerChatAdapter(this, chatInfoModelList);
        mListView.setAdapter(mAdapter);

        // Unchecked cast of the cached object. On a cache miss, both ids reset to 0, so the first
        // poll fetches the newest page.
        chatInfoModelList = (List<ChatInfo>) FileCache.getsInstance().get(mCacheKey);
        if (chatInfoModelList == null) {
            chatInfoModelList = new ArrayList<>();
            maxid = 0;
            minid = 0;
        } else {
            // A cache hit shows the cached conversation at once and hides the loading view before
            // any network reply.
            getLoadingView().setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            minid = getMessageId();
            maxid = 0;
            mListView.requestLayout();
            mAdapter.updateView(chatInfoModelList);
            mListView.setSelection(chatInfoModelList.size());
        }

        //开启自动请求
        mHandler.postDelayed(mRunnable, 0);
        //设置listView滑动
        mListView.setTranscriptMode(mListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    private void requestData() {
        // Disabled while a page loads so arriving data does not force a jump; the append path
        // turns always-scroll back on.
        mListView.setTranscriptMode(mListView.TRANSCRIPT_MODE_DISABLED);
        // Set before the request is queued so a poll tick or a pull-down in the meantime does not
        // start a second request.
        isFlag = true;
        // Fills the endpoint template with the broker id, page 1, size 10, minid, maxid and a
        // trailing "2".
        String url = HttpConfig.getFormatUrl(HttpConfig.CHAT_STAFFS_CONVERSATION, brokerItemModel.getErpUserID() + "",
                PAGE_NUM + "", PAGE_SIZE + "", minid + "", maxid + "", "2");

        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<BrokerChatInfoModel>>() {
        }, url).setListener(new WrappedRequest.Listener<BrokerChatInfoModel>() {
            @Override
            public void onResponse(BaseModel<BrokerChatInfoModel> result) {
                // Any response, even a failed one, ends the first-load spinner.
                getLoadingView().setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                isFlag = false;
                // A non-zero code or missing data ends the pull-down state and leaves the list
                // unchanged.
                if (result.getCode() != 0 || result.getData() == null) {
                    isLoadMore = false;
                    mListView.onRefreshCompleteHeader();
                    return;
                }

                // When both the display list and the cache are non-empty, the cached list replaces
                // the display list before the page is merged.
                if(chatInfoModelList != null && chatInfoModelList.size() > 0) {
                    List<ChatInfo> tmpList = (List<ChatInfo>) FileCache.getsInstance().get(mCacheKey);
                    if (tmpList != null && tmpList.size() > 0) {
                        chatInfoModelList = tmpList;
                    }
                }

                // getItemList must not return null here, since its size is read directly.
                List<ChatInfo> dataList = result.getData().getItemList();

                if (dataList.size() > 0) {
                    // The page is reversed before merging. A poll appends it at the end; a
                    // load-more inserts it at index 0.
                    Collections.reverse(dataList);
                    //是否为刷新加载
                    if (!isLoadMore) {
                        //添加新数据到原本列表
                        chatInfoModelList.addAll(dataList);

                        //添加到本地缓存
                        FileCache.getsInstance().put(mCacheKey, chatInfoModelList);

                        mListView.requestLayout();
                        mAdapter.updateView(chatInfoModelList);
                        mListView.setSelection(chatInfoModelList.size());
                        //设置listView滑动
                        mListView.setTranscriptMode(mListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    } else {//刷新加载
                        //添加新数据到原有列表
                        chatInfoModelList.addAll(0, dataList);

                        //添加到本地缓存
                        FileCache.getsInstance().put(mCacheKey, chatInfoModelList);

                        mListView.requestLayout();
                        mAdapter.updateView(chatInfoModelList);
                        // Selecting index dataList.size() keeps the former first row at the top.
                        // For example, prepending 10 older messages selects row 10, the row that
                        // was on top before.
                        mListView.setSelection(dataList.size());
                    }
                }

                // Pending entries are detached, a leftover retry entry is cleared, and then all
                // pending entries are re-appended so they sit below every server message.
                chatInfoModelList.removeAll(mLocChatList);

                mListView.requestLayout();

                mAdapter.updateView(chatInfoModelList);

                //从网络请求更新本地列表之后,移除列表中残留的发送中消息
                removeMessage();

                chatInfoModelList.addAll(mLocChatList);

                mListView.requestLayout();

                mAdapter.updateView(chatInfoModelList);

                mListView.onRefreshCompleteHeader();

                //第一次请求完数据以后
                if (mRequestCount == 1) {
                    // Runs only after the first successful response, so the house card is compared
                    // against loaded history rather than an empty list.
                    initSend();
                }

                // Incremented only on a successful response, so failed loads do not consume the
                // initSend trigger.
                mRequestCount += 1;

                if (isLoadMore && dataList.size() > 0) {
                    mListView.setSelection(dataList.size());
                }

                ListInfoModel listInfo = result.getData().getListInfo();
                // Only during a load-more does the end of history disable further pull-down and
                // show the no-more-messages toast.
                if (isLoadMore && listInfo != null && listInfo.isEnd()) {
                    mListView.setIsRefreshableHeader(!listInfo.isEnd());
                    ToastUtil.show(BrokerChatActivity.this, "没有更多消息!");
                }
                isLoadMore = false;

            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path clears both flags so the next poll tick can run again. The
                // loading view is left as it is.
                isFlag = false;
                isLoadMore = false;
                mListView.onRefreshCompleteHeader();
            }
        }).execute("chatActivity_request_data");
    }

    private void postData(final BrokerChatRequestModel requestModel) {
        // The send endpoint takes the broker id and the same trailing "2" used by the fetch.
        String url = HttpConfig.getFormatUrl(HttpConfig.CHAT_STAFFS_CONVERSATION_SEND, brokerItemModel.getErpUserID() + ""
                , "2");
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<BrokerResponseModel>>() {
        }, url).setRequestInfo(requestModel).setListener(new WrappedRequest.Listener<BrokerResponseModel>() {
            @Override
            public void onResponse(BaseModel<BrokerResponseModel> result) {
                // A non-zero code shows the send-error toast and marks the pending bubble failed.
                if (result.getCode() != 0) {
                    ToastUtil.show(BrokerChatActivity.this, getString(R.string.chat_send_msg_error));
                    markSendFailed(requestModel.getLocMessageID());
                    return;
                }
                BrokerResponseModel data = result.getData();
                // A non-zero server id means the message was stored, so the pending entry is
                // dropped and the next poll brings in the server copy. A zero id marks it failed.
                if (data.getMessageId() != 0) {
                    updateLocMessage(1, requestModel.getLocMessageID(), data.getMessageId());
                } else {
                    updateLocMessage(2, requestModel.getLocMessageID(), data.getMessageId());
                }
                mListView.setSelection(chatInfoModelList.size());
                // Cancels the scheduled tick and polls immediately, so the confirmed message
                // appears without waiting; this also restarts the 10-second cycle.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 0);

            }

        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(BrokerChatActivity.this, getString(R.string.chat_send_msg_error));
                markSendFailed(requestModel.getLocMessageID());
            }
        }).execute("chatActivity_send_msg" + requestModel.getLocMessageID());
    }

    /**
     * Marks the pending entry failed while detached and then re-appends the pending entries, so
     * the list shows the new status at the bottom.
     */
    private void markSendFailed(int locId) {
        chatInfoModelList.removeAll(mLocChatList);
        updateLocMessage(2, locId, 0);
        chatInfoModelList.addAll(mLocChatList);
        // Refreshes the adapter because the failed entry's status changed while it was detached.
        mListView.requestLayout();
        mAdapter.updateView(chatInfoModelList);
    }

    /**
     * 更新本地数据
     *
     * @param status   发送的消息状态
     * @param locId    发送消息的编号
     * @param serverId 接收消息的编号
     */
    private void updateLocMessage(int status, int locId, int serverId) {
        if (mLocChatList != null && mLocChatList.size() > 0) {
            for (int i = 0; i < mLocChatList.size(); i++) {
                ChatInfo loc = mLocChatList.get(i);
                // Stops at the first change, so removing from mLocChatList while looping over it
                // is not followed by further iteration.
                if (loc.getLocMessageID() == locId) {
                    //发送成功
                    if (1 == status) {
                        //移除本地消息(服务器返回的列表中已包含该消息)
                        mLocChatList.remove(i);
                    } else if (2 == status) {
                        //发送失败
                        loc.setMsgStatus(status);
                        loc.setLocMessageID(locId);
                    }
                    break;
                } else if (locId == 0 && 1 == status) {
                    mLocChatList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 本地待发送列表为空时,移除列表中残留的一条发送中消息
     */
    public void removeMessage() {
        for (int i = 0; i < chatInfoModelList.size(); i++) {
            ChatInfo model = chatInfoModelList.get(i);
            // The pending-list check sits inside the loop, so nothing is removed while any send is
            // still pending.
            if (mLocChatList.size() == 0 && model.getMsgStatus() == RETRY_MSG) {
                chatInfoModelList.remove(i);
                mListView.requestLayout();
                mAdapter.updateView(chatInfoModelList);
                // Also rewrites the cache so the stale entry does not come back on the next start
                // or merge.
                FileCache.getsInstance().put(mCacheKey, chatInfoModelList);
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Does nothing new while the list is empty or a request is in flight; the header is just
        // closed.
        if (chatInfoModelList.size() > 0 && !isFlag) {
            isLoadMore = true;
            // The oldest entry's message id bounds the page from above, so the server returns
            // messages older than what is shown.
            maxid = chatInfoModelList.get(0).getMessageID();
            minid = 0;
            requestData();
        } else {
            mListView.onRefreshCompleteHeader();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (!(brokerItemModel == null) && !StringUtil.isEmpty(brokerItemModel.getPhone())) {
            getMenuInflater().inflate(R.menu.menu_consultant_chat, menu);
        }
        return true;
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();

            if (id == R.id.chat_call) {
                call();
            }
            return true;
        }
    };

    /**
     * Shows a confirm dialog with the number. On confirm, a dialer (ACTION_DIAL) is preferred and
     * ACTION_CALL is the fallback; if neither resolves, nothing starts.
     */
    private void call() {

        String tel = "";
        if (brokerItemModel != null && !TextUtils.isEmpty(brokerItemModel.getPhone())) {
            tel = brokerItemModel.getPhone();
        }

        final String finalTel = tel;
        DialogHelper.showVerifyDialog(this, tel,
                getString(R.string.dialog_cancel), getString(R.string.dialog_cell), new DialogSelectedListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        Intent intentDIAL = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalTel));
                        Intent intentCALL = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalTel));
                        if (intentDIAL.resolveActivity(getPackageManager()) != null) {
                            startActivity(intentDIAL);
                        } else if (intentCALL.resolveActivity(getPackageManager()) != null) {
                            startActivity(intentCALL);
                        }
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
    }

    @OnClick(R.id.send_sms)
    public void onClick(View view) {
        //获取需要发送的信息
        String message = inputSms.getText().toString().trim();
        // Unlike the Enter-key path, this posts directly without updateLocMsgStatus. The new entry
        // already has status 3 from addLocMessage.
        if (!TextUtils.isEmpty(message)){
            int id = addLocTextMessage(message);
            //初始化要向服务器发送的数据
            BrokerChatRequestModel requestModel = new BrokerChatRequestModel();
            requestModel.setConversationType(0);
            requestModel.setMessage(message);
            requestModel.setLocMessageID(id);
            postData(requestModel);
            inputSms.setText("");
        }else{
            inputSms.setText("");
        }
    }

    private void setExpandAnimation(){
        mBrokerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the tag as an int, so mBrokerIV must already hold a tag of 0 or 1 before
                // the first tap.
                int folderViewShow = Integer.valueOf(mBrokerIV.getTag().toString());
                if (folderViewShow == FUNCTION_GONE) {
                    // The panel appears 50 ms later, after closeKeyWord below has already run on
                    // this pass.
                    mBrokerIV.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFolderProperties.setVisibility(View.VISIBLE);
                            mBrokerIV.setImageResource(R.drawable.icon_keyboard);
                            mListView.setSelection(chatInfoModelList.size());
                            //设置listView滑动
                            mListView.setTranscriptMode(mListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        }
                    },50);
                    closeKeyWord();
                } else {
                    showKeyWord();
                    mFolderProperties.setVisibility(View.GONE);
                    mBrokerIV.setImageResource(R.drawable.broker_add_icon);
                }
                // The tag is flipped after both branches, so the next tap takes the other branch.
                mBrokerIV.setTag(folderViewShow == FUNCTION_GONE ? FUNCTION_VISIBLE : FUNCTION_GONE);
                mListView.setSelection(chatInfoModelList.size());
                //设置listView滑动
                mListView.setTranscriptMode(mListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
        });
    }

    /**
     * Collapses the panel, keeps the tag in step, scrolls to the bottom and closes the keyboard.
     */
    private void hideFolderProperties() {
        mFolderProperties.setVisibility(View.GONE);
        mBrokerIV.setImageResource(R.drawable.broker_add_icon);
        mBrokerIV.setTag(FUNCTION_GONE);
        mListView.setSelection(chatInfoModelList.size());
        //设置listView滑动
        mListView.setTranscriptMode(mListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        closeKeyWord();
    }

    /**
     * Called after launching a picker; the 150 ms post runs the collapse after the click has been
     * handled.
     */
    public void hideView() {
        if (mListView != null) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideFolderProperties();
                }
            }, 150);
        }
    }

    private void updateImageLayout(List<PhotoItem> list) {
        // Each selected photo becomes its own pending image entry and its own upload.
        for (int i = 0; i < list.size(); i++) {
            PhotoItem item = list.get(i);
            StringUtil.isEmpty(item.getUploadedUrl());
            uploadImage(item, 2);
        }
    }

    /**
     * upload chat image
     */
    public void uploadImage(final PhotoItem mPhoto, int CONVERSATION_TYPE) {

        // A photo without a path is skipped before any pending entry is created.
        if (StringUtil.isEmpty(mPhoto.getFullImageUri())) {
            return;
        }

        // Types other than 2 re-mark the photo's existing pending entry as sending again (status
        // 3); no new entry is added.
        if (CONVERSATION_TYPE != 2){
            updateLocMsgStatus(mPhoto.getLocMessageId());
        }

        final File photoFile = new File(mPhoto.getFullImageUri());

        ImgsWithSizeEntity imgsWithSizeEntity = new ImgsWithSizeEntity();

        // Fills imgsWithSizeEntity with the size scaled to fit within 800×800. That size goes on
        // the bubble and into the send request.
        ImageUtil.getScaledSize(photoFile.getAbsolutePath(), 800, 800, imgsWithSizeEntity);

        mPhoto.setWidth(imgsWithSizeEntity.getWidth());
        mPhoto.setHeight(imgsWithSizeEntity.getHeight());

        if (CONVERSATION_TYPE == 2) {
            List<MessageItem> messageItemList = new ArrayList<>();
            MessageItem messageItem = new MessageItem();
            messageItem.setImageWidth(mPhoto.getWidth());
            messageItem.setImageHeight(mPhoto.getHeight());
            messageItem.setLocImagePath(mPhoto.getFullImageFileUri());
            messageItem.setFullImageUri(mPhoto.getFullImageFileUri());
            messageItem.setPhoto(mPhoto);
            messageItemList.add(messageItem);
            // The photo keeps the new local id, so the upload callbacks can find its pending
            // entry.
            mPhoto.setLocMessageId(addLocMessage(CONVERSATION_TYPE,messageItemList));
        }

        // The upload starts only if the file exists. Base64 encoding runs on a background thread,
        // and the result is passed to the private overload on the main thread.
        if (photoFile.exists()) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return ImageUtil.convertToBase64(photoFile.getAbsolutePath(), 800, 800, null);
                }

                @Override
                protected void onPostExecute(String content) {
                    super.onPostExecute(content);
                    uploadImage(mPhoto, content, photoFile);
                }
            }.execute();
        }
    }

    /**
     * upload chat image
     */
    private void uploadImage(final PhotoItem mPhoto, final String content, final File photoFile) {
        UploadRequest request = new UploadRequest();
        request.setContent(content);
        request.setFileName(photoFile.getName());
        // Sent as a POST (method 1) with the base64 content. The request tag uses the file name.
        request.setType("chat");

        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<UploadResult>>() {
        }, HttpConfig.UPLOAD_IMG).setMethod(1).setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<UploadResult>() {
                    @Override
                    public void onResponse(BaseModel<UploadResult> response) {
                        // Only a non-empty stored file name counts as success; that URL is then
                        // posted as a type-2 chat message carrying the scaled size.
                        if (response.getData() != null && !StringUtil.isEmpty(response.getData().getOssFile())) {
                            String imageUrl = response.getData().getOssFile();
                            BrokerChatRequestModel model = new BrokerChatRequestModel();
                            model.setConversationType(2);
                            model.setImageWidth(mPhoto.getWidth());
                            model.setImageHeight(mPhoto.getHeight());
                            model.setImageName(imageUrl);
                            model.setLocMessageID(mPhoto.getLocMessageId());
                            postData(model);
                        } else {
                            markSendFailed(mPhoto.getLocMessageId());
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                markSendFailed(mPhoto.getLocMessageId());
            }
        }).execute("matter_image_upload_mission_" + photoFile.getName());
    }


    /**
     * 找房需求
     */
    @OnClick(R.id.broker_find_house)
    void findHouseClick(View v) {
        ConfigInfo appConfigInfo = AppDataUtil.getConfig();
        if (appConfigInfo != null && appConfigInfo.getWebPageInfo() != null) {
            // Adds brokerId as the first query parameter. The sale and rent pages append it with
            // "&", so their configured URLs must already contain a query.
            String url = appConfigInfo.getWebPageInfo().getFindHouseRequest() + "?brokerId=" + brokerItemModel.getErpUserID() ;
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("PARAM_NO_SHARE", true);
            intent.putExtra("PARAM_NEWS_URL", url);
            // Request types 2, 3 and 4 are read back from the result in onActivityResult to choose
            // the model type.
            intent.putExtra("PARAM_REQUEST_TYPE", 2);
            startActivityForResult(intent, REQUEST_CODE_FIND_HOUSE);
            hideView();
        }

    }

    /**
     * 卖房需求
     */
    @OnClick(R.id.broker_sale_house)
    void saleHouseClick(View v) {
        ConfigInfo appConfigInfo = AppDataUtil.getConfig();
        if (appConfigInfo != null && appConfigInfo.getWebPageInfo() != null) {
            String url = appConfigInfo.getWebPageInfo().getSaleHouseRequest() + "&brokerId=" + brokerItemModel.getErpUserID();
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("PARAM_NO_SHARE", true);
            intent.putExtra("PARAM_NEWS_URL", url);
            intent.putExtra("PARAM_REQUEST_TYPE", 3);
            startActivityForResult(intent, REQUEST_CODE_FIND_HOUSE);
            hideView();
        }
    }

    /**
     * 租房需求
     */
    @OnClick(R.id.broker_rent_house)
    void rentHouseClick(View v) {
        ConfigInfo appConfigInfo = AppDataUtil.getConfig();
        if (appConfigInfo != null && appConfigInfo.getWebPageInfo() != null) {
            String url = appConfigInfo.getWebPageInfo().getRentHouseRequest() + "&brokerId=" + brokerItemModel.getErpUserID();
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("PARAM_NO_SHARE", true);
            intent.putExtra("PARAM_NEWS_URL", url);
            intent.putExtra("PARAM_REQUEST_TYPE", 4);
            startActivityForResult(intent, REQUEST_CODE_FIND_HOUSE);
            hideView();
        }
    }

    /**
     * 开始预约看房
     */
    @OnClick(R.id.broker_see_house)
    void seeHouseClick(View v) {
        Intent intent = new Intent(BrokerChatActivity.this, ReserveHouseListActivity.class);
        // The broker's ERP id is passed so the picker can scope the viewing appointments it lists.
        intent.putExtra("PARAM_ERPUSER_ID", brokerItemModel.getErpUserID());
        startActivityForResult(intent, REQUEST_CODE_SEE_HOUSE);
        hideView();
    }

    /**
     * 发送地理位置
     */
    @OnClick(R.id.broker_location)
    void locationClick(View v) {
        Intent i = new Intent(this, MatterLocationActivity.class);
        startActivityForResult(i, REQUEST_CODE_GET_LOCATION);
        hideView();
    }

    /**
     * 图片选取
     */
    @OnClick(R.id.broker_photo)
    void photoClick(View v) {
        Intent i = new Intent(this, MatterPhotoPickerActivity.class);
        startActivityForResult(i, REQUEST_CODE_PICK_PHOTO);
        hideView();
    }

    /**
     * 历史浏览记录
     */
    @OnClick(R.id.broker_browsing_house)
    void browsingHouseClick(View v) {
        Intent intent = new Intent(this, SendBrowsingActivity.class);
        startActivityForResult(intent, REQUEST_CODE_BROWSING_HOUSE);
        hideView();
    }

    /**
     * 重点关注小区
     */
    @OnClick(R.id.broker_focus_house)
    void focusHouseClick(View v) {
        // Without a logged-in user, the login screen opens with no result expected and the panel
        // stays open.
        if(DataUtil.getUser() == null){
            startActivity(new Intent(this, LoginActivity.class));
        }else {
            Intent intent = new Intent(this, SendFocusEstateActivity.class);
            startActivityForResult(intent, REQUEST_CODE_FOCUS_HOUSE);
            hideView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling. isFlag is static, so it is reset so that a later instance does not find a
        // request marked as in flight.
        mHandler.removeCallbacks(mRunnable);
        isFlag = false;
    }

    @Override
    public void finish() {
        // Hides the keyboard before the window goes away.
        closeKeyWord();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled result first adds a pending bubble with the chosen content and then sends
        // it, passing along the bubble's local id.
        switch (requestCode) {
            case REQUEST_CODE_PICK_PHOTO://相册图片选择
                if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("SELECTED_PHOTOS") != null) {
                    mSelectPhotos = (List<PhotoItem>) data.getSerializableExtra("SELECTED_PHOTOS");
                    Log.i("test", "onActivityResult:" + mSelectPhotos.size());
                    updateImageLayout(mSelectPhotos);
                }
                break;
            case REQUEST_CODE_GET_LOCATION://地址选取
                if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("PARAM_LOCATION_RESULT") != null) {
                    mMatterPoi = (MatterPoi) data.getSerializableExtra("PARAM_LOCATION_RESULT");
                    List<MessageItem> messageItems = new ArrayList<>();
                    MessageItem messageItem = new MessageItem();
                    messageItem.setSubject(mMatterPoi.getName());
                    messageItem.setSummary(mMatterPoi.getAddress());
                    messageItem.setLongitude(mMatterPoi.getLng());
                    messageItem.setLatitude(mMatterPoi.getLat());
                    messageItems.add(messageItem);
                    int id = addLocMessage(3, messageItems);
                    // Arguments go in latitude, longitude order, matching sendLocationMsg's
                    // parameters.
                    sendLocationMsg(mMatterPoi.getName(),mMatterPoi.getAddress(),mMatterPoi.getLat(),mMatterPoi.getLng(),id);
                }
                break;
            case REQUEST_CODE_SEE_HOUSE://预约看房
                if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("PARAM_RESULT_DATA") != null) {
                    UsedSeeHouseInfoModel model = (UsedSeeHouseInfoModel)data.getSerializableExtra("PARAM_RESULT_DATA");
                    List<MessageItem> messageItems = new ArrayList<>();
                    MessageItem messageItem = new MessageItem();
                    // Business type 2 on the bubble marks a viewing appointment. The value
                    // actually sent comes from the model's own getBusinessType.
                    messageItem.setBusinessType(2);
                    messageItem.setSeeHouseInfo(model);
                    messageItems.add(messageItem);
                    int id = addLocMessage(4, messageItems);
                    sendBusinessMsg(model.getBusinessType(), model.getSeeHouseID(),id);
                }
                break;
            case REQUEST_CODE_FIND_HOUSE://找房/卖房/租房需求
                if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("PARAM_RESULT_DATA") != null) {
                    // Echoes the type that the launching click put on the intent: 2 find, 3 sale,
                    // 4 rent.
                    int requestType = data.getIntExtra("PARAM_REQUEST_TYPE",0);
                    if(requestType == 2){
                        UsedFindHouseInfoModel model = (UsedFindHouseInfoModel)data.getSerializableExtra("PARAM_RESULT_DATA");
                        List<MessageItem> messageItems = new ArrayList<>();
                        MessageItem messageItem = new MessageItem();
                        messageItem.setBusinessType(3);
                        messageItem.setFindHouseInfo(model);
                        messageItems.add(messageItem);
                        int id = addLocMessage(4, messageItems);
                        sendBusinessMsg(model.getBusinessType(), model.getBuyHouseId(),id);
                    }else if(requestType == 3){
                        UsedSaleHouseInfoModel model = (UsedSaleHouseInfoModel)data.getSerializableExtra("PARAM_RESULT_DATA");
                        List<MessageItem> messageItems = new ArrayList<>();
                        MessageItem messageItem = new MessageItem();
                        messageItem.setSaleHouseInfo(model);
                        messageItem.setBusinessType(4);
                        messageItems.add(messageItem);
                        int id = addLocMessage(4, messageItems);
                        sendBusinessMsg(model.getBusinessType(), model.getSaleHouseId(),id);
                    }else if(requestType == 4){
                        // The rent result is read as the same sale model type, while the bubble is
                        // tagged with business type 5.
                        UsedSaleHouseInfoModel model = (UsedSaleHouseInfoModel)data.getSerializableExtra("PARAM_RESULT_DATA");
                        List<MessageItem> messageItems = new ArrayList<>();
                        MessageItem messageItem = new MessageItem();
                        messageItem.setBusinessType(5);
                        messageItem.setRentHouseInfo(model);
                        messageItems.add(messageItem);
                        int id = addLocMessage(4, messageItems);
                        sendBusinessMsg(model.getBusinessType(),model.getSaleHouseId(),id);
                    }
                }
                break;
            case REQUEST_CODE_BROWSING_HOUSE://发送浏览记录
                if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("RESULT_HOUSE_MODEL") != null) {
                    UsedHouseInfoModel model = (UsedHouseInfoModel)data.getSerializableExtra("RESULT_HOUSE_MODEL");
                    List<MessageItem> messageItems = new ArrayList<>();
                    MessageItem messageItem = new MessageItem();
                    messageItem.setBusinessType(1);
                    messageItem.setHouseInfo(model);
                    messageItems.add(messageItem);
                    int id = addLocMessage(4, messageItems);
                    // The business type is stored as a string, so Integer.valueOf throws
                    // NumberFormatException if it is not numeric.
                    sendBusinessMsg(Integer.valueOf(model.getBusinessType()),model.getHouseId(),id);
                }
                break;
            case REQUEST_CODE_FOCUS_HOUSE://发送关注小区信息
                if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("RESULT_HOUSE_MODEL") != null) {
                    UsedHouseInfoModel model = (UsedHouseInfoModel)data.getSerializableExtra("RESULT_HOUSE_MODEL");
                    List<MessageItem> messageItems = new ArrayList<>();
                    MessageItem messageItem = new MessageItem();
                    messageItem.setBusinessType(1);
                    messageItem.setHouseInfo(model);
                    messageItems.add(messageItem);
                    int id = addLocMessage(4, messageItems);
                    sendBusinessMsg(Integer.valueOf(model.getBusinessType()),model.getHouseId(),id);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加一条本地显示数据
     */
    public int addLocMessage(int CONVERSATION_TYPE,List<MessageItem> messageItems){
        //删除本地显示列表
        chatInfoModelList.removeAll(mLocChatList);

        //将消息初始化成本地数据
        ChatInfo chatInfo = new ChatInfo();
        // Builds a conversation-type entry sent by the user (issue user type 1), with message
        // status 3 and image status 4.
        chatInfo.setConversationType(CONVERSATION_TYPE);
        chatInfo.setLocMessageID(mLocMessageId);
        // For example, the first pending entry gets -1000 and the next gets -1001.
        mLocMessageId--;
        chatInfo.setIssueUserType(1);
        chatInfo.setMsgStatus(3);
        chatInfo.setImageStatus(4);
        chatInfo.setItems(messageItems);
        // Every new entry is queued as pending, and its id is returned.
        mLocChatList.add(chatInfo);

        //添加该条本地数据到显示列表里面
        chatInfoModelList.addAll(mLocChatList);

        //刷新显示列表
        mListView.requestLayout();

        mAdapter.updateView(chatInfoModelList);

        mListView.setSelection(chatInfoModelList.size());
        return chatInfo.getLocMessageID();
    }

    private int addLocTextMessage(String summary){
        List<MessageItem> messageItems = new ArrayList<>();
        MessageItem messageItem = new MessageItem();
        messageItem.setSummary(summary);
        messageItems.add(messageItem);

        // Type 0 is a plain text message whose text lives in the item's summary.
        int id = addLocMessage(0, messageItems);

        return id;
    }

    public void sendTextMsg(String message,int locMessageID){
        // Marks the bubble as sending (status 3), then posts conversation type 0.
        updateLocMsgStatus(locMessageID);
        BrokerChatRequestModel requestModel = new BrokerChatRequestModel();
        requestModel.setConversationType(0);
        requestModel.setMessage(message);
        requestModel.setLocMessageID(locMessageID);
        postData(requestModel);
    }

    public void sendLocationMsg(String subject, String summary , double latitude,double longitude,int locMessageID){
        // Conversation type 3 carries the place name, address and coordinates.
        updateLocMsgStatus(locMessageID);
        BrokerChatRequestModel requestModel = new BrokerChatRequestModel();
        requestModel.setConversationType(3);
        requestModel.setLocMessageID(locMessageID);
        requestModel.setSubject(subject);
        requestModel.setSummary(summary);
        requestModel.setLatitude(latitude);
        requestModel.setLongitude(longitude);
        postData(requestModel);
    }

    public void sendBusinessMsg(int BusinessType,int BusinessID,int locMessageID){
        // Conversation type 4 sends only the business type and id; the card content stays on the
        // local bubble.
        updateLocMsgStatus(locMessageID);
        BrokerChatRequestModel requestModel = new BrokerChatRequestModel();
        requestModel.setConversationType(4);
        requestModel.setBusinessType(BusinessType);
        requestModel.setBusinessID(BusinessID);
        requestModel.setLocMessageID(locMessageID);
        postData(requestModel);
    }

    public void updateLocMsgStatus(int locMessageID){
        // Nothing happens when no message is pending. Otherwise the matching entry is set to
        // status 3 and all pending entries are moved back to the bottom.
        if (mLocChatList != null && mLocChatList.size() > 0){

            //删除本地显示列表
            chatInfoModelList.removeAll(mLocChatList);

            for(ChatInfo chatInfo : mLocChatList){
                if (chatInfo.getLocMessageID() == locMessageID){
                    chatInfo.setMsgStatus(3);
                }
            }

            chatInfoModelList.addAll(mLocChatList);

            //刷新列表
            mListView.requestLayout();
            mAdapter.updateView(chatInfoModelList);

            mListView.setSelection(chatInfoModelList.size());

        }
    }

    public void initSend(){
        // Only acts when the screen was opened with a house to share.
        if (sendUsedHouseModel != null){
            if (chatInfoModelList != null && chatInfoModelList.size() > 0){
                // Looks at the last entry, which can itself be a pending bubble, since pending
                // entries sit at the end.
                ChatInfo chatInfo = chatInfoModelList.get(chatInfoModelList.size()-1);
                if (chatInfo != null){
                    // getItems() must be non-empty, because its first item is read without a
                    // check.
                    MessageItem messageItem = chatInfo.getItems().get(0);
                    // The card is sent when the last message is not a house card, shows a
                    // different house id, or has a non-empty last-edit date that
                    // DateUtil.isSameDate rejects. For example, if the last card shows house 7 and
                    // house 9 was passed in, the card is sent.
                    if (messageItem != null && (messageItem.getHouseInfo() == null
                            || (messageItem.getHouseInfo() != null && messageItem.getHouseInfo().getHouseId() != sendUsedHouseModel.getHouseId())
                            || ((!StringUtil.isEmpty(chatInfo.getLastEditDate())) && !DateUtil.isSameDate(chatInfo.getLastEditDate())))){
                        List<MessageItem> messageItems = new ArrayList<>();
                        MessageItem houseItem = new MessageItem();
                        houseItem.setBusinessType(1);
                        houseItem.setHouseInfo(sendUsedHouseModel);
                        messageItems.add(houseItem);
                        int id = addLocMessage(4, messageItems);
                        sendBusinessMsg(Integer.valueOf(sendUsedHouseModel.getBusinessType()),sendUsedHouseModel.getHouseId(),id);
                    }
                }
            }else{
                // With no history at all, the card is always sent.
                List<MessageItem> messageItems = new ArrayList<>();
                MessageItem messageItem = new MessageItem();
                messageItem.setBusinessType(1);
                messageItem.setHouseInfo(sendUsedHouseModel);
                messageItems.add(messageItem);
                int id = addLocMessage(4, messageItems);
                sendBusinessMsg(Integer.valueOf(sendUsedHouseModel.getBusinessType()),sendUsedHouseModel.getHouseId(),id);
            }
        }
    }

}
