/*
 * Exercises push handling, the older MainActivity home with its keeper and guide tabs, switching
 * cities, and crash reporting in a release build. Pushes are sent with push(). Before a step,
 * started() is sometimes called with its result ignored, and afterwards its result is checked for
 * exactly that step's intents. Screens are then built from those intents. DataUtil's static site
 * is cleared before and after every test, so each test reads the chosen site afresh. Besides what
 * is shown, some tests check what the backend recorded: banner clicks, posted logs and session
 * cookies.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorvenor.sheep.common.utils.AppUtils;
import com.zalmetix.app.activities.CityListActivity;
import com.zalmetix.app.activities.ChatListActivity;
import com.zalmetix.app.activities.ConsultantChatListActivity;
import com.zalmetix.app.activities.EstateEvaluationListActivity;
import com.zalmetix.app.activities.FocusEstateInfoListActivity;
import com.zalmetix.app.activities.FocusEstateListActivity;
import com.zalmetix.app.activities.GuideActivity;
import com.zalmetix.app.activities.HouseEntrustActivity;
import com.zalmetix.app.activities.LogExceptionActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.WebCarAppointmentActivity;
import com.zalmetix.app.fragments.HouseEntrustFragment;
import com.zalmetix.app.model.matter.PushBindingEntity;
import com.zalmetix.app.utils.AppDataUtil;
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
import java.util.List;

import backend.OldShell;
import backend.Search;
import backend.WebPages;
import cn.jpush.android.api.JPushInterface;

/** Push messages, the older home shell, crash reports. */
public class OldShellTest extends AppTestBase {

    /** As in a new process, the chosen site is read again from this test's own database (the city test changes it). */
    @Before
    @After
    public void forgetTheSite() throws Exception {
        // Reflection sets the private static field to null. Doing this both before and after keeps
        // a city chosen in one test from carrying into the next.
        Field site = DataUtil.class.getDeclaredField("site");
        site.setAccessible(true);
        site.set(null, null);
    }

    /**
     * A missing view yields "", so contains checks on it fail instead of throwing.
     */
    private static String shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : texts(view);
    }

    @Test
    public void openedPushOpensTheOldShellThenItsTarget() {
        // An opened push of BusinessType 7 with an EstateID starts two screens: the old home
        // first, then the followed-estate info list, which carries the alert text.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "关注楼盘有新动态", "{\"BusinessType\":7,\"EstateID\":1001}");
        List<Intent> intents = started();
        assertEquals(2, intents.size());
        assertEquals(MainActivity.class.getName(), intents.get(0).getComponent().getClassName());
        assertEquals(FocusEstateInfoListActivity.class.getName(), intents.get(1).getComponent().getClassName());
        assertEquals("关注楼盘有新动态", intents.get(1).getStringExtra(JPushInterface.EXTRA_ALERT));

        // Both are built, so the home loads its modules and the target must stay open, not finish
        // at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intents.get(0)).setup().get();
        waitUntil("the old home", () -> shown(main, R.id.home_module_layout).contains("楼盘测评"));
        Activity target = Robolectric.buildActivity(FocusEstateInfoListActivity.class, intents.get(1)).setup().get();
        assertFalse(target.isFinishing());

        // Once a site is chosen the registration id is bound; the binding is kept when the stand-in accepts it.
        waitUntil("the push binding", () -> FileCache.getsInstance().get("CACHE_KEY_PUSH_BINDING") != null);
        // The cached binding must carry this device's push registration id.
        PushBindingEntity binding = (PushBindingEntity) FileCache.getsInstance().get("CACHE_KEY_PUSH_BINDING");
        assertEquals(JPushInterface.getRegistrationID(main), binding.getBindID());
    }

    @Test
    public void pushRoutesALinkAloneAndUnknownTypesToTheHomeWithTheMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // Called once beforehand and its result ignored, so the next call is compared only against
        // this push.
        started();
        // A type-7 payload with a LinkUrl but no EstateID starts only the news page at that URL,
        // without the home before it.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "楼市快讯", "{\"BusinessType\":7,\"LinkUrl\":\"http://127.0.0.1/page/news\"}");
        List<Intent> intents = started();
        assertEquals(1, intents.size());
        assertEquals(NewsDetailActivity.class.getName(), intents.get(0).getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/news", intents.get(0).getStringExtra("PARAM_NEWS_URL"));

        // A post push without its id opens nothing; a bad payload is dropped.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "新帖", "{\"BusinessType\":13}");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "新帖", "not json");
        // A type-13 push without its id and a payload that is not JSON start nothing at all.
        assertTrue(started().isEmpty());

        // Types 1 and 2 refresh the open screens on arrival.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "情报", "{\"BusinessType\":2}");
        // These are received pushes, not opened ones. The last broadcast sent must carry the
        // update_view action.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("update_view", broadcasts.get(broadcasts.size() - 1).getAction());

        // Unknown type 99 starts only the home. The home then shows the alert text in a dialog's
        // tv_hint.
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
        // The top module and the module layout are joined, so each label may sit in either one.
        String header = shown(main, R.id.home_top_module) + shown(main, R.id.home_module_layout);
        for (String module : new String[]{"新房", "二手房", "商铺写字楼", "楼盘测评", "分析师实地打分", "热", "到访红包"}) {
            assertTrue(module + " missing from " + header, header.contains(module));
        }
        // The newest articles on the home tab, the housekeeper's services on its tab.
        waitUntil("the articles and services", () -> screen(main).contains("三月新房成交回暖") && screen(main).contains("关注的楼"));

        // A banner tap is counted by the stand-in and opens the banner's page.
        ViewPager banners = main.findViewById(R.id.home_top_banner_viewpager);
        // The counts for banner ids 11 and 12 are summed, since either may be the first page of
        // the pager. The wait holds until that sum grows.
        int clicks = WebPages.bannerClicks.getOrDefault(11, 0) + WebPages.bannerClicks.getOrDefault(12, 0);
        banners.getChildAt(0).performClick();
        waitUntil("the banner click", () -> WebPages.bannerClicks.getOrDefault(11, 0) + WebPages.bannerClicks.getOrDefault(12, 0) > clicks);
        NewsDetailActivity page = next(main, NewsDetailActivity.class);
        // The banner id the page received decides which title is expected: 11 for one banner,
        // anything else for the other.
        assertEquals(page.getIntent().getIntExtra("PARAM_BANNER_ID", 0) == 11 ? "春季房展" : "新盘速递", pageTitle(page));

        // A module that needs an account asks for a login first.
        ViewGroup modules = main.findViewById(R.id.home_module_layout);
        // The left slot of module row 1 is 到访红包. Signed out, its tap starts the login screen
        // instead of the module.
        assertEquals("到访红包", ((TextView) modules.getChildAt(1).findViewById(R.id.hm_name_left)).getText().toString());
        modules.getChildAt(1).findViewById(R.id.hm_left_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each row of the keeper tab opens its screen on a tap. */
    @Test
    public void keeperRowsOpenTheirScreens() {
        // This user's wishlist is reset to the single estate 5001, so the followed list has one
        // known entry.
        signIn("13800000001");
        Search.wishlist("13800000001").clear();
        Search.wishlist("13800000001").add(5001);
        MainActivity main = openOldHome();
        openKeeper(main);
        tapKeeperRow(main, "关注的楼");
        FocusEstateListActivity followed = next(main, FocusEstateListActivity.class);
        waitUntil("my followed estates", () -> screen(followed).contains("锦江华府"));

        tapKeeperRow(main, "楼盘测评");
        assertEquals(EstateEvaluationListActivity.class.getName(), waitForStartedActivity(main).getComponent().getClassName());

        // The car module opens the config's car list page.
        waitUntil("the config", () -> AppDataUtil.getConfig() != null);
        tapKeeperRow(main, "专属用车");
        Intent car = waitForStartedActivity(main);
        assertEquals(WebCarAppointmentActivity.class.getName(), car.getComponent().getClassName());
        // The car screen receives the backend's /page/car_list under its PARAM_NEWS_URL extra.
        assertEquals(backend.url() + "/page/car_list", car.getStringExtra(WebCarAppointmentActivity.PARAM_NEWS_URL));
    }

    /** Signed out, the keeper's header is its first module, the entrustment: its sale and rent pages. */
    @Test
    public void signedOutTheKeepersHeaderOpensTheEntrustmentPages() {
        MainActivity main = openOldHome();
        openKeeper(main);
        // Signed out, the consultant block is gone, and the analyst layout holds the entrustment
        // text.
        assertEquals(View.GONE, main.findViewById(R.id.keeper_consultant_layout).getVisibility());
        View header = main.findViewById(R.id.keeper_analyst_layout);
        // A height above zero shows the header was laid out, not only marked visible.
        assertTrue(texts(header), texts(header).contains("卖房出租，一键委托") && header.getHeight() > 0);
        click(header);
        HouseEntrustActivity entrust = next(main, HouseEntrustActivity.class);
        // Fragment 0 must be the sale page and fragment 1 the rent page, judged by each WebView's
        // last loaded URL.
        List<Fragment> pages = entrust.getSupportFragmentManager().getFragments();
        assertEquals(backend.url() + "/page/entrust-sale", shadowOf(((HouseEntrustFragment) pages.get(0)).mWebView).getLastLoadedUrl());
        assertEquals(backend.url() + "/page/entrust-rent", shadowOf(((HouseEntrustFragment) pages.get(1)).mWebView).getLastLoadedUrl());
    }

    /** Signed in, the home refreshes the user quietly, and the keeper shows the user's analysts and consultants instead; each entry opens their chats. */
    @Test
    public void signedInTheKeeperOpensTheUsersAnalystsAndConsultants() {
        signIn("13800000001");
        MainActivity main = openOldHome();
        openKeeper(main);
        // No toast appears, so refreshing the signed-in user stays silent.
        assertNull(toast());
        assertEquals(View.GONE, main.findViewById(R.id.keeper_analyst_layout).getVisibility());
        View analysts = main.findViewById(R.id.keeper_init_analyst_layout);
        View consultants = main.findViewById(R.id.keeper_consultant_layout);
        // Both blocks must be shown and laid out with height, while the entrustment header is
        // hidden.
        assertTrue(analysts.isShown() && analysts.getHeight() > 0 && consultants.isShown() && consultants.getHeight() > 0);

        // Two analysts: their list.
        click(analysts);
        assertEquals(ChatListActivity.class.getName(), waitForStartedActivity(main).getComponent().getClassName());
        // Two consultants: their list.
        click(consultants);
        assertEquals(ConsultantChatListActivity.class.getName(), waitForStartedActivity(main).getComponent().getClassName());
    }

    @Test
    public void guideTabsShowGuidesEvaluationsAndNews() throws IOException {
        // signIn returns the session token, which is later expected in the report page's cookie.
        String token = signIn("13800000001");
        MainActivity main = openOldHome();
        main.findViewById(R.id.marketInformationMore).performClick();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil("the three tabs", () -> shown(guide, R.id.guideList).contains("看房时要注意的五件事")
                && shown(guide, R.id.guideEvaluationList).contains("江景改善之选")
                && shown(guide, R.id.guideInfoList).contains("三月新房成交回暖"));
        // Each tab must hold only its own kind: no article among the guides, and no guide among
        // the articles.
        assertFalse(shown(guide, R.id.guideList).contains("三月新房成交回暖"));
        assertTrue(shown(guide, R.id.guideEvaluationList).contains("锦江华府"));
        assertFalse(shown(guide, R.id.guideInfoList).contains("看房时要注意的五件事"));

        // An evaluation opens its report, which the stand-in serves with the user's session.
        ListView evaluations = guide.findViewById(R.id.guideEvaluationList);
        // The row is found by its text. Its position and adapter id are passed to
        // performItemClick, as a real tap would pass them.
        View row = row(evaluations, "江景改善之选");
        int position = evaluations.getPositionForView(row);
        evaluations.performItemClick(row, position, evaluations.getItemIdAtPosition(position));
        NewsDetailActivity report = next(guide, NewsDetailActivity.class);
        assertEquals("江景改善之选", pageTitle(report));
        // The cookie set for the report's URL must be "at=" followed by the signed-in token.
        assertEquals("at=" + token, CookieManager.getInstance().getCookie(backend.url() + "/page/evaluation-701"));
    }

    @Test
    public void choosingAnotherCityReloadsTheOldHome() {
        MainActivity main = openOldHome();
        main.findViewById(R.id.cityBtn).performClick();
        // The city list's intent is used both to build the list and to route its result back to
        // the home.
        Intent pick = shadowOf(main).getNextStartedActivity();
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
        ListView list = cities.findViewById(R.id.cityListView);
        // Item 2 is picked with a null view, and the list finishes.
        list.performItemClick(null, 2, 0);
        assertTrue(cities.isFinishing());
        // RESULT_OK with no data is enough for the home to reload for the new city. It shows 重庆
        // and its own evaluation module, and the first city's article is gone.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        waitUntil("the other city's home", () -> shown(main, R.id.home_module_layout).contains("山城测评"));
        assertTrue(screen(main).contains("重庆"));
        assertFalse(screen(main).contains("三月新房成交回暖"));
    }

    @Test
    public void uncaughtExceptionInAReleaseBuildIsPostedToLogging() throws Exception {
        // Under Robolectric the app is not debuggable, so AppContext installed its release crash handler.
        assertFalse(AppUtils.isDebug());
        // The result is ignored, so the later call sees only the crash's intent.
        started();
        // The handler ends the process with System.exit once the report screen is started; here that exit is refused.
        SecurityManager none = System.getSecurityManager();
        // The replacement allows every check except exit, which throws. The handler's System.exit
        // then cannot end the test process, and the previous manager is restored in finally.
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
            // An exception uncaught on its own thread goes to the default handler. The join waits
            // until that handler has run.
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
        // The report text passed to the screen includes the build channel line.
        assertTrue(intents.get(0).getStringExtra("PARAM_EXCEPTION").contains("Channel: official"));

        // The log count is taken first, so the new post is the entry at index before.
        int before = OldShell.logs.size();
        Activity log = Robolectric.buildActivity(LogExceptionActivity.class, intents.get(0)).setup().get();
        waitUntil("the log post", () -> OldShell.logs.size() > before);
        assertTrue(OldShell.logs.get(before).getString("Content").contains("IllegalStateException: boom in release"));
        // After posting, the report screen finishes by itself.
        waitUntil("the report screen to close", log::isFinishing);
    }
}
