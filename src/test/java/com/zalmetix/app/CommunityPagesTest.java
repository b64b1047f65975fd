/*
 * Walks the community screens of MainActivity under Robolectric: the essence page and its
 * articles, topic homes, personal and estate homes with follows and fans, avatar upload, host
 * settings, host applications, the new-post badge and topic pushes. Each screen a tap opens is
 * built from the intent its parent recorded, and results go back through AppTestBase helpers.
 * Tests that add posts or follows call the backend over HTTP with call and undo them in finally
 * blocks, since the same backend serves every test. The class config's 4000dp-tall screen lets
 * lists lay out many rows as children, which rowWithLine needs as it scans children only.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.app.activities.AddAppointUserActivity;
import com.zalmetix.app.activities.AddPointUserSearchActivity;
import com.zalmetix.app.activities.HostRecommendActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.TopicSettingActivity;
import com.zalmetix.app.activities.matter.ApplyTopicCompereActivity;
import com.zalmetix.app.activities.matter.IssueMatterActivity;
import com.zalmetix.app.activities.matter.MatterAttentionListActivity;
import com.zalmetix.app.activities.matter.MatterFansActivity;
import com.zalmetix.app.activities.matter.MatterTopicActivity;
import com.zalmetix.app.activities.matter.PersonalHomeActivity;
import com.zalmetix.app.activities.matter.RecommendListActivity;
import com.zalmetix.app.activities.matter.TopicHomeActivity;
import com.zalmetix.lib.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;

/** The essence page and articles, a user's or an estate's home, follows and fans, a topic's home and its host's settings. */
@Config(qualifiers = "w360dp-h4000dp")
public class CommunityPagesTest extends AppTestBase {

    /** The community's second page (essence): its list, once loaded. */
    private static ListView openEssence(MainActivity main) {
        // The essence page sits behind the toolbar's matter_track_tab; idle runs the tab switch's
        // queued work before the list is looked up.
        main.mToolbarMatterFlag.findViewById(R.id.matter_track_tab).performClick();
        idle();
        // A one-slot array lets the lambda keep the list it finds, since lambdas capture only
        // effectively final locals; the list is looked up afresh on each check because it may not
        // exist right after the switch.
        ListView[] list = new ListView[1];
        waitUntil("the hot topics", () -> (list[0] = main.findViewById(R.id.lv_essence_list)) != null
                && list[0].isShown() && texts(list[0]).contains("学区房"));
        return list[0];
    }

    /** The row of a list that shows the text as one of its lines. */
    private static View rowWithLine(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's text is split into lines and matched whole, so 学区房 finds the hot-topic
            // row but not a row whose line is 学区房怎么买才不踩坑.
            if (java.util.Arrays.asList(texts(list.getChildAt(i)).split("\n")).contains(text)) return list.getChildAt(i);
        }
        // The failure message carries the list's whole text, showing what was there instead.
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static void clickRow(ListView list, String text) {
        View row = rowWithLine(list, text);
        // getPositionForView turns the child into its adapter position, headers included, and
        // performItemClick passes that position and its item ID on as a user tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void assertShows(View view, String... expected) {
        String shown = texts(view);
        // Each expected text is a substring check on the view's whole text; the message names the
        // missing text and what was shown.
        for (String text : expected) assertTrue(text + " missing from " + shown, shown.contains(text));
    }

    @Test
    public void theEssencePageShowsTwoArticlesAndTheHotTopicsAndMoreArticlesOpenTheirPages() throws IOException {
        // The community's activity is cast to MainActivity for the fields and tab indexes the
        // helpers reach.
        MainActivity main = (MainActivity) openCommunity().getActivity();
        ListView essence = openEssence(main);
        assertShows(essence, "2024上半年楼市回顾", "学区房怎么买才不踩坑", "首套房贷款");

        essence.findViewById(R.id.tv_matter_more).performClick();
        // The tap only records an intent; the next screen is built from it so it starts with the
        // same extras.
        RecommendListActivity more = Robolectric.buildActivity(RecommendListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView articles = more.findViewById(R.id.lv_essence_list);
        waitUntil("the articles", () -> texts(articles).contains("公积金贷款新政解读"));
        clickRow(articles, "公积金贷款新政解读");
        Intent page = shadowOf(more).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        // The article row opens NewsDetailActivity, whose page title must be the article's.
        assertEquals("公积金贷款新政解读", pageTitle(Robolectric.buildActivity(NewsDetailActivity.class, page).setup().get()));
    }

    /** The essence page's "more" articles, turned with the device, show as one list. */
    @Test
    public void theMoreArticlesTurnedWithTheDeviceShowAsOneList() {
        MainActivity main = (MainActivity) openCommunity().getActivity();
        openEssence(main).findViewById(R.id.tv_matter_more).performClick();
        ActivityController<RecommendListActivity> more = Robolectric.buildActivity(RecommendListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitUntil("the articles", () -> texts(more.get().findViewById(R.id.lv_essence_list)).contains("公积金贷款新政解读"));

        // recreate destroys and rebuilds the activity as a configuration change does; the
        // container is looked up again from the new instance.
        more.recreate();
        ViewGroup lists = more.get().findViewById(R.id.recommend_matter_fragment);
        waitUntil("the articles again", () -> texts(lists).contains("公积金贷款新政解读"));
        // One child after recreation means the restored list was not joined by a second copy.
        assertEquals(1, lists.getChildCount());
    }

    /** Opens a topic's home from the essence page's hot topics. */
    private static TopicHomeActivity openTopic(MainActivity main, String name) {
        clickRow(openEssence(main), name);
        TopicHomeActivity topic = Robolectric.buildActivity(TopicHomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Topic rows show the name between # signs; waiting for #name# means the topic's data has
        // loaded.
        waitUntil("the topic", () -> texts(topic.findViewById(R.id.tc_list_view)).contains("#" + name + "#"));
        return topic;
    }

    @Test
    public void aTopicsHomeShowsItsPostsAndItsHostsPicksAndAPostInTheTopicJoinsItsPosts() throws Exception {
        signIn("13800000002");
        // deletePosts runs in finally so the post made inside is removed even if a step throws;
        // DataUtil.getAuthKey supplies the signed-in session as the token.
        try {
            postInTopicAndFollowIt();
        } finally {
            deletePosts(DataUtil.getAuthKey(), 1002, "中和片区");
        }
    }

    private void postInTopicAndFollowIt() {
        MainActivity main = (MainActivity) openCommunity().getActivity();
        TopicHomeActivity topic = openTopic(main, "学区房");
        // The header sections are checked by their titles and what each holds: host, interview
        // guests, experts and host picks.
        assertShows(topic.findViewById(R.id.th_header_emcee_layout), "主持人", "王立");
        assertShows(topic.findViewById(R.id.th_header_interview_users), "访谈嘉宾", "陈静", "房产律师", "提问");
        assertShows(topic.findViewById(R.id.th_header_recommend_users), "话题达人", "李四", "王立");
        assertShows(topic.findViewById(R.id.th_header_compere_matter_layout), "主持人推荐", "今年高新区学区划片有调整");

        topic.findViewById(R.id.view_bottom_text_view).performClick();
        IssueMatterActivity issue = Robolectric.buildActivity(IssueMatterActivity.class,
                shadowOf(topic).getNextStartedActivity()).setup().get();
        EditText text = issue.findViewById(R.id.im_content);
        // The post screen opens with the topic tag already in the box; the text is appended so the
        // post stays in the topic.
        assertEquals("#学区房#", text.getText().toString().trim());
        text.append("中和片区也有调整吗？");
        // The send is a menu item; the screen finishing is taken as the send having been answered.
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        waitUntil("the post sent", issue::isFinishing);
        ListView list = topic.findViewById(R.id.tc_list_view);
        waitUntil("the new post", () -> texts(list).contains("中和片区也有调整吗？"));
        assertShows(list, "全部动态", "李四");
        String picks = texts(topic.findViewById(R.id.th_header_compere_matter_layout));
        // A new post joins the full list but not the host's picks section.
        assertFalse(picks, picks.contains("中和片区"));

        Button follow = topic.findViewById(R.id.th_header_user_follow_btn);
        follow.performClick();
        waitUntil("the topic followed", () -> "已关注".contentEquals(follow.getText()));
        // The fans count is read only after the ACTION_MATTER_NAME broadcast reaches the topic
        // screen; the expected 1 follows the follow made just above.
        topic.sendBroadcast(new Intent(MainActivity.ACTION_MATTER_NAME));
        waitUntil("the topic's fans", () -> "1".contentEquals(((TextView) topic.findViewById(R.id.th_header_fans_count)).getText()));
    }

    @Test
    public void onesOwnHomeAsksForVerificationAndListsFollowsAndFansAndAnotherUsersHomeFollowsThem() throws Exception {
        signIn("13800000001");
        // The finally block sends FollowFlag 0 for user 3002 to undo the follow this test makes,
        // whichever step fails.
        try {
            followFromHomes();
        } finally {
            // the feed's tests expect 陈静 among the people 张三 may follow
            call(DataUtil.getAuthKey(), "POST", "/v1/weibo/user/follow", new JSONObject().fluentPut("FollowUserID", 3002).fluentPut("FollowFlag", 0));
        }
    }

    private void followFromHomes() {
        MainActivity main = (MainActivity) openCommunity().getActivity();
        // The avatar area of the matter fragment starts the user's own home for a result; its
        // intent builds the screen.
        main.getMatterFragment().getView().findViewById(R.id.personal_home_icon_layout).performClick();
        PersonalHomeActivity mine = Robolectric.buildActivity(PersonalHomeActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ListView list = mine.findViewById(R.id.ph_list_view);
        waitUntil("my home", () -> texts(list).contains("刚交了定金，开心！"));
        // Header counts read as lines such as 关注 2 and 粉丝 1.
        assertShows(list, "张三", "关注 2", "粉丝 1");

        Button verify = mine.findViewById(R.id.ph_header_user_follow_btn);
        // On one's own home the follow button serves for verification instead and reads 申请认证.
        assertEquals("申请认证", verify.getText().toString());
        verify.performClick();
        // The latest dialog is the verification form; its type field is filled before confirming.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_personal_home_auth_type)).setText("置业顾问");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitUntil("the request sent", () -> "认证中".contentEquals(verify.getText()));
        // After the request the button reads 认证中 and is disabled.
        assertFalse(verify.isEnabled());

        mine.findViewById(R.id.ph_header_fans_count).performClick();
        MatterFansActivity fans = Robolectric.buildActivity(MatterFansActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        waitUntil("my fans", () -> texts(fans.findViewById(R.id.mListView)).contains("陈静"));
        clickRow(fans.findViewById(R.id.mListView), "陈静");
        PersonalHomeActivity hers = Robolectric.buildActivity(PersonalHomeActivity.class,
                shadowOf(fans).getNextStartedActivity()).setup().get();
        ListView herList = hers.findViewById(R.id.ph_list_view);
        waitUntil("her home", () -> texts(herList).contains("房产律师"));
        assertFalse("her anonymous post is not on her home", texts(herList).contains("首付不够"));
        TextView herFans = hers.findViewById(R.id.ph_header_fans_count);
        // The count is parsed by removing the 粉丝 prefix: 粉丝 3 gives 3 and the wait then expects 粉丝
        // 4, so the check holds whatever count the home starts with.
        int fansBefore = Integer.parseInt(herFans.getText().toString().replace("粉丝 ", ""));
        hers.findViewById(R.id.ph_header_user_follow_btn).performClick();
        waitUntil("followed", () -> ("粉丝 " + (fansBefore + 1)).contentEquals(herFans.getText()));
        assertShows(herList, "已关注");

        mine.findViewById(R.id.ph_header_follow_count).performClick();
        MatterAttentionListActivity follows = Robolectric.buildActivity(MatterAttentionListActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        waitUntil("my follows", () -> texts(follows.findViewById(R.id.mListView)).contains("陈静"));
        // Follows mix people and estates, and an estate row opens in the same
        // PersonalHomeActivity.
        assertShows(follows.findViewById(R.id.mListView), "王立", "锦城华府");
        clickRow(follows.findViewById(R.id.mListView), "锦城华府");
        PersonalHomeActivity estate = Robolectric.buildActivity(PersonalHomeActivity.class,
                shadowOf(follows).getNextStartedActivity()).setup().get();
        ListView estateList = estate.findViewById(R.id.ph_list_view);
        waitUntil("the estate's home", () -> texts(estateList).contains("锦城华府样板间开放"));
        // An estate's home uses the 楼盘圈 title, counts its posts as 动态 1 and holds one child in
        // eh_famous_container.
        assertShows(estateList, "锦城华府", "动态 1", "已关注");
        assertEquals("楼盘圈", ((TextView) estate.findViewById(R.id.ph_title)).getText().toString());
        assertEquals(1, ((ViewGroup) estate.findViewById(R.id.eh_famous_container)).getChildCount());
    }

    @Test
    public void onesOwnHomeTakesANewAvatarFromTheAlbum() throws Exception {
        signIn("13800000002");
        MainActivity main = (MainActivity) openCommunity().getActivity();
        main.getMatterFragment().getView().findViewById(R.id.personal_home_icon_layout).performClick();
        PersonalHomeActivity mine = Robolectric.buildActivity(PersonalHomeActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        waitUntil("my home", () -> texts(mine.findViewById(R.id.ph_list_view)).contains("李四"));

        // The upload area opens a dialog whose album choice starts a pick intent for a result.
        mine.findViewById(R.id.ph_upload_info_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // EXTRA_OUTPUT names the file the cropped picture is expected in; the test writes an 80 x
        // 80 PNG there itself, then answers RESULT_OK with an empty intent, so the app must read
        // the picture from that file.
        File cropped = new File(((android.net.Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB), "png", cropped);
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        // The saved avatar URL must point under /v1/upload/userface-, and the backend's record for
        // the account must hold the same URL.
        waitUntil("the avatar saved", () -> DataUtil.getUser().getAvatarImageUrl() != null
                && DataUtil.getUser().getAvatarImageUrl().contains("/v1/upload/userface-"));
        JSONObject account = backend.users.get("13800000002");
        assertEquals(DataUtil.getUser().getAvatarImageUrl(), account.getString("AvatarImageUrl"));
        // The avatar fields the upload wrote are cleared on the backend's stored account so the
        // upload does not carry into other tests.
        account.put("AvatarImageUrl", "");
        account.remove("AvatarImageName");
    }

    @Test
    public void theHostTurnsOnTheTopicExpertsAndAddsAFollowedUserWhomTheTopicsHomeThenShows() {
        signIn("13800000001");
        MainActivity main = (MainActivity) openCommunity().getActivity();
        TopicHomeActivity topic = openTopic(main, "装修经验");
        // The signed-in account hosts this topic, so its settings button is used; the experts
        // section starts hidden.
        assertShows(topic.findViewById(R.id.th_header_emcee_layout), "张三");
        assertFalse(topic.findViewById(R.id.th_header_recommend_users).isShown());
        topic.findViewById(R.id.th_header_emcee_setting).performClick();

        TopicSettingActivity settings = started(topic, TopicSettingActivity.class);
        ViewGroup modules = settings.findViewById(R.id.ts_module_container);
        // The settings list loads three modules, and the experts module starts 已关闭.
        waitUntil("the modules", () -> modules.getChildCount() == 3);
        assertShows(rowWithLine(modules, "话题达人"), "已关闭");
        rowWithLine(modules, "话题达人").performClick();

        HostRecommendActivity module = started(settings, HostRecommendActivity.class);
        TextView added = module.findViewById(R.id.add_user);
        // The module starts with 0 users; turning its switch on is confirmed by the 处理成功 toast.
        waitUntil("the module", () -> "已添加0位用户".contentEquals(added.getText()));
        module.findViewById(R.id.turn_application_switch).performClick();
        waitUntil("the module on", () -> ShadowToast.showedToast("处理成功"));
        added.performClick();

        AddAppointUserActivity picker = started(module, AddAppointUserActivity.class);
        ListView people = picker.findViewById(R.id.mListView);
        waitUntil("my follows", () -> texts(people).contains("王立"));
        // Tapping the search box opens a separate search screen.
        picker.findViewById(R.id.search_edittext).performClick();
        AddPointUserSearchActivity search = started(picker, AddPointUserSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("王立");
        ListView found = search.findViewById(R.id.user_list);
        waitUntil("the user found", () -> texts(found).contains("王立"));
        assertEquals("his fans (张三 and 李四)", "2", ((TextView) rowWithLine(found, "王立").findViewById(R.id.attention_fans)).getText().toString());
        // Finishing the search by hand and returning its result brings the picker back with
        // nothing chosen there; the user is then added from the picker's own list.
        search.finish();
        returnResult(picker, search);
        rowWithLine(people, "王立").findViewById(R.id.attention_add).performClick();
        // complete saves the chosen users and ends the picker; after its result returns, the
        // module reloads to show 1 user.
        picker.findViewById(R.id.complete).performClick();
        waitUntil("the users saved", picker::isFinishing);
        returnResult(module, picker);
        waitUntil("the module reloaded", () -> "已添加1位用户".contentEquals(added.getText()));

        // Backing out of the module, then finishing settings, each returns a result to its parent:
        // the settings row then reads 已开启 and the topic home shows its experts section.
        module.onBackPressed();
        returnResult(settings, module);
        waitUntil("the modules reloaded", () -> texts(rowWithLine(modules, "话题达人")).contains("已开启"));
        settings.finish();
        returnResult(topic, settings);
        waitUntil("the topic's experts", () -> topic.findViewById(R.id.th_header_recommend_users).isShown());
        assertShows(topic.findViewById(R.id.th_header_recommend_users), "话题达人", "王立", "资深置业分析师");
    }

    @Test
    public void aUserAppliesToHostATopicWithAPictureAndAnIntroductionOfTenToHundredFortyCharactersOnce() throws Exception {
        signIn("13800000002");
        MainActivity main = (MainActivity) openCommunity().getActivity();
        TopicHomeActivity topic = openTopic(main, "二手房交易");
        // Each call removes one recorded start, so the loop empties the queue; afterwards any
        // start seen comes from the apply button.
        while (shadowOf(topic).getNextStartedActivityForResult() != null) {
            // the screens started before: the apply screen is started once the check answers
        }
        topic.findViewById(R.id.th_header_apply_emcee).performClick();
        // peek leaves the request in place for started to take.
        waitUntil("the check", () -> shadowOf(topic).peekNextStartedActivityForResult() != null);
        ApplyTopicCompereActivity apply = started(topic, ApplyTopicCompereActivity.class);

        pickPhoto(apply, apply.findViewById(R.id.view_matter_preview_image), 40, 30);
        // The upload area hides once the 40 x 30 picture is uploaded.
        waitUntil("the picture uploaded", () -> !apply.findViewById(R.id.mi_upload_info_layout).isShown());

        EditText introduction = apply.findViewById(R.id.content);
        // This text is eight characters with its spaces and four without, under ten either way, so
        // the minimum-length toast shows and the screen stays.
        introduction.setText("  看房过户  ");
        apply.findViewById(R.id.save_button).performClick();
        assertEquals(apply.getString(R.string.apply_topic_min_length), toast());
        // idle runs the pending main-thread work before the next attempt.
        idle();
        // new char[141] holds 141 NUL characters; replacing each with 房 gives 141 characters, one
        // over the 140 limit.
        introduction.setText(new String(new char[141]).replace('\0', '房'));
        apply.findViewById(R.id.save_button).performClick();
        assertEquals(apply.getString(R.string.apply_topic_max_length), toast());
        idle();
        // This introduction is 21 characters, inside ten to 140, so the application is sent and
        // the screen finishes.
        introduction.setText("十年二手房经纪人，熟悉看房、过户与税费流程");
        apply.findViewById(R.id.save_button).performClick();
        waitUntil("the application sent", apply::isFinishing);
        returnResult(topic, apply);

        topic.findViewById(R.id.th_header_apply_emcee).performClick();
        // A second tap is refused by the check: the toast says the application awaits review and
        // no screen is started.
        waitUntil("the second check refused", () -> "您已提交申请，请等待审核".equals(toast()));
        assertEquals(null, shadowOf(topic).peekNextStartedActivityForResult());
    }

    @Test
    public void aNewPostByAnotherUserShowsTheFeedsNewPostBadge() throws Exception {
        signIn("13800000002");
        MainActivity main = (MainActivity) openCommunity().getActivity();
        // The badge lives on the community shell; leaving and coming back first settles it, and
        // the first wait expects it hidden while nothing new exists.
        View badge = main.findViewById(R.id.new_activity_count);
        leaveAndComeBack(main);
        waitUntil("nothing new", () -> badge.getVisibility() == View.GONE);
        // A separate session for the other account posts, then the community is left and reopened
        // so it asks what is new.
        String poster = backend.signIn("13800000001");
        call(poster, "POST", "/v1/weibo/msg/post", new JSONObject().fluentPut("Content", "周末去看了样板间"));
        try {
            leaveAndComeBack(main);
            waitUntil("the new-post badge", () -> badge.getVisibility() == View.VISIBLE);
        } finally {
            deletePosts(poster, 1001, "周末去看了样板间");
        }
    }

    /** Goes to the home tab and back to the community tab, which asks what is new. */
    private static void leaveAndComeBack(MainActivity main) {
        // Tabs are reached as children of mTabLayout at the MAIN_PAGE_HOME and MAIN_PAGE_MATTER
        // indexes; idle after each click runs the switch's queued work.
        main.mTabLayout.getChildAt(MainActivity.MAIN_PAGE_HOME).performClick();
        idle();
        main.mTabLayout.getChildAt(MainActivity.MAIN_PAGE_MATTER).performClick();
        idle();
    }

    /** Calls the stand-in as the app would for a signed-in user (setting up and removing a test's posts). */
    private static JSONObject call(String token, String method, String path, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        http.setRequestMethod(method);
        // The token goes in the authentication header; backend.signIn and DataUtil.getAuthKey both
        // supply such tokens in these tests.
        http.setRequestProperty("x-sotao-authentication", token);
        // GET calls pass a null body and send nothing; otherwise output is enabled and the body is
        // written as UTF-8 JSON.
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            http.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream sends the request and throws an IOException on an HTTP error status, so a
        // refused call fails the test; the whole response is parsed as one JSON object.
        try (InputStream in = http.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Deletes a user's posts that have the text, so that other tests' feeds keep their length. */
    private static void deletePosts(String token, int user, String text) throws Exception {
        // Only the first page of up to 20 items of the user's home is scanned.
        JSONObject home = call(token, "GET", "/v1/weibo/user/" + user + "/home?page=1&pageSize=20", null);
        for (Object item : home.getJSONObject("Data").getJSONArray("ItemList")) {
            JSONObject post = (JSONObject) item;
            // A post matches when its NormalMsg content contains the text anywhere, so 装修日记
            // removes all six diary posts at once.
            if (post.getJSONObject("NormalMsg").getString("Content").contains(text)) {
                call(token, "POST", "/v1/weibo/msg/delete", new JSONObject().fluentPut("MsgID", post.getIntValue("MsgID")));
            }
        }
    }

    @Test
    public void aTopicsHomeShowsFiveOfTheHostsPicksAndAllOfThemOnTheirOwnPage() throws Exception {
        String token = backend.signIn("13800000002");
        // Six posts are made by the account under the topic tag, numbered by day 1 to 6.
        for (int day = 1; day <= 6; day++) {
            call(token, "POST", "/v1/weibo/msg/post", new JSONObject().fluentPut("Content", "#装修经验# 装修日记第" + day + "天"));
        }
        try {
            MainActivity main = (MainActivity) openCommunity().getActivity();
            TopicHomeActivity topic = openTopic(main, "装修经验");
            View picks = topic.findViewById(R.id.th_header_compere_matter_layout);
            // The section holds days 6 and 2 but not 1, matching five picks with the newest first:
            // 6, 5, 4, 3, 2.
            assertShows(picks, "主持人推荐", "装修日记第6天", "装修日记第2天");
            assertFalse(texts(picks).contains("装修日记第1天"));
            // The more link opens every pick on a page titled with the topic tag, where day 1
            // appears too.
            picks.findViewById(R.id.th_header_matter_more).performClick();
            MatterTopicActivity all = Robolectric.buildActivity(MatterTopicActivity.class,
                    shadowOf(topic).getNextStartedActivity()).setup().get();
            ListView list = all.findViewById(R.id.matter_list);
            waitUntil("all picks", () -> texts(list).contains("装修日记第1天"));
            assertShows(list, "装修日记第6天", "李四");
            assertEquals("#装修经验#", ((TextView) all.findViewById(R.id.title)).getText().toString());
        } finally {
            deletePosts(token, 1002, "装修日记");
        }
    }

    /** Taps a topic push as the push service delivers it; returns the screen it opens on top of the older shell. */
    private static Intent openTopicPush(String topic) {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's package, with the package as category and the
        // payload under EXTRA_EXTRA; BusinessType 14 with WeiboTopic names the topic.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"BusinessType\":14,\"WeiboTopic\":\"" + topic + "\"}"));
        idle();
        // Tapping records two starts: the first taken is returned as the screen opened, and the
        // second must be MainActivity.
        Intent top = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return top;
    }

    @Test
    public void aTopicPushOpensTheTopicsHomeAndAnUnknownTopicShowsNoPosts() {
        launchToHome();
        Intent top = openTopicPush("首套房贷款");
        assertEquals(TopicHomeActivity.class.getName(), top.getComponent().getClassName());
        TopicHomeActivity topic = Robolectric.buildActivity(TopicHomeActivity.class, top).setup().get();
        ListView list = topic.findViewById(R.id.tc_list_view);
        waitUntil("the topic", () -> texts(list).contains("首付不够能不能找亲戚借"));
        // The topic's intro, the host-application entry and an anonymous author show along with
        // the title.
        assertShows(list, "#首套房贷款#", "首付、利率与公积金", "申请成为话题主持人", "匿名用户");

        TopicHomeActivity unknown = Robolectric.buildActivity(TopicHomeActivity.class, openTopicPush("没有这个话题")).setup().get();
        TextView empty = unknown.findViewById(R.id.empty_text);
        // An unknown topic still opens, showing the empty text and hiding the list.
        waitUntil("the empty topic", empty::isShown);
        assertEquals("该话题下暂无动态", empty.getText().toString());
        assertFalse(unknown.findViewById(R.id.tc_list_view).isShown());
    }
}
