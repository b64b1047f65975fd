/*
 * Checks the first-run agreement both ways under Robolectric: accepting leads to MainActivity2
 * with the five tab labels on screen and clears the first-use flag, while declining finishes the
 * splash without starting any screen and leaves the flag set.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.zalmetix.app.utils.UserCacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The first run's agreement, then the home shell with its five tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void acceptingTheAgreementOpensTheHomeShell() {
        Activity home = launchToHome();
        assertTrue(home instanceof MainActivity2);
        // Accepting clears the first-use flag, so a later launch would not ask again.
        assertFalse(UserCacheUtil.getUserFirstUse());
        String screen = texts(home.getWindow().getDecorView());
        for (String tab : new String[]{"首页", "找房", "房事儿", "房管家", "我的"}) {
            assertTrue(tab + " missing from " + screen, screen.contains(tab));
        }
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_not_use).performClick();
        assertTrue(splash.isFinishing());
        // No next started activity means declining did not go on to the home screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        assertTrue(UserCacheUtil.getUserFirstUse());
    }
}
