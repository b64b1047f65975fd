package com.zalmetix.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;

/**
 * Starts the app under Robolectric as a person would, against the backend stand-in: the launcher
 * screen, the first-run agreement accepted, then the started screens up to the home shell, whose
 * visible texts are printed. Run with the README's start command (surefire skips this class: it is
 * not named *Test).
 */
public class StartApp extends AppTestBase {

    public static void main(String[] args) {
        int failures = JUnitCore.runClasses(StartApp.class).getFailureCount();
        System.exit(failures == 0 ? 0 : 1);
    }

    @Test
    public void start() {
        Activity screen = launchToHome();
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(texts(screen.getWindow().getDecorView()));
    }
}
