/*
 * Runs the app's web tabs, web pages, WeChat sharing and return, and the PDF and image viewers
 * under Robolectric, against the shared `backend` field that these tests use. Each test launches
 * the home screen or builds an activity from the intent the app queued. It calls a WebView's
 * registered JavaScript interface as a page script would, then checks loaded URLs, started
 * intents, toasts and the bundles sent to WeChat. WeChat and a map app exist only as packages
 * installed into the shadow package manager, plus a content provider under the open SDK's
 * authority that captures mini-program launches. Helpers find a web view by the prefix of its last
 * loaded URL.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.previewlibrary.GPreviewBuilder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zalmetix.app.activities.HouseTagListActivity;
import com.zalmetix.app.activities.HousesDetailActivity;
import com.zalmetix.app.activities.ImageViewActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.PDFLoadActivity;
import com.zalmetix.app.activities.PreviewImageTrendActivity;
import com.zalmetix.app.activities.WebViewJsBridgeActivity;
import com.zalmetix.app.base.AppConfig;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.model.ImagePreviewBean;
import com.zalmetix.app.model.LocationBean;
import com.zalmetix.app.utils.AndroidInterfaceWeb;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.app.utils.WxShareAndLoginUtils;
import com.zalmetix.app.wxapi.WXEntryActivity;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;

import com.dorvenor.sheep.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import backend.WebPages;

/**
 * The web tabs and pages with their JS bridge, sharing to WeChat and coming back,
 * the PDF and image viewers. Pages are not rendered here: a bridge method is called as a page
 * calls it, and WeChat is an installed package that receives what the real open SDK sends.
 */
public class WebPagesTest extends AppTestBase {

    /**
     * Package that sentToWeChat requires every intent sent to WeChat to target; installWeChat
     * installs it under this name.
     */
    private static final String WECHAT = "com.tencent.mm";

    /**
     * Runs before each test so that static state left by an earlier test cannot change what this
     * one sees.
     */
    @Before
    public void freshStart() throws Exception {
        // The app keeps its cache (first run, city) and its WeChat API object in statics, made
        // with the first test's context.
        UserCacheUtil.clearCache();
        // The API object is a private static, so it is reached by reflection and set with a null
        // target; once it is null, the next share or login creates it again with this test's
        // application.
        Field api = WxShareAndLoginUtils.class.getDeclaredField("iwxapi");
        api.setAccessible(true);
        api.set(null, null);
    }

    @Test
    public void webTabsLoadTheirPagesWithTheUserAfterLogin() {
        // The city must be cached before launch so that the first news load already carries
        // platformId=510100.
        LocationBean city = new LocationBean();
        city.setId(510100);
        city.setName("成都");
        UserCacheUtil.setCurrentLocation(city);
        MainActivity2 home = launchToHome();
        home.findViewById(R.id.ll_house_news).performClick();
        String news = loadedUrl(home, AppConfig.WEB_HOUSE_NEWS);
        // Guest URL: the query opens with "?&", then the fixed app parameters, then platformId
        // taken from the cached city, with no token or user fields.
        assertEquals(AppConfig.WEB_HOUSE_NEWS + "?&appId=YOUR_WECHAT_APP_ID&devicePlatform=ANDROID&userSource=zhaofangApp&platformId=510100", news);

        // The housekeeper tab needs login: the login screen opens and the tab stays unselected.
        home.findViewById(R.id.ll_house_keeper).performClick();
        // getNextStartedActivity removes the intent it returns, so the later assertNull sees only
        // activities started after this point.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The pager stays on item 2, where the news click put it, because the refused tab click
        // changes nothing.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.homepage_viewpager)).getCurrentItem());

        // Login is delivered by an event, and the tabs reload after it, so the new URL is awaited
        // rather than read at once.
        LoginUser user = logIn("13800000001");
        // Expected signed-in suffix: the fresh token, the backend's user id and auth type, the
        // phone, the percent-encoded UTF-8 customer name and the city's platformId.
        String signedIn = "&token=" + user.getFyb_token() + "&userId=2001&userAuthType=1&customerCellphone=13800000001"
                + "&customerName=%E5%BC%A0%E4%B8%89&platformId=510100";
        waitUntil("the news tab to reload", () -> loadedUrl(home, AppConfig.WEB_HOUSE_NEWS).endsWith(signedIn));
        home.findViewById(R.id.ll_house_keeper).performClick();
        // With a user stored, the same click now selects item 3 and starts nothing.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.homepage_viewpager)).getCurrentItem());
        assertTrue(loadedUrl(home, AppConfig.WEB_HOUSE_KEEPER).endsWith(signedIn));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aPageSharesALinkToWeChat() {
        installWeChat();
        MainActivity2 home = launchToHome();
        home.findViewById(R.id.ll_house_news).performClick();
        // Bridge calls take a method name, a JSON string of parameters and a callback name, which
        // is empty here.
        bridge(home, AppConfig.WEB_HOUSE_NEWS).invoke_native("showShare", "{\"shareType\":\"link\",\"title\":\"新盘速递\","
                + "\"desc\":\"本周五个新盘开盘\",\"url\":\"https://data.example/#/pages/article/detail?id=301\"}", "");
        // The moments button of the share dialog picks the timeline scene that is asserted below.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_moment).performClick();

        // The open SDK sends the request as intent extras, so building a Req from them recovers
        // exactly what was sent.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sentToWeChat(home).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("新盘速递", req.message.title);
        assertEquals("本周五个新盘开盘", req.message.description);
        assertEquals("https://data.example/#/pages/article/detail?id=301", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The payload gives no image, yet the message still has to carry a nonempty thumbnail.
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void aPdfLinkDownloadsTheFileAndOpensTheViewer() {
        MainActivity2 home = launchToHome();
        home.findViewById(R.id.ll_house_news).performClick();
        AndroidInterfaceWeb bridge = bridge(home, AppConfig.WEB_HOUSE_NEWS);
        // fileUrl gives a backend URL that serves the named file; the bridge only queues the
        // viewer, and the viewer does the download.
        bridge.invoke_native("openFile", "{\"filePath\":\"" + WebPages.fileUrl(backend, "estate-plan.pdf") + "\"}", "");
        // The viewer is built from the queued intent, as the system would start it.
        Activity viewer = Robolectric.buildActivity(PDFLoadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LinearLayout root = viewer.findViewById(R.id.pdf_root);
        // The download runs in the background; when it finishes, the root gains one child, a
        // ViewPager of pages.
        waitUntil("the PDF to download", () -> root.getChildCount() == 1);
        // The served PDF has three pages, so the pager holds three items and its label reads "1 /
        // 3".
        assertEquals(3, ((ViewPager) root.getChildAt(0)).getAdapter().getCount());
        assertTrue(texts(root).contains("1 / 3"));

        // A file the server does not have: the viewer says so and shows no pages.
        bridge.invoke_native("openFile", "{\"filePath\":\"" + WebPages.fileUrl(backend, "missing.pdf") + "\"}", "");
        Activity failed = Robolectric.buildActivity(PDFLoadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // A failed download shows the app's load-error toast and adds nothing to the root.
        waitUntil("the download to fail", () -> "数据加载错误".equals(toast()));
        assertEquals(0, ((LinearLayout) failed.findViewById(R.id.pdf_root)).getChildCount());
    }

    @Test
    public void comingBackFromWeChat() {
        // A show-message request whose extInfo the entry screen echoes as a toast before
        // finishing.
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "estateId=12";
        show.message = new WXMediaMessage(extend);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(show)).setup().get();
        assertTrue(ShadowToast.showedToast("estateId=12"));
        assertTrue(entry.isFinishing());

        // A get-message request makes the entry screen start SplashActivity and finish.
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(new GetMessageFromWX.Req())).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void bridgeOpensNativeScreens() {
        MainActivity2 home = launchToHome();
        home.findViewById(R.id.ll_house_news).performClick();
        AndroidInterfaceWeb bridge = bridge(home, AppConfig.WEB_HOUSE_NEWS);

        // An article that is a link opens in a page of its own, with its title.
        bridge.invoke_native("toArticleDetail", "{\"id\":301}", "");
        // The article is fetched from the server first, so its screen starts asynchronously.
        Intent next = waitForStartedActivity(home);
        WebViewJsBridgeActivity article = Robolectric.buildActivity(WebViewJsBridgeActivity.class, next).setup().get();
        assertTrue(texts(article.getWindow().getDecorView()).contains("本周新盘开盘一览"));
        // The article page loads its link with the app parameters appended after "?&", so this
        // prefix finds its web view.
        AndroidInterfaceWeb articleBridge = bridge(article, "https://mp.example/s/weekly-openings?&appId=");
        // The new title may be posted to the main thread, so idle() runs pending work before the
        // text is checked.
        articleBridge.invoke_native("sendTitle", "{\"title\":\"开盘一览\"}", "");
        idle();
        assertTrue(texts(article.getWindow().getDecorView()).contains("开盘一览"));
        articleBridge.invoke_native("toFinish", "", "");
        assertTrue(article.isFinishing());
        // An article whose content is the page itself, and one the server does not know, open nothing.
        bridge.invoke_native("toArticleDetail", "{\"id\":302}", "");
        bridge.invoke_native("toArticleDetail", "{\"id\":399}", "");
        // Waiting until every request has been answered and its callbacks have run keeps the
        // assertNull from passing before a late start.
        waitForOkGo();
        assertNull(shadowOf(home).getNextStartedActivity());

        // This method takes a bare number rather than JSON, and passes it on as the tag id extra.
        bridge.invoke_native("toHouseListByTag", "7", "");
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(HouseTagListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra(HouseTagListActivity.EXTRA_TAG_ID, 0));

        bridge.invoke_native("toEstateDetail", "{\"estateId\":12}", "");
        // The detail URL is HOUSE_ESTATE_DETAIL followed directly by "estateId=" and the payload's
        // id.
        assertEquals(AppConfig.HOUSE_ESTATE_DETAIL + "estateId=12", shadowOf(home).getNextStartedActivity().getStringExtra("EXTRA_URL"));

        // A tab page link switches to the news tab and loads it there.
        bridge.invoke_native("toTabPage", "{\"path\":\"/pages/discover/index?activeIndex=2\"}", "");
        // The path's query moves onto the news URL, with the app parameters after it:
        // "?activeIndex=2&appId=...".
        waitUntil("the news tab to load the path",
                () -> loadedUrl(home, AppConfig.WEB_HOUSE_NEWS).startsWith(AppConfig.WEB_HOUSE_NEWS + "?activeIndex=2&appId="));

        // Login from a page returns the signed-in user to the page's callback.
        bridge.invoke_native("toLogin", "", "onLogin");
        // The login intent is marked with RESULT_TYPE_TO_WEB "1", so its result goes back to the
        // page.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("RESULT_TYPE_TO_WEB"));
        LoginUser user = logIn("13800000002");
        // Delivers RESULT_OK for the queued login intent to the home activity, which answers by
        // evaluating the callback on the news web view.
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        String js = shadowOf(webView(home, AppConfig.WEB_HOUSE_NEWS)).getLastEvaluatedJavascript();
        // The callback receives the user as a quoted JSON string that includes the new token; js
        // is the failure message.
        assertTrue(js, js.startsWith("onLogin('{") && js.contains("\"fyb_token\":\"" + user.getFyb_token() + "\""));
    }

    @Test
    public void bridgeHandsPaymentsMiniProgramsAndNavigationToOtherApps() {
        installWeChat();
        MainActivity2 home = launchToHome();
        home.findViewById(R.id.ll_house_news).performClick();
        AndroidInterfaceWeb bridge = bridge(home, AppConfig.WEB_HOUSE_NEWS);

        // The payment JSON maps onto PayReq fields, with its "package" key becoming packageValue.
        bridge.invoke_native("mobilewxPay", "{\"partnerid\":\"1900000109\",\"prepayid\":\"wx201410272009395522657a690389285100\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1412000000\",\"sign\":\"C380BEC2\"}", "");
        PayReq pay = new PayReq();
        // fromBundle reads the same extras the SDK wrote when it sent the request to WeChat.
        pay.fromBundle(sentToWeChat(home).getExtras());
        assertEquals("1900000109", pay.partnerId);
        assertEquals("wx201410272009395522657a690389285100", pay.prepayId);
        assertEquals("Sign=WXPay", pay.packageValue);
        assertEquals("C380BEC2", pay.sign);

        // A mini-program launch goes to WeChat as a content-provider query rather than an
        // activity, and WeChatProvider records it.
        bridge.invoke_native("openMiniProgram", "{\"path\":\"/pages/start/start?to=discover\"}", "");
        assertEquals("launchWXMiniprogram", WeChatProvider.uri.getLastPathSegment());
        // The SDK passes the mini-program id as the second selection argument and the path as the
        // third.
        assertEquals("YOUR_MINI_PROGRAM_ID", WeChatProvider.args[1]);
        assertEquals("/pages/start/start?to=discover", WeChatProvider.args[2]);

        // Navigation goes to an installed map app, or says there is none.
        String place = "{\"longitude\":104.06,\"latitude\":30.57,\"address\":\"天府大道北段\",\"name\":\"天府广场\"}";
        // No map app is installed yet, so only a toast results.
        bridge.invoke_native("mapLocation", place, "");
        assertEquals("您没有安装任何地图", toast());
        // A package entry with no signature or metadata is enough for the app to find a map app.
        installApp("com.baidu.BaiduMap", null, null);
        bridge.invoke_native("mapLocation", place, "");
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        // The destination is latitude then longitude, "latlng:30.57,104.06|name:...", with its
        // separators percent-encoded.
        assertTrue(map.getDataString(), map.getDataString().startsWith("baidumap://map/direction?destination=latlng%3A30.57%2C104.06%7Cname%3A"));
    }

    @Test
    public void pageContentSharesEachKindToWeChat() {
        MainActivity2 home = launchToHome();
        home.findViewById(R.id.ll_house_news).performClick();
        AndroidInterfaceWeb bridge = bridge(home, AppConfig.WEB_HOUSE_NEWS);
        // Without WeChat nothing is sent and the user is told to install it.
        bridge.invoke_native("contentToShare", "{\"shareTarget\":\"1\",\"target\":\"2\",\"desc\":\"好房推荐\"}", "");
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        installWeChat();
        bridge.invoke_native("contentToShare", "{\"shareTarget\":\"1\",\"target\":\"2\",\"desc\":\"好房推荐\"}", "");
        SendMessageToWX.Req text = new SendMessageToWX.Req(sentToWeChat(home).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, text.scene);
        assertEquals("好房推荐", ((WXTextObject) text.message.mediaObject).text);

        // NO_WRAP keeps line breaks out of the base64, so it fits inside the JSON string.
        String png = Base64.encodeToString(placeholderPng(), Base64.NO_WRAP);
        bridge.invoke_native("contentToShare", "{\"shareTarget\":\"2\",\"target\":\"1\",\"image\":\"data:image/png;base64," + png + "\"}", "");
        SendMessageToWX.Req image = new SendMessageToWX.Req(sentToWeChat(home).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, image.scene);
        assertTrue(((WXImageObject) image.message.mediaObject).imageData.length > 0);

        bridge.invoke_native("contentToShare", "{\"shareTarget\":\"4\",\"title\":\"看房小程序\",\"desc\":\"预约看房\",\"image\":\""
                + backend.image("mini-cover") + "\",\"appName\":\"gh_0123456789ab\",\"url\":\"/pages/estate/detail?id=12\"}", "");
        // The mini-program cover is fetched from the backend before sending, so the start is
        // awaited.
        Intent sent = waitForStartedActivity(home);
        SendMessageToWX.Req mini = new SendMessageToWX.Req(sent.getExtras());
        WXMiniProgramObject program = new WXMiniProgramObject();
        // The mini-program fields travel in the same bundle, so unserialize reads them from the
        // extras the Req was read from.
        program.unserialize(sent.getExtras());
        assertEquals("gh_0123456789ab", program.userName);
        assertEquals("/pages/estate/detail?id=12", program.path);
        assertEquals("看房小程序", mini.message.title);
    }

    @Test
    public void newsPageGetsTheCookiesAndSendsLinksToNativeScreens() {
        installWeChat();
        // The session the stand-in's first answer left in the app's database.
        waitUntil("the app's cookie", () -> DataUtil.getCookie() != null);
        // The news screen gets its title, its URL and the banner id 11 through extras.
        String url = "https://m.example/cd/news/55";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.PARAM_NEWS_TITLE, "楼市周报").putExtra(NewsDetailActivity.PARAM_NEWS_URL, url)
                .putExtra(NewsDetailActivity.PARAM_BANNER_ID, 11);
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.news_web_view);
        // The URL from the extra is loaded unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A guest's session (later answers may already have replaced it in the database).
        assertTrue(CookieManager.getInstance().getCookie(url).matches("at=guest-[\\w-]+"));

        // A finished page with a banner logs one view of it on the server.
        int views = WebPages.bannerViews.getOrDefault(11, 0);
        // Pages are not rendered, so onPageFinished is called by hand; the count was read first
        // because bannerViews keeps counts from earlier tests, and only an increase of one is
        // checked.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, url);
        waitUntil("the banner view to be logged", () -> WebPages.bannerViews.getOrDefault(11, 0) == views + 1);

        // A house link is taken over (true), and it starts the estate screen with the path's id as
        // a string and ptype as the int property type.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://m.example/cd/house/12?ptype=2"));
        Intent estate = shadowOf(page).getNextStartedActivity();
        assertEquals(HousesDetailActivity.class.getName(), estate.getComponent().getClassName());
        assertEquals("12", estate.getStringExtra("PARAM_ESTATE_ID_STRING"));
        assertEquals(2, estate.getIntExtra("PARAM_PROPERTY_TYPE_ID", 0));
        // Other links return false and stay in the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.example/cd/news/56"));

        // The share data the page hands over goes to WeChat from the share menu.
        sharePage(web, "{\"Title\":\"楼市周报第48期\",\"Content\":\"新房成交环比上涨\",\"Url\":\"https://m.example/cd/news/55?from=share\",\"Image\":\"\"}");
        // The share menu item opens the share dialog, and its friend button picks the chat scene.
        shadowOf(page).clickMenuItem(R.id.icon_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_friend).performClick();
        SendMessageToWX.Req req = new SendMessageToWX.Req(sentToWeChat(page).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("楼市周报第48期", req.message.title);
        assertEquals("新房成交环比上涨", req.message.description);
        assertEquals("https://m.example/cd/news/55?from=share", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void imagesFromAPageArePagedAndSaved() {
        // Storage permissions are granted up front so that saving proceeds without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        MainActivity2 home = launchToHome();
        home.findViewById(R.id.ll_house_news).performClick();
        // previewImage passes the image URLs and the one to show first.
        bridge(home, AppConfig.WEB_HOUSE_NEWS).invoke_native("previewImage", "{\"urls\":[\"" + backend.image("plan-1") + "\",\""
                + backend.image("plan-2") + "\",\"" + backend.image("plan-3") + "\"],\"current\":\"" + backend.image("plan-1") + "\"}", "");
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView count = viewer.findViewById(R.id.image_count);
        // The counter is one-based, "index/total", and follows the pager.
        assertEquals("1/3", count.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.iv_pager)).setCurrentItem(1);
        assertEquals("2/3", count.getText().toString());

        // Saved once it shows, as a person would.
        waitUntil("the image shown", () -> ImageLoader.getInstance().getMemoryCache().keys().stream()
                .anyMatch(key -> key.startsWith(backend.image("plan-2"))));
        // Saving is tried only after the second image reached the memory cache, which is matched
        // by key prefix.
        viewer.findViewById(R.id.image_save).performClick();
        waitUntil("the image to be saved", () -> viewer.getString(R.string.ma_save_successful).equals(toast()));
        // The image is saved with an insert into the MediaStore images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getUri());

        // The titled preview screen: its title, and back closes it.
        List<ImagePreviewBean> images = new ArrayList<>();
        images.add(new ImagePreviewBean(backend.image("plan-1")));
        // GPreviewBuilder only queues the start; the title extra is added to that intent before
        // the screen is built.
        GPreviewBuilder.from(viewer).to(PreviewImageTrendActivity.class).setData(images).start();
        Intent preview = shadowOf(viewer).getNextStartedActivity().putExtra(PreviewImageTrendActivity.EXTRA_TITLE, "户型图");
        Activity trend = Robolectric.buildActivity(PreviewImageTrendActivity.class, preview).setup().get();
        assertTrue(texts(trend.getWindow().getDecorView()).contains("户型图"));
        // The back button finishes the preview screen.
        trend.findViewById(R.id.tv_back).performClick();
        assertTrue(trend.isFinishing());
    }

    /** What the login screen does with a good answer: the session is open, the user stored, the shell told. */
    private static LoginUser logIn(String phone) {
        // The backend opens the session first; the user object is then read from its public JSON
        // as a LoginUser.
        backend.signIn(phone);
        LoginUser user = JSON.parseObject(Backend.publicUser(backend.users.get(phone)).toJSONString(), LoginUser.class);
        // The event is posted last, so whatever reacts to it already finds the stored user and the
        // updated OkHttp headers.
        DataUtil.setUser(user);
        AppContext.addOkHttpCommonHeader();
        EventBus.getDefault().post(new BaseEvent(3));
        return user;
    }

    /** WeChat as an installed app: its signature, its pay entry and its open-SDK provider. */
    private static void installWeChat() {
        try {
            // The open SDK's private expected signature is read by reflection, so the installed
            // package passes the SDK's signature check.
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            Bundle metaData = new Bundle();
            // Metadata giving a pay entry class name, placed in the installed WeChat package's
            // application info.
            metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT + ".PayEntry");
            installApp(WECHAT, new Signature((String) signature.get(null)), metaData);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test with the cause attached.
            throw new AssertionError(e);
        }
        // Registers the provider under the SDK's authority; without it openMiniProgram's query has
        // no provider to reach.
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
    }

    /**
     * Installs a minimal package into the shadow package manager; a null signature or null
     * metadata is simply left out.
     */
    private static void installApp(String packageName, Signature signature, Bundle metaData) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = metaData;
        if (signature != null) info.signatures = new Signature[]{signature};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The open-SDK provider of the installed WeChat: it takes mini-program launches. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Each query overwrites these statics, which are not cleared between tests, so a test must
         * read them right after the call it checks.
         */
        static Uri uri;
        static String[] args;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            WeChatProvider.uri = uri;
            WeChatProvider.args = args;
            return null;
        }

        /**
         * onCreate returns true so the provider counts as started; the other operations do
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Calls the page's share-data hand-over as its script does. */
    private static void sharePage(WebView web, String share) {
        // The news screen registers this interface under "GetShareParam", and the page's script
        // calls processParam on it.
        Object pageInterface = shadowOf(web).getJavascriptInterface("GetShareParam");
        try {
            // The method is found by reflection, and setAccessible allows the call when the
            // declaring class is not public.
            Method processParam = pageInterface.getClass().getMethod("processParam", String.class, int.class);
            processParam.setAccessible(true);
            processParam.invoke(pageInterface, share, 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen started in WeChat, with what the SDK sent. */
    private static Intent sentToWeChat(Activity activity) {
        // Removes the next queued intent and fails unless it targets WeChat's package.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WECHAT, sent.getComponent().getPackageName());
        return sent;
    }

    /** The intent WeChat opens the app's entry screen with, carrying a request. */
    private static Intent fromWeChat(BaseReq req) {
        Bundle bundle = new Bundle();
        // toBundle writes the request's fields the way the SDK reads them back in WXEntryActivity.
        req.toBundle(bundle);
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle);
    }

    private static byte[] placeholderPng() {
        // Downloads the backend's share image on the test thread and returns its bytes.
        try (InputStream in = new URL(backend.image("share")).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until OkGo's client has no call running or queued, then runs what the answers posted. */
    private static void waitForOkGo() {
        try {
            // OkGo's client is private, so its dispatcher is reached by reflection.
            Field client = OkGo.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(OkGo.getInstance())).dispatcher();
            // Zero running plus queued calls means every request has been answered; idle() then
            // runs the callbacks posted to the main thread.
            waitUntil("OkGo's answers", () -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
            idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static AndroidInterfaceWeb bridge(Activity activity, String page) {
        // Every page shares one bridge object, registered under "AndroidBridge".
        return (AndroidInterfaceWeb) shadowOf(webView(activity, page)).getJavascriptInterface("AndroidBridge");
    }

    private static String loadedUrl(Activity activity, String page) {
        return shadowOf(webView(activity, page)).getLastLoadedUrl();
    }

    /** The web view whose last page starts with the URL. */
    private static WebView webView(Activity activity, String page) {
        // Returns the first match in depth-first order; web views that have loaded nothing are
        // skipped, and no match fails the test.
        for (WebView view : webViews(activity.getWindow().getDecorView())) {
            String url = shadowOf(view).getLastLoadedUrl();
            if (url != null && url.startsWith(page)) return view;
        }
        throw new AssertionError("no web view on " + page);
    }

    /**
     * Collects web views in pre-order; a WebView is also a ViewGroup, so its children are searched
     * as well.
     */
    private static List<WebView> webViews(View view) {
        List<WebView> out = new ArrayList<>();
        if (view instanceof WebView) out.add((WebView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(webViews(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
