/*
 * Runs a chat with the analyser passed in the intent. It shows that analyser's history from
 * FileCache, then polls the server every ten seconds through mHandler and mRunnable, and a
 * pull-down on the list loads older messages. requestData serves both, bounded by minid (the
 * newest known ID) for polls and maxid (the oldest known ID) for pull-downs, and isLoadMore picks
 * append or prepend. isFlag, isLoadMore, minid and maxid are static, so they outlive each
 * instance. onDestroy stops the timer and clears isFlag, and postData sends a message and restarts
 * polling at once.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.ChatAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.AnalyserInfoItem;
import com.zalmetix.app.model.ChatInfoModel;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.DropdownListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity implements
        DropdownListView.OnRefreshListenerHeader {
    /**
     * 聊天属性消失
     */
    private static final int FUNCTION_GONE = 0;
    /**
     * 聊天属性可见
     */
    private static final int FUNCTION_VISIBLE = 1;
    /**
     * 分页加载每页数量
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 分页加载页码
     */
    private static final int PAGE_NUM = 1;
    /**
     * ChatActivity$$ViewInjector assigns these during ButterKnife.inject in onCreate. They are not
     * private so that class can set them directly.
     */
    DropdownListView mListView;
    EditText inputSms;
    TextView sendMsgBtn;
    ImageView mBrokerIV;
    View mFolderProperties;
    /**
     * 下拉加载历史消息
     */
    private static boolean isLoadMore;
    /**
     * 轮询新消息时的起始消息ID
     */
    private static int minid;
    private ChatAdapter mAdapter = null;
    /**
     * Kept oldest first, so index 0 is the oldest message and the last index the newest. initSMS
     * and requestData may swap it for the cached list.
     */
    private List<ChatInfoModel.ChatInfo> chatInfoModelList = new ArrayList<>();
    private AnalyserInfoItem analyser;
    public static final String ANALYSER_KEY = "analyser_key";
    //从房源详情进入时传入的楼盘名称及标记
    public static final String PARAM_ESTATE_NAME = "PARAM_ESTATE_NAME";
    public static final String PARAM_IS_ESTATE_DETAIL = "PARAM_IS_ESTATE_DETAIL";
    private String estateName;
    private boolean isEstateDetail = false;//默认不是房源详情界面进入
    private boolean isSendMessage = false;//自动发送咨询消息标记
    /**
     * Set at the start of requestData and cleared on response, on error and in onDestroy. The
     * timer and onRefresh skip fetching while it is set, so at most one conversation request runs
     * at a time.
     */
    private static boolean isFlag;//是否正在拉取数据
    private Handler mHandler = new Handler();
    /**
     * Reused for every send; postData overwrites the Message key each time.
     */
    Map<String, String> param = new HashMap<>();
    /**
     * 加载历史消息时的截止消息ID
     */
    private static int maxid;
    //轮询时间间隔
    private static final int leftMillisUntilFinished = 10 * 1000;
    /**
     * Reposts itself first, so the ten-second cycle continues whether or not this tick fetches.
     * With history whose last message has ID 57, it sets minid 57 and maxid 0 before calling
     * requestData. A tick that finds isFlag set only reschedules.
     */
    private Runnable mRunnable = new Runnable() {// 定时器
        @Override
        public void run() {
            //数据轮询
            mHandler.postDelayed(this, leftMillisUntilFinished);
            if (chatInfoModelList != null && chatInfoModelList.size() > 0) {
                //以最新一条消息ID作为轮询起点
                minid = chatInfoModelList.get(chatInfoModelList.size() - 1)
                        .getMessageID();
                maxid = 0;
            }
            if (!isFlag) {
                requestData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat, true, true);
        // Must run before setExpandAnimation, initSMS and the listeners below, all of which use
        // the bound views.
        ButterKnife.inject(this);
        setExpandAnimation();
        // The analyser extra is required: initSMS and every request read its ID without a null
        // check.
        analyser = (AnalyserInfoItem) getIntent().getSerializableExtra(
                ANALYSER_KEY);
        estateName = getIntent().getStringExtra(PARAM_ESTATE_NAME);
        isEstateDetail = getIntent().getBooleanExtra(PARAM_IS_ESTATE_DETAIL, false);
        inputSms.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Loads cached history and starts the poll timer, so analyser must be set before this
        // call.
        initSMS();

        mListView.setOnRefreshListenerHead(this);
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        inputSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Sends on the keyboard's send action or on a key event with code 66.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == 66)) {
                    // A key press arrives as a down event and an up event. Only ACTION_DOWN sends,
                    // and the other events are still consumed, so one press sends once.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String msg = inputSms.getText().toString().trim();
                    // Whitespace-only text is not sent; the field is cleared instead.
                    if (!TextUtils.isEmpty(msg)) {
                        postData(msg);
                    } else {
                        inputSms.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        // Starts disabled because the field starts empty; the watcher below toggles it on each
        // change.
        sendMsgBtn.setBackgroundResource(R.drawable.disabled_button);
        sendMsgBtn.setEnabled(false);
        inputSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the untrimmed text, so spaces alone enable the button. onClick then
                // clears the field instead of sending.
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
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes the keyboard on any touch. Returning false leaves the touch to the list,
                // so scrolling and the pull-down header still work.
                closeKeyWord();
                return false;
            }
        });
        inputSms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(mAdapter.getCount() - 1);
                        }
                    }, 50);
                }
            }
        });
        // Repeats the focus handler because focus changes fire only when focus moves, not when an
        // already focused field is tapped again. Both jump to the last row after 50 ms.
        inputSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(mAdapter.getCount() - 1);
                    }
                }, 50);
            }
        });
    }

    private void initSMS() {
        //进入聊天先从缓存获取以前的会话
        mAdapter = new ChatAdapter(this, chatInfoModelList);
        mListView.setAdapter(mAdapter);
        // History is cached per analyser, keyed by the prefix plus the analyser ID.
        chatInfoModelList = (List<ChatInfoModel.ChatInfo>) FileCache.getsInstance().get("CACHE_KEY_CHAT_LIST_PREFIX" + analyser.getAnalyserID());
        if (null == chatInfoModelList) {
            chatInfoModelList = new ArrayList<>();
            // With no cache, both bounds are 0 and the loading view stays until a response hides
            // it.
            maxid = 0;
            minid = 0;
        } else {
            getLoadingView().setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // Reading the last element needs a non-empty cached list. requestData writes the cache
            // only right after adding at least one item.
            minid = chatInfoModelList.get(chatInfoModelList.size() - 1)
                    .getMessageID();
            maxid = 0;
            mAdapter.updateView(chatInfoModelList);
            mListView.setSelection(chatInfoModelList.size());
        }
        // A delay of 0 runs the first poll as soon as the main thread is free, after onCreate
        // returns.
        mHandler.postDelayed(mRunnable, 0);
    }

    /**
     * 获取聊天会话
     */
    private void requestData() {
        // Set before the request is built, so the timer and onRefresh leave this request alone
        // until a callback clears it.
        isFlag = true;
        // The arguments are, in order, analyser ID, page 1, size 10, minid, maxid and 0. A poll
        // after message 57 sends minid 57 and maxid 0; a pull-down whose oldest message is 40
        // sends minid 0 and maxid 40.
        String url = HttpConfig.
                getFormatUrl(HttpConfig.CHAT_STAFFS_CONVERSATION, analyser.getAnalyserID() + "",
                        PAGE_NUM + "", PAGE_SIZE + "",
                        minid + "", maxid + "",
                        0 + "");
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<ChatInfoModel>>() {
        }, url)
                .setListener(new WrappedRequest.Listener<ChatInfoModel>() {
                    @Override
                    public void onResponse(BaseModel<ChatInfoModel> response) {
                        getLoadingView().setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        isFlag = false;
                        // isFlag and the loading view are handled before this early return, so a
                        // failed code still lets the next poll run.
                        if (response.getCode() != 0 || response.getData() == null) {
                            isLoadMore = false;
                            mListView.onRefreshCompleteHeader();
                            return;
                        }

                        // When history is already shown and the cache holds a non-empty list for
                        // this analyser, new items are merged into that cached list rather than
                        // the one in memory.
                        if (chatInfoModelList != null && chatInfoModelList.size() > 0) {
                            List<ChatInfoModel.ChatInfo> cacheList = (List<ChatInfoModel.ChatInfo>) FileCache
                                    .getsInstance().get(
                                            "CACHE_KEY_CHAT_LIST_PREFIX"
                                                    + analyser.getAnalyserID());
                            if (cacheList != null && cacheList.size() > 0) {
                                chatInfoModelList = cacheList;
                            }
                        }
                        /*
                        response:Items数据返回倒排的，及最新的数据排在最前面，所以需要进行一次倒排才能添加到ListView
                         */
                        List<ChatInfoModel.ChatInfo> infoltemList = response.getData()
                                .getItemList();
                        // An empty page changes nothing. Otherwise the list, the cache and the
                        // adapter are all updated, so the next visit starts from the same history.
                        if (infoltemList.size() > 0) {
                            Collections.reverse(infoltemList);
                            if (!isLoadMore) {//轮询到的新消息追加到末尾
                                chatInfoModelList.addAll(infoltemList);
                                FileCache
                                        .getsInstance()
                                        .put("CACHE_KEY_CHAT_LIST_PREFIX"
                                                        + analyser.getAnalyserID(),
                                                chatInfoModelList);
                                mAdapter.updateView(chatInfoModelList);
                                // Selects position size, one past the last index, to move the list
                                // to its end.
                                mListView.setSelection(chatInfoModelList.size());
                            } else {// 下拉加载的历史消息插入到开头
                                chatInfoModelList.addAll(0, infoltemList);
                                FileCache
                                        .getsInstance()
                                        .put("CACHE_KEY_CHAT_LIST_PREFIX"
                                                        + analyser.getAnalyserID(),
                                                chatInfoModelList);
                                mAdapter.updateView(chatInfoModelList);
                                // Selecting the count of prepended items keeps the earlier oldest
                                // row in view. After ten older messages are added, position 10 is
                                // the row that was first before.
                                mListView.setSelection(infoltemList.size());
                            }
                        }
                        // From estate details, the consult message is sent once unless the newest
                        // message already has that summary and was edited today. With an empty
                        // history it is also sent only once.
                        if (chatInfoModelList.size() > 0) {
                            ChatInfoModel.ChatInfo tempChatInfo = chatInfoModelList.get(chatInfoModelList.size() - 1);
                            if (tempChatInfo != null) {
                                // Only the first item of the newest message is compared, so each
                                // message here is expected to carry at least one item with a
                                // summary.
                                ChatInfoModel.ChatInfo.MessageItem messageItem = tempChatInfo.getItems().get(0);
                                if (messageItem != null && (!messageItem.getSummary().equals("我想咨询" + estateName)
                                        || !DateUtil.isSameDate(tempChatInfo.getLastEditDate()))) {

                                    if (isEstateDetail && !StringUtil.isEmpty(estateName) && !isSendMessage) {
                                        postData("我想咨询" + estateName);
                                        isSendMessage = true;
                                    }
                                }
                            }
                        } else {
                            if (isEstateDetail && !StringUtil.isEmpty(estateName) && !isSendMessage) {
                                postData("我想咨询" + estateName);
                                isSendMessage = true;
                            }

                        }
                        isLoadMore = false;
                        // Set after every successful response, so the automatic consult can go out
                        // only during the first successful response.
                        isSendMessage = true;
                        mListView.onRefreshCompleteHeader();//停止刷新控件
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //请求失败后允许下次轮询继续拉取
                isFlag = false;
                isLoadMore = false;
                mListView.onRefreshCompleteHeader();
            }
        }).execute("chatActivity_request_data");
    }

    private void postData(final String msg) {
        param.put("Message", msg);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.ANALYSERS_CONVERSATION_SEND, analyser.getAnalyserID() + ""))
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // A non-zero code ends here with no message shown and the text left in the
                        // field; only a request error shows a toast.
                        if (response.getCode() != 0) {
                            return;
                        }
                        // The sent text is not added locally; it shows up when the restarted poll
                        // fetches it.
                        mListView.setSelection(mAdapter.getCount());
                        inputSms.setText("");
                        // Removing first keeps a single timer chain. Reposting without it would
                        // add a second chain and poll twice per interval.
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, 0);
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(ChatActivity.this, getString(R.string.chat_send_msg_error));
            }
        }).execute("chatActivity_send_msg");
    }

    @Override
    public void onRefresh() {
        // A pull-down loads history only when some is shown and no request is pending; otherwise
        // the header stops at once. With the oldest message at ID 40 it sends maxid 40 and minid
        // 0, and the next timer tick resets both from the newest message.
        if (chatInfoModelList.size() > 0 && !isFlag) {
            isLoadMore = true;
            maxid = chatInfoModelList.get(0).getMessageID();
            minid = 0;
            requestData();
        } else {
            mListView.onRefreshCompleteHeader();
        }
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returns true for every item, including ids not matched here.
            switch (item.getItemId()) {
                case R.id.chat_person:
                    Intent personalIntent = new Intent(ChatActivity.this, AnalyserDetailActivity.class);
                    // The detail screen receives only the analyser's ID, under the key
                    // ANALYSER_KEY_ID.
                    personalIntent.putExtra("ANALYSER_KEY_ID", analyser.getAnalyserID());
                    startActivity(personalIntent);
                    break;
                case R.id.chat_call:
                    call();
                    break;
            }
            return true;
        }
    };

    private void setExpandAnimation() {
        mBrokerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be set and hold an integer, since it is parsed from its string
                // form.
                int tag = Integer.valueOf(mBrokerIV.getTag().toString());
                // When opening, the panel appears 50 ms later with the keyboard icon while the
                // keyboard closes at once. When closing, the keyboard opens and the panel hides at
                // once.
                if (tag == FUNCTION_GONE) {
                    mBrokerIV.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFolderProperties.setVisibility(View.VISIBLE);
                            mBrokerIV.setImageResource(R.drawable.icon_keyboard);
                            mListView.setSelection(chatInfoModelList.size());
                            mListView.setTranscriptMode(DropdownListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        }
                    }, 50);
                    closeKeyWord();
                } else {
                    showKeyWord();
                    mFolderProperties.setVisibility(View.GONE);
                    mBrokerIV.setImageResource(R.drawable.broker_add_icon);
                }
                // The tag flips from the value read above, so each click alternates between the
                // two states.
                mBrokerIV.setTag(tag == FUNCTION_GONE ? FUNCTION_VISIBLE
                        : FUNCTION_GONE);
                mListView.setSelection(chatInfoModelList.size());
                mListView.setTranscriptMode(DropdownListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
        });
    }

    /**
     * 将聊天属性隐藏
     */
    private void hideFolderProperties() {
        mFolderProperties.setVisibility(View.GONE);
        mBrokerIV.setImageResource(R.drawable.broker_add_icon);
        // Resetting the tag to FUNCTION_GONE makes the next icon click open the panel again.
        mBrokerIV.setTag(FUNCTION_GONE);
        mListView.setSelection(chatInfoModelList.size());
        mListView.setTranscriptMode(DropdownListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        closeKeyWord();
    }

    /**
     * 延迟隐藏聊天属性区域
     */
    public void hideView() {
        // 隐藏区域
        if (mListView != null) {
            // Waits 150 ms before hiding, and does nothing when the list view is not bound.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideFolderProperties();
                }
            }, 150);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }


    /**
     * 获取对应的销售的电话号码
     * 电话
     */
    private void call() {

        // Falls back to the number in the string resource when there is no analyser or the
        // analyser has no sales phone.
        String tel = getString(R.string.setting_sotao_number1);
        if (null != analyser && !TextUtils.isEmpty(analyser.getSalesPhoneNumber())) {
            tel = analyser.getSalesPhoneNumber();
        }
        // tel may be reassigned above, so the listener needs this final copy.
        final String finalTel = tel;
        DialogHelper.showVerifyDialog(this, tel, getString(R.string.dialog_cancel), getString(R.string.dialog_cell), new DialogSelectedListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalTel));
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalTel));
                // Prefers ACTION_DIAL, which opens a dialer without placing the call. ACTION_CALL
                // is tried only when nothing handles dialing, and when neither resolves nothing
                // happens.
                if (dialIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(dialIntent);
                } else if (callIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(callIntent);
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

    /**
     * The view injector binds this to the send button; it follows the same send rule as the
     * keyboard's send action.
     */
    public void onClick(View view) {
        String msg = inputSms.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            postData(msg);
        } else {
            inputSms.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and clears isFlag. isFlag is static, so it could otherwise stay set into
        // the next ChatActivity and block its polling.
        mHandler.removeCallbacks(mRunnable);
        isFlag = false;
    }

    @Override
    public void finish() {
        // Closes the keyboard before the activity finishes.
        closeKeyWord();
        super.finish();
    }
}
