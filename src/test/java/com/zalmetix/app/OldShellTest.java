package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorvenor.sheep.common.utils.AppUtils;
import com.zalmetix.app.activities.CityListActivity;
import com.zalmetix.app.activities.FocusEstateInfoListActivity;
import com.zalmetix.app.activities.GuideActivity;
import com.zalmetix.app.activities.LogExceptionActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.model.matter.PushBindingEntity;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.util.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import backend.OldShell;
import backend.WebPages;
import cn.jpush.android.api.JPushInterface;

/** J12 push messages, J39 the older home shell, J14 crash reports. */
public class OldShellTest extends AppTestBase {

    /** As in a new process, the chosen site is read again from this test's own database (the city test changes it). */
    @Before
    @After
    public void forgetTheSite() throws Exception {
        Field site = DataUtil.class.getDeclaredField("site");
        site.setAccessible(true);
        site.set(null, null);
    }

    /** Broadcasts a push as the push service does: to this package, in its category. */
    private static void push(String action, String alert, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(intent);
        idle();
    }

    /** The screens started from outside any activity (the receiver, the crash handler), in order. */
    private static List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            out.add(0, i);
        }
        return out;
    }

    private static String shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : texts(view);
    }

    /** Opens the old shell as a tapped push does and waits for its home to load. */
    static MainActivity openOldHome() {
        // The user granted the permissions the old shell asks for on an earlier run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        started();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "", "{\"BusinessType\":0}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started().get(0)).setup().get();
        waitUntil("the old home", () -> shown(main, R.id.home_top_module).contains("新房"));
        return main;
    }

    @Test
    public void openedPushOpensTheOldShellThenItsTarget() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "关注楼盘有新动态", "{\"BusinessType\":7,\"EstateID\":1001}");
        List<Intent> intents = started();
        assertEquals(2, intents.size());
        assertEquals(MainActivity.class.getName(), intents.get(0).getComponent().getClassName());
        assertEquals(FocusEstateInfoListActivity.class.getName(), intents.get(1).getComponent().getClassName());
        assertEquals("关注楼盘有新动态", intents.get(1).getStringExtra(JPushInterface.EXTRA_ALERT));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intents.get(0)).setup().get();
        waitUntil("the old home", () -> shown(main, R.id.home_module_layout).contains("楼盘测评"));
        Activity target = Robolectric.buildActivity(FocusEstateInfoListActivity.class, intents.get(1)).setup().get();
        assertFalse(target.isFinishing());

        // Once a site is chosen the registration id is bound; the binding is kept when the stand-in accepts it.
        waitUntil("the push binding", () -> FileCache.getsInstance().get("CACHE_KEY_PUSH_BINDING") != null);
        PushBindingEntity binding = (PushBindingEntity) FileCache.getsInstance().get("CACHE_KEY_PUSH_BINDING");
        assertEquals(JPushInterface.getRegistrationID(main), binding.getBindID());
    }

    @Test
    public void pushRoutesALinkAloneAndUnknownTypesToTheHomeWithTheMessage() {
        Application app = RuntimeEnvironment.getApplication();
        started();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "楼市快讯", "{\"BusinessType\":7,\"LinkUrl\":\"http://127.0.0.1/page/news\"}");
        List<Intent> intents = started();
        assertEquals(1, intents.size());
        assertEquals(NewsDetailActivity.class.getName(), intents.get(0).getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/news", intents.get(0).getStringExtra("PARAM_NEWS_URL"));

        // A post push without its id opens nothing; a bad payload is dropped.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "新帖", "{\"BusinessType\":13}");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "新帖", "not json");
        assertTrue(started().isEmpty());

        // Types 1 and 2 refresh the open screens on arrival.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "情报", "{\"BusinessType\":2}");
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("update_view", broadcasts.get(broadcasts.size() - 1).getAction());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "系统维护通知", "{\"BusinessType\":99}");
        intents = started();
        assertEquals(1, intents.size());
        Robolectric.buildActivity(MainActivity.class, intents.get(0)).setup();
        waitUntil("the message", () -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint);
        assertEquals("系统维护通知", title.getText().toString());
    }

    @Test
    public void oldHomeShowsTheSitesModulesAndActsOnThem() throws IOException {
        MainActivity main = openOldHome();
        String header = shown(main, R.id.home_top_module) + shown(main, R.id.home_module_layout);
        for (String module : new String[]{"新房", "二手房", "商铺写字楼", "楼盘测评", "分析师实地打分", "热", "到访红包"}) {
            assertTrue(module + " missing from " + header, header.contains(module));
        }
        // The newest articles on the home tab, the housekeeper's services on its tab.
        waitUntil("the articles and services", () -> screen(main).contains("三月新房成交回暖") && screen(main).contains("关注的楼"));

        // A banner tap is counted by the stand-in and opens the banner's page.
        ViewPager banners = main.findViewById(R.id.home_top_banner_viewpager);
        int clicks = WebPages.bannerClicks.getOrDefault(11, 0) + WebPages.bannerClicks.getOrDefault(12, 0);
        banners.getChildAt(0).performClick();
        waitUntil("the banner click", () -> WebPages.bannerClicks.getOrDefault(11, 0) + WebPages.bannerClicks.getOrDefault(12, 0) > clicks);
        NewsDetailActivity page = next(main, NewsDetailActivity.class);
        assertEquals(page.getIntent().getIntExtra("PARAM_BANNER_ID", 0) == 11 ? "春季房展" : "新盘速递", pageTitle(page));

        // A module that needs an account asks for a login first.
        ViewGroup modules = main.findViewById(R.id.home_module_layout);
        assertEquals("到访红包", ((TextView) modules.getChildAt(1).findViewById(R.id.hm_name_left)).getText().toString());
        modules.getChildAt(1).findViewById(R.id.hm_left_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideTabsShowGuidesEvaluationsAndNews() throws IOException {
        String token = signIn("13800000001");
        MainActivity main = openOldHome();
        main.findViewById(R.id.marketInformationMore).performClick();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil("the three tabs", () -> shown(guide, R.id.guideList).contains("看房时要注意的五件事")
                && shown(guide, R.id.guideEvaluationList).contains("江景改善之选")
                && shown(guide, R.id.guideInfoList).contains("三月新房成交回暖"));
        assertFalse(shown(guide, R.id.guideList).contains("三月新房成交回暖"));
        assertTrue(shown(guide, R.id.guideEvaluationList).contains("锦江华府"));
        assertFalse(shown(guide, R.id.guideInfoList).contains("看房时要注意的五件事"));

        // An evaluation opens its report, which the stand-in serves with the user's session.
        ListView evaluations = guide.findViewById(R.id.guideEvaluationList);
        View row = row(evaluations, "江景改善之选");
        int position = evaluations.getPositionForView(row);
        evaluations.performItemClick(row, position, evaluations.getItemIdAtPosition(position));
        NewsDetailActivity report = next(guide, NewsDetailActivity.class);
        assertEquals("江景改善之选", pageTitle(report));
        assertEquals("at=" + token, CookieManager.getInstance().getCookie(backend.url() + "/page/evaluation-701"));
    }

    @Test
    public void choosingAnotherCityReloadsTheOldHome() {
        MainActivity main = openOldHome();
        main.findViewById(R.id.cityBtn).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
        ListView list = cities.findViewById(R.id.cityListView);
        list.performItemClick(null, 2, 0);
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        waitUntil("the other city's home", () -> shown(main, R.id.home_module_layout).contains("山城测评"));
        assertTrue(screen(main).contains("重庆"));
        assertFalse(screen(main).contains("三月新房成交回暖"));
    }

    @Test
    public void uncaughtExceptionInAReleaseBuildIsPostedToLogging() throws Exception {
        // Under Robolectric the app is not debuggable, so AppContext installed its release crash handler.
        assertFalse(AppUtils.isDebug());
        started();
        // The handler ends the process with System.exit once the report screen is started; here that exit is refused.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in release");
            });
            crashing.start();
            crashing.join();
        } finally {
            System.setSecurityManager(none);
        }
        List<Intent> intents = started();
        assertEquals(1, intents.size());
        assertEquals(LogExceptionActivity.class.getName(), intents.get(0).getComponent().getClassName());
        assertTrue(intents.get(0).getStringExtra("PARAM_EXCEPTION").contains("Channel: official"));

        int before = OldShell.logs.size();
        Activity log = Robolectric.buildActivity(LogExceptionActivity.class, intents.get(0)).setup().get();
        waitUntil("the log post", () -> OldShell.logs.size() > before);
        assertTrue(OldShell.logs.get(before).getString("Content").contains("IllegalStateException: boom in release"));
        waitUntil("the report screen to close", log::isFinishing);
    }
}
