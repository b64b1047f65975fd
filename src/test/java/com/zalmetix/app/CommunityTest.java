/*
 * Robolectric tests of the community feed and of writing posts: the feed's mixed rows, posts with
 * a topic, photo, mention, place or live schedule, questions to experts, and commenting, praising,
 * deleting, favouriting, blocking and following. A post is written by opening the feed's post
 * menu, building IssueMatterActivity from the intent the feed started, filling im_content and
 * clicking the comment_issue menu item, then waiting for the screen to finish and handing its
 * result back to the screen that started it. newPost, writePost, askExpert, searchAndTap, pickTime
 * and menuButtons wrap these steps, and first finds the top post row. Tests switch accounts
 * mid-test with signIn and reload the feed to check what a refresh keeps.
 */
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.zalmetix.app.activities.matter.IssueMatterActivity;
import com.zalmetix.app.activities.matter.LiveDetailActivity;
import com.zalmetix.app.activities.matter.LiveTimeActivity;
import com.zalmetix.app.activities.matter.MatterDetailsActivity;
import com.zalmetix.app.activities.matter.MatterContactsListActivity;
import com.zalmetix.app.activities.matter.MatterSearchListActivity;
import com.zalmetix.app.activities.matter.MatterSearchLocationActivity;
import com.zalmetix.app.activities.matter.QuestionsAnswersManActivity;
import com.zalmetix.app.activities.matter.SearchTopicListActivity;
import com.zalmetix.app.fragments.matter.MatterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** The community tab of the older shell, posting, and acting on a post (on a tall screen, to see the whole feed). */
@Config(qualifiers = "w360dp-h4000dp")
public class CommunityTest extends AppTestBase {

    @Test
    public void theFeedShowsEachKindOfPostTheNewReplyBannerAndTheHotTopics() {
        // The second account comments first, so the first account later has a new reply to be told
        // of.
        signIn("13800000002");
        MatterFragment feed = openCommunity();
        ListView list = feed.getView().findViewById(R.id.matter_list);
        row(list, "刚交了定金").findViewById(R.id.matter_comment_btn).performClick();
        // The comment screen is built from the intent the feed started, so it carries the post it
        // comments on.
        IssueMatterActivity comment = Robolectric.buildActivity(IssueMatterActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        ((EditText) comment.findViewById(R.id.im_content)).setText("恭喜恭喜");
        shadowOf(comment).clickMenuItem(R.id.comment_issue);
        waitUntil("the comment sent", comment::isFinishing);

        signIn("13800000001");
        // After switching accounts the feed is reloaded, so it shows the first account's view.
        reload(feed);
        String shown = texts(list);
        // Each entry must occur in the list's texts; several span neighbouring texts of one row
        // and so check their order too.
        for (String text : new String[]{"1条新消息", "王立\n资深置业分析师", "今年高新区学区划片有调整", "锦城华府样板间开放", "直播时间：",
                "转给需要的朋友\n@王立", "匿名用户\n匿名", "刚交了定金，开心！\n天府广场", "你可能感兴趣的人\n更多\n陈静"}) {
            assertTrue(text + " missing from " + shown, shown.contains(text));
        }
        // That post's flow layout must hold exactly two children.
        assertEquals(2, ((ViewGroup) row(list, "今年高新区学区划片有调整").findViewById(R.id.matter_flow_layout)).getChildCount());

        feed.getView().findViewById(R.id.add_btn_layout).performClick();
        // The popup is read from the application's shadow, where Robolectric records the latest
        // popup window.
        View popover = shadowOf(feed.getActivity().getApplication()).getLatestPopupWindow().getContentView();
        // The popup's three entries must show in this order.
        assertTrue(texts(popover), texts(popover).contains("消息\n我的收藏\n我的足迹"));
        feed.getView().findViewById(R.id.matter_track_tab).performClick();
        // The hot topics list is looked up on the activity after the track tab is chosen.
        ListView topics = feed.getActivity().findViewById(R.id.lv_essence_list);
        waitUntil("the hot topics", () -> texts(topics).contains("学区房"));
    }

    @Test
    public void aPostWithAPhotoAndATopicShowsFirstInTheFeed() throws Exception {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        IssueMatterActivity issue = newPost(feed);
        EditText content = issue.findViewById(R.id.im_content);
        content.setText("新家交房了，大家看看");
        // The cursor is put at the end so the topic chosen next is inserted after the text, as the
        // text checked below shows.
        content.setSelection(content.length());

        issue.findViewById(R.id.im_topic).performClick();
        SearchTopicListActivity topics = started(issue, SearchTopicListActivity.class);
        ((EditText) topics.findViewById(R.id.search_edittext)).setText("学区");
        ListView found = topics.findViewById(R.id.search_topic_list_view);
        waitUntil("the topics found", () -> texts(found).contains("学区房"));
        row(found, "学区房").performClick();
        // Handing the topics screen's result back to the post screen inserts the chosen topic.
        returnResult(issue, topics);

        // Adds a 40 by 30 photo through the photo button.
        pickPhoto(issue, issue.findViewById(R.id.im_photo), 40, 30);
        // One picked photo gives one child in the photo container.
        assertEquals(1, ((ViewGroup) issue.findViewById(R.id.im_photo_container)).getChildCount());

        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        waitUntil("the post sent", issue::isFinishing);
        // The post screen's result goes back to the feed, which then shows the new post.
        returnResult(feed.getActivity(), issue);
        ListView list = feed.getView().findViewById(R.id.matter_list);
        waitUntil("the post first in the feed", () -> texts(first(list)).contains("新家交房了，大家看看#学区房#"));
        // The feed row shows the one photo in its flow layout.
        assertEquals(1, ((ViewGroup) first(list).findViewById(R.id.matter_flow_layout)).getChildCount());
    }

    @Test
    public void theAtContactsSearchBarFindsAUserToMention() {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        IssueMatterActivity issue = newPost(feed);
        issue.findViewById(R.id.im_at_user).performClick();
        MatterContactsListActivity contacts = started(issue, MatterContactsListActivity.class);
        ListView list = contacts.findViewById(R.id.mListView);
        waitUntil("my follows", () -> texts(list).contains("王立"));
        // Child 0 is the pull-to-refresh header, so the search bar is child 1.
        View bar = list.getChildAt(1); // below the pull-to-refresh header
        // A bar with a zero width or height would be laid out but not visible.
        assertTrue("the search bar shows", bar.getHeight() > 0 && bar.getWidth() > 0);
        click(bar);
        MatterSearchListActivity search = started(contacts, MatterSearchListActivity.class);
        searchAndTap(search, R.id.mListView, "陈静", "陈静");
        // Results are handed back in reverse order of opening: search to contacts, then contacts
        // to the post screen.
        returnResult(contacts, search);
        returnResult(issue, contacts);
        // The mention is inserted with a trailing space, which the check includes.
        assertTrue(((EditText) issue.findViewById(R.id.im_content)).getText().toString().contains("@陈静 "));
    }

    /** Types the words into the screen's search box, presses enter and taps the found row that shows the text. */
    private static void searchAndTap(Activity screen, int list, String words, String text) {
        EditText box = screen.findViewById(R.id.search_edittext);
        box.setText(words);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView found = screen.findViewById(list);
        waitUntil("found: " + text, () -> texts(found).contains(text));
        View row = row(found, text);
        // performItemClick with the row's position fires the list's item click listener, which a
        // click on the row view itself would not.
        found.performItemClick(row, found.getPositionForView(row), 0);
    }

    /** The first post the list shows. */
    private static View first(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Same rule as in the search tests: a post row has a praise button.
            if (list.getChildAt(i).findViewById(R.id.matter_praise_btn) != null) return list.getChildAt(i);
        }
        // With no post yet it returns the whole list, so a waitUntil on its texts keeps waiting
        // instead of failing at once.
        return list;
    }

    /** The feed's post button: its menu opened and its first entry, a new post, tapped. */
    private static IssueMatterActivity newPost(MatterFragment feed) {
        ViewGroup menu = feed.getView().findViewById(R.id.container);
        // The last child opens the menu; child 0 is then the new-post button.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        menu.getChildAt(0).performClick();
        // The started post screen is built from the intent the feed started.
        return started(feed.getActivity(), IssueMatterActivity.class);
    }

    /** Writes a post of the signed-in user through the feed's post button and returns the feed with it first. */
    private static ListView writePost(MatterFragment feed, String text) {
        IssueMatterActivity issue = newPost(feed);
        ((EditText) issue.findViewById(R.id.im_content)).setText(text);
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        waitUntil("the post sent", issue::isFinishing);
        returnResult(feed.getActivity(), issue);
        ListView list = feed.getView().findViewById(R.id.matter_list);
        // Waiting for the text in the first post row shows the feed was refreshed with the new
        // post on top.
        waitUntil("the post first in the feed", () -> texts(first(list)).contains(text));
        return list;
    }

    @Test
    public void aCommentShowsInTheDetailAPraiseCountsOnceAndADeletedPostIsGone() {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        ListView list = writePost(feed, "楼下在修地铁，噪音大吗");

        first(list).findViewById(R.id.matter_comment_btn).performClick();
        IssueMatterActivity comment = Robolectric.buildActivity(IssueMatterActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        ((EditText) comment.findViewById(R.id.im_content)).setText("白天还好，晚上停工");
        shadowOf(comment).clickMenuItem(R.id.comment_issue);
        waitUntil("the comment sent", comment::isFinishing);
        // The comment count on the feed row becomes 1 once the comment is sent.
        waitUntil("the comment counted", () -> texts(first(list).findViewById(R.id.matter_comment_btn)).equals("1\n"));
        first(list).findViewById(R.id.matter_content_layout).performClick();
        // The detail is built from the intent the feed started on tapping the post's content.
        MatterDetailsActivity detail = Robolectric.buildActivity(MatterDetailsActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        waitUntil("the comment in the detail", () -> texts(detail.findViewById(R.id.md_list_view)).contains("白天还好，晚上停工"));

        TextView praise = first(list).findViewById(R.id.matter_praise_btn);
        praise.performClick();
        // One praise shows 1 on the button.
        waitUntil("the praise", () -> praise.getText().toString().equals("1"));
        reload(feed);
        // After a reload it still shows 1, so the praise was stored by the backend and counted
        // once.
        assertEquals("1", ((TextView) first(list).findViewById(R.id.matter_praise_btn)).getText().toString());
        first(list).findViewById(R.id.matter_praise_btn).performClick();
        // A second tap withdraws the praise and the button goes back to its label.
        waitUntil("the praise taken back", () -> ((TextView) first(list).findViewById(R.id.matter_praise_btn)).getText().toString().equals("赞"));

        first(list).findViewById(R.id.matter_more_image).performClick();
        idle();
        // Deleting from the more sheet must drop the post from the list at once and after a
        // reload.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        waitUntil("the post gone", () -> !texts(list).contains("楼下在修地铁"));
        reload(feed);
        assertFalse(texts(list).contains("楼下在修地铁"));
    }

    /** The buttons of the feed's post menu, by the picture each shows. */
    private static List<Integer> menuButtons(MatterFragment feed) {
        ViewGroup menu = feed.getView().findViewById(R.id.container);
        List<Integer> pictures = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each button is identified by the drawable resource it was made from, since the
            // menu's order and size depend on the user's rights.
            pictures.add(shadowOf(((android.widget.ImageButton) menu.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return pictures;
    }

    @Test
    public void anEmptyPostIsNotSent() {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        IssueMatterActivity issue = newPost(feed);
        ((EditText) issue.findViewById(R.id.im_content)).setText("   ");
        // Content of spaces only is treated as empty.
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        idle();
        assertEquals("请输入内容", toast());
        // The screen stays open so the user can write something.
        assertFalse(issue.isFinishing());
    }

    @Test
    public void onlyAUserAllowedToPostAnonymouslyGetsTheAnonymousButton() {
        signIn("13800000002");
        MatterFragment feed = openCommunity();
        // This account has no anonymous button in the post menu.
        assertFalse(menuButtons(feed).contains(R.drawable.selector_matter_anonymous));

        // The stand-in refuses an anonymous post from this user too.
        Intent anonymous = new Intent(feed.getActivity(), IssueMatterActivity.class).putExtra("PARAM_ISSUE_TYPE", 16);
        // The screen is started by hand, since the button to start it is not shown for this
        // account.
        IssueMatterActivity issue = Robolectric.buildActivity(IssueMatterActivity.class, anonymous).setup().get();
        ((EditText) issue.findViewById(R.id.im_content)).setText("悄悄问一句");
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        // The backend's refusal comes back as a toast and the screen stays open.
        waitUntil("the answer", () -> "您没有匿名发布的权限".equals(toast()));
        assertFalse(issue.isFinishing());

        signIn("13800000001");
        reload(feed);
        // After switching to an account with the right and reloading, the button is there.
        assertTrue(menuButtons(feed).contains(R.drawable.selector_matter_anonymous));
    }

    @Test
    public void aFollowedPersonIsNoLongerRecommendedAndABlockedAuthorIsGone() {
        signIn("13800000002");
        MatterFragment feed = openCommunity();
        ListView list = feed.getView().findViewById(R.id.matter_list);
        // The person is looked up inside the suggestions row's own layout, so the follow button is
        // the one in that row.
        View person = row(row(list, "你可能感兴趣的人").findViewById(R.id.matter_analyst_item_layout), "陈静");
        TextView follow = person.findViewById(R.id.focus_btn);
        follow.performClick();
        waitUntil("the follow", () -> follow.getText().toString().equals("已关注"));
        reload(feed);
        // After a reload the followed person drops out of the suggestions.
        assertFalse(texts(row(list, "你可能感兴趣的人")).contains("陈静"));

        row(list, "锦城华府样板间开放").findViewById(R.id.matter_more_image).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏");
        // The toast text confirms the favourite was saved.
        waitUntil("the favourite", () -> "收藏成功".equals(toast()));
        row(list, "锦城华府样板间开放").findViewById(R.id.matter_more_image).performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Once favourited, the sheet offers to undo it.
        assertTrue(texts(sheet), texts(sheet).contains("取消收藏"));
        clickText(sheet, "屏蔽");
        // Blocking the author removes their post at once, and the reload below shows it stays
        // gone.
        waitUntil("the author's post gone", () -> !texts(list).contains("锦城华府样板间开放"));
        reload(feed);
        assertFalse(texts(list).contains("锦城华府样板间开放"));
    }

    /** Picks tomorrow at the hour in the live screen's date picker, then its time picker. */
    private static void pickTime(LiveTimeActivity live, int field, int hour) {
        Calendar day = Calendar.getInstance();
        // Tomorrow is used so the picked date and time lie after now.
        day.add(Calendar.DAY_OF_MONTH, 1);
        live.findViewById(field).performClick();
        idle();
        // The date picker is the only fragment shown, hence index 0.
        DatePickerDialog date = (DatePickerDialog) live.getSupportFragmentManager().getFragments().get(0);
        date.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        idle();
        // After the date is done the time picker is the only fragment, at index 0 again.
        TimePickerDialog time = (TimePickerDialog) live.getSupportFragmentManager().getFragments().get(0);
        ((RadialPickerLayout) time.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(hour, 0);
        time.getView().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        idle();
    }

    @Test
    public void aScheduledLiveOpensItsDetailWhereItsAuthorAddsUpdates() {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        ViewGroup menu = feed.getView().findViewById(R.id.container);
        // The live button is checked to be second by its picture before being tapped by position.
        assertEquals(R.drawable.selector_matter_live, (int) menuButtons(feed).get(1));
        menu.getChildAt(1).performClick();
        LiveTimeActivity times = started(feed.getActivity(), LiveTimeActivity.class);
        pickTime(times, R.id.lt_start_time, 10);
        pickTime(times, R.id.lt_end_time, 12);
        String shown = texts(times.getWindow().getDecorView());
        // Both picked times must show as hour and zero minutes on the screen.
        assertTrue(shown, shown.contains(" 10:00\n") && shown.contains(" 12:00\n"));
        shadowOf(times).clickMenuItem(R.id.menu_done);
        // Tapping done starts the post screen for the live, built from that started intent.
        IssueMatterActivity issue = Robolectric.buildActivity(IssueMatterActivity.class, shadowOf(times).getNextStartedActivity()).setup().get();
        ((EditText) issue.findViewById(R.id.im_content)).setText("明早带大家看新开的样板间");
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        waitUntil("the live sent", issue::isFinishing);
        ListView list = feed.getView().findViewById(R.id.matter_list);
        waitUntil("the live first in the feed", () -> texts(first(list)).contains("明早带大家看新开的样板间"));
        // The feed row shows the start time followed by the end-time text.
        assertTrue(texts(first(list)), texts(first(list)).contains("10:00 至 "));

        first(list).findViewById(R.id.matter_content_layout).performClick();
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        // A new live shows zero updates in its detail.
        waitUntil("the live's detail", () -> texts(detail.findViewById(R.id.ld_list_view)).contains("直播 0"));
        detail.findViewById(R.id.ld_add_live).performClick();
        IssueMatterActivity update = started(detail, IssueMatterActivity.class);
        ((EditText) update.findViewById(R.id.im_content)).setText("样板间到了，层高很好");
        shadowOf(update).clickMenuItem(R.id.comment_issue);
        waitUntil("the update sent", update::isFinishing);
        // The update screen's result goes back to the detail, which then lists the update.
        returnResult(detail, update);
        waitUntil("the update in the live", () -> texts(detail.findViewById(R.id.ld_list_view)).contains("样板间到了，层高很好"));
        // The update count goes from 0 to 1.
        assertTrue(texts(detail.findViewById(R.id.ld_list_view)).contains("直播 1"));
    }

    /** The feed's menu -> the question button -> an expert -> 完成: the question's screen. */
    private static IssueMatterActivity askExpert(MatterFragment feed, String expert) {
        ViewGroup menu = feed.getView().findViewById(R.id.container);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        // The question button is found by its picture, since its position depends on which buttons
        // the user gets.
        menu.getChildAt(menuButtons(feed).indexOf(R.drawable.selector_matter_question)).performClick();
        QuestionsAnswersManActivity experts = started(feed.getActivity(), QuestionsAnswersManActivity.class);
        ListView people = experts.findViewById(R.id.q_a_list);
        waitUntil("the experts", () -> texts(people).contains("陈静"));
        // This control on the expert's row marks them as chosen.
        row(people, expert).findViewById(R.id.lly_close_man).performClick();
        // 完成 starts the question screen, built from the intent the experts screen started.
        clickText(experts.getWindow().getDecorView(), "完成");
        return Robolectric.buildActivity(IssueMatterActivity.class, shadowOf(experts).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aQuestionLeftUntouchedKeepsNoDraftForOtherExperts() {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        // The first question screen is closed untouched, leaving nothing typed.
        askExpert(feed, "王立").finish();
        EditText text = askExpert(feed, "陈静").findViewById(R.id.im_content);
        // The second question holds only the prefix and the newly chosen expert, with no text
        // carried over from the first.
        assertEquals("向专家提问：@陈静 ", text.getText().toString());
    }

    @Test
    public void aQuestionToAnExpertMentionsThemAndAnEstateAndCarriesAPlace() {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        IssueMatterActivity ask = askExpert(feed, "王立");
        EditText text = ask.findViewById(R.id.im_content);
        assertEquals("向专家提问：@王立 ", text.getText().toString());

        ask.findViewById(R.id.im_at_estate).performClick();
        MatterContactsListActivity estates = started(ask, MatterContactsListActivity.class);
        ListView list = estates.findViewById(R.id.mListView);
        // The estates list shows the followed estates under their section heading.
        waitUntil("the estates", () -> texts(list).contains("我关注的楼盘\n锦城华府"));
        row(list, "锦城华府").findViewById(R.id.lly_close_man).performClick();
        clickText(estates.getWindow().getDecorView(), "完成");
        returnResult(ask, estates);
        // Appending keeps the prefix and both mentions in front of the typed words.
        text.append("能买吗？");

        ask.findViewById(R.id.im_location).performClick();
        MatterSearchLocationActivity places = started(ask, MatterSearchLocationActivity.class);
        searchAndTap(places, R.id.ml_search_list_view, "春熙路", "春熙路(地铁站)");
        returnResult(ask, places);

        shadowOf(ask).clickMenuItem(R.id.comment_issue);
        waitUntil("the question sent", ask::isFinishing);
        ListView feedList = feed.getView().findViewById(R.id.matter_list);
        // The feed row shows the prefix, both mentions and the words, with the place on the next
        // line.
        waitUntil("the question first in the feed", () -> texts(first(feedList)).contains("向专家提问：@王立 @锦城华府 能买吗？\n春熙路(地铁站)"));
    }
}
