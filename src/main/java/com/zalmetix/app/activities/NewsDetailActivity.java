/*
 * Shows a web page in a WebView and bridges it to native screens. onCreate reads the URL and share
 * data from the intent, sets cookies and loads the page. The WebViewClient then checks each
 * finished URL for hash markers and, for each one, goes back and starts sharing, a nearby lookup,
 * a chat or the calculator. These actions depend on reLoadJs, which runs scripts that read hidden
 * page elements and pass their values to WebAppInterface.processParam with a type code.
 * processParam either stores share, nearby, broker and price data in activity fields, or returns a
 * result to the caller and finishes, depending on mRequestType.
 */
package com.zalmetix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.activities.used.BrokerChatActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.AnalyserInfoItem;
import com.zalmetix.app.model.BannerModel;
import com.zalmetix.app.model.BrokerModel;
import com.zalmetix.app.model.DelegateInfoModel;
import com.zalmetix.app.model.NearbyInfoModel;
import com.zalmetix.app.model.ShareModel;
import com.zalmetix.app.model.used.UsedFindHouseInfoModel;
import com.zalmetix.app.model.used.UsedHouseInfoModel;
import com.zalmetix.app.model.used.UsedSaleHouseInfoModel;
import com.zalmetix.app.model.used.UsedSeeHouseInfoModel;
import com.zalmetix.app.utils.RegexUtil;
import com.zalmetix.app.utils.UmengUtils;
import com.zalmetix.app.utils.WebViewUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.TLog;

public class NewsDetailActivity extends BaseWebViewActivity {

	public static final String PARAM_NEWS_TITLE = "PARAM_NEWS_TITLE";
	public static final String PARAM_NEWS_URL = "PARAM_NEWS_URL";
	public static final String PARAM_NEWS_CONTENT = "PARAM_NEWS_CONTENT";
	public static final String PARAM_NEWS_IMAGE = "PARAM_NEWS_IMAGE";
	public static final String PARAM_SHARE_UMENG_TYPE = "PARAM_SHARE_UMENG_TYPE"; //Umeng 统计分享类型
	public static final String PARAM_SHARE_PAGE_TYPE = "PARAM_SHARE_PAGE_TYPE"; //umeng 统计分享page 类型
	public static final String PARAM_NO_SHARE = "PARAM_NO_SHARE";
	public static final String PARAM_BANNER_ID = "PARAM_BANNER_ID";

	/**
	 * Selects what processParam does with chat-message data (type 5); it defaults to 5 when the
	 * extra is absent.
	 */
	public static final String PARAM_REQUEST_TYPE = "PARAM_REQUEST_TYPE";

	/**
	 * Extra key under which a parsed model is returned to the calling activity through setResult.
	 */
	public static final String PARAM_RESULT_DATA = "PARAM_RESULT_DATA";
	
	/**
	 * Analyser id of the chat that opened this screen; opening that same analyser's chat again
	 * closes this screen instead.
	 */
	public static final String PARAM_ANALYSER_ID = "PARAM_ANALYSER_ID";

	private String mTitle;
	private String mUrl;
	/**
	 * Keeps the original URL for the reload after login, because page share data (type 1) can
	 * overwrite mUrl.
	 */
	private String mPageUrl;
	private String mContent;
	private String mImage;
	private String mShareTitle;
	private String mUmengType;
	/**
	 * Broker id parsed from a #chat_ URL. While it is nonzero, reLoadJs requests broker info (type
	 * 6) and type-5 data may open a chat; after that it is reset to 0.
	 */
	private int ErpUserId ; 
	private int mAnalyserId;
	/**
	 * Set by an #analyser_chat_ URL and cleared after one analyser chat opens, so each marker acts
	 * on at most one type-7 callback.
	 */
	private boolean isAnalyserChat;
	/**
	 * Sale price sent by the page as type 8; the calculator opens only when this is positive.
	 */
	private int mUsedHousePrice;
	/**
	 * Picks which event umengStatistics logs; 0 or any value outside 1 to 4 logs nothing.
	 */
	private int mUmengStatisticsType;
	private int mAnalyserChatID;  //判断是否是这个分析师的聊天列表
	protected boolean mNoShare = false;
	/**
	 * Set by a #success URL; request type 1 returns its result only after this is set.
	 */
	private String success;
	public int mRequestType;

	WebView mWebView;
	RelativeLayout mWebViewContainer;

	private NearbyInfoModel nearbyInfoModel;

	private BrokerModel mBrokerModel;
	/**
	 * Set when a login link opened the login screen; onResume then reloads mPageUrl once with the
	 * stored cookie.
	 */
	private boolean mNeedRefresh = false;
	/**
	 * Stays true until the first page finishes. Until then, a URL that dealWithUrl handles closes
	 * the screen instead of only cancelling that load.
	 */
	private boolean mIsRedirectForFirstUrl = true;

	private int mBannerID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail, true, true);
		getLoadingView().setVisibility(View.GONE);
		mWebView.setVisibility(View.VISIBLE);
		// Page scripts reach processParam as window.GetShareParam, the name the reLoadJs scripts
		// use.
		mWebView.addJavascriptInterface(new WebAppInterface(this), "GetShareParam");
		mRequestType = getIntent().getIntExtra(PARAM_REQUEST_TYPE, 5);
		mUmengStatisticsType = getIntent().getIntExtra(PARAM_SHARE_PAGE_TYPE, 0);
		mAnalyserChatID = getIntent().getIntExtra(PARAM_ANALYSER_ID,0);
		if(getIntent() != null) {
			mTitle = getIntent().getStringExtra(PARAM_NEWS_TITLE);
			mUrl = getIntent().getStringExtra(PARAM_NEWS_URL);
			mPageUrl = mUrl;
			mContent = getIntent().getStringExtra(PARAM_NEWS_CONTENT);
			mImage = getIntent().getStringExtra(PARAM_NEWS_IMAGE);
			mShareTitle = mTitle;
			mUmengType = getIntent().getStringExtra(PARAM_SHARE_UMENG_TYPE);
			mNoShare = getIntent().getBooleanExtra(PARAM_NO_SHARE, false);
			mBannerID = getIntent().getIntExtra(PARAM_BANNER_ID, 0);
			TLog.d("Url=" + mUrl);
			if (!StringUtil.isEmpty(mTitle)) {
				setTitle(mTitle);
			}
			if (!StringUtil.isEmpty(mUrl)) {
				// dealWithUrl returns true when it handles the URL natively; in that case the page
				// is never loaded and the screen finishes.
				boolean needFinish = dealWithUrl(mUrl);
				if (!needFinish) {
					WebViewUtil.setWebView(mWebView, mUrl, new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {

							// Dial links open the phone dialer instead of loading in the WebView.
							if (url.contains("tel:")) {
								Uri uri = Uri.parse(url);
								Intent intent = new Intent(Intent.ACTION_DIAL, uri);
								startActivity(intent);
								return true;
							} else if (RegexUtil.matchLogin(NewsDetailActivity.this, url, false)){
								Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
								startActivity(intent);
								mNeedRefresh = true;
								return true;
							} else {
								boolean needFinish = dealWithUrl(url);

								// Before the first page finishes, a handled URL closes the screen;
								// after that, returning true only stops the WebView from loading
								// it.
								if (needFinish && mIsRedirectForFirstUrl) {
									finish();
									return true;
								}
								return needFinish || super.shouldOverrideUrlLoading(view, url);
							}
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							// Once this is cleared, URLs that dealWithUrl handles no longer close
							// the screen.
							mIsRedirectForFirstUrl = false;
							mShareTitle = view.getTitle();
							mWebView.loadUrl("javascript:showHeader()");
							// Markers are tested in this order. So "#share" without an underscore
							// shares at once, while "#share_<id>" only loads that id's share data.
							// In most branches goBack returns to the page that was shown before
							// the marker URL.
							if (url.contains("#share") && !url.contains("#share_")) {
								view.goBack();
								share();
							} else if (url.contains("#nearby")) {
								view.goBack();
								nearby();
							} else if (url.contains("#share_")) {
								//只做分享功能 不马上弹出分享框
								String[] urls = url.split("share_");
								// For "page#share_abc", split gives ["page#", "abc"], so reLoadJs
								// reads the element shareInfo_abc as type 4; any other split
								// length leaves no id.
								if (urls.length == 2) {
									view.goBack();
									reLoadJs(urls[1]);
								} else {
									view.goBack();
								}
							} else if (url.contains("#chat_")) {
								String[] paramsStr = url.split("chat_");
								if (paramsStr.length == 2) {
									view.goBack();
									// For "page#chat_12", ErpUserId becomes 12, and reLoadJs then
									// reads brokerInfo_12 (type 6) and chatMessageInfo (type 5).
									ErpUserId = Integer.valueOf(paramsStr[1]);
									reLoadJs();
								} else {
									view.goBack();
								}
							} else if (url.contains("#success")) {
								// Marks the flow as done so that a later type-5 callback under
								// request type 1 returns its result.
								success = "success";
								reLoadJs();
								umengStatistics();
							} else if (url.contains("#analyser_chat_")) {
								String[] analyserStr = url.split("analyser_chat_");
								if (analyserStr.length == 2) {
									mAnalyserId = Integer.valueOf(analyserStr[1]);
									isAnalyserChat = true;
									reLoadJs();
								}
								view.goBack();
							} else if (url.contains("#calculator")) {
								view.goBack();
								// The calculator opens only if the page has already sent a
								// positive price through type 8.
								if(mUsedHousePrice > 0) {
									Intent intent = new Intent(NewsDetailActivity.this, MortgageCalculatorActivity.class);
									intent.putExtra("PARAM_SALE_PRICE", mUsedHousePrice);
									startActivity(intent);
								}
							} else {
								// On a plain page load, the page title is used only when the
								// intent gave none. All hidden-field data is then requested, and
								// if the screen came from a banner, a view is reported on every
								// such load.
								if (view != null) {
									String title = view.getTitle();
									if (!StringUtil.isEmpty(title) && StringUtil.isEmpty(mTitle)) {
										setTitle(title);
										mTitle = title;
										mShareTitle = mTitle;
									}
								}
								reLoadJs();
								invalidateCloseBtn();
								if(mBannerID != 0) {
									uploadViewBanner(mBannerID);
								}
							}
						}

					});
					// Existing cookies are removed and the app's stored cookie is set for this URL
					// before the page loads.
					if (!StringUtil.isEmpty(mUrl)) {
						CookieManager cookieManager = CookieManager.getInstance();
						DataUtil.removeAllCookie();
						cookieManager.setAcceptCookie(true);
						cookieManager.setCookie(mUrl, DataUtil.getCookie());
					}
					mWebView.loadUrl(mUrl, DataUtil.getWebViewHeader());
				} else {
					finish();
				}
			}
		}

		// Hands the WebView to the base activity whichever branch ran above, including the ones
		// that called finish.
		setWebView(mWebView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mNeedRefresh && mWebView != null) {
			mNeedRefresh = false;
			// Reloads the original page rather than mUrl; with no stored cookie the flag is still
			// cleared and nothing reloads.
			if (DataUtil.getCookie() != null && !StringUtil.isEmpty(mPageUrl)) {
				CookieManager cookieManager = CookieManager.getInstance();
				DataUtil.removeAllCookie();
				cookieManager.setAcceptCookie(true);
				cookieManager.setCookie(mPageUrl, DataUtil.getCookie());
				mWebView.loadUrl(mPageUrl, DataUtil.getWebViewHeader());
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// PARAM_NO_SHARE hides the share menu item.
		if(!mNoShare) {
			getMenuInflater().inflate(R.menu.menu_share, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item != null) {
			//noinspection SimplifiableIfStatement
			if (item.getItemId() == R.id.icon_share) {
				if(!StringUtil.isEmpty(mUmengType)) {
					UmengUtils.event(this, mUmengType);
				}
				// An empty share title or text falls back to a default string; mUrl and mImage may
				// already have been replaced by page data (type 1).
				if(StringUtil.isEmpty(mShareTitle)) {
					mShareTitle = getString(R.string.share_default_title);
				}
				if(StringUtil.isEmpty(mContent)) {
					mContent = getString(R.string.share_default_content);
				}
				umengStatistics();
				showShare(mShareTitle, mContent, mUrl, mImage);
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	//上传banner浏览统计信息
	public void uploadViewBanner(int bannerID) {
		// Reports a view, not a click: the click id is 0 and the viewed id goes in a one-element
		// array. Both the response and any error are ignored.
		BannerModel bannerModel = new BannerModel();
		bannerModel.setClickBannerID(0);
		bannerModel.setViewBannerID(new int[]{bannerID});
		
		new WrappedRequest.Builder<Object>(this,
				new TypeReference<BaseModel<Object>>(){},
				HttpConfig.BANNER_SERVICE)
		.setMethod(Request.Method.POST)
		.setRequestInfo(bannerModel)
		.setListener(new WrappedRequest.Listener<Object>() {
			@Override
			public void onResponse(BaseModel<Object> response) {
				
			}
		}).setErrorListener(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		}).execute();
	}
	
	
	/**
	 * Object the page calls from JavaScript; processParam dispatches on the numeric type code
	 * passed by the reLoadJs scripts.
	 */
	private class WebAppInterface {
		private static final int SHARE_TYPE = 1;
		private static final int NEARBY_TYPE = 2;
		private static final int TITLE = 3;
		private static final int SHARE_EMENT_TYPE = 4; //分享二手房经济人
		private static final int CHAT_MESSAGE = 5; //聊天参数
		private static final int CHAT_DETAIL = 6; //聊天详情页面
		private static final int ANALYSER_CHAT = 7; //房话分析师
		private static final int SALE_PRICE = 8; //交易价
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;

		}

		/** Receives a parameter from the web page, dispatched by type */
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void processParam(String param, int type) {
			// Type 1 replaces all four share fields together, including the URL that share()
			// sends.
			if(type == SHARE_TYPE) {
				ShareModel info = JSON.parseObject(param, ShareModel.class);
				if (info == null) {
					return;
				}
				mShareTitle = info.getTitle();
				mContent = info.getContent();
				mUrl = info.getUrl();
				mImage = info.getImage();
			}else if(type == NEARBY_TYPE){
				 // Stored for nearby(), which opens the map screen only once this is set.
				 nearbyInfoModel = JSON.parseObject(param, NearbyInfoModel.class);
			} else if (type == SHARE_EMENT_TYPE) {
				// Type 4 shares at once with that element's own data; any parse or share exception
				// is ignored.
				try {
					ShareModel info = JSON.parseObject(param, ShareModel.class);
					showShare(info.getTitle(), info.getContent(), info.getUrl(), info.getImage());
				} catch (Exception e) {
					
				}
			} else if (type == CHAT_MESSAGE) {
				// Type 5 depends on how the screen was opened. Types 2, 3, 4 and 6 put the parsed
				// model on the launching intent, return RESULT_OK and close. Type 1 does the same
				// only after #success. Type 5 opens the broker chat only after a #chat_ marker has
				// set ErpUserId.
				if(mRequestType == 2) {
					UsedFindHouseInfoModel model = JSON.parseObject(param, UsedFindHouseInfoModel.class);
					Intent intent = getIntent();
					intent.putExtra(PARAM_REQUEST_TYPE, mRequestType);
					intent.putExtra(PARAM_RESULT_DATA, model);
					setResult(RESULT_OK, intent);
					finish();
				} else if(mRequestType == 3) {
					UsedSaleHouseInfoModel infoModel = JSON.parseObject(param, UsedSaleHouseInfoModel.class);
					Intent intent = getIntent();
					intent.putExtra(PARAM_REQUEST_TYPE, mRequestType);
					intent.putExtra(PARAM_RESULT_DATA, infoModel);
					setResult(RESULT_OK, intent);
					finish();
				} else if(mRequestType == 4) {
					UsedSaleHouseInfoModel infoModel = JSON.parseObject(param, UsedSaleHouseInfoModel.class);
					Intent intent = getIntent();
					intent.putExtra(PARAM_REQUEST_TYPE, mRequestType);
					intent.putExtra(PARAM_RESULT_DATA, infoModel);
					setResult(RESULT_OK, intent);
					finish();
				} else if(mRequestType == 1 && !StringUtil.isEmpty(success)) {
					UsedSeeHouseInfoModel infoModel = JSON.parseObject(param, UsedSeeHouseInfoModel.class);
					Intent intent = getIntent();
					intent.putExtra(PARAM_REQUEST_TYPE, mRequestType);
					intent.putExtra(PARAM_RESULT_DATA, infoModel);
					setResult(RESULT_OK, intent);
					finish();
				} else if(mRequestType == 5 && ErpUserId != 0) {
					UsedHouseInfoModel model = JSON.parseObject(param, UsedHouseInfoModel.class);
					// mBrokerModel comes from the type-6 callback, whose script reLoadJs issues
					// before the chat-message script. ErpUserId is reset so that later page loads
					// do not reopen the chat.
					Intent intent = new Intent(NewsDetailActivity.this, BrokerChatActivity.class);
					intent.putExtra("PARAM_BROKER", mBrokerModel);
					intent.putExtra("PARAM_SEND_DATA", model);
					startActivity(intent);
					ErpUserId = 0;
				} else if(mRequestType == 6) {
					DelegateInfoModel model = JSON.parseObject(param, DelegateInfoModel.class);
					Intent intent = getIntent();
					intent.putExtra(PARAM_REQUEST_TYPE, mRequestType);
					intent.putExtra(PARAM_RESULT_DATA, model);
					setResult(RESULT_OK, intent);
					finish();
				}

			} else if (type == CHAT_DETAIL) {
				mBrokerModel = JSON.parseObject(param, BrokerModel.class);
			} else if (type == ANALYSER_CHAT) {
				// Ignored unless an #analyser_chat_ marker has set isAnalyserChat.
				if (!isAnalyserChat) {
					return;
				}
				AnalyserInfoItem model = JSON.parseObject(param, AnalyserInfoItem.class);
				if(model != null) {
					// If this is the analyser whose chat opened this screen, closing returns there
					// instead of stacking a second chat on top.
					if (mAnalyserChatID != 0 && model.getAnalyserID() == mAnalyserChatID) {
						finish();
						return;
					}
					Intent intent = new Intent(NewsDetailActivity.this, AnalyserChatActivity.class);
					intent.putExtra("ANALYSER_KEY", model);
					startActivity(intent);
					isAnalyserChat = false;
				}
			} else if (type == SALE_PRICE) {
				try {
					// A price that is not a number leaves the previous value in place.
					mUsedHousePrice = Integer.parseInt(param);
				} catch (Exception e) {

				}
			}
			 
		}
	}

	/**
	 * Passes no share id, so no type-4 request is made.
	 */
	private void reLoadJs(){
		reLoadJs("");
	}
	
	/**
	 * Each script reads a hidden element's value and sends it back through processParam with a
	 * type code. Broker (6) and analyser (7) data are requested only when their ids are nonzero.
	 * Share (1), nearby (2), chat message (5) and sale price (8) are always requested. A non-empty
	 * title adds shareInfo_<title> as type 4.
	 */
	private void reLoadJs(String title) {
		if(ErpUserId != 0) {
			String bb = "javascript:window.GetShareParam.processParam(document.getElementById('brokerInfo_" + ErpUserId + "').value,6)";
			mWebView.loadUrl(bb, DataUtil.getWebViewHeader());
		}
		if (mAnalyserId != 0) {
			String bb = "javascript:window.GetShareParam.processParam(document.getElementById('analyserInfo_" + mAnalyserId + "').value,7)";
			mWebView.loadUrl(bb, DataUtil.getWebViewHeader());
		}
		String aa = "javascript:window.GetShareParam.processParam(document.getElementById('shareInfo').value,1)";
		mWebView.loadUrl(aa, DataUtil.getWebViewHeader());
		String dd = "javascript:window.GetShareParam.processParam(document.getElementById('nearbyInfo').value,2)";
		mWebView.loadUrl(dd, DataUtil.getWebViewHeader());
		String cc = "javascript:window.GetShareParam.processParam(document.getElementById('chatMessageInfo').value,5)";
		mWebView.loadUrl(cc, DataUtil.getWebViewHeader());
		String ee = "javascript:window.GetShareParam.processParam(document.getElementById('salePrice').value,8)";
		mWebView.loadUrl(ee, DataUtil.getWebViewHeader());
		if(!StringUtil.isEmpty(title)) {
			String shareId = "shareInfo_" + title;
			String bb = "javascript:window.GetShareParam.processParam(document.getElementById('" + shareId + "').value,4)";
			mWebView.loadUrl(bb);
		}
		
	}
	

	@Override
	protected void share() {
		umengStatistics();
		if(StringUtil.isEmpty(mShareTitle)) {
			mShareTitle = getString(R.string.share_default_title);
		}
		if(StringUtil.isEmpty(mContent)) {
			mContent = getString(R.string.share_default_content);
		}
		showShare(mShareTitle, mContent, mUrl, mImage);
		super.share();
	}
	
	public void umengStatistics() {
		// Cases 1 and 2 log share events and cases 3 and 4 log reserve events; any other value
		// logs nothing.
		switch(mUmengStatisticsType) {
			case 1: {
				UmengUtils.event(this, "used_house_detail_share");
			} break;
			case 2: {
				UmengUtils.event(this, "rent_house_detail_share");
			} break;
			case 3: {
				UmengUtils.event(this, "used_house_detail_reserve");
			} break;
			case 4: {
				UmengUtils.event(this, "rent_house_detail_reserve");
			} break;
			default:{} break;
		}
	}
	
	@Override
	protected void nearby() {
		// Does nothing until the page has sent nearby data (type 2); the base nearby runs either
		// way.
		if(nearbyInfoModel != null){
			Intent intent = new Intent(this,NearByActivity.class);
			intent.putExtra("PARAM_ESTATE_NAME",nearbyInfoModel.getTitle());
			intent.putExtra("PARAM_LAT",nearbyInfoModel.getLatitude());
			intent.putExtra("PARAM_LON",nearbyInfoModel.getLongitude());
			startActivity(intent);
		}
		super.nearby();
	}
}
