/*
 * Robolectric tests for the Find tab of the MainActivity2 shell: the new-house list with paging,
 * price filter, search and on-sale tag list, the second-hand list with type, room and price
 * filters and sorting, and the form for putting one's home up for sale. findTab opens the tab and
 * returns the view of the requested child page, and lines, find, list and tapRow read and drive
 * the views below it. popup reaches the filter popup last shown, and pause spaces successive
 * filter taps. firstRun clears the cached data and stored user around every test, so the test that
 * needs a user signs in and stores one itself.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalmetix.app.activities.HouseEsfSaleHouseActivity;
import com.zalmetix.app.activities.HouseEsfSaleSelectHouseActivity;
import com.zalmetix.app.activities.HouseTagListActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.WebViewJsBridgeActivity;
import com.zalmetix.app.adapters.HouseEstateAdapter;
import com.zalmetix.app.base.AppConfig;
import com.zalmetix.app.base.AppContext;
import com.zalmetix.app.fragments.HouseNewsFragment;
import com.zalmetix.app.fragments.HouseOldsFragment;
import com.zalmetix.app.fragments.TabHousenFragment;
import com.zalmetix.app.model.HouseEstateBean;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.lib.db.UserDBHelper;
import com.zalmetix.lib.model.LoginUser;
import com.zalmetix.lib.util.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import backend.Backend;
import backend.FindHouses;

/** The Find tab's new and second-hand house lists, lists by tag, selling my home. */
public class FindHousesTest extends AppTestBase {

    /**
     * Each test starts, and leaves the app, as a first run with nobody signed in (the cache and the
     * user outlive a test).
     */
    @Before
    @After
    public void firstRun() {
        // The cache is cleared first, then the stored login user, so no test inherits a signed-in
        // state from another.
        UserCacheUtil.clearCache();
        new UserDBHelper(RuntimeEnvironment.getApplication()).clearUser();
    }

    /** The home shell with the Find tab open on the given page (0 new houses, 1 second-hand). */
    private static View findTab(MainActivity2 home, int page) {
        // Opening the Find tab adds its fragment; idle runs the pending fragment work before the
        // fragments are searched.
        home.findViewById(R.id.ll_house_find).performClick();
        idle();
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof TabHousenFragment)) continue;
            // Page 0 uses the new-house page the tab shows first; page 1 taps the second-hand
            // switch and idles so that its fragment is added.
            if (page == 1) tab.getView().findViewById(R.id.tvOldHouse).performClick();
            idle();
            Class<?> type = page == 0 ? HouseNewsFragment.class : HouseOldsFragment.class;
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // Returns the view of the first child fragment of the requested type.
                if (type.isInstance(f)) return f.getView();
            }
        }
        // Reached when no TabHousenFragment exists or none of its children is of the requested
        // type.
        throw new AssertionError("no Find tab");
    }

    /** The text lines under a view that match a pattern, in order. */
    private static List<String> lines(View view, String pattern) {
        List<String> out = new ArrayList<>();
        // matches() must match the whole line, so a pattern such as "均价 .*" keeps only lines that
        // begin with that label.
        for (String line : texts(view).split("\n")) {
            if (line.matches(pattern)) out.add(line);
        }
        return out;
    }

    /** The first view under view (itself included) that passes the test, or null. */
    private static View find(View view, Predicate<View> test) {
        // Depth first, parent before children, so the outermost match wins.
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /** The paged list under a view: the RecyclerView with a BaseQuickAdapter. */
    private static RecyclerView list(View view) {
        // The cast yields null when no RecyclerView under the view has a BaseQuickAdapter.
        return (RecyclerView) find(view, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Taps the row of a list (laid out first if it has not been) that shows text. */
    private static void tapRow(RecyclerView list, String text) {
        // A RecyclerView creates child views only for rows it has laid out, so when fewer children
        // than items exist it is measured 1080 wide and up to 5000 tall, then laid out at that
        // size.
        if (list.getChildCount() < list.getAdapter().getItemCount()) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // The first row whose text contains the given text is clicked, so a partial text
                // such as "公寓" picks whichever row mentions it first.
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static View popup() {
        // Each filter button opens a PopupWindow, and Robolectric keeps the latest one shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Waits as a person does between two filters: the filter bar ignores a tap within a second of
     * the one before, and the list's refresh indicator closes 1.5 s after a refresh.
     */
    private static void pause() {
        try {
            // The sleep lets a second of wall-clock time pass for the filter bar's tap gap.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // idleFor runs the main looper tasks due within the next two seconds, which covers the 1.5
        // s refresh delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void newHousesPageAndFilterByPriceThenOpenAnEstate() {
        MainActivity2 home = launchToHome();
        View page = findTab(home, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // A page holds twelve estates; loading more adds the remaining four, for sixteen in all.
        waitUntil("the first page", () -> count(list) == 12);
        ((SmartRefreshLayout) page.findViewById(R.id.refreshlayout)).autoLoadMore();
        waitUntil("the second page", () -> count(list) == 16);

        page.findViewById(R.id.switch2).performClick();
        // The price popup's choice only takes effect when its confirm button is pressed.
        tapRow(popup().findViewById(R.id.rv_b), "2-3万");
        popup().findViewById(R.id.btn_sure).performClick();
        waitUntil("the estates of 20000-30000 a square metre", () -> count(list) == 8);
        List<String> prices = lines(list, "均价 .*");
        assertEquals(8, prices.size());
        for (String price : prices) {
            // Stripping every non-digit leaves the price per square metre, so a line reading "均价
            // 23000元/㎡" gives 23000; any other digit in the line would join the number.
            int perMetre = Integer.parseInt(price.replaceAll("\\D", ""));
            assertTrue(price, perMetre >= 20000 && perMetre <= 30000);
        }
        // After filtering, the filter button shows the chosen range instead of its label.
        assertEquals("2-3万", ((TextView) page.findViewById(R.id.switch2)).getText().toString());

        tapRow(list, "宽窄雅居");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewJsBridgeActivity.class.getName(), detail.getComponent().getClassName());
        // An estate from this list opens a web page rather than a native screen, its URL being
        // HOUSE_ESTATE_DETAIL followed by the estate id.
        assertEquals(AppConfig.HOUSE_ESTATE_DETAIL + "estateId=5014", detail.getStringExtra("EXTRA_URL"));
        Activity web = Robolectric.buildActivity(WebViewJsBridgeActivity.class, detail).setup().get();
        idle();
        String loaded = shadowOf((WebView) find(web.getWindow().getDecorView(), v -> v instanceof WebView)).getLastLoadedUrl();
        // The URL the WebView loads keeps that prefix and appends further parameters after "&".
        assertTrue(loaded, loaded.startsWith(AppConfig.HOUSE_ESTATE_DETAIL + "estateId=5014&"));
    }

    @Test
    public void aSearchThatMatchesNothingShowsTheEmptyState() {
        View page = findTab(launchToHome(), 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitUntil("the first page", () -> count(list) > 0);
        TextView search = page.findViewById(R.id.filter_edit);
        search.setText("没有这个楼盘");
        // The send action on the search field submits the keyword as the query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // With no match the list is hidden and the empty-state layout shows its message.
        waitUntil("the empty state", () -> page.findViewById(R.id.llNotLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(texts(page).contains("暂无符合条件的房源"));
    }

    @Test
    public void onSaleLinkListsTheEstatesOnSale() {
        MainActivity2 home = launchToHome();
        // The on-sale link on the new-house page opens the tag list screen.
        findTab(home, 0).findViewById(R.id.head_onsale_house).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity tagList = Robolectric.buildActivity(HouseTagListActivity.class, next).setup().get();
        View screen = tagList.getWindow().getDecorView();
        RecyclerView list = list(screen);
        waitUntil("the estates on sale", () -> count(list) == 10);
        assertTrue(texts(screen).contains("在售新房"));
        // The list holds ten estates with 锦城华府 first, and every one of them reports the 在售 status.
        assertTrue(texts(list).startsWith("锦城华府\n"));
        for (HouseEstateBean estate : ((HouseEstateAdapter) list.getAdapter()).getData()) {
            assertEquals(estate.getEstateName(), "在售", estate.getSaleStatusStr());
        }
    }

    @Test
    public void secondHandHousesFilterByTypeAndRoomsAndSortByPrice() {
        View page = findTab(launchToHome(), 1);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitUntil("the first page", () -> count(list) == 12);
        // Each filter tap is preceded by a pause, or the filter bar would ignore it.
        pause();
        // The type tags act as a toggle: the first tap narrows the list to one apartment, and
        // tapping the same tag again restores all twelve listings.
        tapRow(page.findViewById(R.id.recyclerView2), "公寓");
        waitUntil("the apartments", () -> count(list) == 1);
        assertTrue(texts(list), texts(list).contains("金沙公寓 拎包入住"));
        pause();
        tapRow(page.findViewById(R.id.recyclerView2), "公寓");
        waitUntil("every listing again", () -> count(list) == 12);
        pause();
        page.findViewById(R.id.switch23).performClick();
        // Picking 三室 in the room popup and confirming leaves four listings.
        tapRow(popup().findViewById(R.id.rv_p), "三室");
        popup().findViewById(R.id.btn_sure).performClick();
        waitUntil("the three-room listings", () -> count(list) == 4);
        pause();
        page.findViewById(R.id.ivSort).performClick();
        // The sort popup's choice applies at once, without a confirm button; its list has the same
        // id as the page's.
        tapRow(popup().findViewById(R.id.recyclerView), "总价-从高到低");
        waitUntil("the listings by price, highest first", () -> lines(list, ".*").indexOf("川大旁 三房带车位") == 0);
        // The four three-room listings are then ordered by total price, highest first.
        assertEquals(List.of("298 万", "265 万", "248 万", "235 万"), lines(list, "\\d+ 万"));
    }

    @Test
    public void aWrongPriceRangeKeepsTheSecondHandPriceFilter() {
        View page = findTab(launchToHome(), 1);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitUntil("the first page", () -> count(list) == 12);
        pause();
        // The price popup offers preset ranges, and 200-300万 leaves five listings.
        page.findViewById(R.id.switch22).performClick();
        tapRow(popup().findViewById(R.id.rv_p), "200-300万");
        popup().findViewById(R.id.btn_sure).performClick();
        waitUntil("the listings of 200-300万", () -> count(list) == 5);
        pause();

        page.findViewById(R.id.switch22).performClick();
        ((TextView) popup().findViewById(R.id.etMinPrice)).setText("300");
        ((TextView) popup().findViewById(R.id.etMaxPrice)).setText("200");
        popup().findViewById(R.id.btn_sure).performClick();
        assertEquals("输入数据不正确", toast());
        pause();
        // After the refusal the earlier range still applies: the list still holds five listings
        // and the button still shows that range.
        assertEquals(5, count(list));
        assertEquals("200-300万", ((TextView) page.findViewById(R.id.switch22)).getText().toString());
    }

    @Test
    public void sellingMyHomeNeedsALogin() {
        MainActivity2 home = launchToHome();
        findTab(home, 1).findViewById(R.id.head_salehouse).performClick();
        // With nobody signed in, the sell button opens the login screen instead of the form.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserPutsTheirHomeUpForSale() {
        // The user is signed in on the backend and its public form is stored as the app's login
        // user, both before the common request headers are added and before the app launches.
        backend.signIn("13800000001");
        DataUtil.setUser(JSON.parseObject(Backend.publicUser(backend.users.get("13800000001")).toJSONString(), LoginUser.class));
        AppContext.addOkHttpCommonHeader();
        MainActivity2 home = launchToHome();
        findTab(home, 1).findViewById(R.id.head_salehouse).performClick();
        Activity form = Robolectric.buildActivity(HouseEsfSaleHouseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        form.findViewById(R.id.btnPublish).performClick();
        // Publishing without a community is refused before any other field is checked.
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        pause();

        form.findViewById(R.id.tvName).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        Activity select = Robolectric.buildActivity(HouseEsfSaleSelectHouseActivity.class, pick).setup().get();
        // The whole list first, as a person sees it: a late answer to its request would add its rows to the search's.
        RecyclerView communities = list(select.getWindow().getDecorView());
        waitUntil("the communities", () -> count(communities) > 1);
        ((TextView) select.findViewById(R.id.filter_edit)).setText("桐梓");
        waitUntil("the matching community", () -> count(communities) == 1);
        tapRow(communities, "桐梓林小区");
        // Tapping a community finishes the picker with a result; receiveResult delivers that
        // result to the form as the answer to its request.
        assertTrue(select.isFinishing());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("桐梓林小区", ((TextView) form.findViewById(R.id.tvName)).getText().toString());

        pause();
        // Sales are counted beforehand, so the check below holds whatever sales the list already
        // holds.
        int before = FindHouses.sales.size();
        ((TextView) form.findViewById(R.id.etDoorplate)).setText("2栋1单元302");
        ((TextView) form.findViewById(R.id.etSalePrice)).setText("180");
        ((TextView) form.findViewById(R.id.etUserName)).setText("张先生");
        ((TextView) form.findViewById(R.id.etPhone)).setText("13800000001");
        form.findViewById(R.id.btnPublish).performClick();
        waitUntil("the sale to be published", form::isFinishing);
        assertEquals(before + 1, FindHouses.sales.size());
        // The new sale is appended, so it sits at the old size's index.
        JSONObject sale = FindHouses.sales.get(before);
        assertEquals("桐梓林小区", sale.getString("communityName"));
        assertEquals("2栋1单元302", sale.getString("houseNo"));
        assertEquals(180.0, sale.getDoubleValue("salePrice"), 0);
        // The sale is tied to customer 2001, and success shows the 发布成功 toast.
        assertEquals(2001, sale.getIntValue("customerId"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
