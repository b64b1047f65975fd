package com.zalmetix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.lib.app.BaseApplication;
import com.zalmetix.lib.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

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
     * cache (first run, city, user) and DataUtil's chosen site are emptied.
     */
    @Before
    public void freshProcessState() throws ReflectiveOperationException {
        UserCacheUtil.clearCache();
        Field site = DataUtil.class.getDeclaredField("site");
        site.setAccessible(true);
        site.set(null, null);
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
     * config, the chosen site and the user cache), as a new process would.
     */
    @After
    public void endProcessState() throws ReflectiveOperationException {
        Field config = AppDataUtil.class.getDeclaredField("sConfigInfo");
        config.setAccessible(true);
        config.set(null, null);
        freshProcessState();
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
