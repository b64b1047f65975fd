/*
 * Robolectric tests that drive the community screens through their views as a user would: keyword
 * search, the recommendation deck and its filter, interest tags, the ranking, favourites,
 * footprint, push-opened messages and an estate's feed. Each test signs in, either as a seeded
 * account or as a fresh user from signInNewUser, opens the community tab, then taps views, follows
 * each started intent into the next screen and waits for backend data to show in its lists. The
 * tests share the backend held by AppTestBase, so tests that check follows, favourites or
 * interests use a fresh user who has none yet. fromMenu and leaveAndComeBack wrap the plus-menu
 * popup and the tab round trip.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.matter.MatterDetailsActivity;
import com.zalmetix.app.activities.matter.MatterEstateActivity;
import com.zalmetix.app.activities.matter.MatterFavoriteActivity;
import com.zalmetix.app.activities.matter.MatterFocusMoreActivity;
import com.zalmetix.app.activities.matter.MatterRankActivity;
import com.zalmetix.app.activities.matter.MatterTrackActivity;
import com.zalmetix.app.activities.matter.MessageListActivity;
import com.zalmetix.app.activities.matter.MatterNewInterestsSelectActivity;
import com.zalmetix.app.activities.matter.MatterRecommendActivity;
import com.zalmetix.app.activities.matter.MatterSearchActivity;
import com.zalmetix.app.fragments.matter.MatterFragment;
import com.zalmetix.app.jpush.JpushReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Searching the community, recommendations and interest tags, rankings and the user's own lists. */
@Config(qualifiers = "w360dp-h4000dp")
public class CommunitySearchTest extends AppTestBase {

    /** A newly registered user, signed in: no follows, favourites or chosen interests yet. */
    private static void signInNewUser() {
        // The phone and the ids come from the current user count, so while users are only added
        // each call gets a new key: with 3 users the phone is "13900001003" and the UserID 1103.
        String phone = "1390000" + (1000 + backend.users.size());
        // The true flag makes fastjson keep insertion order, so the copy lists its fields in the
        // seed's order.
        JSONObject user = new JSONObject(true);
        // Every field of a seeded user is copied first; only the identity fields below are
        // replaced, so anything else, such as the rights the seed has, carries over.
        user.putAll(backend.users.get("13800000001"));
        user.put("UserID", 1100 + backend.users.size());
        user.put("Cellphone", phone);
        user.put("LoginName", phone);
        user.put("NickName", "新用户" + backend.users.size());
        // The user must be in the backend map before signIn, which looks the account up by this
        // phone.
        backend.users.put(phone, user);
        signIn(phone);
    }

    /** Goes to the home tab and back to the community tab. */
    private static void leaveAndComeBack(MatterFragment feed) {
        // The community fragment sits inside MainActivity, whose tab layout holds one child per
        // page.
        MainActivity main = (MainActivity) feed.getActivity();
        main.mTabLayout.getChildAt(MainActivity.MAIN_PAGE_HOME).performClick();
        // Each tab switch is let to run its work before the next one, so returning shows the
        // community tab afresh.
        idle();
        main.mTabLayout.getChildAt(MainActivity.MAIN_PAGE_MATTER).performClick();
        idle();
    }

    /** Opens an entry of the feed's menu (the plus button) and returns the screen it starts. */
    private static <T extends Activity> T fromMenu(MatterFragment feed, int entry, Class<T> screen) {
        // The plus button opens a popup; idle lets it show before it is read back as the latest
        // popup window.
        feed.getView().findViewById(R.id.add_btn_layout).performClick();
        idle();
        // The entry is looked up inside that popup's content view, not the activity, because the
        // popup is a separate window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return next(feed.getActivity(), screen);
    }

    @Test
    public void aSearchFindsTheMatchingPostsAndPeople() {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        feed.getView().findViewById(R.id.matter_search).performClick();
        MatterSearchActivity search = next(feed.getActivity(), MatterSearchActivity.class);
        // The same box serves both searches below; pressing enter, not typing, sends each query.
        TextView words = search.findViewById(R.id.search_edittext);
        words.setText("学区");
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ViewPager pager = search.findViewById(R.id.pager);
        // Page 0 of the pager holds the found posts.
        ListView found = pager.getChildAt(0).findViewById(R.id.matter_list);
        waitUntil("the posts found", () -> texts(found).contains("今年高新区学区划片有调整"));
        // A post without the words must be left out, so the list is filtered and not just the
        // whole feed.
        assertFalse(texts(found).contains("刚交了定金"));

        words.setText("锦城");
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Page 1 holds the people found for the second query.
        pager.setCurrentItem(1);
        ListView people = search.findViewById(R.id.mListView);
        waitUntil("the people found", () -> texts(people).contains("锦城华府"));
        // A person not matching the words must be missing from the people found.
        assertFalse(texts(people).contains("王立"));
    }

    @Test
    public void aPersonFollowedFromTheFilteredDeckIsFollowedInTheFeed() {
        signInNewUser();
        MatterFragment feed = openCommunity();
        feed.getView().findViewById(R.id.more_text).performClick();
        MatterRecommendActivity deck = next(feed.getActivity(), MatterRecommendActivity.class);
        View cards = deck.findViewById(R.id.flingContainer);
        // The deck is only filtered once its unfiltered cards have loaded.
        waitUntil("the cards", () -> texts(cards).contains("王立"));

        ((Toolbar) deck.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.recommend_search, 0);
        // The toolbar's search action opens a filter popup, read back as the latest popup window.
        PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Lets the popup fill its choices before one is tapped.
        idle();
        clickText(filters.getContentView(), "王立");
        filters.getContentView().findViewById(R.id.btn_confirm).performClick();
        // The filtered deck must keep the chosen person and drop the estate's card.
        waitUntil("the filtered deck", () -> texts(cards).contains("王立") && !texts(cards).contains("锦城华府"));
        TextView fans = deck.findViewById(R.id.iv_recommend_number);
        // All non-digits are stripped from the follower text, so "已有12人关注" gives 12.
        int before = Integer.parseInt(fans.getText().toString().replaceAll("\\D", ""));
        deck.findViewById(R.id.cb_recommend_add).performClick();
        // The same text must now show one follower more, e.g. "已有13人关注".
        waitUntil("the follow", () -> fans.getText().toString().equals("已有" + (before + 1) + "人关注"));

        reload(feed);
        ListView list = feed.getView().findViewById(R.id.matter_list);
        // Once followed, the person drops out of the feed's suggestions row.
        assertFalse(texts(row(list, "你可能感兴趣的人")).contains("王立"));
        // 王立's own post, below 李四's repost of it
        View post = null;
        // The loop keeps the last matching row; the repost above also contains the post's text, so
        // the last match is the original post.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("今年高新区学区划片有调整")) post = list.getChildAt(i);
        }
        // The post's more button opens a sheet whose entries depend on whether its author is
        // followed.
        post.findViewById(R.id.matter_more_image).performClick();
        idle();
        String sheet = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Offering to unfollow shows the author counts as followed in the feed.
        assertTrue(sheet, sheet.contains("取消关注"));
    }

    @Test
    public void morePeopleToFollowLeaveOutThoseFollowed() {
        signInNewUser();
        MatterFragment feed = openCommunity();
        ListView list = feed.getView().findViewById(R.id.matter_list);
        row(list, "你可能感兴趣的人").findViewById(R.id.focus_more).performClick();
        MatterFocusMoreActivity more = next(feed.getActivity(), MatterFocusMoreActivity.class);
        ListView people = more.findViewById(R.id.matter_focus_more_list);
        // Waiting for a name first ensures the list has loaded before a row is looked up.
        waitUntil("the people", () -> texts(people).contains("陈静"));
        TextView follow = row(people, "陈静").findViewById(R.id.focus_btn);
        follow.performClick();
        // The button's text turning to the followed label shows the backend accepted the follow.
        waitUntil("the follow", () -> follow.getText().toString().equals("已关注"));

        // A second screen built from the same intent loads the list again from the backend.
        MatterFocusMoreActivity again = Robolectric.buildActivity(MatterFocusMoreActivity.class, more.getIntent()).setup().get();
        ListView shown = again.findViewById(R.id.matter_focus_more_list);
        // Waiting for someone still not followed proves the new list has loaded, so the absence
        // checked next is not just an empty list.
        waitUntil("the people", () -> texts(shown).contains("王立"));
        assertFalse(texts(shown).contains("陈静"));
    }

    @Test
    public void aNewUserChoosesInterestsOnceAndTheFeedReloads() {
        signInNewUser();
        // Robolectric hands a started screen the caller's own extras, not a parcelled copy, and the
        // feed empties its tag list right after starting the interests screen: keep the list as
        // Android would have parcelled it.
        Intent[] started = new Intent[1];
        // The monitor only records the start; it sees every activity start while added.
        Instrumentation.ActivityMonitor parcel = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // Copying the list into a new ArrayList detaches it from the caller's extra, which
                // the feed then empties.
                if (intent.hasExtra("PARAM_INTERESTS_DATA")) started[0] = new Intent(intent).putExtra("PARAM_INTERESTS_DATA",
                        new ArrayList<>((List<?>) intent.getSerializableExtra("PARAM_INTERESTS_DATA")));
                // Returning null lets the start go ahead as normal instead of faking a result.
                return null;
            }
        };
        InstrumentationRegistry.getInstrumentation().addMonitor(parcel);
        MatterFragment feed = openCommunity();
        // The round trip is what brings up the interests screen for a user without interests.
        leaveAndComeBack(feed);
        // The monitor is removed at once so later starts are not copied.
        InstrumentationRegistry.getInstrumentation().removeMonitor(parcel);
        assertEquals(MatterNewInterestsSelectActivity.class.getName(), shadowOf(feed.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // The interests screen is built from the copied intent, so it still has the tags to choose
        // from.
        MatterNewInterestsSelectActivity interests = Robolectric.buildActivity(MatterNewInterestsSelectActivity.class, started[0]).setup().get();
        clickText(interests.getWindow().getDecorView(), "投资");
        clickText(interests.getWindow().getDecorView(), "地铁");
        interests.findViewById(R.id.iv_matter_go).performClick();
        // The screen finishing is the sign that the chosen tags were sent.
        waitUntil("the interests sent", interests::isFinishing);

        reload(feed);
        leaveAndComeBack(feed);
        // Drains every started intent; none may ask for interests again, since the user has now
        // chosen some.
        for (Intent next; (next = shadowOf(feed.getActivity()).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), next.hasExtra("PARAM_INTERESTS_DATA"));
        }
    }

    /** The first row of a list that shows a post. */
    private static View firstPost(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Post rows are told apart by their praise button; header rows such as the suggestions
            // have none.
            if (list.getChildAt(i).findViewById(R.id.matter_praise_btn) != null) return list.getChildAt(i);
        }
        // Failing with the list's texts shows what the list held instead.
        throw new AssertionError("no post in " + texts(list));
    }

    @Test
    public void theRankingPutsTheMostPraisedPostFirst() {
        signInNewUser();
        MatterFragment feed = openCommunity();
        // The entry id is used as it stands; the test expects it to open the ranking screen.
        MatterRankActivity rank = fromMenu(feed, R.id.focus_esate_my_focus, MatterRankActivity.class);
        ListView list = rank.findViewById(R.id.matter_list);
        // Waiting for a lower post first makes sure the ranking has loaded before its first post
        // is read.
        waitUntil("the ranking", () -> texts(list).contains("刚交了定金"));
        assertTrue(texts(firstPost(list)), texts(firstPost(list)).contains("今年高新区学区划片有调整"));
    }

    @Test
    public void aFavouriteShowsInMyFavourites() {
        signInNewUser();
        MatterFragment feed = openCommunity();
        ListView list = feed.getView().findViewById(R.id.matter_list);
        // The more button opens a sheet with the favourite action.
        row(list, "刚交了定金").findViewById(R.id.matter_more_image).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏");
        // Any toast is taken as the answer to the favourite request.
        waitUntil("the favourite", () -> ShadowToast.getLatestToast() != null);

        MatterFavoriteActivity favourites = fromMenu(feed, R.id.my_favorite, MatterFavoriteActivity.class);
        ListView mine = favourites.findViewById(R.id.matter_list);
        waitUntil("my favourites", () -> texts(mine).contains("刚交了定金"));
        // A post never favourited must not be listed among the favourites.
        assertFalse(texts(mine).contains("锦城华府样板间开放"));
    }

    @Test
    public void aMessagesPushShowsTheCommentsOnMyPostsWhichOpenThePost() {
        // The second seeded account is used, whose posts have the comments checked below.
        signIn("13800000002");
        launchToHome();
        // The receiver reads this JSON extra to decide which screen to open.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"BusinessType\":15}");
        // The receiver is called directly with the application context, as the push library would
        // on a tapped notification.
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent next, top = null;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) top = next;
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, top).setup().get();
        ListView list = messages.findViewById(R.id.message_list_lv);
        waitUntil("my messages", () -> texts(list).contains("谢谢分享，正好要用"));
        // A comment that is not on this user's posts must be left out.
        assertFalse(texts(list).contains("几点结束？"));
        // Tapping a message's container opens the post the comment belongs to.
        row(list, "谢谢分享，正好要用").findViewById(R.id.md_container).performClick();
        MatterDetailsActivity detail = next(messages, MatterDetailsActivity.class);
        waitUntil("the post", () -> texts(detail.findViewById(R.id.md_list_view)).contains("转给需要的朋友"));
    }

    @Test
    public void aGuestIsAskedToSignInForMessagesAndAnEmptySearchIsNotSent() {
        // No one is signed in, so the messages entry must send the user to sign in.
        MatterFragment feed = openCommunity();
        feed.getView().findViewById(R.id.add_btn_layout).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.message).performClick();
        // The login screen is the next started activity instead of the message list.
        assertEquals(LoginActivity.class.getName(), shadowOf(feed.getActivity()).getNextStartedActivity().getComponent().getClassName());

        feed.getView().findViewById(R.id.matter_search).performClick();
        MatterSearchActivity search = next(feed.getActivity(), MatterSearchActivity.class);
        TextView words = search.findViewById(R.id.search_edittext);
        // Spaces only: the screen must treat this as empty and not send it.
        words.setText("  ");
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        // The toast's text is trimmed before comparing with the screen's prompt string.
        assertEquals(search.getString(R.string.contacts_search_msg), texts(ShadowToast.getLatestToast().getView()).trim());
    }

    @Test
    public void myFootprintShowsTheTopicsOfThePostsIOpened() {
        signInNewUser();
        MatterFragment feed = openCommunity();
        ListView list = feed.getView().findViewById(R.id.matter_list);
        // Opening a post's detail is what puts its topic in the footprint.
        row(list, "首付不够能不能找亲戚借").findViewById(R.id.matter_content_layout).performClick();
        MatterDetailsActivity detail = next(feed.getActivity(), MatterDetailsActivity.class);
        waitUntil("the post", () -> texts(detail.findViewById(R.id.md_list_view)).contains("借条要写清楚"));

        MatterTrackActivity track = fromMenu(feed, R.id.my_track, MatterTrackActivity.class);
        ListView shown = track.findViewById(R.id.pinned_list_view);
        // The footprint shows the topic of the opened post.
        waitUntil("my footprint", () -> texts(shown).contains("首套房贷款"));
        // A topic whose posts were not opened must not appear.
        assertFalse(texts(shown).contains("学区房"));
        assertTrue(texts(shown).contains("锦城华府"));
    }

    /** Nothing in the app starts the estate's feed: it is opened with the estate's id, as its callers would. */
    @Test
    public void anEstatesFeedShowsItsPostsAndThoseThatMentionIt() {
        signIn("13800000001");
        // The estate id travels as an int extra; the screen loads the feed for that id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatterEstateActivity.class).putExtra("PARAM_ESTATE_ID", 101);
        MatterEstateActivity estate = Robolectric.buildActivity(MatterEstateActivity.class, intent).setup().get();
        ListView list = estate.findViewById(R.id.matter_list);
        waitUntil("the estate's posts", () -> texts(list).contains("锦城华府样板间开放"));
        // A post that neither belongs to nor mentions the estate must be left out.
        assertFalse(texts(list).contains("刚交了定金"));
    }
}
