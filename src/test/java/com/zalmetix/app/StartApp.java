package com.zalmetix.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.app.adapters.HouseEstateAdapter;
import com.zalmetix.app.fragments.TabHomeFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric as a person would, against the backend stand-in: the launcher
 * screen, the first-run agreement accepted, then the started screens up to the home shell, whose
 * visible texts are printed. Run with the README's start command (surefire skips this class: it is
 * not named *Test).
 */
@Config(qualifiers = "w360dp-h4000dp") // a tall screen, so the whole first page of the home feed is laid out and printed
public class StartApp extends AppTestBase {

    public static void main(String[] args) {
        int failures = JUnitCore.runClasses(StartApp.class).getFailureCount();
        System.exit(failures == 0 ? 0 : 1);
    }

    @Test
    public void start() {
        MainActivity2 screen = launchToHome();
        // The home feed comes from the backend stand-in after the screen opens; its last part is
        // the list of estates under the first bottom tag.
        waitUntil("the home feed", () -> {
            for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
                if (tab instanceof TabHomeFragment && tab.getView() != null) return hasEstates(tab.getView());
            }
            return false;
        });
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(texts(screen.getWindow().getDecorView()));
    }

    private static boolean hasEstates(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HouseEstateAdapter) {
            return !((HouseEstateAdapter) ((RecyclerView) view).getAdapter()).getData().isEmpty();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasEstates(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
