package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.matter.IssueMatterActivity;
import com.zalmetix.app.activities.matter.MatterDetailsActivity;
import com.zalmetix.app.activities.matter.MatterPhotoPickerActivity;
import com.zalmetix.app.activities.matter.SearchTopicListActivity;
import com.zalmetix.app.fragments.matter.MatterFragment;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.views.paginglistview.PagingBaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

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

    /** The screen an activity started for a result, built. */
    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next.intent).setup().get();
    }

    /** Hands the result a screen finished with back to the screen that started it. */
    private static void returnResult(Activity from, Activity screen) {
        assertTrue(screen.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** The row of a list that shows the text. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** MediaStore's images as the photo picker reads them: one PNG file. */
    public static class Gallery extends ContentProvider {
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, photo.getAbsolutePath(), "1", "Camera"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theFeedShowsThePosts() {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        String shown = texts(feed.getView());
        assertTrue(shown, shown.contains("今年高新区学区划片有调整"));
    }

    @Test
    public void aPostWithAPhotoAndATopicShowsFirstInTheFeed() throws Exception {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        ViewGroup menu = feed.getView().findViewById(R.id.container);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        menu.getChildAt(0).performClick();
        IssueMatterActivity issue = started(feed.getActivity(), IssueMatterActivity.class);
        EditText content = issue.findViewById(R.id.im_content);
        content.setText("新家交房了，大家看看");
        content.setSelection(content.length());

        issue.findViewById(R.id.im_topic).performClick();
        SearchTopicListActivity topics = started(issue, SearchTopicListActivity.class);
        ((EditText) topics.findViewById(R.id.search_edittext)).setText("学区");
        ListView found = topics.findViewById(R.id.search_topic_list_view);
        waitUntil("the topics found", () -> texts(found).contains("学区房"));
        row(found, "学区房").performClick();
        returnResult(issue, topics);

        Gallery.photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", Gallery.photo);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        issue.findViewById(R.id.im_photo).performClick();
        MatterPhotoPickerActivity picker = started(issue, MatterPhotoPickerActivity.class);
        RecyclerView grid = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.container)).getChildAt(0);
        waitUntil("the gallery", () -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        shadowOf(picker).clickMenuItem(R.id.menu_photo_picker_item);
        returnResult(issue, picker);
        assertEquals(1, ((ViewGroup) issue.findViewById(R.id.im_photo_container)).getChildCount());

        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        waitUntil("the post sent", issue::isFinishing);
        returnResult(feed.getActivity(), issue);
        ListView list = feed.getView().findViewById(R.id.matter_list);
        waitUntil("the post first in the feed", () -> texts(first(list)).contains("新家交房了，大家看看#学区房#"));
        assertEquals(1, ((ViewGroup) first(list).findViewById(R.id.matter_flow_layout)).getChildCount());
    }

    /** Taps the community tab again, which reloads the feed, and waits for the new first page. */
    private static void reload(MatterFragment feed) {
        ListView list = feed.getView().findViewById(R.id.matter_list);
        List<?> items = ((PagingBaseAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItems();
        Object before = items.get(0);
        ((MainActivity) feed.getActivity()).mTabLayout.getChildAt(MainActivity.MAIN_PAGE_MATTER).performClick();
        waitUntil("the feed reloaded", () -> !items.isEmpty() && items.get(0) != before);
        idle();
    }

    /** The first post the list shows. */
    private static View first(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.matter_praise_btn) != null) return list.getChildAt(i);
        }
        return list;
    }

    /** Clicks the text view that shows the text. */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Writes a post of the signed-in user through the feed's post button and returns the feed with it first. */
    private static ListView writePost(MatterFragment feed, String text) {
        ViewGroup menu = feed.getView().findViewById(R.id.container);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        menu.getChildAt(0).performClick();
        IssueMatterActivity issue = started(feed.getActivity(), IssueMatterActivity.class);
        ((EditText) issue.findViewById(R.id.im_content)).setText(text);
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        waitUntil("the post sent", issue::isFinishing);
        returnResult(feed.getActivity(), issue);
        ListView list = feed.getView().findViewById(R.id.matter_list);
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
        waitUntil("the comment counted", () -> texts(first(list).findViewById(R.id.matter_comment_btn)).equals("1\n"));
        first(list).findViewById(R.id.matter_content_layout).performClick();
        MatterDetailsActivity detail = Robolectric.buildActivity(MatterDetailsActivity.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        waitUntil("the comment in the detail", () -> texts(detail.findViewById(R.id.md_list_view)).contains("白天还好，晚上停工"));
        System.out.println("DETAIL:\n" + texts(detail.getWindow().getDecorView()));

        TextView praise = first(list).findViewById(R.id.matter_praise_btn);
        praise.performClick();
        waitUntil("the praise", () -> praise.getText().toString().equals("1"));
        reload(feed);
        assertEquals("1", ((TextView) first(list).findViewById(R.id.matter_praise_btn)).getText().toString());
        first(list).findViewById(R.id.matter_praise_btn).performClick();
        waitUntil("the praise taken back", () -> ((TextView) first(list).findViewById(R.id.matter_praise_btn)).getText().toString().equals("赞"));

        first(list).findViewById(R.id.matter_more_image).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        waitUntil("the post gone", () -> !texts(list).contains("楼下在修地铁"));
        reload(feed);
        assertFalse(texts(list).contains("楼下在修地铁"));
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null : texts(ShadowToast.getLatestToast().getView()).trim();
    }

    /** The buttons of the feed's post menu, by the picture each shows. */
    private static List<Integer> menuButtons(MatterFragment feed) {
        ViewGroup menu = feed.getView().findViewById(R.id.container);
        List<Integer> pictures = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            pictures.add(shadowOf(((android.widget.ImageButton) menu.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return pictures;
    }

    @Test
    public void anEmptyPostIsNotSent() {
        signIn("13800000001");
        MatterFragment feed = openCommunity();
        ViewGroup menu = feed.getView().findViewById(R.id.container);
        menu.getChildAt(0).performClick();
        IssueMatterActivity issue = started(feed.getActivity(), IssueMatterActivity.class);
        ((EditText) issue.findViewById(R.id.im_content)).setText("   ");
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        idle();
        assertEquals("请输入内容", toast());
        assertFalse(issue.isFinishing());
    }

    @Test
    public void onlyAUserAllowedToPostAnonymouslyGetsTheAnonymousButton() {
        signIn("13800000002");
        MatterFragment feed = openCommunity();
        assertFalse(menuButtons(feed).contains(R.drawable.selector_matter_anonymous));

        // The stand-in refuses an anonymous post from this user too.
        Intent anonymous = new Intent(feed.getActivity(), IssueMatterActivity.class).putExtra("PARAM_ISSUE_TYPE", 16);
        IssueMatterActivity issue = Robolectric.buildActivity(IssueMatterActivity.class, anonymous).setup().get();
        ((EditText) issue.findViewById(R.id.im_content)).setText("悄悄问一句");
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        waitUntil("the answer", () -> "您没有匿名发布的权限".equals(toast()));
        assertFalse(issue.isFinishing());

        signIn("13800000001");
        reload(feed);
        assertTrue(menuButtons(feed).contains(R.drawable.selector_matter_anonymous));
    }
}
