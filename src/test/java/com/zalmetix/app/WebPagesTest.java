package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.PDFLoadActivity;
import com.zalmetix.app.base.AppConfig;
import com.zalmetix.app.model.LocationBean;
import com.zalmetix.app.utils.AndroidInterfaceWeb;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.app.utils.WxShareAndLoginUtils;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.WebPages;

/** J13, J18, J40: the web tabs and pages, their JS bridge, WeChat share, the PDF and image viewers. */
public class WebPagesTest extends AppTestBase {

    @Before
    public void freshStart() throws Exception {
        // The app keeps its cache (first run, city) and its WeChat API object in statics, made
        // with the first test's context.
        UserCacheUtil.clearCache();
        Field api = WxShareAndLoginUtils.class.getDeclaredField("iwxapi");
        api.setAccessible(true);
        api.set(null, null);
    }

    @Test
    public void webTabsLoadTheirPagesWithTheSignedInUserAndCity() {
        LoginUser user = signIn("13800000001");
        LocationBean city = new LocationBean();
        city.setId(510100);
        city.setName("成都");
        UserCacheUtil.setCurrentLocation(city);
        MainActivity2 home = launchToHome();

        home.findViewById(R.id.ll_house_news).performClick();
        String news = shadowOf(webView(home, AppConfig.WEB_HOUSE_NEWS)).getLastLoadedUrl();
        assertTrue(news, news.contains("&token=" + user.getFyb_token() + "&userId=2001&"));
        assertTrue(news, news.contains("&customerCellphone=13800000001&customerName=%E5%BC%A0%E4%B8%89&platformId=510100"));

        home.findViewById(R.id.ll_house_keeper).performClick();
        String keeper = shadowOf(webView(home, AppConfig.WEB_HOUSE_KEEPER)).getLastLoadedUrl();
        assertTrue(keeper, keeper.contains("&token=" + user.getFyb_token()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aPageSharesALinkToWeChat() {
        installApp("com.tencent.mm");
        MainActivity2 home = launchToHome();
        home.findViewById(R.id.ll_house_news).performClick();
        bridge(home, AppConfig.WEB_HOUSE_NEWS).invoke_native("showShare",
                "{\"shareType\":\"link\",\"title\":\"新盘速递\",\"desc\":\"本周五个新盘开盘\",\"url\":\"https://data.example/#/pages/article/detail?id=301\"}", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_moment).performClick();

        Intent toWeChat = shadowOf(home).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("新盘速递", req.message.title);
        assertEquals("本周五个新盘开盘", req.message.description);
        assertEquals("https://data.example/#/pages/article/detail?id=301", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void aPdfLinkDownloadsTheFileAndOpensTheViewer() {
        MainActivity2 home = launchToHome();
        home.findViewById(R.id.ll_house_news).performClick();
        bridge(home, AppConfig.WEB_HOUSE_NEWS).invoke_native("openFile",
                "{\"filePath\":\"" + WebPages.fileUrl(backend, "estate-plan.pdf") + "\"}", "");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PDFLoadActivity.class.getName(), next.getComponent().getClassName());

        Activity viewer = Robolectric.buildActivity(PDFLoadActivity.class, next).setup().get();
        LinearLayout root = viewer.findViewById(R.id.pdf_root);
        waitUntil("the PDF to download", () -> root.getChildCount() == 1);
        ViewPager pages = (ViewPager) root.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
    }

    /** The signed-in user as the login screen stores it. */
    private static LoginUser signIn(String phone) {
        backend.signIn(phone);
        LoginUser user = JSON.parseObject(Backend.publicUser(backend.users.get(phone)).toJSONString(), LoginUser.class);
        DataUtil.setUser(user);
        return user;
    }

    private static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static AndroidInterfaceWeb bridge(Activity activity, String page) {
        return (AndroidInterfaceWeb) shadowOf(webView(activity, page)).getJavascriptInterface("AndroidBridge");
    }

    /** The web view whose last page starts with the URL. */
    private static WebView webView(Activity activity, String page) {
        for (WebView view : webViews(activity.getWindow().getDecorView())) {
            String url = shadowOf(view).getLastLoadedUrl();
            if (url != null && url.startsWith(page)) return view;
        }
        throw new AssertionError("no web view on " + page);
    }

    private static List<WebView> webViews(View view) {
        List<WebView> out = new ArrayList<>();
        if (view instanceof WebView) out.add((WebView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(webViews(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
