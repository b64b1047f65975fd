package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zalmetix.app.activities.AnalyserChatActivity;
import com.zalmetix.app.activities.ChatActivity;
import com.zalmetix.app.activities.ConsultantChatActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.matter.MatterPhotoPickerActivity;
import com.zalmetix.app.activities.used.BrokerChatActivity;
import com.zalmetix.app.fragments.matter.MatterFragment;

import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.lib.app.BaseApplication;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.util.VolleyUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

/**
 * Runs the app under Robolectric against the backend stand-in (started once, in-process, on a free
 * port, before the Application is created), with the steps a person takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /**
     * Each test is a fresh install in a new process, but the JVM keeps the app's statics: the user
     * cache (first run, city, user), DataUtil's chosen site, the chat screens' polling state and the
     * shared toasts are emptied.
     */
    @Before
    public void freshProcessState() throws ReflectiveOperationException {
        UserCacheUtil.clearCache();
        Field site = DataUtil.class.getDeclaredField("site");
        site.setAccessible(true);
        site.set(null, null);
        // The chat screens keep their polling state (a request in flight, a pull for older
        // messages, the message ids) in statics; a request left in flight would stop every poll.
        for (Class<?> chat : new Class<?>[]{AnalyserChatActivity.class, ChatActivity.class, ConsultantChatActivity.class, BrokerChatActivity.class}) {
            for (String name : new String[]{"isFlag", "isLoadMore", "minid", "maxid"}) {
                Field state = chat.getDeclaredField(name);
                state.setAccessible(true);
                state.set(null, state.getType() == boolean.class ? (Object) false : (Object) 0);
            }
        }
        for (Class<?> toasts : new Class<?>[]{com.zalmetix.lib.util.ToastUtil.class, com.dorvenor.sheep.common.utils.ToastUtil.class}) {
            for (Field toast : toasts.getDeclaredFields()) {
                if (toast.getType() == android.widget.Toast.class) {
                    toast.setAccessible(true);
                    toast.set(null, null);
                }
            }
        }
    }

    /**
     * The image loader kept from an earlier test is set up again for this test's Application (its
     * own initImageLoader), as a new process would. It is never left unset: views of an earlier
     * test may still draw while the next one starts.
     */
    @Before
    public void freshImageLoader() throws ReflectiveOperationException {
        ImageLoader.getInstance().destroy();
        Method init = BaseApplication.class.getDeclaredMethod("initImageLoader");
        init.setAccessible(true);
        init.invoke(RuntimeEnvironment.getApplication());
    }

    /**
     * The process ends: the next test's Application starts without this one's statics (the cached
     * config, the chosen site and the user cache), as a new process would, and no answer to this
     * test's requests reaches the next test's screens.
     */
    @After
    public void endProcessState() throws ReflectiveOperationException {
        VolleyUtil.cancelAllPandingRequest();
        Field config = AppDataUtil.class.getDeclaredField("sConfigInfo");
        config.setAccessible(true);
        config.set(null, null);
        freshProcessState();
    }

    /** Signs a seed user in as the app stores a login: the session key and the user. Returns the key. */
    protected static String signIn(String phone) {
        String token = backend.signIn(phone);
        DataUtil.setAuthKey(token);
        DataUtil.setUser(JSON.parseObject(Backend.publicUser(backend.users.get(phone)).toJSONString(), LoginUser.class));
        return token;
    }

    /** The screen the activity started last, built. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = waitForStartedActivity(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen an activity started for a result, built. */
    protected static <T extends Activity> T started(Activity from, Class<T> screen) {
        ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next.intent).setup().get();
    }

    /** Hands the result a screen finished with back to the screen that started it. */
    protected static void returnResult(Activity from, Activity screen) {
        assertTrue(screen.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** All the texts an activity shows. */
    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Broadcasts a push as the push service does: to this package, in its category. */
    protected static void push(String action, String alert, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(intent);
        idle();
    }

    /** The screens started from outside any activity (the push receiver, the crash handler), in order. */
    protected static List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            out.add(0, i);
        }
        return out;
    }

    /** Opens the old shell as a tapped push does and waits for its home to load. */
    protected static MainActivity openOldHome() {
        // The user granted the permissions the old shell asks for on an earlier run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        started();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "", "{\"BusinessType\":0}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started().get(0)).setup().get();
        waitUntil("the old home", () -> main.findViewById(R.id.home_top_module) != null
                && texts(main.findViewById(R.id.home_top_module)).contains("新房"));
        return main;
    }

    /** Taps the old shell's keeper tab and waits for its modules. */
    protected static void openKeeper(MainActivity main) {
        click(main.mTabLayout.getChildAt(2));
        waitUntil("the keeper's modules", () -> texts(main.findViewById(R.id.keeper_modules_layout)).contains("关注的楼"));
    }

    /** Taps the keeper tab's row of that title where a finger can: its whole row, which has a size. */
    protected static void tapKeeperRow(MainActivity main, String title) {
        View row = withText(main.findViewById(R.id.keeper_modules_layout), title);
        while (row.getId() != R.id.layout_view && row.getParent() instanceof View) row = (View) row.getParent();
        assertTrue(title + " is not on a row that can be tapped", row.getId() == R.id.layout_view && row.getHeight() > 0);
        click(row);
    }

    /** Opens the older shell as the debug shake does and taps its community tab. */
    protected static MatterFragment openCommunity() {
        Activity home = launchToHome();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(home, MainActivity.class)).setup().get();
        waitUntil("the shell's tabs", () -> main.mTabLayout.getChildCount() > 1);
        main.mTabLayout.getChildAt(MainActivity.MAIN_PAGE_MATTER).performClick();
        MatterFragment feed = main.getMatterFragment();
        waitUntil("the feed", () -> feed.getView().findViewById(R.id.matter_list).getVisibility() == View.VISIBLE);
        return feed;
    }

    /** Taps the community tab again, which reloads the feed, and waits for the new first page. */
    protected static void reload(MatterFragment feed) {
        ListView list = feed.getView().findViewById(R.id.matter_list);
        List<?> items = ((PagingBaseAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItems();
        Object before = items.get(0);
        ((MainActivity) feed.getActivity()).mTabLayout.getChildAt(MainActivity.MAIN_PAGE_MATTER).performClick();
        waitUntil("the feed reloaded", () -> !items.isEmpty() && items.get(0) != before);
        idle();
    }

    /**
     * The device's pictures hold one width x height PNG: the button opens the photo picker on the
     * screen, the picture is ticked and confirmed, and the picker's result goes back to the screen.
     */
    protected static void pickPhoto(Activity screen, View button, int width, int height) throws IOException {
        devicePhoto(width, height);
        click(button);
        MatterPhotoPickerActivity picker = started(screen, MatterPhotoPickerActivity.class);
        RecyclerView grid = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.container)).getChildAt(0);
        waitUntil("the device's pictures", () -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        shadowOf(picker).clickMenuItem(R.id.menu_photo_picker_item);
        returnResult(screen, picker);
    }

    /** The device's pictures hold one width x height PNG. */
    protected static void devicePhoto(int width, int height) throws IOException {
        Gallery.photo = File.createTempFile("photo", ".png");
        Gallery.width = width;
        Gallery.height = height;
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", Gallery.photo);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** MediaStore's images as the pickers read them: one PNG file, its columns by name, its content readable. */
    public static class Gallery extends ContentProvider {
        static File photo;
        static int width, height;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) row.add(column(column));
            return cursor;
        }

        /** A page after the first (the gallery's paged loading) is empty. */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
            String limit = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            if (limit != null && limit.matches(".*offset [1-9].*")) return new MatrixCursor(projection);
            return super.query(uri, projection, args, cancel);
        }

        private static Object column(String name) {
            switch (name) {
                case "_id": return 1L;
                case "_data": return photo.getAbsolutePath();
                case "bucket_id": return "1";
                case "bucket_display_name": return "Camera";
                case "_display_name": return photo.getName();
                case "mime_type": return "image/png";
                case "width": return width;
                case "height": return height;
                case "_size": return photo.length();
                case "date_added": return photo.lastModified() / 1000;
                default: return 0;
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The page a web screen loaded, fetched from the stand-in as its WebView does (with the cookie
     * the app set for it): the page's title, once the stand-in has answered 200.
     */
    protected static String pageTitle(Activity screen) throws IOException {
        String url = shadowOf((WebView) screen.findViewById(R.id.news_web_view)).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        assertEquals(url, 200, page.getResponseCode());
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(url, title.find());
        return title.group(1);
    }

    /** The text of a text view of the screen. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest toast's message: the text it was made with, else its own view's texts; null when none showed. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        return toast == null ? null : texts(toast.getView()).trim();
    }

    /** The row of a list that shows the text. */
    protected static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Clicks each text view under root that shows the text. */
    protected static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** What the stand-in map holds (it records its overlays; the SDK offers no getter). */
    protected static List<Object> overlays(MapView map) {
        try {
            Field field = BaiduMap.class.getDeclaredField("overlays");
            field.setAccessible(true);
            return new ArrayList<>((List<?>) field.get(map.getMap()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static List<Marker> markers(MapView map) {
        List<Marker> out = new ArrayList<>();
        for (Object o : overlays(map)) {
            if (o instanceof Marker) out.add((Marker) o);
        }
        return out;
    }

    /** A finger tap just above the point's marker (inside its icon, whatever its anchor), once it is drawn. */
    protected static void tap(MapView map, double lat, double lng) {
        Marker[] marker = new Marker[1];
        waitUntil("a marker at " + lat + "," + lng, () -> (marker[0] = markers(map).stream().filter(m -> Math.abs(m.getPosition().latitude - lat) < 1e-6
                && Math.abs(m.getPosition().longitude - lng) < 1e-6).findFirst().orElse(null)) != null);
        // A pause first, so the map does not take the tap for the second half of a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Point p = map.getMap().getProjection().toScreenLocation(marker[0].getPosition());
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 3, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 3, 0));
        idle();
    }

    /** The first visible view under root whose text is the given one. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Swipes the list's row that shows the text to the left and taps the revealed button. */
    protected static void swipeAndTap(ListView list, String rowText, String button) {
        idle();
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (withText(list.getChildAt(i), rowText) != null) row = list.getChildAt(i);
        }
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {list.getWidth() * 0.9f, list.getWidth() * 0.7f, list.getWidth() * 0.4f, list.getWidth() * 0.1f};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, xs[3], y, 0));
        idle();
        idle();
        View tap = withText(row, button);
        assertTrue("menu not opened", tap.getX() + ((View) tap.getParent()).getX() < row.getWidth());
        tap.performClick();
    }

    /** Launches SplashActivity, accepts the agreement and follows the started screens to the home shell. */
    protected static MainActivity2 launchToHome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();
        Intent next = waitForStartedActivity(splash);
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        idle();
        return home;
    }

    /** Runs the main looper's due tasks and advances its clock by 100 ms. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Idles the main looper while background work (HTTP calls) finishes, until the condition holds,
     * for up to 30 s (a loaded machine is slow).
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The next screen the activity starts, waited for as with waitUntil. */
    protected static Intent waitForStartedActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(activity.getClass().getSimpleName() + " to start a screen",
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts of the visible text views under view, one a line, in layout order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
