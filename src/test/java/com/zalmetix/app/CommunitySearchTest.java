package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.matter.MatterSearchActivity;
import com.zalmetix.app.fragments.matter.MatterFragment;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import backend.Backend;

/** J48-J50: searching the community, recommendations and interest tags, rankings and the user's own lists. */
@Config(qualifiers = "w360dp-h4000dp")
public class CommunitySearchTest extends AppTestBase {

    private static void signIn(String phone) {
        DataUtil.setAuthKey(backend.signIn(phone));
        DataUtil.setUser(JSON.parseObject(Backend.publicUser(backend.users.get(phone)).toJSONString(), LoginUser.class));
    }

    /** Opens the older shell as the debug shake does and taps its community tab. */
    private static MatterFragment openCommunity() {
        Activity home = launchToHome();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(home, MainActivity.class)).setup().get();
        waitUntil("the shell's tabs", () -> main.mTabLayout.getChildCount() > 1);
        main.mTabLayout.getChildAt(MainActivity.MAIN_PAGE_MATTER).performClick();
        MatterFragment feed = main.getMatterFragment();
        waitUntil("the feed", () -> feed.getView().findViewById(R.id.matter_list).getVisibility() == View.VISIBLE);
        return feed;
    }

    /** The screen the activity started last, built. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aSearchFindsTheMatchingPostsAndPeople() {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        feed.getView().findViewById(R.id.matter_search).performClick();
        MatterSearchActivity search = next(feed.getActivity(), MatterSearchActivity.class);
        TextView words = search.findViewById(R.id.search_edittext);
        words.setText("学区");
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ViewPager pager = search.findViewById(R.id.pager);
        ListView found = pager.getChildAt(0).findViewById(R.id.matter_list);
        waitUntil("the posts found", () -> texts(found).contains("今年高新区学区划片有调整"));
        assertFalse(texts(found).contains("刚交了定金"));

        words.setText("锦城");
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        pager.setCurrentItem(1);
        ListView people = search.findViewById(R.id.mListView);
        waitUntil("the people found", () -> texts(people).contains("锦城华府"));
        assertFalse(texts(people).contains("王立"));
    }
}
