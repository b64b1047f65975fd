/*
 * Runs a one-to-one chat with a consultant passed in the intent. Messages are kept in
 * chatInfoModelList, seeded from a file cache and then kept current by a Runnable that reposts
 * itself every ten seconds and calls requestData, which merges server pages into the list, writes
 * it back to the cache and refreshes the adapter. Pulling the list header loads older pages
 * instead, using the static minid, maxid, isFlag and isLoadMore fields that the poll, refresh and
 * response handlers share. Sending goes through postData, whose success restarts the poll at once
 * so the new message shows up.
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.ConsultantChatAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.ChatInfoModel;
import com.zalmetix.app.model.ConsultantItemModel;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.DateUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.zalmetix.lib.views.DropdownListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultantChatActivity extends BaseActivity implements DropdownListView.OnRefreshListenerHeader {
    DropdownListView mListView;

    EditText inputSms;
    TextView sendMsgBtn;

    private ConsultantChatAdapter mAdapter = null;
    /**
     * Ordered oldest first: new pages are appended at the end, older pages inserted at index 0.
     */
    private List<ChatInfoModel.ChatInfo> chatInfoModelList = new ArrayList<ChatInfoModel.ChatInfo>();
    private ConsultantItemModel consultantItemModel;
    private boolean isEstateDetail = false;
    private String estateName;
    /**
     * True while a conversation request is in flight; the poll and the pull-to-refresh skip new
     * requests until a listener clears it.
     */
    private static boolean isFlag;
    /**
     * Tells the response handler whether the page is older history to prepend rather than new
     * messages to append.
     */
    private static boolean isLoadMore;
    /**
     * Guards the automatic consult message so it is posted at most once per screen.
     */
    private boolean isSendMessage = false;
    private static final int PAGE_SIZE = 10;
    private static final int PAGE_NUM = 1;
    private Handler mHandler = new Handler();
    /**
     * Poll interval in milliseconds: 10 * 1000 = 10 seconds.
     */
    private static final int leftMillisUntilFinished = 10 * 1000;
    /**
     * minid and maxid are the message-id bounds sent with each conversation request; the poll sets
     * minid to the newest message id with maxid 0, and pull-to-refresh sets maxid to the oldest id
     * with minid 0.
     */
    private static int maxid;
    private static int minid;
    private String mCacheKey;

    public static final String PARAM_CONSULTANT = "PARAM_CONSULTANT";
    public static final String PARAM_IS_ESTATE_DETAIL = "PARAM_IS_ESTATE_DETAIL";
    public static final String PARAM_ESTATE_NAME = "PARAM_ESTATE_NAME";

    // Polls the conversation for new messages periodically
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling first keeps the ten-second cycle going even when this tick skips the
            // request.
            mHandler.postDelayed(this, leftMillisUntilFinished);
            if (chatInfoModelList != null && chatInfoModelList.size() > 0) {
                // Example: with message ids 5, 6, 7 in the list, the poll sends minid 7 and maxid
                // 0.
                minid = chatInfoModelList.get(chatInfoModelList.size() - 1).getMessageID();
                maxid = 0;
            }
            if (!isFlag) {
                requestData();
            }
        }
    };

    /**
     * Shared request body for postData; only the Message entry is set, and each send overwrites
     * it.
     */
    Map<String, String> param = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat, true, true);
        ButterKnife.inject(this);

        // Without a consultant there is nothing to load, so the screen closes before any view
        // setup or polling starts.
        consultantItemModel = (ConsultantItemModel) getIntent().getSerializableExtra(PARAM_CONSULTANT);
        if (consultantItemModel == null) {
            ToastUtil.show(this, "该置业顾问不存在!");
            finish();
            return;
        }
        estateName = getIntent().getStringExtra(PARAM_ESTATE_NAME);
        isEstateDetail = getIntent().getBooleanExtra(PARAM_IS_ESTATE_DETAIL, false);
        inputSms.setImeOptions(EditorInfo.IME_ACTION_SEND);
        LoginUser user = DataUtil.getUser();
        // The key combines the consultant id with the user id, or 0 when nobody is logged in, so
        // each consultant and user pair has its own cached history.
        mCacheKey = "CACHE_KEY_BROKER_CHAT_LIST_PREFIX DeviceConfig.sDeviceID" + consultantItemModel.getId() + ((user != null) ? user.getUserID() : 0);
        initSMS();
        mListView.setOnRefreshListenerHead(this);
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        inputSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // For hardware Enter the key-up also reaches here; consuming it without
                    // sending keeps one press from posting twice.
                    if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String smsBody = inputSms.getText().toString().trim();
                    if (!TextUtils.isEmpty(smsBody)) {
                        postData(smsBody);
                    } else {
                        inputSms.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        // The button starts disabled because the input begins empty; the watcher below keeps it in
        // step with the text.
        sendMsgBtn.setBackgroundResource(R.drawable.disabled_button);
        sendMsgBtn.setEnabled(false);
        inputSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Checks the untrimmed text, so spaces alone enable the button; onClick then
                // clears them rather than sending.
                if (TextUtils.isEmpty(inputSms.getText().toString())) {
                    sendMsgBtn.setBackgroundResource(R.drawable.disabled_button);
                    sendMsgBtn.setEnabled(false);
                } else {
                    sendMsgBtn.setBackgroundResource(R.drawable.dark_button);
                    sendMsgBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the list calls closeKeyWord; returning false lets the list still handle
                // the touch and scroll.
                closeKeyWord();
                return false;
            }
        });
        inputSms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // After 50 ms the list jumps to its last row, so the newest message is in view
                    // once the input gains focus.
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(mAdapter.getCount() - 1);
                        }
                    }, 50);
                }
            }
        });

        inputSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(mAdapter.getCount() - 1);
                    }
                }, 50);
            }
        });

        if (consultantItemModel != null) {
            setTitle(consultantItemModel.getName());
        }
    }

    private void initSMS() {
        // The adapter starts on the initial empty list; the cached list loaded next is handed over
        // through updateView.
        mAdapter = new ConsultantChatAdapter(this, chatInfoModelList);
        mListView.setAdapter(mAdapter);
        chatInfoModelList = (List<ChatInfoModel.ChatInfo>) FileCache.getsInstance().get(mCacheKey);
        if (chatInfoModelList == null) {
            chatInfoModelList = new ArrayList<ChatInfoModel.ChatInfo>();
            // With no cache both bounds are 0 and the loading view stays until the first response.
            maxid = 0;
            minid = 0;
        } else {
            getLoadingView().setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            minid = chatInfoModelList.get(chatInfoModelList.size() - 1).getMessageID();
            maxid = 0;
            mAdapter.updateView(chatInfoModelList);
            mListView.setSelection(chatInfoModelList.size());
        }
        // A zero delay makes the first poll, and so the first request, run right after setup.
        mHandler.postDelayed(mRunnable, 0);
    }

    private void requestData() {
        // Set before building the request so the poll and the refresh handler see it in flight;
        // both listeners clear it.
        isFlag = true;
        // The conversation URL takes the consultant id, page 1, a page size of 10, minid, maxid
        // and a trailing 1.
        String url = HttpConfig.getFormatUrl(HttpConfig.CHAT_STAFFS_CONVERSATION,
                consultantItemModel.getId() + "",
                PAGE_NUM + "", PAGE_SIZE + "", minid + "", maxid + "", 1 + "");
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<ChatInfoModel>>() {
        }, url).setListener(new WrappedRequest.Listener<ChatInfoModel>() {
            @Override
            public void onResponse(BaseModel<ChatInfoModel> response) {
                getLoadingView().setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                isFlag=false;
                // A non-zero code or missing data ends the header refresh and drops the load-more
                // mode without touching the list.
                if (response.getCode() != 0 || response.getData() == null) {
                    isLoadMore = false;
                    mListView.onRefreshCompleteHeader();
                    return;
                }
                if (chatInfoModelList != null && chatInfoModelList.size() > 0) {
                    // When the list already holds messages it is replaced by the cached copy, as
                    // long as that copy is non-empty.
                    List<ChatInfoModel.ChatInfo> list = (List<ChatInfoModel.ChatInfo>) FileCache.getsInstance().get(mCacheKey);
                    if (list != null && list.size() > 0) {
                        chatInfoModelList = list;
                    }
                }
                List<ChatInfoModel.ChatInfo> chatInfoModelListTemp = response.getData().getItemList();
                if (chatInfoModelListTemp.size() > 0) {
                    // The page is reversed before merging so the list stays oldest first.
                    Collections.reverse(chatInfoModelListTemp);
                    if (!isLoadMore) {
                        chatInfoModelList.addAll(chatInfoModelListTemp);
                        FileCache.getsInstance().put(mCacheKey, chatInfoModelList);
                        mAdapter.updateView(chatInfoModelList);
                        mListView.setSelection(chatInfoModelList.size());
                    } else {
                        // Older history goes in front; selecting the page size keeps the message
                        // that was on top in view. Example: 10 older messages prepended put the
                        // former first message at position 10.
                        chatInfoModelList.addAll(0, chatInfoModelListTemp);
                        FileCache.getsInstance().put(mCacheKey, chatInfoModelList);
                        mAdapter.updateView(chatInfoModelList);
                        mListView.setSelection(chatInfoModelListTemp.size());
                    }
                }
                // Decides whether to send the automatic consult message made from the fixed prefix
                // and estateName.
                if (chatInfoModelList.size() > 0) {
                    ChatInfoModel.ChatInfo chatInfo = chatInfoModelList.get(chatInfoModelList.size() - 1);
                    if (chatInfo != null) {
                        ChatInfoModel.ChatInfo.MessageItem messageItem = chatInfo.getItems().get(0);
                        if (messageItem != null) {
                            // No message is sent when the newest message's first item already has
                            // that text and DateUtil.isSameDate accepts its last edit date;
                            // otherwise it is sent only for a chat opened from an estate detail
                            // with an estate name.
                            if (messageItem.getSummary().equals("我想咨询" + estateName) && DateUtil.isSameDate(chatInfo.getLastEditDate())) {
                            } else {
                                if (isEstateDetail && !StringUtil.isEmpty(estateName) && !isSendMessage) {
                                    postData("我想咨询" + estateName);
                                    isSendMessage = true;
                                }
                            }
                        }
                    }
                } else {
                    // With an empty conversation the message is sent whenever an estate name is
                    // present, without checking isEstateDetail.
                    if (!StringUtil.isEmpty(estateName) && !isSendMessage) {
                        postData("我想咨询" + estateName);
                        isSendMessage = true;
                    }
                }

                isLoadMore = false;
                // Set even when nothing was sent, so the automatic message is only considered on
                // the first successful response.
                isSendMessage = true;
                mListView.onRefreshCompleteHeader();
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures reveal the list and reset the request and load-more flags so the next
                // poll or refresh can run.
                getLoadingView().setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                isFlag = false;
                isLoadMore = false;
                mListView.onRefreshCompleteHeader();
            }
        }).execute("chatActivity_request_data");
    }

    private void postData(String smsBody) {
        String url = HttpConfig.getFormatUrl(HttpConfig.CHAT_STAFFS_CONVERSATION_SEND,
                consultantItemModel.getId() + "", 1 + "");
        param.put("Message", smsBody);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {
        }, url).setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // A non-zero code leaves the input text in place for another try.
                        if (response.getCode() != 0) return;
                        mListView.setSelection(mAdapter.getCount());
                        inputSms.setText("");
                        // Removing the pending poll before posting a new one keeps a single
                        // polling chain while fetching the sent message right away.
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, 0);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(ConsultantChatActivity.this, getString(R.string.chat_send_msg_error));
                    }
                }).execute("chatActivity_send_msg");
    }

    @Override
    public void onRefresh() {
        // Older pages load only when there is a message to page back from and no request is
        // running; otherwise the header spinner is stopped at once.
        if (chatInfoModelList.size() > 0 && !isFlag) {
            isLoadMore = true;
            // Example: with ids 5, 6, 7 in the list, this requests with maxid 5 and minid 0.
            maxid = chatInfoModelList.get(0).getMessageID();
            minid = 0;
            requestData();
        } else {
            mListView.onRefreshCompleteHeader();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The call menu is inflated only for a consultant with a phone; the method returns true
        // either way.
        if (consultantItemModel != null && !StringUtil.isEmpty(consultantItemModel.getPhone())) {
            getMenuInflater().inflate(R.menu.menu_consultant_chat, menu);
        }
        return true;
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int id = menuItem.getItemId();
            if (id == R.id.chat_call) {
                call();
            }
            return true;
        }
    };

    private void call() {
        // The dialed number comes from a string resource, and the dialog must be confirmed before
        // anything is started.
        final String tel = getString(R.string.setting_sotao_number1);
        DialogHelper.showVerifyDialog(this, tel, getString(R.string.dialog_cancel), getString(R.string.dialog_cell), new DialogSelectedListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                // The dial screen is preferred; the direct call is tried only when no app handles
                // dialing, and nothing happens if neither resolves.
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
     * Send-button handler bound by the view injector; it sends the same way as the keyboard send
     * action.
     */
    public void onClick(View view) {
        String smsBody = inputSms.getText().toString().trim();
        if (!TextUtils.isEmpty(smsBody)) {
            postData(smsBody);
        } else {
            inputSms.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling; isFlag is static and shared by every instance, so it is reset here to
        // keep a later chat screen from skipping its requests.
        mHandler.removeCallbacks(mRunnable);
        isFlag = false;
    }

    @Override
    public void finish() {
        closeKeyWord();
        super.finish();
    }
}
