/*
 * Robolectric tests drive the app's keyword search, new-house list, hot-keyword lists and
 * office/shop tabs against the seeded backend. They check results by reading estate names straight
 * from list adapters. Screens are opened the way the app opens them: a helper clicks the home
 * fragment's search box or sends a keyword from the keyboard, and the started intent is then built
 * into the next activity. That way the extras the app puts on the intent reach the next screen.
 * Favourite tests need the seed user's wishlist emptied and a sign-in first; otherwise tapping a
 * favourite starts the login screen instead.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalmetix.app.activities.BusinessHouseListActivity;
import com.zalmetix.app.activities.HouseListActivity;
import com.zalmetix.app.activities.HouseSearchActivity;
import com.zalmetix.app.activities.HouseSearchListActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.NewHouseListActivity;
import com.zalmetix.app.fragments.HomeFragment;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.SuggestModel;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.lib.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Search;

/** Keyword search with suggestions and history; the new-house, hot-keyword and business lists. */
@Config(qualifiers = "h1000dp")
public class SearchTest extends AppTestBase {

    /** The search screen as the old home's search box opens it (HomeFragment). */
    private static HouseSearchActivity openSearch(MainActivity main) {
        // Every fragment of the main screen is checked, and only a HomeFragment's search box is
        // clicked. If no HomeFragment is attached, nothing is clicked before next() looks for the
        // started screen.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragment) click(page.getView().findViewById(R.id.search_edittext));
        }
        return next(main, HouseSearchActivity.class);
    }

    /** Types the keyword, then sends it from the keyboard; returns the result screen. */
    private static HouseSearchListActivity search(HouseSearchActivity screen, String keyword) {
        TextView box = screen.findViewById(R.id.search_edittext);
        box.setText(keyword);
        // Sending IME_ACTION_SEND is the keyboard's send key, which makes the search screen start
        // its result screen; that started intent is read on the next line.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The result screen is built from the intent the search screen started, so the keyword
        // extra the app put there is what it searches for.
        return Robolectric.buildActivity(HouseSearchListActivity.class, next).setup().get();
    }

    /**
     * Only EstateModel and SuggestModel items contribute a name, so adapter items of any other
     * type are skipped and the list can be shorter than getCount().
     */
    private static List<String> names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof EstateModel) out.add(((EstateModel) item).getEstateName());
            if (item instanceof SuggestModel) out.add(((SuggestModel) item).getEstateName());
        }
        return out;
    }

    @Test
    public void typedKeywordSuggestsSearchesAndIsKept() {
        MainActivity home = openOldHome();
        HouseSearchActivity screen = openSearch(home);

        TextView box = screen.findViewById(R.id.search_edittext);
        box.setText("锦");
        ListView suggestions = screen.findViewById(R.id.suggest_list);
        // Suggestions arrive only after the typed text has gone to the backend and come back, so
        // the test waits for a non-empty adapter before comparing.
        waitUntil("suggestions", () -> suggestions.getAdapter().getCount() > 0);
        assertEquals(List.of("锦江华府", "锦城花园", "锦江国际写字楼", "锦城华府"), names(suggestions));

        HouseSearchListActivity results = search(screen, "锦");
        ListView list = results.findViewById(R.id.houseSearchList);
        waitUntil("results", () -> names(list).size() > 0);
        // The result list is compared in full and in order as the backend returns it, including
        // 锦江华府 appearing twice.
        assertEquals(List.of("锦江华府", "锦城花园", "锦江国际写字楼", "锦江华府", "锦城华府"), names(list));
        // With matches found, the no-data block is gone; the no-match test below checks the
        // opposite case.
        assertEquals(View.GONE, results.findViewById(R.id.no_data_layout).getVisibility());

        // Reopening the search screen from the same home shows the history, which must now hold
        // the keyword just sent.
        HouseSearchActivity again = openSearch(home);
        assertEquals("锦\n", texts(again.findViewById(R.id.house_search_text)));
    }

    @Test
    public void searchWithNoMatchShowsTheRecommendedEstates() {
        // A keyword that matches no estate, to reach the empty-result path.
        HouseSearchListActivity results = search(openSearch(openOldHome()), "无此楼盘");
        ListView list = results.findViewById(R.id.houseSearchList);
        waitUntil("recommended estates", () -> names(list).size() > 0);
        // The no-data block is shown, yet the list is still filled, this time with recommended
        // estates instead of matches.
        assertEquals(View.VISIBLE, results.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(List.of("锦江华府", "金融城壹号", "麓湖水岸", "锦江国际写字楼", "春熙坊商铺"), names(list));
    }

    /** Signs a seed user in as LoginActivity stores a login: the user and the session's auth key. */
    private static String signIn() {
        String phone = "13800000001";
        // The wishlist is emptied first so the later contains/!contains checks see only what the
        // test itself added.
        Search.wishlist(phone).clear();
        signIn(phone);
        return phone;
    }

    /** The new-house list as the old home's new-house module opens it (HomeFragment.newHouseClick). */
    private static HouseListActivity openNewHouses() {
        Intent intent = new Intent(launchToHome(), HouseListActivity.class);
        // The search-type extra puts HouseListActivity into its new-house mode, as the home module
        // does.
        intent.putExtra("search_type_key", EnumUtils.HouseSearchType.newHouse.getValue());
        HouseListActivity screen = Robolectric.buildActivity(HouseListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.pagingList);
        // The first page loads asynchronously; waiting here lets callers read the list at once.
        waitUntil("new houses", () -> names(list).size() > 0);
        return screen;
    }

    @Test
    public void newHouseListFiltersAndSwipingFavourites() {
        String phone = signIn();
        HouseListActivity screen = openNewHouses();
        ListView list = screen.findViewById(R.id.pagingList);
        // Unfiltered, the seed data gives eight new-house estates in this order.
        assertEquals(List.of("锦江华府", "锦城花园", "金融城壹号", "大源新居", "麓湖水岸", "华阳尾盘苑", "锦城华府", "天府名苑"), names(list));

        // The discount filter alone narrows the eight estates to the four with a discount.
        screen.findViewById(R.id.view_filter_has_discount_checked_text_view).performClick();
        waitUntil("discounted houses", () -> names(list).equals(List.of("锦江华府", "金融城壹号", "华阳尾盘苑", "锦城华府")));
        screen.findViewById(R.id.view_filter_price).performClick();
        // The price filter opens a popup window instead of an inline view, so its content view is
        // taken from the application shadow, and idle() lets it lay out before searching it for
        // the price row.
        View prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idle();
        ((View) withText(prices, "20000元/㎡以上").getParent()).performClick();
        // The filters combine: discounted and over 20000 元/㎡ together leave only 金融城壹号.
        waitUntil("discounted houses over 20000", () -> names(list).equals(List.of("金融城壹号")));

        // Swiping the row reveals its action buttons; tapping 关注 favours the estate.
        swipeAndTap(list, "金融城壹号", "关注");
        // 5003 is the estate id the backend keeps for 金融城壹号 in this user's wishlist.
        waitUntil("favourite stored", () -> Search.wishlist(phone).contains(5003));
        // The row's joined text must end with 已关注 once the list marks the estate as favoured.
        waitUntil("row marked", () -> texts(list).contains("金融城壹号\n高新区 金融城\n地铁房   精装修   现房   \n在售 现房\n26000元/㎡\n已关注"));

        // On a favoured row the same swipe offers 取消关注, which takes the estate back out of the
        // wishlist.
        swipeAndTap(list, "金融城壹号", "取消关注");
        waitUntil("favourite removed", () -> !Search.wishlist(phone).contains(5003));
    }

    @Test
    public void favouringSignedOutAsksForLoginThenStoresIt() {
        // Clears the stored login so the favourite tap below happens signed out.
        DataUtil.logoutClear();
        HouseListActivity screen = openNewHouses();
        swipeAndTap(screen.findViewById(R.id.pagingList), "锦城花园", "关注");
        // Signed out, the favourite tap starts LoginActivity instead of storing anything.
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        String phone = signIn();
        // After signing in, a RESULT_OK from the login screen makes the list carry out the pending
        // favourite; 5002 is 锦城花园.
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        waitUntil("favourite stored", () -> Search.wishlist(phone).contains(5002));
    }

    @Test
    public void hotKeywordListShowsItsEstates() {
        HouseListActivity houses = openNewHouses();
        // The hot-keyword chip sits in the new-house list's flow layout, and tapping it starts the
        // keyword's own list.
        withText(houses.findViewById(R.id.flowLayout), "地铁沿线").performClick();
        NewHouseListActivity screen = Robolectric.buildActivity(NewHouseListActivity.class,
                shadowOf(houses).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.newHouseList);
        waitUntil("estates of the keyword", () -> names(list).size() > 0);
        assertEquals(List.of("锦江华府", "金融城壹号", "大源新居"), names(list));
        // The keyword itself becomes the screen's title.
        assertEquals("地铁沿线", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }

    /** The old home's search -> a hot keyword of its home data: the estates of that keyword. */
    @Test
    public void theOldHomesHotKeywordSearchesItsEstates() {
        HouseSearchActivity screen = openSearch(openOldHome());
        withText(screen.findViewById(R.id.flowLayout), "地铁沿线").performClick();
        // From the search screen, the same keyword opens the search result screen instead, and it
        // yields the same three estates as the new-house list's chip.
        HouseSearchListActivity results = next(screen, HouseSearchListActivity.class);
        ListView list = results.findViewById(R.id.houseSearchList);
        waitUntil("estates of the keyword", () -> names(list).size() > 0);
        assertEquals(List.of("锦江华府", "金融城壹号", "大源新居"), names(list));
    }

    @Test
    public void officesAndShopsListTheirEstatesAndFilterByKeyword() {
        Intent intent = new Intent(launchToHome(), BusinessHouseListActivity.class);
        // The store search type makes BusinessHouseListActivity show the office and shop tabs.
        intent.putExtra("search_type_key", EnumUtils.HouseSearchType.store.getValue());
        BusinessHouseListActivity screen = Robolectric.buildActivity(BusinessHouseListActivity.class, intent).setup().get();
        assertEquals("写字楼\n商铺\n", texts(screen.findViewById(R.id.tabs)));
        // Fragment order is taken to match tab order: index 0 is offices and index 1 is shops.
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        ListView offices = tabs.get(0).getView().findViewById(R.id.pagingList);
        ListView shops = tabs.get(1).getView().findViewById(R.id.pagingList);
        waitUntil("offices and shops", () -> names(offices).size() > 0 && names(shops).size() > 0);
        assertEquals(List.of("锦江国际写字楼", "金融城中心"), names(offices));
        assertEquals(List.of("春熙坊商铺", "大源街铺", "锦江华府"), names(shops));
        // An office row shows its combined rent/sale status in houseStatus.
        assertEquals("在租在售", ((TextView) row(offices, "锦江国际写字楼").findViewById(R.id.houseStatus)).getText().toString());

        TextView box = screen.findViewById(R.id.search_edittext);
        box.setText("锦");
        // An Enter key-down in the box applies the keyword to both tabs at once.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Each tab filters its own estates: 锦 leaves one office and one shop, and 锦江华府 appears
        // among the shops.
        waitUntil("keyword results", () -> names(offices).equals(List.of("锦江国际写字楼")) && names(shops).equals(List.of("锦江华府")));
    }
}
