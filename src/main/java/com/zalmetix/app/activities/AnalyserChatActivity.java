/*
 * Runs a chat between the user and one analyser. It shows cached and server messages in a
 * pull-down list, polls for newer ones every ten seconds, and sends text, image, location and
 * business-card messages. Each outgoing message is first added as a local entry with a negative id
 * in mLocChatList and is re-appended after the server entries whenever the list is rebuilt.
 * postData then sends it, and the response either drops the local entry or marks it failed.
 * requestData merges each server page into chatInfoModelList and writes it to the file cache,
 * using minid and maxid to choose newer or older messages. The static flags isFlag and isLoadMore
 * keep polls and pull-downs from overlapping.
 */
package com.zalmetix.app.activities;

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

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.matter.MatterLocationActivity;
import com.zalmetix.app.activities.matter.MatterPhotoPickerActivity;
import com.zalmetix.app.adapters.AnalyserChatAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.dialog.DialogHelper;
import com.zalmetix.app.dialog.DialogSelectedListener;
import com.zalmetix.app.model.AnalyserInfoItem;
import com.zalmetix.app.model.BrokerChatInfoModel;
import com.zalmetix.app.model.ChatInfo;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.DelegateInfoModel;
import com.zalmetix.app.model.EstateInfoModel;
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
 * Pulling down at the top of the list calls onRefresh, which loads messages older than the first
 * row.
 */
public class AnalyserChatActivity extends BaseActivity implements
		DropdownListView.OnRefreshListenerHeader {

	/**
	 * Intent extra holding the AnalyserInfoItem; onCreate closes the screen when it is absent.
	 */
	public static final String ANALYSER_KEY = "ANALYSER_KEY";

	private static final int FUNCTION_GONE = 0;

	private static final int FUNCTION_VISIBLE = 1;

	/**
	 * PAGE_NUM 1 and PAGE_SIZE 10 go into every history request; paging moves by message ids, not
	 * by page number.
	 */
	private static final int PAGE_NUM = 1;

	private static final int PAGE_SIZE = 10;

	public static final int NEW_MSG = 2;

	public static final int RETRY_MSG = 3;

	private AnalyserChatAdapter mAdapter = null;

	DropdownListView mListView;

	// 发送框
	EditText inputSms;
	// 发送按钮
	TextView sendMsgBtn;

	// 底部经纪人
	ImageView mBrokerIV;

	// 底部经纪人
	View mFolderProperties;

	private String estateName;

	/**
	 * Holds what the adapter shows: server messages with the newest last, then the pending local
	 * entries. initSMS and requestData replace the list object with the cached one, so code must
	 * not hold on to an old reference.
	 */
	private List<ChatInfo> chatInfoModelList = new ArrayList<ChatInfo>();

	/**
	 * Local entries created by addLocMessage that the server has not yet confirmed. They are taken
	 * out of chatInfoModelList before each merge and appended again after it.
	 */
	private List<ChatInfo> mLocChatList = new ArrayList<ChatInfo>();

	private List<PhotoItem> mSelectPhotos = new ArrayList<PhotoItem>();

	/**
	 * True while a history request is in flight. It is static, so every instance of the activity
	 * shares it, and onDestroy resets it.
	 */
	private static boolean isFlag = false;

	private AnalyserInfoItem mAnalyser;

	/**
	 * True while a pull-down request for older messages runs; it decides whether a page is
	 * appended or prepended, and every response path clears it.
	 */
	private static boolean isLoadMore = false;

	/**
	 * File-cache key for this conversation, built in onCreate.
	 */
	private String mCacheKey;

	/**
	 * 本地消息Id
	 */
	private int mLocMessageId = -1000;

	/**
	 * Counts successful history responses; initSend runs only when this is 1, so the house card is
	 * tried at most once per screen.
	 */
	private int mRequestCount = 1;

	/**
	 * House passed in through PARAM_SEND_DATA; initSend posts it as a business card after the
	 * first history response.
	 */
	private UsedHouseInfoModel sendUsedHouseModel;

	/**
	 * 最小消息Id
	 */
	private static int minid = 0;

	/**
	 * 最大消息Id
	 */
	private static int maxid = 0;

	/**
	 * Together with estateName, this lets the first successful response post the estate greeting
	 * message.
	 */
	private boolean isEstateDetail = false;

	private String mAnalyserHomePage;

	/**
	 * Set after the first successful response whether or not the greeting went out, so the
	 * greeting check happens only once.
	 */
	private boolean isSendMessage = false;

	public static final String PARAM_HOME_PAGE_URL = "PARAM_HOME_PAGE_URL";

	public static final String PARAM_SEND_DATA = "PARAM_SEND_DATA";

	public static final String PARAM_ESTATE_NAME = "PARAM_ESTATE_NAME";

	public static final String PARAM_IS_ESTATE_DETAIL = "PARAM_IS_ESTATE_DETAIL";

	/**
	 * Runs mRunnable on the main thread, so the poll and the list updates share one thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * 10 * 1000 ms; the task reposts itself before doing anything else, so the period holds even
	 * when a poll is skipped.
	 */
	private static final int leftMillisUntilFinished = 10 * 1000;
	/**
	 * Polling task; initSMS starts it, and every successful send restarts it with no delay.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// 每十秒刷新一次列表
			mHandler.postDelayed(this, leftMillisUntilFinished);

			// A poll asks only for messages after the newest confirmed one. For example, if the
			// last server message has id 512, the request carries minid 512 and maxid 0.
			minid = getMessageId();
			maxid = 0;

			// Skipped while another history request or a pull for older messages is running; it is
			// already rescheduled above, so polling continues.
			if (!isFlag && !isLoadMore) {
				requestData();
			}
		}
	};

	private MatterPoi mMatterPoi;

	private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.chat_call:
				call();
				break;

			case R.id.chat_person:
				// The home page URL from the intent wins, and the analyser's own URL is the
				// fallback. With neither, the click is consumed and nothing opens.
				mAnalyserHomePage = StringUtil.isEmpty(mAnalyserHomePage) ? mAnalyser
						.getHomePageWapUrl() : mAnalyserHomePage;

				if (StringUtil.isEmpty(mAnalyserHomePage)) {
					return true;
				}

				Intent intent = new Intent(AnalyserChatActivity.this,
						NewsDetailActivity.class);
				intent.putExtra("PARAM_NEWS_URL",
						mAnalyserHomePage);
				intent.putExtra("PARAM_NO_SHARE", true);
				intent.putExtra("PARAM_ANALYSER_ID",
						mAnalyser.getAnalyserID());
				startActivity(intent);
				break;

			default:
				break;
			}

			// Every item, including unknown ones, is reported as handled.
			return true;
		}
	};

	/**
	 * 创建方法,onCreate
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analyser_chat, true, true);

		// Must run before anything touches mListView, inputSms, mBrokerIV or mFolderProperties,
		// including setExpandAnimation on the next line.
		ButterKnife.inject(this);
		setExpandAnimation();

		mAnalyser = (AnalyserInfoItem) getIntent().getSerializableExtra(
				ANALYSER_KEY);
		sendUsedHouseModel = (UsedHouseInfoModel) getIntent()
				.getSerializableExtra(PARAM_SEND_DATA);
		estateName = getIntent().getStringExtra(PARAM_ESTATE_NAME);
		isEstateDetail = getIntent().getBooleanExtra(PARAM_IS_ESTATE_DETAIL,
				false);
		mAnalyserHomePage = getIntent().getStringExtra(PARAM_HOME_PAGE_URL);
		// Without an analyser there is no id for the URLs or the cache key, so the screen closes
		// before initSMS can start polling.
		if (mAnalyser == null) {
			ToastUtil.show(this, "该分析师不存在!");
			finish();
			return;
		}
		LoginUser user = DataUtil.getUser();
		// Combines a fixed prefix, the analyser id and the user id (0 with no logged-in user), so
		// each user keeps separate history per analyser.
		mCacheKey = "CACHE_KEY_CHAT_LIST_PREFIXDeviceConfig.sDeviceID"
				+ mAnalyser.getAnalyserID() + (user != null ? user.getUserID() : 0);

		// initSMS reads mCacheKey, so it must run after the key is built.
		initSMS();
		inputSms.setImeOptions(EditorInfo.IME_ACTION_SEND);
		mListView.setOnRefreshListenerHead(this);
		mToolbar.setOnMenuItemClickListener(onMenuItemClick);
		inputSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int id, KeyEvent event) {
				// Sends on the keyboard's send action or on an Enter key event. The text is
				// trimmed first, and blank input only clears the field.
				if (id == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String body = inputSms.getText().toString().trim();
					if (!TextUtils.isEmpty(body)) {
						int locMessageId = addLocTextMessage(body);
						// This path goes through sendTextMsg, which marks the entry pending again
						// before posting. The button path in onClick calls postData directly.
						sendTextMsg(body, locMessageId);
						inputSms.setText("");
					} else {
						inputSms.setText("");
					}
				}
				// Returning false lets the default editor handling run as well.
				return false;
			}
		});

		// The button starts disabled, and the watcher enables it once the field holds any text.
		// Whitespace-only text still enables it; onClick then just clears the field.
		sendMsgBtn.setBackgroundResource(R.drawable.disabled_button);
		sendMsgBtn.setEnabled(false);
		inputSms.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				if (TextUtils.isEmpty(inputSms.getText().toString())) {
					sendMsgBtn.setBackgroundResource(R.drawable.disabled_button);
					sendMsgBtn.setEnabled(false);
				} else {
					sendMsgBtn.setBackgroundResource(R.drawable.dark_button);
					sendMsgBtn.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		// 为ListView添加触摸事件
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the list hides the keyboard and the bottom panel and resets the
				// toggle tag to 0 (closed). Returning false lets the list still scroll.
				closeKeyWord();
				mFolderProperties.setVisibility(View.GONE);
				mBrokerIV.setImageResource(R.drawable.broker_add_icon);
				mBrokerIV.setTag(0);

				return false;
			}
		});

		inputSms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the input closes the panel and makes the list follow new rows to the
				// bottom.
				if (hasFocus) {
					mFolderProperties.setVisibility(View.GONE);
					mBrokerIV.setImageResource(R.drawable.broker_add_icon);
					mBrokerIV.setTag(0);
					mListView.setTranscriptMode(DropdownListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				}
			}
		});

		inputSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFolderProperties.setVisibility(View.GONE);
				mBrokerIV.setImageResource(R.drawable.broker_add_icon);
				mBrokerIV.setTag(0);
				// Selecting position size() scrolls past the last row to the end of the list.
				mListView.setSelection(chatInfoModelList.size());
				mListView
						.setTranscriptMode(DropdownListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
		});

		// Always true here, because of the early return above.
		if (mAnalyser != null) {
			setTitle(mAnalyser.getAnalyserDisplayName());
		}
	}

	/**
	 * 获取最小ID
	 */
	private int getMessageId() {
		// Walks back from the end and returns the message id of the last entry whose local id is 0
		// or above. Local entries from addLocMessage carry negative ids and are skipped. An empty
		// list, or one holding only local entries, gives 0.
		if (chatInfoModelList != null && chatInfoModelList.size() > 0) {
			for (int i = chatInfoModelList.size() - 1; i >= 0; i--) {
				ChatInfo mChat = chatInfoModelList.get(i);
				if (mChat.getLocMessageID() >= 0) {
					return mChat.getMessageID();
				}
			}
		}

		return 0;
	}

	/**
	 * Binds the adapter, shows the cached history if there is any, and starts polling.
	 */
	private void initSMS() {
		// The adapter gets the initial empty list; the cached list reaches it later through
		// updateView.
		mAdapter = new AnalyserChatAdapter(this, chatInfoModelList);
		mListView.setAdapter(mAdapter);

		chatInfoModelList = (List<ChatInfo>) FileCache.getsInstance().get(mCacheKey);
		// With no cache, both ids are 0 and the first poll carries no bounds. Otherwise the cached
		// list shows at once, and minid starts from its newest server message.
		if (chatInfoModelList == null) {
			chatInfoModelList = new ArrayList<ChatInfo>();
			maxid = 0;
			minid = 0;
		} else {
			getLoadingView().setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			minid = getMessageId();
			maxid = 0;
			mListView.requestLayout();
			mAdapter.updateView(chatInfoModelList);
			mListView.setSelection(chatInfoModelList.size());
		}

		// A delay of 0 runs the first poll as soon as the main thread is free.
		mHandler.postDelayed(mRunnable, 0);
		mListView
				.setTranscriptMode(DropdownListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

	}

	/**
	 * 执行网络请示
	 */
	private void requestData() {
		// Auto-scroll is off while the response merges, so loading older messages does not jump to
		// the bottom.
		mListView.setTranscriptMode(DropdownListView.TRANSCRIPT_MODE_DISABLED);

		// Blocks further polls and pull-downs until the response or the error handler clears it.
		isFlag = true;
		// A poll sends minid as the newest confirmed id with maxid 0. onRefresh sends minid 0 with
		// maxid as the oldest shown id. The page number and size are fixed.
		String url = HttpConfig.getFormatUrl(
				HttpConfig.CHAT_STAFFS_CONVERSATION, mAnalyser.getAnalyserID()
						+ "", PAGE_NUM + "", PAGE_SIZE + "", minid + "", maxid
						+ "", "0");

		new WrappedRequest.Builder<BrokerChatInfoModel>(
				this,
				new TypeReference<BaseModel<BrokerChatInfoModel>>() {
				}, url)
				.setListener(
						new WrappedRequest.Listener<BrokerChatInfoModel>() {
							@Override
							public void onResponse(
									BaseModel<BrokerChatInfoModel> response) {
								getLoadingView().setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								isFlag = false;

								// A non-zero code or missing data leaves the list as it is and
								// ends a pull for older messages.
								if (response.getCode() != 0 || response.getData() == null) {
									isLoadMore = false;
									mListView.onRefreshCompleteHeader();
									return;
								}

								// When the list already has entries, a non-empty cached copy
								// replaces it, so the merge starts from what was last saved.
								if (chatInfoModelList != null
										&& chatInfoModelList.size() > 0) {

									List<ChatInfo> cachedList = (List<ChatInfo>) FileCache
											.getsInstance().get(mCacheKey);
									if (cachedList != null
											&& cachedList.size() > 0) {
										chatInfoModelList = cachedList;
									}
								}

								List<ChatInfo> list = response.getData()
										.getItemList();
								if (list.size() > 0) {
									// The page is reversed so its order matches the list, which
									// keeps its newest message last.
									Collections.reverse(list); // 反转集合

									// A poll appends the page and scrolls to the bottom. A
									// pull-down inserts it at index 0 and selects list.size(), the
									// old first row. For example, 10 older messages prepended to
									// 25 move the old first row to index 10.
									if (false == isLoadMore) {
										chatInfoModelList.addAll(list);
										FileCache.getsInstance().put(mCacheKey,
												chatInfoModelList);

										mListView.requestLayout();
										mAdapter.updateView(chatInfoModelList);
										mListView
												.setSelection(chatInfoModelList
														.size());
										mListView
												.setTranscriptMode(DropdownListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
									} else {
										chatInfoModelList.addAll(0, list);
										FileCache.getsInstance().put(mCacheKey,
												chatInfoModelList);

										mListView.requestLayout();
										mAdapter.updateView(chatInfoModelList);
										mListView.setSelection(list.size());
									}

								}

								// Pending local entries are moved out, removeMessage runs, and the
								// entries go back at the end, so unconfirmed messages stay below
								// every server message.
								chatInfoModelList.removeAll(mLocChatList);
								mListView.requestLayout();
								mAdapter.updateView(chatInfoModelList);

								removeMessage();
								chatInfoModelList.addAll(mLocChatList);
								mListView.requestLayout();
								mAdapter.updateView(chatInfoModelList);

								mListView.onRefreshCompleteHeader();
								// Runs only after the first merged response, so initSend can
								// compare the house with the last message in the history.
								if (mRequestCount == 1) {
									initSend();
								}
								mRequestCount++;

								if (true == isLoadMore) {
									if (list.size() > 0) {
										mListView.setSelection(list.size());
									}
								}
								ListInfoModel mList = response.getData()
										.getListInfo();
								// When a pull-down reaches the end of the history, pulling is
								// switched off and a toast says there are no more messages.
								if (true == isLoadMore
										&& null != mList
										&& mList.isEnd()) {
									mListView.setIsRefreshableHeader(mList
											.isEnd() == true ? false : true);
									ToastUtil.show(AnalyserChatActivity.this,
											"没有更多消息!");
								}

								// The greeting is posted only from an estate detail with a name,
								// and only if not yet sent here. It also needs the last message to
								// have a different summary or to be from another day. With an
								// empty list, only the first conditions apply.
								String estateMsg = "我想咨询" + estateName;
								if (chatInfoModelList.size() > 0) {
									ChatInfo msgChat = chatInfoModelList
											.get(chatInfoModelList.size() - 1);
									if (null != msgChat) {
										MessageItem messageItem = msgChat
												.getItems().get(0);
										if (null != messageItem
												&& (!estateMsg
														.equals(messageItem
																.getSummary()) || !DateUtil
														.isSameDate(msgChat
																.getLastEditDate()))
												&& isEstateDetail
												&& !StringUtil
														.isEmpty(estateName)
												&& !isSendMessage) {
											int locMessageId = addLocTextMessage(estateMsg);
											BrokerChatRequestModel bBrokerChatRequestModel = new BrokerChatRequestModel();
											bBrokerChatRequestModel
													.setConversationType(0);
											bBrokerChatRequestModel
													.setMessage(estateMsg);
											bBrokerChatRequestModel
													.setLocMessageID(locMessageId);
											postData(bBrokerChatRequestModel);
											isSendMessage = true;
										}
									}
								} else if (isEstateDetail
										&& !StringUtil.isEmpty(estateName)
										&& !isSendMessage) {
									int locMessageId = addLocTextMessage(estateMsg);
									BrokerChatRequestModel bBrokerChatRequestModel = new BrokerChatRequestModel();
									bBrokerChatRequestModel
											.setConversationType(0);
									bBrokerChatRequestModel
											.setMessage(estateMsg);
									bBrokerChatRequestModel
											.setLocMessageID(locMessageId);
									postData(bBrokerChatRequestModel);
									isSendMessage = true;
								}
								// Set on every successful response, whichever branch ran, so later
								// polls never post the greeting.
								isSendMessage = true;
								isLoadMore = false;
							}
						})
				.setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error both flags clear, so the next poll or pull can run;
						// the list stays as it was.
						isFlag = false;
						isLoadMore = false;
						mListView.onRefreshCompleteHeader();

						showError(mListView, error.getMessage());
					}
				}).execute("chatActivity_request_data");
	}

	/**
	 * Posts one outgoing message with its local id, so the response can find the pending entry. A
	 * non-zero server id removes the entry from mLocChatList (type 1). A zero id, a non-zero code
	 * or a network error marks it failed.
	 */
	private void postData(final BrokerChatRequestModel bBrokerChatRequestModel) {
		String url = HttpConfig.getFormatUrl(
				HttpConfig.CHAT_STAFFS_CONVERSATION_SEND, mAnalyser
						.getAnalyserID() + "", "0");

		new WrappedRequest.Builder<BrokerResponseModel>(
				this,
				new TypeReference<BaseModel<BrokerResponseModel>>() {
				}, url)
				.setRequestInfo(bBrokerChatRequestModel)
				.setListener(
						new WrappedRequest.Listener<BrokerResponseModel>() {
							@Override
							public void onResponse(
									BaseModel<BrokerResponseModel> response) {
								if (response.getCode() != 0) {
									markSendFailed(bBrokerChatRequestModel.getLocMessageID());
									return;
								}

								BrokerResponseModel messageId = response
										.getData();
								// A confirmed entry leaves the pending list; the restarted poll
								// below then brings the server's copy.
								if (messageId.getMessageId() != 0) {
									updateLocMessage(1, bBrokerChatRequestModel
											.getLocMessageID(), messageId
											.getMessageId());
								} else {
									updateLocMessage(2, bBrokerChatRequestModel
											.getLocMessageID(), messageId
											.getMessageId());
								}
								mListView.setSelection(chatInfoModelList.size());
								// Removing before reposting keeps a single poll chain running. The
								// zero delay fetches the sent message without waiting up to ten
								// seconds.
								mHandler.removeCallbacks(mRunnable);
								mHandler.postDelayed(mRunnable, 0);
							}
						})
				.setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.show(AnalyserChatActivity.this,
								getString(R.string.chat_send_msg_error));

						markSendFailed(bBrokerChatRequestModel.getLocMessageID());
					}
				}).execute("chatActivity_send_msg" + bBrokerChatRequestModel.getLocMessageID());
	}

	/**
	 * Marks the pending entry failed and re-appends the pending entries, so they stay at the end
	 * of the list.
	 */
	private void markSendFailed(int locMessageId) {
		chatInfoModelList.removeAll(mLocChatList);
		// Status 2 is the failed state shown for the entry. The 0 passed as the server id plays no
		// part in the type-2 path.
		updateLocMessage(2, locMessageId, 0);
		chatInfoModelList.addAll(mLocChatList);
		mListView.requestLayout();
		mAdapter.updateView(chatInfoModelList);
	}

	/**
	 * Applies a send result to the pending entry with this local id. Type 1 removes it from
	 * mLocChatList; type 2 sets its status to 2 and keeps it pending; other types change nothing.
	 * Only the first match is changed. It edits mLocChatList alone, so callers must refresh
	 * chatInfoModelList and the adapter.
	 */
	private void updateLocMessage(int type, int locMessageId, int messageID) {
		if (mLocChatList != null && mLocChatList.size() > 0) {
			ChatInfo model;
			for (int i = 0; i < mLocChatList.size(); i++) {
				model = mLocChatList.get(i);

				if (model.getLocMessageID() == locMessageId) {
					if (1 == type) {
						mLocChatList.remove(i);
					} else if (2 == type) {
						model.setMsgStatus(type);
						model.setLocMessageID(locMessageId);
					}
					break;
				}

				// With type 1 and local id 0, the first pending entry is removed whatever its id.
				// Its negative id fails the match above on the first pass, so this check fires at
				// index 0.
				if (locMessageId == 0 && 1 == type) {
					mLocChatList.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Runs only when no local entries are pending. It removes the first entry of chatInfoModelList
	 * still in status 3, the pending status set by addLocMessage, and saves the list to the cache.
	 * At most one entry goes per call.
	 */
	public void removeMessage() {
		for (int i = 0; i < chatInfoModelList.size(); i++) {
			ChatInfo chatInfoModel = chatInfoModelList.get(i);

			if (mLocChatList.size() == 0
					&& chatInfoModel.getMsgStatus() == 3) {
				chatInfoModelList.remove(i);

				mListView.requestLayout();
				mAdapter.updateView(chatInfoModelList);
				FileCache.getsInstance().put(mCacheKey, chatInfoModelList);
				break;
			}
		}

	}

	@Override
	public void onRefresh() {
		// A pull-down on an empty list, or during another request, only closes the header.
		if (chatInfoModelList.size() <= 0 || isFlag) {
			mListView.onRefreshCompleteHeader();
			return;
		}

		isLoadMore = true;
		// The first row's message id becomes maxid and minid is cleared, selecting messages before
		// it. For example, a first row with id 300 sends minid 0 and maxid 300.
		maxid = chatInfoModelList.get(0).getMessageID();
		minid = 0;
		requestData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 加载菜单文件
		getMenuInflater().inflate(R.menu.menu_chat, menu);
		// Must run after inflating, since it edits the inflated items.
		hideMenu(menu);
		return true;
	}

	/**
	 * Hides and disables the first menu item when the analyser has no home page URL of its own.
	 */
	public void hideMenu(Menu menu) {
		if (null != menu) {
			if (mAnalyser != null
					&& StringUtil.isEmpty(mAnalyser.getHomePageWapUrl())) {
				menu.getItem(0).setVisible(false);
				menu.getItem(0).setEnabled(false);
			}
		}
	}

	// 拨打电话
	private void call() {
		// A string resource supplies the number when the analyser has no sales phone.
		String phoneNumber = getString(R.string.setting_sotao_number1);
		if (mAnalyser != null
				&& !TextUtils.isEmpty(mAnalyser.getSalesPhoneNumber())) {
			phoneNumber = mAnalyser.getSalesPhoneNumber();
		}

		// Copied to a final local so the anonymous listener can read it.
		final String finalTel = phoneNumber;
		DialogHelper.showVerifyDialog(this, phoneNumber,
				getString(R.string.dialog_cancel),
				getString(R.string.dialog_cell), new DialogSelectedListener() {
					@Override
					public void onConfirm() {
						super.onConfirm();
						Intent dial = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + finalTel));
						Intent call = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + finalTel));
						// ACTION_DIAL opens the dialer without placing the call and is tried
						// first. ACTION_CALL is used only when no dialer resolves; if neither
						// resolves, nothing happens.
						if (dial.resolveActivity(getPackageManager()) != null) {
							startActivity(dial);
						} else if (call.resolveActivity(getPackageManager()) != null) {
							startActivity(call);
						}
					}

					@Override
					public void onCancel() {
						super.onCancel();
					}
				});
	}

	public void onClick(View v) {
		// Send-button handler bound by the injector. addLocMessage already sets status 3, so the
		// entry is pending without the updateLocMsgStatus step that the keyboard path takes.
		String body = inputSms.getText().toString().trim();
		if (!TextUtils.isEmpty(body)) {
			int locMessageId = addLocTextMessage(body);

			BrokerChatRequestModel bBrokerChatRequestModel = new BrokerChatRequestModel();
			bBrokerChatRequestModel.setConversationType(0);
			bBrokerChatRequestModel.setMessage(body);
			bBrokerChatRequestModel.setLocMessageID(locMessageId);
			postData(bBrokerChatRequestModel);
			inputSms.setText("");
		} else {
			inputSms.setText("");
		}
	}

	/**
	 * 展开动画特效
	 */
	private void setExpandAnimation() {
		mBrokerIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds 0 while the panel is closed and 1 while it is open.
				// Integer.valueOf parses its string form, so the tag must be set before the first
				// click.
				int status = Integer.valueOf(mBrokerIV.getTag().toString());
				if (status == 0) { // 打开
					// Opening hides the keyboard right away and shows the panel and keyboard icon
					// 50 ms later.
					mBrokerIV.postDelayed(new Runnable() {
						@Override
						public void run() {
							mFolderProperties.setVisibility(View.VISIBLE);
							mBrokerIV
									.setImageResource(R.drawable.icon_keyboard);
							mListView.setSelection(chatInfoModelList.size());
							mListView
									.setTranscriptMode(DropdownListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
						}
					}, 50);
					closeKeyWord();
				} else {
					showKeyWord();
					mFolderProperties.setVisibility(View.GONE);
					mBrokerIV.setImageResource(R.drawable.broker_add_icon);
				}
				// Flips the tag, so the next click takes the other branch.
				mBrokerIV.setTag(status == 0 ? 1 : 0);

				mListView.setSelection(chatInfoModelList.size());
				mListView
						.setTranscriptMode(DropdownListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
		});
	}

	/**
	 * Puts the screen back to its closed-panel state: panel hidden, tag 0, list at the end,
	 * keyboard closed.
	 */
	private void hideFolderProperties() {
		mFolderProperties.setVisibility(View.GONE);
		mBrokerIV.setImageResource(R.drawable.broker_add_icon);
		mBrokerIV.setTag(0);
		mListView.setSelection(chatInfoModelList.size());
		mListView
				.setTranscriptMode(DropdownListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		closeKeyWord();
	}

	public void hideView() {
		if (null != mListView) {
			// Called after a panel action launches another screen; the 150 ms delay runs
			// hideFolderProperties once the launch is under way.
			mListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					hideFolderProperties();
				}
			}, 150);
		}

	}

	private void updateImageLayout(List<PhotoItem> photos) {
		// Each photo goes through uploadImage with type 2, which gives it its own local image
		// entry.
		for (int i = 0; i < photos.size(); i++) {
			PhotoItem photo = photos.get(i);
			StringUtil.isEmpty(photo.getUploadedUrl());
			uploadImage(photo, 2);
		}
	}

	/**
	 * Starts sending one photo; photos without a full image path are ignored. Type 2 creates a
	 * local image entry and stores its id on the photo. Any other type reuses the id already on
	 * the photo and sets that entry back to pending.
	 */
	public void uploadImage(final PhotoItem photo, int type) {
		if (StringUtil.isEmpty(photo.getFullImageUri())) {
			return;
		}

		if (2 != type) {
			updateLocMsgStatus(photo.getLocMessageId());
		}

		final File photoFile = new File(photo.getFullImageUri());

		ImgsWithSizeEntity imgsWithSize = new ImgsWithSizeEntity();

		// Asks ImageUtil for the size within 800 by 800 bounds. The size is stored on the photo,
		// and for type 2 on the message item, before any upload.
		ImageUtil.getScaledSize(photoFile.getAbsolutePath(), 800, 800,
				imgsWithSize);

		photo.setWidth(imgsWithSize.getWidth());
		photo.setHeight(imgsWithSize.getHeight());

		if (2 == type) {
			List<MessageItem> messageItemList = new ArrayList<MessageItem>();
			MessageItem messageItem = new MessageItem();
			messageItem.setImageWidth(photo.getWidth());
			messageItem.setImageHeight(photo.getHeight());
			messageItem.setLocImagePath(photo.getFullImageFileUri());
			messageItem.setFullImageUri(photo.getFullImageFileUri());
			messageItem.setPhoto(photo);
			messageItemList.add(messageItem);
			int locMessageId = addLocMessage(2, messageItemList);
			photo.setLocMessageId(locMessageId);
		}

		// Base64 encoding runs off the main thread; onPostExecute continues with the upload on the
		// main thread. A missing file sends nothing, and its entry stays pending.
		if (photoFile.exists()) {
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... voids) {
					return ImageUtil.convertToBase64(
							photoFile.getAbsolutePath(), 800, 800, null);

				}

				@Override
				protected void onPostExecute(String content) {
					super.onPostExecute(content);

					uploadImage(photo, content, photoFile);
				}
			}.execute();
		}

	}

	/**
	 * Uploads the encoded image. A response with a stored file name then posts a type-2 message
	 * naming that file with the photo's size and local id; a missing name or a network error marks
	 * the entry failed.
	 */
	private void uploadImage(final PhotoItem photo, String content,
			final File photoFile) {
		UploadRequest uploadRequest = new UploadRequest();
		uploadRequest.setContent(content);
		uploadRequest.setFileName(photoFile.getName());
		uploadRequest.setType("chat");

		new WrappedRequest.Builder<UploadResult>(
				this,
				new TypeReference<BaseModel<UploadResult>>() {
				}, HttpConfig.UPLOAD_IMG)
				.setMethod(Request.Method.POST)
				.setRequestInfo(uploadRequest)
				.setListener(new WrappedRequest.Listener<UploadResult>() {
					@Override
					public void onResponse(
							BaseModel<UploadResult> uploadResultBaseModel) {
						// A response without a stored file name marks the local message
						// failed.
						if (null == uploadResultBaseModel.getData()
								|| StringUtil.isEmpty(uploadResultBaseModel
										.getData().getOssFile())) {
							markSendFailed(photo.getLocMessageId());
							return;
						}

						String imageNameUrl = uploadResultBaseModel.getData()
								.getOssFile();

						BrokerChatRequestModel bBrokerChatRequestModel = new BrokerChatRequestModel();
						bBrokerChatRequestModel.setConversationType(2);

						bBrokerChatRequestModel
								.setImageWidth(photo.getWidth());
						bBrokerChatRequestModel.setImageHeight(photo
								.getHeight());
						bBrokerChatRequestModel.setImageName(imageNameUrl);
						bBrokerChatRequestModel.setLocMessageID(photo
								.getLocMessageId());
						postData(bBrokerChatRequestModel);
					}
				})
				.setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						markSendFailed(photo.getLocMessageId());
					}
				})
				.execute("matter_image_upload_mission_" + photoFile.getName());
	}

	// 委托找房
	void findHouseClick(View view) {
		// Does nothing without config or web page info. Otherwise it opens the delegate-request
		// page with the analyser id as a query parameter, and the result returns as
		// REQUEST_CODE_ESTATE_DELEGATE.
		ConfigInfo config = AppDataUtil.getConfig();
		if (config == null || config.getWebPageInfo() == null) {
			return;
		}
		String url = config.getWebPageInfo().getDelegateRequest()
				+ "?analyserID=" + mAnalyser.getAnalyserID();

		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("PARAM_NO_SHARE", true);
		intent.putExtra("PARAM_NEWS_URL", url);
		intent.putExtra("PARAM_REQUEST_TYPE", 6);

		startActivityForResult(intent, REQUEST_CODE_ESTATE_DELEGATE);
		hideView();
	}

	// 推荐地址
	void locationClick(View view) {
		// The chosen place returns in onActivityResult as REQUEST_CODE_GET_LOCATION.
		Intent intent = new Intent(this, MatterLocationActivity.class);
		startActivityForResult(intent, REQUEST_CODE_GET_LOCATION);
		hideView();
	}

	// 推荐图片
	void photoClick(View view) {
		// The selected photos return in onActivityResult as REQUEST_CODE_PICK_PHOTO.
		Intent intent = new Intent(this, MatterPhotoPickerActivity.class);
		startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
		hideView();
	}

	// 收藏楼盘
	void focusHouseClick(View view) {
		// A logged-out user is sent to the login screen instead, and the panel is left open.
		if (DataUtil.getUser() == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			Intent intent = new Intent(this, FocusEstateListActivity.class);
			intent.putExtra("FOCUSESTATE_TYPE_PARAMS", 8);
			intent.putExtra("PARAM_SHOW_TYPE", 1);
			startActivityForResult(intent, REQUEST_CODE_ESTATE);
			hideView();
		}
	}

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them.
	 */
	private static final int REQUEST_CODE_PICK_PHOTO = 1;

	private static final int REQUEST_CODE_GET_LOCATION = 2;

	private static final int REQUEST_CODE_SEE_HOUSE = 3;

	private static final int REQUEST_CODE_FIND_HOUSE = 4;

	private static final int REQUEST_CODE_BROWSING_HOUSE = 5;

	private static final int REQUEST_CODE_FOCUS_HOUSE = 6;

	private static final int REQUEST_CODE_ESTATE_DELEGATE = 7;
	private static final int REQUEST_CODE_ESTATE = 8;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the callback stops polling. isFlag is static, so it is reset here for the next
		// instance.
		mHandler.removeCallbacks(mRunnable);
		isFlag = false;
	}

	@Override
	public void finish() {
		// The keyboard is closed before the screen goes away.
		closeKeyWord();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each case checks for RESULT_OK and its extra, wraps the result in a one-item list, adds
		// a local entry and sends it. Conversation type 2 is an image, 3 a location and 4 a
		// business card. The business types set on items are 1 house, 2 see-house, 3 find, 4 sale,
		// 5 rent, 6 delegate and 7 estate.
		switch (requestCode) {
		case REQUEST_CODE_PICK_PHOTO:
			if (resultCode != RESULT_OK || null == data
					|| null == data.getSerializableExtra("SELECTED_PHOTOS")) {
				return;
			}

			mSelectPhotos = (List<PhotoItem>) data
					.getSerializableExtra("SELECTED_PHOTOS");
			Log.i("test", "onActivityResult:" + mSelectPhotos.size());
			// Each selected photo becomes its own message and upload.
			updateImageLayout(mSelectPhotos);
			break;

		case REQUEST_CODE_GET_LOCATION:
			if (resultCode != RESULT_OK || null == data
					|| null == data.getSerializableExtra("PARAM_LOCATION_RESULT")) {
				return;
			}

			mMatterPoi = (MatterPoi) data
					.getSerializableExtra("PARAM_LOCATION_RESULT");

			List<MessageItem> messageItemList = new ArrayList<MessageItem>();
			MessageItem messageItem = new MessageItem();
			messageItem.setSubject(mMatterPoi.getName());
			messageItem.setSummary(mMatterPoi.getAddress());
			messageItem.setLongitude(mMatterPoi.getLng());
			messageItem.setLatitude(mMatterPoi.getLat());
			messageItemList.add(messageItem);
			// The name, address and coordinates are shown locally and sent as a type-3 message.
			int locMessageId = addLocMessage(3, messageItemList);
			sendLocationMsg(mMatterPoi.getName(), mMatterPoi.getAddress(),
					mMatterPoi.getLat(), mMatterPoi.getLng(), locMessageId);
			break;

		case REQUEST_CODE_SEE_HOUSE:
			if (resultCode != RESULT_OK
					|| null == data
					|| null == data.getSerializableExtra("PARAM_RESULT_DATA")) {
				return;
			}

			UsedSeeHouseInfoModel usedSeeHouseInfoModel = (UsedSeeHouseInfoModel) data
					.getSerializableExtra("PARAM_RESULT_DATA");

			List<MessageItem> seeList = new ArrayList<MessageItem>();
			MessageItem seeItem = new MessageItem();
			seeItem.setBusinessType(2);
			seeItem.setSeeHouseInfo(usedSeeHouseInfoModel);
			seeList.add(seeItem);
			int seeLocMessageId = addLocMessage(4, seeList);
			sendBusinessMsg(usedSeeHouseInfoModel.getBusinessType(),
					usedSeeHouseInfoModel.getSeeHouseID(), seeLocMessageId);

			break;

		case REQUEST_CODE_FIND_HOUSE:
			if (resultCode != RESULT_OK
					|| null == data
					|| null == data.getSerializableExtra("PARAM_RESULT_DATA")) {
				return;
			}

			// Request type 2 sends a find result, 3 a sale and 4 a rent; any other value sends
			// nothing.
			int requestType = data.getIntExtra("PARAM_REQUEST_TYPE", 0);
			if (2 == requestType) {
				UsedFindHouseInfoModel usedFindHouseInfoModel = (UsedFindHouseInfoModel) data
						.getSerializableExtra("PARAM_RESULT_DATA");

				List<MessageItem> findList = new ArrayList<MessageItem>();
				MessageItem findItem = new MessageItem();
				findItem.setBusinessType(3);
				findItem.setFindHouseInfo(usedFindHouseInfoModel);
				findList.add(findItem);
				int findLocMessageId = addLocMessage(4, findList);
				sendBusinessMsg(usedFindHouseInfoModel.getBusinessType(),
						usedFindHouseInfoModel.getBuyHouseId(), findLocMessageId);

			} else if (3 == requestType) {
				UsedSaleHouseInfoModel usedSaleHouseInfoModel = (UsedSaleHouseInfoModel) data
						.getSerializableExtra("PARAM_RESULT_DATA");

				List<MessageItem> sellList = new ArrayList<MessageItem>();
				MessageItem sellItem = new MessageItem();
				sellItem.setSaleHouseInfo(usedSaleHouseInfoModel);
				sellItem.setBusinessType(4);
				sellList.add(sellItem);
				int sellLocMessageId = addLocMessage(4, sellList);
				sendBusinessMsg(usedSaleHouseInfoModel.getBusinessType(),
						usedSaleHouseInfoModel.getSaleHouseId(), sellLocMessageId);

			} else if (4 == requestType) {
				UsedSaleHouseInfoModel usedSaleHouseInfoModel = (UsedSaleHouseInfoModel) data
						.getSerializableExtra("PARAM_RESULT_DATA");

				List<MessageItem> rentList = new ArrayList<MessageItem>();
				MessageItem rentItem = new MessageItem();
				rentItem.setBusinessType(5);
				rentItem.setRentHouseInfo(usedSaleHouseInfoModel);
				rentList.add(rentItem);
				int rentLocMessageId = addLocMessage(4, rentList);
				sendBusinessMsg(usedSaleHouseInfoModel.getBusinessType(),
						usedSaleHouseInfoModel.getSaleHouseId(), rentLocMessageId);

			}
			break;

		case REQUEST_CODE_BROWSING_HOUSE:
			if (resultCode != RESULT_OK
					|| null == data
					|| null == data.getSerializableExtra("RESULT_HOUSE_MODEL")) {
				return;
			}

			UsedHouseInfoModel usedHouseInfoModel = (UsedHouseInfoModel) data
					.getSerializableExtra("RESULT_HOUSE_MODEL");
			List<MessageItem> browsingList = new ArrayList<MessageItem>();
			MessageItem browsingItem = new MessageItem();
			browsingItem.setBusinessType(1);
			browsingItem.setHouseInfo(usedHouseInfoModel);
			browsingList.add(browsingItem);
			int houseLocMessageId = addLocMessage(4, browsingList);
			// The business type is converted with Integer.valueOf before it goes into the int
			// parameter.
			sendBusinessMsg(Integer.valueOf(usedHouseInfoModel
					.getBusinessType()), usedHouseInfoModel.getHouseId(),
					houseLocMessageId);

			break;
		case REQUEST_CODE_FOCUS_HOUSE:
			if (resultCode != RESULT_OK
					|| null == data
					|| null == data.getSerializableExtra("RESULT_HOUSE_MODEL")) {
				return;
			}

			UsedHouseInfoModel usedFocusHouseInfoModel = (UsedHouseInfoModel) data
					.getSerializableExtra("RESULT_HOUSE_MODEL");
			List<MessageItem> focusHouseList = new ArrayList<MessageItem>();
			MessageItem focusHouseItem = new MessageItem();
			focusHouseItem.setBusinessType(1);
			focusHouseItem.setHouseInfo(usedFocusHouseInfoModel);
			focusHouseList.add(focusHouseItem);
			int focusHouseLocMessageId = addLocMessage(4, focusHouseList);
			sendBusinessMsg(
					Integer.valueOf(usedFocusHouseInfoModel.getBusinessType()),
					usedFocusHouseInfoModel.getHouseId(), focusHouseLocMessageId);

			break;
		case REQUEST_CODE_ESTATE_DELEGATE:
			if (resultCode != RESULT_OK
					|| null == data
					|| null == data.getSerializableExtra("PARAM_RESULT_DATA")) {
				return;
			}

			DelegateInfoModel delegateInfoModel = (DelegateInfoModel) data
					.getSerializableExtra("PARAM_RESULT_DATA");
			List<MessageItem> delegateList = new ArrayList<MessageItem>();
			MessageItem delegateItem = new MessageItem();
			delegateItem.setBusinessType(6);
			delegateItem.setDelegateInfo(delegateInfoModel);
			delegateList.add(delegateItem);
			int delegateLocMessageId = addLocMessage(4, delegateList);
			sendBusinessMsg(delegateInfoModel.getBusinessType(),
					delegateInfoModel.getRequestID(), delegateLocMessageId);

			break;
		case REQUEST_CODE_ESTATE:
			if (resultCode != RESULT_OK
					|| null == data
					|| null == data
							.getSerializableExtra("PARAM_FAVORITE_RESULT")) {
				return;
			}

			EstateInfoModel estateInfoModel = (EstateInfoModel) data
					.getSerializableExtra("PARAM_FAVORITE_RESULT");
			List<MessageItem> estateList = new ArrayList<MessageItem>();
			MessageItem estateItem = new MessageItem();
			estateItem.setBusinessType(7);
			estateItem.setEstateInfo(estateInfoModel);
			estateList.add(estateItem);
			int estateLocMessageId = addLocMessage(4, estateList);
			// Only estate cards use the four-argument overload, which adds the property type id.
			sendBusinessMsg(estateInfoModel.getBusinessType(),
					estateInfoModel.getEstateID(), estateLocMessageId,
					estateInfoModel.getPropertyTypeID());

			break;

		default:
			break;
		}
	}

	/**
	 * Creates a pending local entry and returns its local id. Pending entries are removed and
	 * appended again, so the new entry lands after every other pending one at the end of the list.
	 */
	public int addLocMessage(int conversationType,
			List<MessageItem> messageItemList) {
		chatInfoModelList.removeAll(mLocChatList);

		ChatInfo mChat = new ChatInfo();
		mChat.setConversationType(conversationType);
		// Post-decrement: the first entry gets -1000 and the counter moves to -1001, so local ids
		// stay negative and never match getMessageId's non-negative test.
		mChat.setLocMessageID(mLocMessageId--);
		mChat.setIssueUserType(1);
		// Status 3 marks the entry as pending; removeMessage and updateLocMsgStatus rely on this
		// value.
		mChat.setMsgStatus(3);
		mChat.setImageStatus(4);
		mChat.setItems(messageItemList);

		mLocChatList.add(mChat);

		chatInfoModelList.addAll(mLocChatList);

		mListView.requestLayout();
		mAdapter.updateView(chatInfoModelList);
		mListView.setSelection(chatInfoModelList.size());

		return mChat.getLocMessageID();
	}

	/**
	 * Wraps the text as the summary of a single item with conversation type 0.
	 */
	private int addLocTextMessage(String content) {
		List<MessageItem> messageItemList = new ArrayList<MessageItem>();
		MessageItem messageItem = new MessageItem();
		messageItem.setSummary(content);
		messageItemList.add(messageItem);
		return addLocMessage(0, messageItemList);
	}

	public void sendTextMsg(String body, int locMessageId) {
		// Resets the entry to pending before the request, so a retried entry no longer shows as
		// failed.
		updateLocMsgStatus(locMessageId);

		BrokerChatRequestModel bBrokerChatRequestModel = new BrokerChatRequestModel();
		bBrokerChatRequestModel.setConversationType(0);
		bBrokerChatRequestModel.setMessage(body); // 内容
		bBrokerChatRequestModel.setLocMessageID(locMessageId);
		postData(bBrokerChatRequestModel);
	}

	public void sendLocationMsg(String name, String address, double lat,
			double lng, int locMessageId) {
		updateLocMsgStatus(locMessageId);

		BrokerChatRequestModel bBrokerChatRequestModel = new BrokerChatRequestModel();
		// The place name goes as the subject and the address as the summary.
		bBrokerChatRequestModel.setConversationType(3);
		bBrokerChatRequestModel.setLocMessageID(locMessageId);
		bBrokerChatRequestModel.setSubject(name);
		bBrokerChatRequestModel.setSummary(address);
		bBrokerChatRequestModel.setLatitude(lat);
		bBrokerChatRequestModel.setLongitude(lng);
		postData(bBrokerChatRequestModel);
	}

	public void sendBusinessMsg(int businessType, int businessID,
			int locMessageId) {
		// Cards without a property type send 0.
		sendBusinessMsg(businessType, businessID, locMessageId, 0);
	}

	public void sendBusinessMsg(int businessType, int businessID,
			int locMessageId, int propertyTypeId) {
		updateLocMsgStatus(locMessageId);

		BrokerChatRequestModel bBrokerChatRequestModel = new BrokerChatRequestModel();
		bBrokerChatRequestModel.setConversationType(4);
		bBrokerChatRequestModel.setBusinessType(businessType);
		bBrokerChatRequestModel.setBusinessID(businessID);
		bBrokerChatRequestModel.setPropertyTypeID(propertyTypeId);
		bBrokerChatRequestModel.setLocMessageID(locMessageId);
		postData(bBrokerChatRequestModel);
	}

	/**
	 * Sets the matching pending entry back to status 3 and rebuilds the list with pending entries
	 * at the end. With no pending entries, nothing changes and the list is not redrawn.
	 */
	public void updateLocMsgStatus(int locMessageId) {
		if (mLocChatList != null && mLocChatList.size() > 0) {

			chatInfoModelList.removeAll(mLocChatList);
			for (ChatInfo info : mLocChatList) {
				if (info.getLocMessageID() == locMessageId) {
					info.setMsgStatus(3);
				}
			}

			chatInfoModelList.addAll(mLocChatList);

			mListView.requestLayout();
			mAdapter.updateView(chatInfoModelList);
			mListView.setSelection(chatInfoModelList.size());
		}
	}

	/**
	 * Posts the house from PARAM_SEND_DATA unless the last message already shows it today. It is
	 * sent when the last message's first item has no house, a different house id, or a non-empty
	 * edit date that is not today. For example, the same house id edited today sends nothing. An
	 * empty list always sends.
	 */
	public void initSend() {
		if (sendUsedHouseModel == null) {

		} else {
			if (chatInfoModelList != null && chatInfoModelList.size() > 0) {
				ChatInfo msgChat = chatInfoModelList.get(chatInfoModelList
						.size() - 1);
				if (null != msgChat) {
					MessageItem messageItem = msgChat.getItems().get(0);
					if (null != messageItem
							&& (messageItem.getHouseInfo() == null
									|| (null != messageItem.getHouseInfo() && messageItem
											.getHouseInfo().getHouseId() != sendUsedHouseModel
											.getHouseId()) || (!StringUtil
									.isEmpty(msgChat.getLastEditDate()) && !DateUtil
									.isSameDate(msgChat.getLastEditDate())))) {
						List<MessageItem> messageItemList = new ArrayList<MessageItem>();
						MessageItem messageItem2 = new MessageItem();
						messageItem2.setBusinessType(1);
						messageItem2.setHouseInfo(sendUsedHouseModel);
						messageItemList.add(messageItem2);
						int locMessageId = addLocMessage(4, messageItemList);
						sendBusinessMsg(Integer.valueOf(sendUsedHouseModel.getBusinessType()),
								sendUsedHouseModel.getHouseId(), locMessageId);
					}
				}
			} else {
				List<MessageItem> messageItemList = new ArrayList<MessageItem>();
				MessageItem messageItem2 = new MessageItem();
				messageItem2.setBusinessType(1);
				messageItem2.setHouseInfo(sendUsedHouseModel);
				messageItemList.add(messageItem2);
				int locMessageId = addLocMessage(4, messageItemList);
				sendBusinessMsg(Integer.valueOf(sendUsedHouseModel.getBusinessType()),
						sendUsedHouseModel.getHouseId(), locMessageId);
			}
		}
	}
}
