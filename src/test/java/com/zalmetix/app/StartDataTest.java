/*
 * Drives the app under Robolectric from the splash agreement to the home shell against the test
 * backend, then checks what start-up fetched and what follows from it: the cached config and IP
 * city, the version offer with its download and install, the paged home feed with its tags, and a
 * change of city. Versions are published into backend.StartData before a launch and withdrawn
 * again in cleanUp, so each test begins with no newer version on offer. Most app steps finish
 * asynchronously, so checks come after waitUntil polls or idle() rather than straight after a
 * click. The private helpers at the end find the home tab, its first RecyclerView and the estates
 * its adapter holds.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.app.activities.PlatformListActivity;
import com.zalmetix.app.activities.SettingActivity;
import com.zalmetix.app.adapters.HouseEstateAdapter;
import com.zalmetix.app.fragments.TabHomeFragment;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.HouseEstateBean;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import backend.StartData;

/** Start-up config and IP city, the version check, the home feed and changing the city. */
public class StartDataTest extends AppTestBase {

    /** The app's cache of the first run, the city and the home data is a static kept between tests. */
    /**
     * Also puts back the first site, which DataUtil keeps in a static after a city change, and takes
     * back the install permission, which Robolectric's package manager keeps between tests.
     */
    @After
    public void cleanUp() {
        // Without this reset the next test's launch would start from this test's cached city and
        // home data.
        UserCacheUtil.clearCache();
        // A test that granted the install permission would otherwise let a later version test skip
        // the permission screen it waits for.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        // The guard skips the reset when no config was fetched or it has no sites, since get(0) on
        // an empty site list would throw.
        if (AppDataUtil.getConfig() != null && !AppDataUtil.getConfig().getSiteList().isEmpty()) {
            DataUtil.setSite(AppDataUtil.getConfig().getSiteList().get(0), null);
        }
        // Both versions are withdrawn after every test, whether or not it published them, so no
        // later launch is offered an update.
        StartData.withdraw("1.1");
        StartData.withdraw("1.2");
    }

    @Test
    public void startCachesTheConfigAndTheCityFoundByIp() {
        MainActivity2 home = launchToHome();
        // The config arrives after the home screen opens, so the test polls the file cache for its
        // key before reading it.
        waitUntil("the config", () -> FileCache.getsInstance().get("CACHE_KEY_CONFIG") != null);
        ConfigInfo config = AppDataUtil.getConfig();
        assertEquals(3, config.getSiteList().size());
        // The page and payment URLs in the config are built on backend.url(), so they point back
        // at the running test backend.
        assertEquals(backend.url() + "/page/about", config.getWebPageInfo().getAbout());
        assertEquals(backend.url() + "/v1/pay/product/notify", DataUtil.getPaymentInfo().getProduct().getReceiveUrl());
        // No version is published in this test, so the config carries no new-version info.
        assertEquals(null, config.getNewVersionInfo());
        // The IP lookup gives location 1, which maps to site 10000 and is shown as 成都 in the home
        // header.
        assertEquals(1, UserCacheUtil.getCurrentLocation().getId());
        assertEquals(10000, DataUtil.getSite().getSiteCode());
        assertEquals("成都", ((TextView) home.findViewById(R.id.tv_site)).getText().toString());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Published as optional, so the offer shows both an ignore and an update button.
        StartData.publish("1.1", "修复若干问题", false);
        MainActivity2 home = launchToHome();
        Dialog update = waitForDialog("修复若干问题");
        String text = texts(update.getWindow().getDecorView());
        assertTrue(text, text.contains("发现新版本") && text.contains("忽略") && text.contains("立即更新"));
        update.findViewById(R.id.btn_confirm).performClick();

        // Installing from the app needs the user's permission first (request code 2019).
        Intent permission = waitForStartedActivity(home);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.getAction());
        // The download is saved as update-<version>.apk in the files dir; reading release.txt from
        // it as a zip proves it is the archive the backend served for 1.1.
        File apk = new File(home.getFilesDir(), "update-1.1.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            String release = new String(zip.getInputStream(zip.getEntry("release.txt")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(release, release.startsWith("1.1\n"));
        }
        // The permission must be granted before the result is delivered; with it, the result
        // handler goes on to install, and a single PackageInstaller session shows that it did.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(home).receiveResult(permission, Activity.RESULT_OK, null);
        assertEquals(1, home.getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void anIgnoredVersionIsNotOfferedAgainButAForcedOneCannotBeRefused() {
        StartData.publish("1.1", "修复若干问题", false);
        launchToHome();
        waitForDialog("修复若干问题").findViewById(R.id.btn_cancel).performClick();
        // Ignoring records the version, which DataUtil.versionHasIgnore then reports.
        assertTrue(DataUtil.versionHasIgnore("1.1"));

        Dialog before = ShadowDialog.getLatestDialog();
        // An empty ConfigInfo has an empty site list, so the wait below can tell when the new
        // activity's own config has arrived.
        AppDataUtil.setConfig(new ConfigInfo());
        Robolectric.buildActivity(MainActivity2.class).setup();
        waitUntil("the config", () -> !AppDataUtil.getConfig().getSiteList().isEmpty());
        // The same latest dialog means the second launch showed no new offer for the ignored 1.1.
        assertSame(before, ShadowDialog.getLatestDialog());

        // 1.2 is a different version and is forced, so it is offered despite the earlier ignore,
        // with no cancel button and not cancelable.
        StartData.publish("1.2", "界面优化", true);
        Robolectric.buildActivity(MainActivity2.class).setup();
        Dialog forced = waitForDialog("界面优化");
        assertEquals(null, forced.findViewById(R.id.btn_cancel));
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void aFailedDownloadInstallsNothing() {
        StartData.publish("1.1", "修复若干问题", false);
        MainActivity2 home = launchToHome();
        Dialog update = waitForDialog("修复若干问题");
        // Withdrawn after the dialog shows, so the download the confirm button starts finds
        // nothing to fetch.
        StartData.withdraw("1.1");
        update.findViewById(R.id.btn_confirm).performClick();
        // The download runs on a thread named DownLoadUtil; once it is gone, idle() runs any
        // callback it posted to the main looper before the checks.
        waitUntil("the download to end", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("DownLoadUtil")));
        idle();
        // No permission screen was started and no apk file was left in the files dir.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertFalse(new File(home.getFilesDir(), "update-1.1.apk").exists());
    }

    @Test
    public void settingsVersionCheckSaysUpToDateOrOffersTheNewerVersionAndInstallsIt() {
        MainActivity2 home = launchToHome();
        // idle() lets the Mine tab lay out before its settings row is looked up.
        home.findViewById(R.id.ll_my).performClick();
        idle();
        home.findViewById(R.id.mineItemSetting).performClick();
        // Robolectric only records the started intent, so the SettingActivity is built from it by
        // hand.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, waitForStartedActivity(home)).setup().get();

        settings.findViewById(R.id.version_check_update).performClick();
        // With no version published, the manual check ends in a toast rather than a dialog.
        waitUntil("the up-to-date toast", () -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains("当前已是最新版本"));

        StartData.publish("1.1", "修复若干问题", false);
        settings.findViewById(R.id.version_check_update).performClick();
        Dialog update = waitForDialog("修复若干问题");
        String text = texts(update.getWindow().getDecorView());
        // Opened from settings, the offer's dismiss button reads 取消 instead of the 忽略 of the
        // start-up offer.
        assertTrue(text, text.contains("取消") && text.contains("立即更新"));

        update.findViewById(R.id.btn_confirm).performClick();
        Intent permission = waitForStartedActivity(settings);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.getAction());
        shadowOf(settings.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(settings).receiveResult(permission, Activity.RESULT_OK, null);
        assertEquals(1, settings.getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void theHomeShowsTheCitysFeedPageByPageAndByTag() {
        MainActivity2 home = launchToHome();
        TabHomeFragment feed = feed(home);
        waitUntil("the first page", () -> estates(feed).size() == 12);
        // The counts text can come in after the list, so it gets its own wait.
        waitUntil("the counts", () -> texts(feed.getView()).contains("569套"));
        assertEquals("锦江华府", estates(feed).get(0).getEstateName());
        String text = texts(feed.getView());
        // The screen texts are joined with newlines, so entries ending in \n match a whole text,
        // e.g. 120\n won't match inside 1200.
        for (String shown : new String[]{"二手房\n", "120\n", "569套", "刚需首选", "人气榜", "锦江华府", "王建",
                "天府新区规划解读\n刘芳\n2025-06-05\n成都五月新房成交回顾", "为你推荐"}) {
            assertTrue(shown + " missing from " + text, text.contains(shown));
        }
        // The banner's first child is its ViewPager, whose adapter holds the 2 banner pages.
        assertEquals(2, ((ViewPager) ((ViewGroup) feed.getView().findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());

        ViewGroup tags = feed.getView().findViewById(R.id.rv_estate_tag);
        RecyclerView list = estateList(feed);
        // Scrolling to the last row loads the next page, which adds 2 estates: 12 + 2 = 14, the
        // last at index 13.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("the second page", () -> estates(feed).size() == 14);
        assertEquals("天府云城", estates(feed).get(13).getEstateName());

        // Tapping a tag replaces the list with that tag's estates only, in the order the backend
        // sends them.
        row(tags, "低总价").performClick();
        waitUntil("only 低总价's estates", () -> estates(feed).stream().map(HouseEstateBean::getEstateName)
                .collect(Collectors.toList()).equals(List.of("青城山居", "东湖湾", "双流枫林", "龙泉花园")));
    }

    @Test
    public void pickingACityBindsItAndReloadsTheHomeWithThatCitysFeed() {
        // Signing in makes the city pick also bind on the backend, which records the site code by
        // phone in StartData.boundSites.
        DataUtil.setAuthKey(backend.signIn("13800000001"));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class,
                waitForStartedActivity(splash.get())).setup();
        MainActivity2 home = controller.get();
        TabHomeFragment feed = feed(home);
        waitUntil("the first page", () -> estates(feed).size() == 12);

        feed.getView().findViewById(R.id.tv_site).performClick();
        Intent next = waitForStartedActivity(home);
        // Pausing and stopping the home as the city list opens lets restart().resume() later run
        // the home's return path, which reloads for the new site.
        controller.pause().stop();
        PlatformListActivity cities = Robolectric.buildActivity(PlatformListActivity.class, next).setup().get();
        RecyclerView rows = findList(cities.getWindow().getDecorView());
        waitUntil("the cities", () -> rows.getAdapter().getItemCount() == 3);
        idle();
        assertTrue(texts(rows).startsWith("成都\n重庆\n昆明\n"));
        // The third row is 昆明; the tap finishes the picker at once and saves the location and site
        // 30000 before the binding request is done.
        rows.getChildAt(2).performClick();
        assertTrue(cities.isFinishing());
        assertEquals("昆明", UserCacheUtil.getCurrentLocation().getName());
        assertEquals(30000, DataUtil.getSite().getSiteCode());
        waitUntil("the binding", () -> "30000".equals(StartData.boundSites.get("13800000001")));

        controller.restart().resume();
        // 昆明's feed has 3 estates, the first 滇池半岛.
        waitUntil("the other city's feed", () -> estates(feed).size() == 3
                && "滇池半岛".equals(estates(feed).get(0).getEstateName()));
        String text = texts(feed.getView());
        assertTrue(text, text.startsWith("昆明\n"));
        assertTrue(text, text.contains("春城热盘") && text.contains("杨滇") && text.contains("昆明湖景盘看房笔记"));
        // Nothing of 成都's feed may remain after the reload.
        assertFalse(text, text.contains("锦江华府") || text.contains("王建"));
        assertEquals(View.GONE, feed.getView().findViewById(R.id.ll_deal_volume).getVisibility());
    }

    /** Waits for a showing dialog whose texts contain text. */
    private static Dialog waitForDialog(String text) {
        // Only the latest dialog is checked, and it must still be showing, so an older or
        // dismissed dialog with the same text does not count.
        waitUntil("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fails with an AssertionError rather than returning null, so a missing home tab shows
     * plainly.
     */
    private static TabHomeFragment feed(MainActivity2 home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabHomeFragment) return (TabHomeFragment) fragment;
        }
        throw new AssertionError("no home tab");
    }

    private static List<HouseEstateBean> estates(TabHomeFragment feed) {
        // Relies on the estate list being the first RecyclerView found depth first in the tab,
        // since the adapter cast fails otherwise.
        return ((HouseEstateAdapter) estateList(feed).getAdapter()).getData();
    }

    private static RecyclerView estateList(TabHomeFragment feed) {
        return findList(feed.getView());
    }

    /** The first RecyclerView under view, depth first. */
    private static RecyclerView findList(View view) {
        // A RecyclerView is returned before its own children are searched; null when nothing below
        // view is a RecyclerView.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
