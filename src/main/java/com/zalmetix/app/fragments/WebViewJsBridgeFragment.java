/*
 * Hosts an in-app web page in an AgentWeb view and answers the requests the page makes through a
 * JavaScript object registered as "AndroidBridge". The page's requests arrive as calls on this
 * fragment, mostly with a JSON string argument. Each handler parses the JSON and turns it into
 * native actions such as sharing, map navigation, payment, login, opening other screens or posting
 * EventBus events. The page URL is built by getUrl, which can append app, user and location query
 * parameters when the fragment is created with that option. Two paths call back into the page:
 * after a successful login the stored JavaScript function name is called with the user as JSON,
 * and a main-thread EventBus event of type 7 calls a fixed page function.
 */
package com.zalmetix.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.HouseTagListActivity;
import com.zalmetix.app.activities.ImageViewActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.PDFLoadActivity;
import com.zalmetix.app.activities.PreviewImageTrendActivity;
import com.zalmetix.app.activities.WebViewJsBridgeActivity;
import com.zalmetix.app.base.AppConfig;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.delegate.WebViewFragmentDelegate;
import com.zalmetix.app.model.ImagePreviewBean;
import com.zalmetix.app.model.LocationBean;
import com.zalmetix.app.model.PreviewImageBean;
import com.zalmetix.app.model.TencentIsux;
import com.zalmetix.app.model.WebJsParamsBean;
import com.zalmetix.app.model.WebShareResponse;
import com.zalmetix.app.utils.AndroidInterfaceWeb;
import com.zalmetix.app.utils.Constants;
import com.zalmetix.app.utils.ImageUtil;
import com.zalmetix.app.utils.MapsGuideUtil;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.app.utils.WxShareAndLoginUtils;
import com.zalmetix.app.utils.callback.BitmapDialogCallback;
import com.zalmetix.app.utils.callback.JsonCallback;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.StringUtil;
import com.zalmetix.lib.util.ToastUtil;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.previewlibrary.GPreviewBuilder;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvenor.sheep.common.application.AbsAppContext;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.GsonTool;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.widget.BaseTitleBar;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJsBridgeFragment extends BaseFragment<WebViewFragmentDelegate> implements View.OnClickListener, AndroidInterfaceWeb.WebJsInterfaceCallback {

    /**
     * isFromTab switches the title bar to the tab style (hidden, bold, white text, colored
     * background) instead of a back button plus a menu icon.
     */
    private boolean isAddCommonParams, isFromTab;//网页地址是否拼装公共参数
    private String mTitleStr;//web Title
    private String mUrlStr;//web 链接
    private CommonDialog mBottomDialog;//刷新操作
    /**
     * Request code 16 for the login screen; onActivityResult only acts on this code.
     */
    private final int REQUEST_LOGIN = 0x10;
    protected BaseTitleBar mTitleBar;
    private AgentWeb mAgentWeb;
    /**
     * Name of the page's JavaScript function given to toLogin; it is called with the logged-in
     * user's JSON once login returns RESULT_OK.
     */
    private String mJsFuncation;
    /**
     * Set to true by the permission callback when a permission is granted; nothing in this class
     * sets it back to false.
     */
    private boolean isAgree;

    /**
     * Fields are assigned directly on the new instance rather than through an arguments Bundle, so
     * they must be set before the fragment's views are bound.
     */
    public static WebViewJsBridgeFragment getInstance(boolean isAddPublicPatams, boolean isFromTab, String titleStr, String urlStr) {
        WebViewJsBridgeFragment mFragment = new WebViewJsBridgeFragment();
        mFragment.isAddCommonParams = isAddPublicPatams;
        mFragment.isFromTab = isFromTab;
        mFragment.mTitleStr = titleStr;
        mFragment.mUrlStr = urlStr;
        return mFragment;
    }

    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    /**
     * Rebuilds the URL from the current mUrlStr, so user and location parameters reflect their
     * values at the time of the call.
     */
    public void setUrlStr() {
        try {
            mAgentWeb.getUrlLoader().loadUrl(getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored base URL, then loads it with the same parameter rules as the first load.
     */
    public void reloadUrl(String url) {
        try {
            mUrlStr = url;
            mAgentWeb.getUrlLoader().loadUrl(getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Class<WebViewFragmentDelegate> getDelegateClass() {
        return WebViewFragmentDelegate.class;
    }

    /**
     * Creates the web view inside R.id.contentview, loads the built URL and registers the
     * JavaScript bridge; mAgentWeb is first set here, and the lifecycle methods and handlers below
     * use it.
     */
    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        mTitleBar = mViewDelegate.get(R.id.include_action_bar);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) mViewDelegate.get(R.id.contentview), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getUrl());

        // The page reaches this fragment through the object named "AndroidBridge"; its callbacks
        // return here through the WebJsInterfaceCallback methods.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidBridge", new AndroidInterfaceWeb(mAgentWeb, getActivity(), this));
        if (isFromTab) {
            mTitleBar.title.setVisibility(View.GONE);
            mTitleBar.title.getPaint().setFakeBoldText(true);
            mTitleBar.title.setTextColor(getResources().getColor(R.color.white));
            mTitleBar.setBackgroundResource(R.color.main_tab_text_select_color);
        } else {
            mTitleBar.setLeftBackButton("", this);
            mTitleBar.setRightIcon2Button(R.mipmap.icon_more2, this);
        }
        // A non-empty constructor title is shown at once; sendTitle may replace it later with the
        // page's own title.
        if (!StringUtil.isEmpty(mTitleStr))
            mTitleBar.setCenterTitle(mTitleStr);
    }

    /**
     * Returns an empty string when no URL was given; otherwise returns the base URL plus optional
     * parameters, each parameter starting with "&".
     */
    private String getUrl() {
        if (StringUtils.isEmpty(mUrlStr))
            return "";
        StringBuilder buffer = new StringBuilder();
        buffer.append(mUrlStr);
        if (!mUrlStr.contains("?")) buffer.append("?");
        // Fixed app, platform and source parameters go first; user and location parameters follow
        // only when that data exists.
        if (isAddCommonParams) {
            buffer.append("&appId=")
                    .append("YOUR_WECHAT_APP_ID")
                    .append("&devicePlatform=")
                    .append("ANDROID")
                    .append("&userSource=")
                    .append("zhaofangApp");
            LoginUser mLoginUser = DataUtil.getUser();
            // User parameters are added only when a user is cached and both the token and the
            // customer id are non-empty; type and cellphone are appended without encoding.
            if (mLoginUser != null && !StringUtil.isEmpty(mLoginUser.getFyb_token()) && !StringUtil.isEmpty(mLoginUser.getFyb_customerId())) {
                //用户身份相关
                buffer.append("&token=").append(mLoginUser.getFyb_token()).
                        append("&userId=").append(mLoginUser.getFyb_customerId()).
                        append("&userAuthType=").append(mLoginUser.getUserType()).
                        append("&customerCellphone=").append(mLoginUser.getCellphone());
                // Only the nickname is URL-encoded as UTF-8; a null nickname raises
                // NullPointerException inside encode, which shows a toast and leaves the URL
                // ending in "&customerName=".
                try {
                    buffer.append("&customerName=").append(URLEncoder.encode(mLoginUser.getNickName(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    ToastUtil.show(getContext(), "没有昵称");
                }
            }
            // The platform id comes from the cached current location and is skipped when no
            // location is cached.
            LocationBean mLocationBean = UserCacheUtil.getCurrentLocation();
            if (mLocationBean != null) {
                buffer.append("&platformId=").append(String.valueOf(mLocationBean.getId()));
            }
        }
        TLog.d("Web Path:" + mUrlStr);
        return buffer.toString();
    }

    /**
     * Pauses and resumes pass to the web view lifecycle before the fragment's own handling.
     */
    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Clears the web view's disk cache and destroys the web view, then drops the EventBus
     * registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        AgentWebConfig.clearDiskCache(getContext());
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void call(String value) {
    }

    /**
     * The JSON's shareTarget picks the share kind: "1" text, "2" Base64 image, "3" web link, "4"
     * mini program; in cases 1 to 3, a target of "2" sends to moments and any other value to a
     * single friend.
     */
    @Override
    public void contentToShare(String json) {
        if (StringUtils.isEmpty(json) || json == null)
            return;
        WebShareResponse mWebShareResponse = GsonTool.parseOneFromJson(json, WebShareResponse.class);
        if (mWebShareResponse == null) return;

        // A shareTarget outside "1" to "4" matches no case, so nothing is shared.
        switch (mWebShareResponse.getShareTarget()) {
            case "1":
                WxShareAndLoginUtils.WxTextShare(getContext(), mWebShareResponse.getDesc(),
                        mWebShareResponse.getTarget().equals("2") ? WxShareAndLoginUtils.WECHAT_MOMENT : WxShareAndLoginUtils.WECHAT_FRIEND);
                break;
            case "2":
                // The image arrives as Base64 in the JSON; if it cannot be decoded to a bitmap the
                // share is dropped without a message.
                Bitmap mBitmap = ImageUtil.Base64ToBitmaps(mWebShareResponse.getImage());
                if (mBitmap == null)
                    return;
                WxShareAndLoginUtils.WxBitmapShare(getContext(), mBitmap,
                        mWebShareResponse.getTarget().equals("2") ? WxShareAndLoginUtils.WECHAT_MOMENT : WxShareAndLoginUtils.WECHAT_FRIEND);
                break;
            case "3":
                WxShareAndLoginUtils.WxUrlShare(getContext(), mWebShareResponse.getUrl(),
                        mWebShareResponse.getTitle(), mWebShareResponse.getDesc(), mWebShareResponse.getUrl(),
                        mWebShareResponse.getTarget().equals("2") ? WxShareAndLoginUtils.WECHAT_MOMENT : WxShareAndLoginUtils.WECHAT_FRIEND);
                break;
            // The mini program share needs a thumbnail bitmap, so the image URL is downloaded
            // first and the share is sent from the download callback.
            case "4":
                final WebShareResponse finalData = mWebShareResponse;
                // The callback casts the context to Activity, so this relies on the fragment being
                // attached to an activity.
                AppContext.getApi().downloadImage(getContext(), mWebShareResponse.getImage(), new BitmapDialogCallback(((Activity) getContext())) {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        WxShareAndLoginUtils.WxXCXShare(WebViewJsBridgeFragment.this.getContext(), finalData.getTitle(), finalData.getDesc(), bitmap, finalData.getAppName(), finalData.getUrl());
                    }

                    // On a failed download the share still goes out, with a null thumbnail, after
                    // the parent callback's own error handling.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        WxShareAndLoginUtils.WxXCXShare(WebViewJsBridgeFragment.this.getContext(), finalData.getTitle(), finalData.getDesc(), null, finalData.getAppName(), finalData.getUrl());
                    }
                });
                break;
        }

    }

    /**
     * 地址匹配导航
     *
     * @param json
     */
    @Override
    public void mapLocation(String json) {
        // Reads longitude, latitude and address from the JSON and opens the first installed of
        // three map apps, checked in a fixed order; with none installed a toast is shown, and a
        // missing key raises JSONException, which is printed and ignored.
        if (StringUtils.isEmpty(json) || json == null)
            return;
        JSONObject object = null;
        try {
            object = new JSONObject(json);
            if (MapsGuideUtil.isAvilible(getContext(), "com.autonavi.minimap")) {
                MapsGuideUtil.goToGaoDeMap(getContext(), object.getDouble("longitude"), object.getDouble("latitude"), object.getString("address"));
            } else if (MapsGuideUtil.isAvilible(getContext(), "com.baidu.BaiduMap")) {
                MapsGuideUtil.baiduMap(getContext(), object.getDouble("longitude"), object.getDouble("latitude"), object.getString("address"));
            } else if (MapsGuideUtil.isAvilible(getContext(), "com.tencent.map")) {
                // This branch reads "name" instead of "address" and passes the name before the
                // coordinates.
                MapsGuideUtil.goToTencentMap(getContext(), object.getString("name"),object.getDouble("longitude"), object.getDouble("latitude"));
            } else {
                ToastUtil.show(getContext(), "您没有安装任何地图");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 腾讯文章详情
     *
     * @param json
     */
    @Override
    public void toArticleDetail(String json) {
        // Reads an integer "id", fetches that article through the API, and opens a new web screen
        // with its title and content.
        if (StringUtil.isEmpty(json)) {
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
            AppContext.getApi().getTencentIsux(getContext(), object.getInt("id"), new JsonCallback<TencentIsux>(TencentIsux.class) {
                @Override
                public void onSuccess(TencentIsux tencentIsux, Call call, Response response) {
                    // Only articles whose content type is 2 are opened; any other type, or a
                    // response without data, does nothing.
                    if (tencentIsux.getData() != null && tencentIsux.getData().getArticleContentType() == 2) {
                        WebViewJsBridgeActivity.actionStart(WebViewJsBridgeFragment.this.getContext(), tencentIsux.getData().getTitle(), tencentIsux.getData().getContent());
                    }
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * 给原生发送title
     *
     * @param json
     */
    @Override
    public void sendTitle(String json) {
        // Replaces the title bar text with the page's title; a null parse result or an empty title
        // leaves the current title as it is.
        final WebJsParamsBean bean = GsonTool.parseOneFromJson(json, WebJsParamsBean.class);
        if (bean != null && !StringUtils.isEmpty(bean.getTitle())) {
            // Turning off state saving keeps the title view from restoring its previously saved
            // text over the one set here.
            mTitleBar.title.setSaveEnabled(false);
            // Posting to the title view runs the text change on its UI thread, whatever thread the
            // bridge call arrives on.
            mTitleBar.title.post(new Runnable() {
                @Override
                public void run() {
                    mTitleBar.title.setText(bean.getTitle());
                }
            });
        }
    }

    @Override
    public void toFinish() {
        getActivity().finish();
    }

    @Override
    public void openMiniProgram(String json) {
        // Opens the mini program at the page-supplied path; a JSON that does not parse does
        // nothing.
        final WebJsParamsBean bean = GsonTool.parseOneFromJson(json, WebJsParamsBean.class);
        if (bean != null) {
            WxShareAndLoginUtils.ToMiNiProgram(getContext(), "YOUR_MINI_PROGRAM_ID", bean.getPath());
        }
    }

    @Override
    public void toH5Path(String json) {
        if (StringUtils.isEmpty(json))
            return;
        final WebJsParamsBean bean = GsonTool.parseOneFromJson(json, WebJsParamsBean.class);
        // "ABS" loads the given path as a complete URL, "REL" prefixes it with the base H5 page
        // URL; any other type opens nothing.
        if ("ABS".equals(bean.getType())) {
            WebViewJsBridgeActivity.actionStart(getContext(), bean.getPath(), false);
        } else if ("REL".equals(bean.getType())) {
            WebViewJsBridgeActivity.actionStart(getContext(), AppContext.BASE_H5PAGE_URL + bean.getPath());
        }
    }

    @Override
    public void toTabPage(String json) {
        final WebJsParamsBean bean = GsonTool.parseOneFromJson(json, WebJsParamsBean.class);
        // Requires a non-empty path; for example path "a/b" is posted as BASE_H5PAGE_URL + "a/b"
        // in an event of type 5.
        if (bean == null || StringUtils.isEmpty(bean.getPath()))
            return;
        //切换到对应的标签页
        EventBus.getDefault().post(new BaseEvent(5, AppContext.BASE_H5PAGE_URL + bean.getPath()));
        // The screen closes only when it is a standalone web activity; when the fragment sits in
        // another activity, such as a tab host, it stays open.
        if (getActivity() instanceof WebViewJsBridgeActivity) {
            finishAnimationActivity();
        }
    }

    /**
     * 跳转到管家
     */
    @Override
    public void goToHouseKeeper() {
        // Posts an event of type 6 and, as in toTabPage, closes only a standalone web activity.
        EventBus.getDefault().post(new BaseEvent(6));
        if (getActivity() instanceof WebViewJsBridgeActivity) {
            finishAnimationActivity();
        }
    }

    /**
     * Saves the page's callback function name before opening login, so onActivityResult can call
     * that function with the user.
     */
    @Override
    public void toLogin(String string) {
        mJsFuncation = string;
        // The first time the flag is 1 it becomes 2, every activity is closed and login starts
        // with no extra; later calls keep the stack and pass RESULT_TYPE_TO_WEB "1" to the login
        // screen.
        if (Constants.CODEONE == 1) {
            Constants.CODEONE = 2;
            AbsAppContext.getActivityManager().finishAllActivity();
            startAnimationActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN);
        } else {
            Intent mIntent = new Intent(getContext(), LoginActivity.class);
            mIntent.putExtra("RESULT_TYPE_TO_WEB", "1");
            startAnimationActivityForResult(mIntent, REQUEST_LOGIN);
        }
    }

    @Override
    public void toHomePage() {
        finishAnimationActivity();
    }


    /**
     * 分享对话框
     *
     * @param json
     */
    @Override
    public void showShare(String json) {
        // A sharetype of "image" shares a picture; any other sharetype shares a link through the
        // friend/moments dialog.
        if (StringUtils.isEmpty(json)) {
            return;
        }
        WebJsParamsBean webJsParamsBean = GsonTool.parseOneFromJson(json, WebJsParamsBean.class);
        if (webJsParamsBean == null)
            return;
        // Image sharing needs a title, description and URL; if any is empty it stops with a "data
        // incomplete" toast.
        if (webJsParamsBean.getSharetype().equals("image")) {
            if (StringUtil.isEmpty(webJsParamsBean.getTitle()) ||
                    StringUtil.isEmpty(webJsParamsBean.getDesc())
                    || StringUtil.isEmpty(webJsParamsBean.getUrl())) {
                ToastUtil.show(getContext(), "数据不完整");
                return;
            }
            // A permission check applies only to the Base64 path, which writes to the media store;
            // when getPermissions returns false the share stops here.
            if (StringUtil.isEmpty(webJsParamsBean.getImageUrl()) && !getPermissions()) {
                return;
            }
            // With no image URL, the Base64 blob is decoded and saved to the system image store,
            // and the returned content URI is shared through the system chooser; a null URI shows
            // a share-failed toast.
            if (StringUtil.isEmpty(webJsParamsBean.getImageUrl())) {
                //使用Base64图片
                Bitmap mBitmap = ImageUtil.Base64ToBitmaps(webJsParamsBean.getImageBlob());
                final String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), mBitmap, "", "");
                if (!StringUtil.isEmpty(path)) {
                    openFileThirdApp(Uri.parse(path));
                } else {
                    ToastUtil.show(getContext(), "分享失败");
                }
            } else {
                //使用路径图片
                Bitmap mBitmap = ImageUtil.convertStringToIcon(webJsParamsBean.getImageUrl());
                showShareDialog(webJsParamsBean.getUrl(), webJsParamsBean.getTitle(), webJsParamsBean.getDesc(), mBitmap);
            }
        } else {
            //链接分享
            if (StringUtil.isEmpty(webJsParamsBean.getImageUrl()) && StringUtil.isEmpty(webJsParamsBean.getImageBlob())) {
                showShareDialog(webJsParamsBean.getUrl(), webJsParamsBean.getTitle(), webJsParamsBean.getDesc(), (Bitmap) null);
            } else {
                // A link share gets a thumbnail only when an image URL is given and no blob is
                // present; when a blob is present, or neither is given, the dialog shares with a
                // null bitmap.
                if (StringUtil.isEmpty(webJsParamsBean.getImageBlob())) {
                    Bitmap mBitmap = ImageUtil.convertStringToIcon(webJsParamsBean.getImageUrl());
                    showShareDialog(webJsParamsBean.getUrl(), webJsParamsBean.getTitle(), webJsParamsBean.getDesc(), mBitmap);
                } else {
                    showShareDialog(webJsParamsBean.getUrl(), webJsParamsBean.getTitle(), webJsParamsBean.getDesc(), (Bitmap) null);
                }
            }
        }
    }

    /**
     * 第三方应用
     */
    public void openFileThirdApp(Uri path) {
        // Sends one image through the system share chooser; the URI is expected to be the one
        // returned when the image was inserted into the media store.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 图片需先存入媒体库
        shareIntent.putExtra(Intent.EXTRA_STREAM, path);
        shareIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    /**
     * 请求存储权限，返回当前是否已授权
     */
    private boolean getPermissions() {
        // Requests read and write storage access; requestEach reports each permission separately,
        // so the callback may run once per permission.
        new RxPermissions(this)
                .requestEach(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Permission>() {
                    // The denial flag is reset at every callback, so the toast is shown once for
                    // each permission that was denied, whether or not a rationale should be shown.
                    boolean isDeniy = false;

                    @Override
                    public void accept(Permission permission)
                            throws Exception {
                        com.zalmetix.lib.util.TLog.d("获取运行时权限 Permission result :" + permission);
                        isDeniy = false;
                        if (permission.granted) {
                            isAgree = true;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            isDeniy = true;
                        } else {
                            isDeniy = true;
                        }
                        if (isDeniy) {
                            com.dorvenor.sheep.common.utils.ToastUtil.showTextToast("获取权限失败，相关功能不能正常使用！");
                        }
                    }
                });
        // Returns the value isAgree holds once subscribe returns; since no code here sets it back
        // to false, after any grant later calls return true.
        return isAgree;
    }

    /**
     * 跳转楼盘详情
     *
     * @param json
     */
    @Override
    public void toEstateDetail(String json) {
        if (StringUtils.isEmpty(json)) {
            return;
        }
        // Opens the estate page by appending "estateId=" and the id directly to the configured
        // detail address, with no separator added here; for example id 42 adds "estateId=42".
        final WebJsParamsBean bean = GsonTool.parseOneFromJson(json, WebJsParamsBean.class);
        Intent mIntent = new Intent(getActivity(), WebViewJsBridgeActivity.class);
        mIntent.putExtra("EXTRA_URL", AppConfig.HOUSE_ESTATE_DETAIL + "estateId=" + bean.getEstateId());
        startAnimationActivity(mIntent);
    }

    @Override
    public void toHouseListByTag(String json) {
        if (StringUtils.isEmpty(json)) {
            return;
        }
        try {
            // The argument is a plain integer, not JSON: "12" opens the list for tag 12, while
            // text that is not a number is caught and printed and nothing opens.
            HouseTagListActivity.actionStart(getContext(), "楼盘列表", Integer.parseInt(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mobilewxPay(String json) {
        if (StringUtils.isEmpty(json)) {
            return;
        }
        // The payment request uses the app id fixed here, not one supplied by the page.
        IWXAPI mIwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_PAY_APP_ID");
        try {
            // Each required key maps to one PayReq field, for example "package" to packageValue; a
            // missing key raises JSONException before sendReq, so no payment request is sent.
            JSONObject object = new JSONObject(json);
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_PAY_APP_ID";
            req.partnerId = object.getString("partnerid");
            req.prepayId = object.getString("prepayid");
            req.packageValue = object.getString("package");
            req.nonceStr = object.getString("noncestr");
            req.timeStamp = object.getString("timestamp");
            req.sign = object.getString("sign");
            mIwxapi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void openFile(String json) {
        if (StringUtils.isEmpty(json))
            return;
        JSONObject object = null;
        try {
            // Passes the JSON's "filePath" to the PDF screen as PDF_URL; without that key nothing
            // opens.
            object = new JSONObject(json);
            Intent mIntent = new Intent(getContext(), PDFLoadActivity.class);
            mIntent.putExtra("PDF_URL", object.getString("filePath"));
            startActivity(mIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void previewImage(String json) {
        if (StringUtil.isEmpty(json)) {
            return;
        }
        PreviewImageBean bean = GsonTool.parseOneFromJson(json, PreviewImageBean.class);
        // The URL list is passed as a Serializable extra, so the image screen must read it from
        // "PARAM_IMAGES" as the same list type.
        if (bean != null && bean.getUrls() != null) {
            Intent mIntent = new Intent(getActivity(), ImageViewActivity.class);
            mIntent.putExtra("PARAM_IMAGES", (Serializable) bean.getUrls());
            startActivity(mIntent);
        }
    }


    private void oneImage(List<String> dataList, int i) {
        List<ImagePreviewBean> imagePreviewBeanList = new ArrayList<>();
        for (int j = 0; j < dataList.size(); j++) {
            ImagePreviewBean bean = new ImagePreviewBean(dataList.get(j));
            imagePreviewBeanList.add(bean);
        }
        GPreviewBuilder.from(getActivity())
                .to(PreviewImageTrendActivity.class)
                .setData(imagePreviewBeanList)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }


    /**
     * web 菜单
     */
    private void showBottomDialog() {
        // The menu dialog is created on first use and kept, so later calls show the same instance.
        if (mBottomDialog == null) {
            mBottomDialog = new CommonDialog(getContext(), R.layout.dialog_webactivity_operate) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.tv_refresh, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            Log.e("url==", "==" + mAgentWeb.getWebCreator().getWebView().getUrl());
                            dismiss();
                            try {
                                TLog.d(mAgentWeb.getWebCreator().getWebView().getUrl());
                                Log.e("url===", "===" + mAgentWeb.getWebCreator().getWebView().getUrl());
                                // Refresh reloads the web view's current page, including any
                                // navigation done inside it, rather than the URL built by getUrl.
                                mAgentWeb.getWebCreator().getWebView().reload();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
                }
            };
        }
        // Tapping outside closes the menu; it opens full width from the bottom.
        mBottomDialog.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    /**
     * 微信好友或者朋友圈
     */
    private void showShareDialog(final String url, final String title, final String desc, final Bitmap bitmap) {
        // Unlike the menu, a new dialog is built on each call, so its friend and moments buttons
        // always share this call's URL, title, description and bitmap.
        new CommonDialog(getContext(), R.layout.dialog_wx_share) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.ll_friend, new NoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View view) {
                        WxShareAndLoginUtils.WxUrlShare(WebViewJsBridgeFragment.this.getContext(), url, title, desc, bitmap, WxShareAndLoginUtils.WECHAT_FRIEND);
                        dismiss();
                    }
                }).setOnClick(R.id.ll_moment, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        WxShareAndLoginUtils.WxUrlShare(WebViewJsBridgeFragment.this.getContext(), url, title, desc, bitmap, WxShareAndLoginUtils.WECHAT_MOMENT);
                        dismiss();
                    }
                }).setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        dismiss();
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottomToMiddle().fromBottom().showDialog();
    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_back:
                // The back button first steps back in the web view's history; the screen closes
                // only when there is no earlier page.
                if (mAgentWeb.back()) {
                } else {
                    finishAnimationActivity();
                }
                break;
            case R.id.btn_img_right_2:
                showBottomDialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                LoginUser user = DataUtil.getUser();
                if (user != null) {
                    // Only a RESULT_OK login with a cached user calls the saved function, passing
                    // the whole LoginUser serialized with Gson.
                    mAgentWeb.getJsAccessEntrace().quickCallJs(mJsFuncation, new Gson().toJson(user));
                    TLog.d("quickCallJs:" + mJsFuncation);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration check keeps a second onCreate from registering twice; onDestroy removes
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event == null)
            return;
        switch (event.getEventType()) {
            // Event type 7 calls the page's JavaScript function named by this fixed string, with
            // no arguments; other event types are ignored here.
            case 7:
                Log.e("EventBus", "==EventBus");
                mAgentWeb.getJsAccessEntrace().quickCallJs("\u2005getAuctionPayInfo");
                break;
        }
    }
}
