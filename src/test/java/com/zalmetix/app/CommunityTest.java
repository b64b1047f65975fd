package com.zalmetix.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.fragments.matter.MatterFragment;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import backend.Backend;

/** J45-J47: the community tab of the older shell, posting, and acting on a post (on a tall screen, to see the whole feed). */
@Config(qualifiers = "w360dp-h2400dp")
public class CommunityTest extends AppTestBase {

    /** Signs in as the app stores a login: the session key and the user. */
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

    @Test
    public void theFeedShowsThePosts() {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        String shown = texts(feed.getView());
        android.widget.ListView l = feed.getView().findViewById(R.id.matter_list);
        View root = feed.getActivity().getWindow().getDecorView();
        System.out.println("SCREEN:\n" + shown + " children=" + l.getChildCount() + " count=" + l.getCount() + " h=" + l.getHeight() + " root=" + root.getHeight() + " frag=" + feed.getView().getHeight()+ " pager=" + ((MainActivity) feed.getActivity()).mPager.getHeight());
        assertTrue(shown, shown.contains("今年高新区学区划片有调整"));
    }
}
