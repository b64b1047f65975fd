/*
 * Exercises the user's own lists against the test backend: favourite estates and houses,
 * followed-estate news and suggestions, browsing history, and the second-hand, rental and map
 * listings with their filters. Backend state lives in Search and Used, keyed by phone number, and
 * tests seed it before opening a screen. A screen is reached either by tapping through home and
 * the Mine tab or by building the activity from an intent; each following screen is built from the
 * intent its parent started. Rows are read through the ListView adapters, each item mapped to a
 * name by its model type, while taps go through the views.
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
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.map.MapView;
import com.zalmetix.app.activities.BrowsingHistoryActivity;
import com.zalmetix.app.activities.ConsultantChatListActivity;
import com.zalmetix.app.activities.FocusEstateInfoListActivity;
import com.zalmetix.app.activities.FocusEstateListActivity;
import com.zalmetix.app.activities.FocusEstateSuggestionActivity;
import com.zalmetix.app.activities.HouseListActivity;
import com.zalmetix.app.activities.HousesDetailActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.used.BrokerChatActivity;
import com.zalmetix.app.activities.used.ReserveHouseListActivity;
import com.zalmetix.app.activities.used.UsedAndRentHouseDetailActivity;
import com.zalmetix.app.activities.used.UsedHouseMapActivity;
import com.zalmetix.app.activities.used.UsedHouseListActivity;
import com.zalmetix.app.activities.used.ZfListActivity;
import com.zalmetix.app.model.EstateInfoModel;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.FavoriteModel;
import com.zalmetix.app.model.used.UsedHouseItemEntity;
import com.zalmetix.app.utils.EnumUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import backend.Search;
import backend.Used;

/** My favourites and the followed estates' news, the browsing history, the second-hand and rental lists. */
@Config(qualifiers = "h1000dp")
public class UsedTest extends AppTestBase {

    /**
     * The seed account most tests sign in with; the broker chat test uses a second one.
     */
    private static final String PHONE = "13800000001";

    /** Signs the seed user in as LoginActivity stores a login, with an empty wishlist. */
    private static void signIn() {
        // Cleared first because the wishlist Search holds for this phone may keep entries from an
        // earlier test.
        Search.wishlist(PHONE).clear();
        signIn(PHONE);
    }

    /** Home -> Mine tab -> the row with this id. */
    private static <T extends Activity> T fromMine(MainActivity2 home, int row, Class<T> screen) {
        // idle() lets the Mine tab lay out so the row id can be found in it.
        home.findViewById(R.id.ll_my).performClick();
        idle();
        home.findViewById(row).performClick();
        return next(home, screen);
    }

    /**
     * Items for which name gives null are skipped, so headers, footers and items of other types
     * drop out; with no adapter the list is empty.
     */
    private static List<String> rows(ListView list, Function<Object, String> name) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            String n = name.apply(adapter.getItem(i));
            if (n != null) out.add(n);
        }
        return out;
    }

    private static List<String> estates(ListView list) {
        return rows(list, o -> o instanceof EstateModel ? ((EstateModel) o).getEstateName() : null);
    }

    private static List<String> houses(ListView list) {
        // Both the list item model and the favourite model map to their house title, so one helper
        // reads the second-hand, rental and favourite lists.
        return rows(list, o -> o instanceof UsedHouseItemEntity ? ((UsedHouseItemEntity) o).getHouseTitle()
                : o instanceof FavoriteModel ? ((FavoriteModel) o).getHouseTitle() : null);
    }

    /** The view of the list's item at this position (headers not counted). */
    private static View row(ListView list, int position) {
        idle();
        // ListView keeps only rows on screen as children, so the index adds the headers and
        // subtracts the first visible position; e.g. 1 header, position 1, first visible 0 gives
        // child 2.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    /** Taps what shows this title in the open pop-up (its row when it is a list). */
    private static void pickInPopup(String title) {
        idle();
        // The latest pop-up window is the one the filter or menu tap just opened.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View text = withText(content, title);
        View row = text;
        while (row.getParent() instanceof View && !(row.getParent() instanceof ListView)) row = (View) row.getParent();
        (row.getParent() instanceof ListView ? row : text).performClick();
        idle();
    }

    @Test
    public void anEstateFavouritedInTheSearchListIsInMyFavouritesUntilSwipedAway() {
        signIn();
        MainActivity2 home = launchToHome();
        Intent intent = new Intent(home, HouseListActivity.class);
        intent.putExtra("search_type_key", EnumUtils.HouseSearchType.newHouse.getValue());
        HouseListActivity search = Robolectric.buildActivity(HouseListActivity.class, intent).setup().get();
        ListView results = search.findViewById(R.id.pagingList);
        waitUntil("new houses", () -> estates(results).size() > 0);
        // Favouriting 金融城壹号 stores estate 5003 in the user's wishlist on the backend.
        swipeAndTap(results, "金融城壹号", "关注");
        waitUntil("favourite stored", () -> Search.wishlist(PHONE).contains(5003));

        FocusEstateListActivity mine = fromMine(home, R.id.myFavoriteLayout, FocusEstateListActivity.class);
        ListView list = mine.findViewById(R.id.focus_estate_list_list_view);
        waitUntil("my favourites", () -> estates(list).size() > 0);
        assertEquals(List.of("金融城壹号"), estates(list));
        assertEquals("我的收藏", ((TextView) mine.findViewById(R.id.title)).getText().toString());
        // The row's texts appear in this order, one per line.
        assertTrue(texts(list), texts(list).contains("金融城壹号\n高新区\n26000元/㎡\n住宅"));

        // Unfavouriting in My favourites removes the row and the wishlist entry.
        swipeAndTap(list, "金融城壹号", "取消关注");
        waitUntil("favourite removed", () -> estates(list).isEmpty());
        assertFalse(Search.wishlist(PHONE).contains(5003));
    }

    /** Signed out, My favourites asks for a login first, then opens as it does signed in. */
    @Test
    public void myFavouritesAfterALoginOpenAsSignedIn() {
        MainActivity2 home = launchToHome();
        // Signed out, the Mine row opens LoginActivity instead of the favourites.
        LoginActivity login = fromMine(home, R.id.myFavoriteLayout, LoginActivity.class);
        ((TextView) login.findViewById(R.id.login_username)).setText(PHONE);
        ((TextView) login.findViewById(R.id.login_password)).setText("123456");
        click(login, R.id.login_button);
        waitUntil("login", login::isFinishing);
        // The finished login's result goes back to home, which then starts the favourites it was
        // asked for.
        returnResult(home, login);
        FocusEstateListActivity mine = next(home, FocusEstateListActivity.class);
        assertEquals("我的收藏", ((TextView) mine.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void asTheChatsPickerMyFavouritesReturnTheChosenEstate() {
        signIn();
        // Two estates are seeded; the list shows 麓湖水岸 then 锦江华府, the latter being estate 5001.
        Search.wishlist(PHONE).addAll(List.of(5001, 5005));
        // As the analyst chat's estate button opens it (AnalyserChatActivity).
        Intent intent = new Intent(launchToHome(), FocusEstateListActivity.class)
                .putExtra("FOCUSESTATE_TYPE_PARAMS", 8).putExtra("PARAM_SHOW_TYPE", 1);
        FocusEstateListActivity picker = Robolectric.buildActivity(FocusEstateListActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.focus_estate_list_list_view);
        waitUntil("my favourites", () -> estates(list).equals(List.of("麓湖水岸", "锦江华府")));
        // performItemClick takes a position that counts headers, so item 1 is the header count +
        // 1.
        list.performItemClick(row(list, 1), list.getHeaderViewsCount() + 1, 0);
        // In picker mode a row tap finishes the list and returns the estate as a serializable
        // EstateInfoModel instead of opening it.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        EstateInfoModel picked = (EstateInfoModel) shadowOf(picker).getResultIntent().getSerializableExtra("PARAM_FAVORITE_RESULT");
        assertEquals("锦江华府", picked.getEstateName());
        assertEquals(5001, picked.getEstateID());
    }

    /** The followed-estate news as the housekeeper's module opens it (HomeModuleInfo). */
    private static FocusEstateInfoListActivity openNews() {
        return Robolectric.buildActivity(FocusEstateInfoListActivity.class,
                new Intent(launchToHome(), FocusEstateInfoListActivity.class)).setup().get();
    }

    @Test
    public void newsOfTheFollowedEstatesThenMyFavouriteHousesOfEachKind() {
        signIn();
        Search.wishlist(PHONE).addAll(List.of(5001, 5003));
        // The house favourites are cleared too, so only 2002, 2005 and 3001 are shown below.
        Used.favorites(PHONE).clear();
        Used.addFavorite(PHONE, 2002);
        Used.addFavorite(PHONE, 2005);
        Used.addFavorite(PHONE, 3001);
        FocusEstateInfoListActivity news = openNews();
        ListView list = news.findViewById(R.id.focus_estate_info_list_view);
        waitUntil("the news", () -> texts(list).contains("锦江华府降价"));
        String shown = texts(list);
        // News of the two followed estates is interleaved, not grouped by estate; 麓湖水岸 is not
        // followed, so none of its news shows.
        assertTrue(shown, shown.indexOf("锦江华府二期开工") < shown.indexOf("金融城壹号加推")
                && shown.indexOf("金融城壹号加推") < shown.indexOf("锦江华府降价"));
        assertFalse(shown, shown.contains("麓湖水岸"));

        // More -> my favourites, which can switch to the favourite houses.
        shadowOf(news).clickMenuItem(32);
        pickInPopup("我的关注");
        FocusEstateListActivity mine = next(news, FocusEstateListActivity.class);
        ListView favourites = mine.findViewById(R.id.focus_estate_list_list_view);
        waitUntil("my favourite estates", () -> estates(favourites).equals(List.of("金融城壹号", "锦江华府")));
        // Opened from the news, the title carries the kind after a •, unlike the plain 我的收藏 title
        // from Mine, and tapping it opens the kind picker.
        assertEquals("我的收藏•新房", ((TextView) mine.findViewById(R.id.title)).getText().toString());

        mine.findViewById(R.id.title).performClick();
        pickInPopup("二手房");
        waitUntil("my second-hand houses", () -> houses(favourites).equals(List.of("顺城街小区 3室 105㎡", "人民南路小区 2室 89㎡")));
        assertEquals("我的收藏•二手房", ((TextView) mine.findViewById(R.id.title)).getText().toString());
        swipeAndTap(favourites, "顺城街小区", "取消关注");
        waitUntil("the house removed", () -> houses(favourites).equals(List.of("人民南路小区 2室 89㎡")));
        // 顺城街小区 is house 2005, so unfavouriting it removes that entry from Used's favourites.
        assertFalse(Used.favorites(PHONE).stream().anyMatch(f -> f.getIntValue("HouseID") == 2005));

        mine.findViewById(R.id.title).performClick();
        pickInPopup("租房");
        waitUntil("my rentals", () -> houses(favourites).equals(List.of("人民南路小区 1室 整租")));
        favourites.performItemClick(row(favourites, 0), favourites.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(UsedAndRentHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A rental row opens the detail page with the backend's /zf/houses/<id> URL for house
        // 3001.
        assertEquals(backend.url() + "/zf/houses/3001", detail.getStringExtra("PARAM_NEWS_URL"));
    }

    @Test
    public void withNoFollowedEstateTheNewsSuggestsSomeToFollow() {
        // With an empty wishlist the news screen shows suggestions to follow instead of news.
        signIn();
        FocusEstateInfoListActivity news = openNews();
        ListView list = news.findViewById(R.id.focus_estate_info_list_view);
        waitUntil("the suggestions", () -> texts(list).contains("锦江华府"));
        // The cell shows only some suggestions; 麓湖水岸 appears only in the full list opened below.
        assertTrue(texts(list), texts(list).contains("金融城壹号") && !texts(list).contains("麓湖水岸"));
        View follow = withText(list, "+关注");
        follow.performClick();
        waitUntil("followed", () -> Search.wishlist(PHONE).contains(5001));
        // After following, the same cell's button switches to 取消关注.
        waitUntil("the label", () -> texts(list).contains("取消关注"));

        list.findViewById(R.id.focus_estate_cell_suggestion_check_more).performClick();
        FocusEstateSuggestionActivity all = next(news, FocusEstateSuggestionActivity.class);
        // The full suggestion list holds five estates in this order.
        assertEquals(List.of("锦江华府", "金融城壹号", "麓湖水岸", "锦江国际写字楼", "春熙坊商铺"),
                estates(all.findViewById(R.id.focus_estate_suggestion_list_view)));
    }

    @Test
    public void openedEstatesAreInTheBrowsingHistoryLatestFirst() {
        MainActivity2 home = launchToHome();
        BrowsingHistoryActivity empty = fromMine(home, R.id.browsingTV, BrowsingHistoryActivity.class);
        assertEquals("暂无浏览记录", ((TextView) empty.findViewById(R.id.empty_text)).getText().toString());

        // Opening 101, 102, 101 keeps one entry per estate, latest first, so 101 moves back to the
        // top: 锦城华府 then 天府名苑.
        for (int id : new int[]{101, 102, 101}) {
            Intent intent = new Intent(home, HousesDetailActivity.class);
            intent.putExtra("PARAM_ESTATE_ID", id);
            intent.putExtra("PARAM_PROPERTY_TYPE_ID", 1);
            HousesDetailActivity detail = Robolectric.buildActivity(HousesDetailActivity.class, intent).setup().get();
            // A visible container means the detail has loaded, so its visit is recorded before the
            // next one opens.
            waitUntil("the estate's detail", () -> detail.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        }
        BrowsingHistoryActivity history = fromMine(home, R.id.browsingTV, BrowsingHistoryActivity.class);
        ListView list = history.findViewById(R.id.browsingList);
        assertEquals(List.of("锦城华府", "天府名苑"), estates(list));
        assertEquals("浏览历史", ((TextView) history.findViewById(R.id.title)).getText().toString());
        // Position 0 is passed as is, so this list is taken to have no header.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(101, open.getIntExtra("PARAM_ESTATE_ID", 0));
    }

    @Test
    public void aRentalFilterListsOnlyTheMatchingRentals() {
        ZfListActivity screen = Robolectric.buildActivity(ZfListActivity.class, new Intent(launchToHome(), ZfListActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.pagingList);
        // Seven rentals load before any filter.
        waitUntil("the rentals", () -> houses(list).size() == 7);

        screen.findViewById(R.id.view_filter_price).performClick();
        pickInPopup("2000元以下");
        waitUntil("rentals under 2000", () -> houses(list).equals(List.of("人民南路小区 3室 合租", "少城小区 2室 合租", "建设巷小区 1室 整租")));
        // The rent type is applied on top of the price filter, leaving one flat.
        screen.findViewById(R.id.view_filter_zf).performClick();
        pickInPopup("整租");
        waitUntil("whole flats under 2000", () -> houses(list).equals(List.of("建设巷小区 1室 整租")));
        assertTrue(texts(list), texts(list).contains("1900元/月"));
    }

    @Test
    public void aSecondHandListingsBrokerChatBooksAViewingOfTheBrokersHouses() {
        signIn("13800000002");
        MainActivity2 home = launchToHome();
        // As the old home's second-hand module opens it (HomeFragment).
        UsedHouseListActivity screen = Robolectric.buildActivity(UsedHouseListActivity.class,
                new Intent(home, UsedHouseListActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.pagingList);
        waitUntil("the first page", () -> houses(list).size() == 10);
        // Reaching the end loads page two, which adds one house: 10 + 1 = 11, at index 10.
        list.setSelection(list.getAdapter().getCount() - 2); // the last house, above the loading footer
        waitUntil("the second page", () -> houses(list).size() == 11);
        assertEquals("建设巷小区 1室 56㎡", houses(list).get(10));

        TextView box = screen.findViewById(R.id.search_edittext);
        box.setText("玉林");
        // Enter in the search box runs the keyword search on this list.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil("the keyword's houses", () -> houses(list).equals(List.of("玉林小区 2室 78㎡", "玉林小区 3室 98㎡")));

        // Tapping a tag opens a new list titled with that tag instead of filtering this one.
        withText(screen.findViewById(R.id.flowLayout), "满五唯一").performClick();
        UsedHouseListActivity tagged = next(screen, UsedHouseListActivity.class);
        assertEquals("满五唯一", ((TextView) tagged.findViewById(R.id.title)).getText().toString());
        ListView taggedList = tagged.findViewById(R.id.pagingList);
        waitUntil("the keyword's list", () -> houses(taggedList).equals(List.of("人民南路小区 2室 89㎡", "红星路小区 2室 92㎡")));

        // The listing's badge counts the user's unread broker messages; it opens the brokers, then a chat.
        row(taggedList, 1).performClick();
        UsedAndRentHouseDetailActivity detail = next(tagged, UsedAndRentHouseDetailActivity.class);
        TextView badge = detail.findViewById(R.id.msg_count);
        // The badge shows the 3 unread broker messages for this second account.
        waitUntil("the broker badge", () -> "3".equals(badge.getText().toString()));
        View messages = badge;
        while (!messages.isClickable()) messages = (View) messages.getParent();
        click(messages);
        ConsultantChatListActivity brokers = next(detail, ConsultantChatListActivity.class);
        ListView brokerRows = brokers.findViewById(R.id.attentionList);
        waitUntil("the brokers", () -> texts(brokerRows).contains("刘经纪"));
        click(row(brokerRows, "刘经纪").findViewById(R.id.chatLayout));
        BrokerChatActivity chat = next(brokers, BrokerChatActivity.class);
        waitUntil("the broker's messages", () -> screen(chat).contains("这周末可以约看"));

        // 约看 lists the broker's houses of both kinds; booking one closes the list.
        click(chat, R.id.broker_see_house);
        // Booking lists the broker's houses in two tabs, read from the fragment manager in tab
        // order: second-hand first, rentals second.
        ReserveHouseListActivity viewing = started(chat, ReserveHouseListActivity.class);
        assertEquals("二手房\n租房\n", texts(viewing.findViewById(R.id.tabs)));
        List<Fragment> tabs = viewing.getSupportFragmentManager().getFragments();
        ListView sales = tabs.get(0).getView().findViewById(R.id.pagingList);
        ListView rents = tabs.get(1).getView().findViewById(R.id.pagingList);
        waitUntil("the broker's houses", () -> houses(sales).size() > 0 && houses(rents).size() > 0);
        assertEquals(List.of("人民南路小区 1室 58㎡", "人民南路小区 2室 89㎡", "红星路小区 2室 92㎡"), houses(sales));
        assertEquals(List.of("人民南路小区 1室 整租"), houses(rents));
        // In broker mode the list's filter bar is hidden.
        assertEquals(View.GONE, tabs.get(0).getView().findViewById(R.id.filter_layout).getVisibility());

        row(sales, 1).performClick();
        Intent page = shadowOf(viewing).getNextStartedActivityForResult().intent;
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        // The booking page URL names the house, its kind and the broker as query parameters.
        assertTrue(page.getStringExtra("PARAM_NEWS_URL"), page.getStringExtra("PARAM_NEWS_URL").endsWith("?houseId=2002&houseType=1&brokerId=701"));
        // RESULT_OK with booked=true makes the list finish and pass the same extra back to the
        // chat.
        shadowOf(viewing).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("booked", true));
        assertTrue(viewing.isFinishing());
        assertTrue(shadowOf(viewing).getResultIntent().getBooleanExtra("booked", false));
    }

    @Test
    public void areaNearbyAndUnmatchedFiltersOfTheSecondHandList() {
        UsedHouseListActivity screen = Robolectric.buildActivity(UsedHouseListActivity.class,
                new Intent(launchToHome(), UsedHouseListActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.pagingList);
        waitUntil("the first page", () -> houses(list).size() == 10);

        // A metro line, then the top row 不限, lists every house again.
        screen.findViewById(R.id.view_filter_area).performClick();
        pickInPopup("地铁");
        pickInPopup("地铁1号线");
        // Any line filter leaves fewer than the full first page of 10 houses.
        waitUntil("the line's houses", () -> houses(list).size() < 10);
        screen.findViewById(R.id.view_filter_area).performClick();
        idle();
        // The top list opens at the chosen row; scrolled back up to its first row.
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.top_area_list_view)).setSelection(0);
        pickInPopup("不限");
        waitUntil("every house", () -> houses(list).size() == 10);

        // Within 3 km of the device (the location stand-in's default, in the city centre): not 玉林小区.
        screen.findViewById(R.id.view_filter_area).performClick();
        pickInPopup("附近");
        // 9 of the first 10 houses are within range.
        waitUntil("the nearby houses", () -> houses(list).size() == 9);
        assertFalse(houses(list).toString(), houses(list).toString().contains("玉林小区"));

        screen.findViewById(R.id.view_filter_area).performClick();
        pickInPopup("锦江区");
        // A district then its 不限 row lists the whole district, and the filter title shows the
        // district name.
        pickInPopup("不限");
        waitUntil("the district's houses", () -> houses(list).equals(List.of("红星路小区 2室 92㎡")));
        assertEquals("锦江区", ((TextView) screen.findViewById(R.id.view_filter_area_title)).getText().toString());

        screen.findViewById(R.id.view_filter_price).performClick();
        // A price over 200万 within 锦江区 matches nothing, so the empty text shows instead of rows.
        pickInPopup("200万以上");
        waitUntil("nothing left", () -> screen.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        assertEquals("没有找到符合条件的房源", ((TextView) screen.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h470dp") // the default screen, which the map's test positions are for
    public void aProjectOnTheRentalMapListsItsRentals() {
        Intent intent = new Intent(launchToHome(), UsedHouseMapActivity.class).putExtra("PARAM_PAGE_TYPE", 2);
        UsedHouseMapActivity screen = Robolectric.buildActivity(UsedHouseMapActivity.class, intent).setup().get();
        // The three taps must come in this order, district, trading area, project; after the last,
        // the pop-up fragment lists the project's rentals.
        MapView map = screen.findViewById(R.id.uhm_map);
        tap(map, 30.6740, 104.0560); // 青羊区
        tap(map, 30.6634, 104.0723); // its trading area 天府广场
        tap(map, 30.662, 104.0735); // its project 人民南路小区
        ListView list = screen.findViewById(R.id.uhm_pop_fragment_layout).findViewById(R.id.pagingList);
        waitUntil("the project's rentals", () -> houses(list).equals(List.of("人民南路小区 1室 整租", "人民南路小区 3室 合租")));
        // Rental rows show the monthly rent.
        assertTrue(texts(list), texts(list).contains("2800元/月"));
    }
}
