/*
 * Robolectric tests that drive an estate's detail screen and the screens it opens, checked against
 * the backend's seeded estates, reviews, articles, visit records and consultants. openEstate
 * starts HousesDetailActivity from an Intent carrying an estate id and waits until its container
 * shows. follow clicks a view, checks which activity the next recorded Intent names, and builds
 * that activity from the Intent. Sign-in and posted reviews persist across the screens of one
 * test, so a step that signs in or posts must come before the screen that reads the result.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.app.activities.CommentIssueActivity;
import com.zalmetix.app.activities.CommentListActivity;
import com.zalmetix.app.activities.ConsultantChatActivity;
import com.zalmetix.app.activities.ConsultantListActivity;
import com.zalmetix.app.activities.HouseDetailTransferActivity;
import com.zalmetix.app.activities.HouseListActivity;
import com.zalmetix.app.activities.HouseTypeDetailsActivity;
import com.zalmetix.app.activities.HouseTypeListActivity;
import com.zalmetix.app.activities.HousesDetailActivity;
import com.zalmetix.app.activities.ImageViewActivity;
import com.zalmetix.app.activities.LookHouseRecordListActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.NewsListsActivity;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.model.EstateModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.Chat;

/** An estate's detail and its pages against the stand-in's seed estates; chat with its consultant. */
public class EstateDetailTest extends AppTestBase {

    /** Opens an estate with the Intent the keyword search result builds (HouseSearchListActivity). */
    private static HousesDetailActivity openEstate(Activity from, int estateId) {
        // The property type is fixed at 1; the transfer test shows that another type changes which
        // house types the detail counts.
        Intent intent = new Intent(from, HousesDetailActivity.class);
        intent.putExtra("PARAM_ESTATE_ID", estateId);
        intent.putExtra("PARAM_PROPERTY_TYPE_ID", 1);
        HousesDetailActivity detail = Robolectric.buildActivity(HousesDetailActivity.class, intent).setup().get();
        // The container turns visible only once the estate's data has arrived; on an error it
        // stays GONE, as the unknown-estate test checks, so this wait is what marks the detail as
        // loaded.
        waitUntil("the estate's detail", () -> detail.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Clicks a view and builds the screen it starts. */
    private static <T extends Activity> T follow(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        // Robolectric records every started Intent, and this takes the oldest one not yet taken; a
        // click that starts nothing leaves null here.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, so its views exist and
        // its first requests are sent before it is returned.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void anEstateFromTheSearchResultShowsItsData() {
        // Estate 101 has six photos, five house types, two reviews, twelve visit records and two
        // consultants, which are the counts the texts below expect.
        HousesDetailActivity detail = openEstate(launchToHome(), 101);
        String shown = screen(detail);
        for (String text : new String[]{"锦城华府", "18500元/㎡", "高新区天府大道北段188号", "优惠：认筹享一万抵三万",
                "楼盘相册（6）", "户型（5）", "楼盘点评（2）", "赵六：价格偏高", "锦城华府样板间开放", "看房记录（12）", "置业顾问（2）",
                "效果图", "实景图", "1/6"}) {
            // Each expected text only has to appear somewhere in the screen's text; "1/6" is the
            // header indicator on the first of six photos.
            assertTrue(text + " missing from " + shown, shown.contains(text));
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.hd_consult_analyzer).getVisibility());

        // An album's tab jumps the header's photos to that album's first photo.
        ViewGroup albumTabs = detail.findViewById(R.id.hd_photos_tab_container);
        // Child 1 is the second album tab; its first photo is the fourth of six, so the first
        // album holds three and the indicator reads "4/6".
        albumTabs.getChildAt(1).performClick();
        assertEquals("4/6", ((TextView) detail.findViewById(R.id.hd_header_indicator)).getText().toString());
        assertTrue(albumTabs.getChildAt(1).isSelected());

        ImageViewActivity images = follow(detail, R.id.hd_photos, ImageViewActivity.class);
        ViewPager pager = images.findViewById(R.id.iv_pager);
        assertEquals(6, pager.getAdapter().getCount());
        // Pager items count from zero, so item 3 is the fourth photo and the counter reads "4/6",
        // as the header did.
        pager.setCurrentItem(3);
        assertEquals("4/6", ((TextView) images.findViewById(R.id.image_count)).getText().toString());
    }

    @Test
    public void theTransferScreenOpensTheEstateOfItsPropertyType() {
        Activity home = launchToHome();
        // Under Robolectric actionStart only records its Intent; the next statement builds the
        // transfer screen from it, with estate 101 and property type 3.
        HouseDetailTransferActivity.actionStart(home, 101, 3, true);
        Activity transfer = Robolectric.buildActivity(HouseDetailTransferActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The transfer screen finishes itself right away, once it has started the detail screen.
        assertTrue(transfer.isFinishing());
        HousesDetailActivity detail = Robolectric.buildActivity(HousesDetailActivity.class,
                shadowOf(transfer).getNextStartedActivity()).setup().get();
        // With property type 3 the same estate counts one house type, instead of the five it shows
        // under type 1.
        waitUntil("the estate's detail", () -> screen(detail).contains("户型（1）"));

        HouseTypeListActivity types = follow(detail, R.id.hd_house_types, HouseTypeListActivity.class);
        idle();
        assertTrue(screen(types), screen(types).contains("S1商铺"));
        // Only the type-3 unit is listed, and none of the units counted under type 1.
        assertFalse(screen(types), screen(types).contains("A1户型"));
    }

    @Test
    public void anUnknownEstateShowsTheStandInsError() {
        Intent intent = new Intent(launchToHome(), HousesDetailActivity.class);
        // No property type extra is added here, unlike openEstate.
        intent.putExtra("PARAM_ESTATE_ID", 999);
        HousesDetailActivity detail = Robolectric.buildActivity(HousesDetailActivity.class, intent).setup().get();
        // For an id the backend does not know, the error layout shows instead of the container,
        // and its text carries the backend's message.
        waitUntil("the error", () -> detail.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("楼盘不存在", ((TextView) detail.findViewById(R.id.error_text)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.container).getVisibility());
    }

    /** The texts of the page a pager of fragments shows. */
    private static String page(ViewPager pager) {
        // The cast assumes a FragmentStatePagerAdapter; callers idle after changing pages so that
        // the current fragment's view exists before it is read.
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        return texts(adapter.getItem(pager.getCurrentItem()).getView());
    }

    @Test
    public void houseTypesPageThrough() {
        HousesDetailActivity detail = openEstate(launchToHome(), 101);
        HouseTypeListActivity types = follow(detail, R.id.hd_house_types, HouseTypeListActivity.class);
        idle();
        ViewPager groups = types.findViewById(R.id.pager);
        // The type list groups units by room count into tabs, three-room and four-room here.
        assertTrue(screen(types), screen(types).contains("三居") && screen(types).contains("四居"));
        CommonPagerAdapter tabs = (CommonPagerAdapter) groups.getAdapter();
        ListView rows = tabs.getItem(0).getView().findViewById(R.id.houseTypeList);
        assertTrue(texts(rows), texts(rows).contains("A2户型") && !texts(rows).contains("B1户型"));
        groups.setCurrentItem(1);
        idle();
        // After switching to the second tab, its own list holds the four-room unit and none of the
        // three-room ones.
        ListView rowsOfFour = tabs.getItem(1).getView().findViewById(R.id.houseTypeList);
        assertTrue(texts(rowsOfFour), texts(rowsOfFour).contains("B1户型") && !texts(rowsOfFour).contains("A2户型"));

        groups.setCurrentItem(0);
        idle();
        // Position 1 is the second row, A2; the detail opens on that unit, so its title reads
        // "2/3" among three three-room units.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        HouseTypeDetailsActivity type = Robolectric.buildActivity(HouseTypeDetailsActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        idle();
        ViewPager pager = type.findViewById(R.id.pager);
        assertTrue(screen(type), screen(type).contains("三居 2/3"));
        assertTrue(page(pager), page(pager).contains("A2户型") && page(pager).contains("194"));

        // Item 2 is the third unit of the group, giving "3/3"; A3 has no price yet, so its page
        // shows "价格待定".
        pager.setCurrentItem(2);
        idle();
        assertTrue(screen(type), screen(type).contains("三居 3/3"));
        assertTrue(page(pager), page(pager).contains("A3户型") && page(pager).contains("价格待定"));
    }

    @Test
    public void aPostedReviewAppearsInTheReviewList() {
        // Signing in first means the post is accepted; the refusal test shows the login check that
        // otherwise stops it.
        signIn("13800000001");
        HousesDetailActivity detail = openEstate(launchToHome(), 101);
        CommentListActivity list = follow(detail, R.id.hd_reviews, CommentListActivity.class);
        waitUntil("the reviews", () -> screen(list).contains("价格偏高"));

        CommentIssueActivity issue = follow(list, R.id.comment_list_write_comment, CommentIssueActivity.class);
        RadioGroup purposes = issue.findViewById(R.id.comment_issue_purchase_intent_container);
        // The purchase-intent group offers four choices and the second is picked.
        assertEquals(4, purposes.getChildCount());
        purposes.getChildAt(1).performClick();
        // All five rating bars are set, since the refusal test shows that an unrated form is
        // refused.
        for (int id : new int[]{R.id.rating_bar_region, R.id.rating_bar_house_type, R.id.rating_bar_facility,
                R.id.rating_bar_price, R.id.rating_bar_env}) {
            ((RatingBar) issue.findViewById(id)).setRating(4.5f);
        }
        ((EditText) issue.findViewById(R.id.comment_content)).setText("样板间做得用心");
        // The post is sent from the options menu item, and success both finishes the screen and
        // shows a toast.
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        waitUntil("the review to be posted", issue::isFinishing);
        assertEquals("评论成功", toast());

        // A new list built from the same detail screen must hold the new review above the older
        // one, with the signed-in user's name.
        CommentListActivity again = follow(detail, R.id.hd_reviews, CommentListActivity.class);
        waitUntil("the new review", () -> screen(again).contains("样板间做得用心"));
        String shown = screen(again);
        assertTrue(shown, shown.indexOf("样板间做得用心") < shown.indexOf("价格偏高"));
        assertTrue(shown, shown.contains("张三") && shown.contains("欲购买"));
    }

    @Test
    public void aReviewIsRefusedWithoutRatingTextOrLogin() {
        // Estate 102 has no reviews, so the list shows its empty text.
        HousesDetailActivity detail = openEstate(launchToHome(), 102);
        CommentListActivity list = follow(detail, R.id.hd_reviews, CommentListActivity.class);
        waitUntil("the empty list", () -> list.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        CommentIssueActivity issue = follow(list, R.id.comment_list_write_comment, CommentIssueActivity.class);
        EditText text = issue.findViewById(R.id.comment_content);

        // With empty content the form refuses at once, before any request, so the toast can be
        // read without waiting.
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        assertEquals("请填写评论内容", toast());

        text.setText("还没去过");
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        // With content but nobody signed in, the refusal comes asynchronously, hence the wait on
        // the toast.
        waitUntil("the refusal", () -> "请先登录".equals(toast()));

        signIn("13800000002");
        shadowOf(issue).clickMenuItem(R.id.comment_issue);
        // Once signed in, the missing ratings are what the form refuses, and the screen stays
        // open.
        waitUntil("the refusal", () -> "请为每一项评分".equals(toast()));
        assertFalse(issue.isFinishing());

        // Nothing was posted, so the list is still empty.
        CommentListActivity again = follow(detail, R.id.hd_reviews, CommentListActivity.class);
        waitUntil("the empty list", () -> again.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void articlesVisitRecordsAndConsultantsOfTheEstate() {
        HousesDetailActivity detail = openEstate(launchToHome(), 101);

        NewsListsActivity news = follow(detail, R.id.hd_articles, NewsListsActivity.class);
        // The article list holds the estate's articles in a fixed order, with the sample-flat
        // opening before the topping-out.
        waitUntil("the articles", () -> screen(news).contains("锦城华府三期开盘"));
        String articles = screen(news);
        assertTrue(articles, articles.indexOf("锦城华府样板间开放") < articles.indexOf("锦城华府主体封顶"));

        LookHouseRecordListActivity visits = follow(detail, R.id.hd_visit_records, LookHouseRecordListActivity.class);
        ListView visitRows = visits.findViewById(R.id.look_house_record_list_view);
        // The first page brings at least ten of the twelve records the header counts.
        waitUntil("the first page of visits", () -> visits.mListVisit.size() >= 10);
        assertTrue(screen(visits), screen(visits).contains("12"));
        // Swiping to the list's end loads the next page.
        waitUntil("the second page of visits", () -> {
            // Each poll scrolls one list height further, so reaching the list's end loads the next
            // page until all twelve records are held.
            visitRows.scrollListBy(visitRows.getHeight());
            return visits.mListVisit.size() == 12;
        });

        ConsultantListActivity consultants = follow(detail, R.id.hd_consultants, ConsultantListActivity.class);
        idle();
        String shown = screen(consultants);
        assertTrue(shown, shown.contains("刘顾问") && shown.contains("陈顾问"));

        // The consultant's chat asks about the estate by itself, and the consultant answers.
        signIn("13800000002");
        ListView rows = consultants.findViewById(R.id.consultants);
        // row() finds the list row that shows the consultant's name; the position and id passed
        // are both 0.
        rows.performItemClick(row(rows, "刘顾问"), 0, 0);
        ConsultantChatActivity chat = next(consultants, ConsultantChatActivity.class);
        // On opening, the chat sends a question about the estate by itself, and the answer quotes
        // it back.
        waitUntil("the consultant's answer", () -> screen(chat).contains("收到您的消息：我想咨询锦城华府"));
        // That conversation then holds exactly two messages, the question and the answer.
        assertEquals(2, Chat.conversation(1002, 602, 1).size());
    }

    /** Each estate the old home's new-house module lists opens its detail. */
    @Test
    public void everyEstateOfTheOldHomesNewHouseListOpensItsDetail() {
        MainActivity main = openOldHome();
        // withText returns the label itself, which may not be clickable, so the loop climbs to the
        // nearest clickable ancestor.
        View module = withText(main.findViewById(R.id.home_top_module), "新房");
        while (!module.isClickable()) module = (View) module.getParent();
        click(module);
        HouseListActivity list = next(main, HouseListActivity.class);
        ListView rows = list.findViewById(R.id.pagingList);
        List<Integer> positions = new ArrayList<>();
        // The list mixes estate rows with rows of other kinds; each poll rebuilds the positions of
        // the EstateModel rows until eight are present.
        waitUntil("the new houses", () -> {
            positions.clear();
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                if (rows.getAdapter().getItem(i) instanceof EstateModel) positions.add(i);
            }
            return positions.size() == 8;
        });
        for (int position : positions) {
            String name = ((EstateModel) rows.getAdapter().getItem(position)).getEstateName();
            // The row view passed is null, so this relies on the click listener reading only the
            // position.
            rows.performItemClick(null, position, 0);
            HousesDetailActivity detail = next(list, HousesDetailActivity.class);
            waitUntil(name + "'s detail", () -> detail.findViewById(R.id.container).getVisibility() == View.VISIBLE);
            // Each estate's detail must show the name its list row carried.
            assertTrue(name, screen(detail).contains(name));
        }
    }
}
