/*
 * Drives the map screens under Robolectric from start to finish. Each test builds an activity and
 * waits for the markers or rows it expects. It then taps, drags, filters or searches, and checks
 * what the map, the lists or the started intents show next. A screen that another screen opens is
 * built from the intent that screen started, so the flow from the home or the chat stays as the
 * app runs it. Markers are told apart only by the extras they carry: an estate name, a project
 * record or a metro line name.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.zalmetix.app.activities.HouseMapActivity;
import com.zalmetix.app.activities.HouseMapTabActivity;
import com.zalmetix.app.activities.HousesDetailActivity;
import com.zalmetix.app.activities.NearByActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.matter.MatterLocationActivity;
import com.zalmetix.app.activities.matter.MatterSearchLocationActivity;
import com.zalmetix.app.activities.used.BrokerChatActivity;
import com.zalmetix.app.activities.used.UsedHouseMapActivity;
import com.zalmetix.app.model.BrokerModel;
import com.zalmetix.app.model.ChatInfo;
import com.zalmetix.app.model.MessageItem;
import com.zalmetix.app.model.used.XQInfo;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Houses on a map, an estate's surroundings, picking a location to send in a chat. */
public class MapsTest extends AppTestBase {

    /** From the home tab's map entry down to the estates, which follow the map to new bounds; an estate's photo opens its detail. */
    @Test
    public void movingTheNewHouseMapShowsTheEstatesInsideIt() {
        MainActivity2 home = launchToHome();
        // Location and phone-state permissions are granted before the map tab is built, so its
        // start finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        home.findViewById(R.id.tv_map_house).performClick();
        // The tab is built from the intent that the home's tap started, so it receives whatever
        // extras the home put there.
        HouseMapTabActivity screen = Robolectric.buildActivity(HouseMapTabActivity.class, waitForStartedActivity(home)).setup().get();
        MapView map = screen.findViewById(R.id.hm_map);

        // The map drills down in levels: four district markers, then a district's two trading
        // areas with no estate markers yet, then the estates once an area is tapped. Each wait
        // holds until that level's markers have replaced the previous ones.
        waitUntil("the four districts", () -> markers(map).size() == 4);
        tap(map, 30.6740, 104.0560); // 青羊区
        waitUntil("its two trading areas", () -> markers(map).size() == 2 && estateNames(map).isEmpty());
        tap(map, 30.6650, 104.0740); // 天府广场, pinned on its first estate
        waitUntil("the estates in sight", () -> estateNames(map).equals(Arrays.asList("天府公馆", "锦城华府")));

        // By drag's rule, the point 230 px right of and 240 px below the centre is moved to the
        // centre. The view goes south-east, and the estate list must change to the new bounds
        // rather than keep the last ones.
        drag(map, 230, 240); // south-east, to 春熙路
        waitUntil("the estates in the new bounds", () -> estateNames(map).equals(Arrays.asList("春熙雅苑", "东门里")));

        // Tapping the first estate's marker fills the photo pager, title and address. The idle
        // lets the click's posted work finish before the views are read.
        tap(map, 30.6575, 104.0830);
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.house_mapimg_viewpager).getVisibility());
        assertEquals("春熙雅苑", text(screen, R.id.house_map_title));
        assertEquals("春熙路南段20号", text(screen, R.id.house_map_address));

        // The click goes to the photo view inside the pager, not to the pager itself.
        screen.findViewById(R.id.house_mapimg_viewpager).findViewById(R.id.photoView).performClick();
        HousesDetailActivity detail = Robolectric.buildActivity(HousesDetailActivity.class, waitForStartedActivity(screen)).setup().get();
        waitUntil("the estate's detail", () -> screen(detail).contains("春熙雅苑") && screen(detail).contains("26000元/㎡"));
    }

    /** A price band filters the estates in sight; a search key keeps the band, looks beyond the bounds and centres on its match. */
    @Test
    public void aPriceBandFiltersAndASearchKeyLooksBeyondTheBounds() {
        // This screen is built directly, without the home and without granting permissions.
        HouseMapActivity screen = Robolectric.buildActivity(HouseMapActivity.class).setup().get();
        MapView map = screen.findViewById(R.id.hm_map);
        waitUntil("the four districts", () -> markers(map).size() == 4);
        tap(map, 30.6740, 104.0560); // 青羊区
        waitUntil("its two trading areas", () -> markers(map).size() == 2 && estateNames(map).isEmpty());
        tap(map, 30.6650, 104.0740); // 天府广场
        waitUntil("the estates in sight", () -> estateNames(map).equals(Arrays.asList("天府公馆", "锦城华府")));

        // The filter bar's price view opens a pop-up that pickInPopup taps by row title. Of the
        // two estates in sight, only 天府公馆 falls in the "2万以上" band.
        screen.findViewById(R.id.filter).findViewById(R.id.view_filter_price).performClick();
        pickInPopup("2万以上");
        waitUntil("the estates of that band", () -> estateNames(map).equals(Arrays.asList("天府公馆")));

        EditText search = screen.findViewById(R.id.search_edittext);
        search.setText("春熙");
        // An Enter key-down on the box submits the key. The match lies outside the current bounds,
        // and the price band chosen earlier still applies to the result.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil("the match out of sight", () -> estateNames(map).equals(Arrays.asList("春熙雅苑")));
        // The pixel at the middle of the map view is projected back to coordinates. This checks
        // where the map actually centred, to within 1e-4 degrees of the match.
        LatLng centre = map.getMap().getProjection().fromScreenLocation(new Point(map.getWidth() / 2, map.getHeight() / 2));
        assertEquals(30.6575, centre.latitude, 1e-4);
        assertEquals(104.0830, centre.longitude, 1e-4);
    }

    /** Second-hand: a metro line draws its route and stations and keeps only the projects near it. */
    @Test
    public void aMetroLineShowsItsRouteAndTheProjectsNearIt() {
        // The chosen city is set before the second-hand page is built.
        chooseChengdu();
        // PARAM_PAGE_TYPE 1 opens the sale variant; the rent test passes 2 to the same activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsedHouseMapActivity.class).putExtra("PARAM_PAGE_TYPE", 1);
        UsedHouseMapActivity screen = Robolectric.buildActivity(UsedHouseMapActivity.class, intent).setup().get();
        MapView map = screen.findViewById(R.id.uhm_map);
        waitUntil("the four districts", () -> markers(map).size() == 4);

        screen.findViewById(R.id.uhm_used_filter).findViewById(R.id.view_filter_area).performClick();
        pickInPopup("地铁1号线");
        // The route counts as drawn once any Polyline is among the overlays. The projects are then
        // read with their sale counts.
        waitUntil("the line's route", () -> overlays(map).stream().anyMatch(o -> o instanceof Polyline));
        waitUntil("the projects near the line", () -> projects(map, false).equals(Arrays.asList("人民南路小区 3", "顺城街小区 2")));
        // Station markers are those whose extras name this line under PARAM_METRO_NAME. Markers
        // with no extras, or with another name, are not counted.
        int stations = 0;
        for (Marker m : markers(map)) {
            if (m.getExtraInfo() != null && "地铁1号线".equals(m.getExtraInfo().getString("PARAM_METRO_NAME"))) stations++;
        }
        assertEquals(10, stations); // a label and an icon for each of the five stations
    }

    /** Rent: a rent band counts only the listings it lets pass. */
    @Test
    public void aRentBandCountsOnlyTheListingsItLetsPass() {
        // Type 2 opens the rent variant, so the projects are read with their rent counts (rent =
        // true).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsedHouseMapActivity.class).putExtra("PARAM_PAGE_TYPE", 2);
        UsedHouseMapActivity screen = Robolectric.buildActivity(UsedHouseMapActivity.class, intent).setup().get();
        MapView map = screen.findViewById(R.id.uhm_map);
        waitUntil("the four districts", () -> markers(map).size() == 4);
        tap(map, 30.6740, 104.0560); // 青羊区
        waitUntil("its two trading areas", () -> markers(map).size() == 2);
        // The trading area is tapped at slightly different coordinates from the new-house map.
        tap(map, 30.6634, 104.0723); // 天府广场
        waitUntil("its projects", () -> projects(map, true).equals(Arrays.asList("人民南路小区 2", "顺城街小区 1")));

        // The rent page has its own filter bar, separate from the sale one. Under "2000元以下",
        // 人民南路小区 drops from 2 to 1 and 顺城街小区 from 1 to none, so its marker disappears.
        screen.findViewById(R.id.uhm_rent_filter).findViewById(R.id.view_filter_price).performClick();
        pickInPopup("2000元以下");
        waitUntil("the projects with such rents", () -> projects(map, true).equals(Arrays.asList("人民南路小区 1")));
    }

    /** An estate page's nearby link lists a category's places within 2 km, nearest first, and navigates. */
    @Test
    public void aCategoryListsThePlacesWithinTheRadiusNearestFirst() throws Exception {
        // The estate page's URL is built on the test backend's base URL.
        String url = backend.url() + "/estate/1";
        Intent intent = new Intent(launchToHome(), NewsDetailActivity.class).putExtra("PARAM_NEWS_URL", url);
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // What the page does: hands its nearbyInfo to the bridge, then follows its #nearby link.
        WebView web = page.findViewById(R.id.news_web_view);
        // The bridge registered under "GetShareParam" is fetched from the WebView shadow. Its
        // processParam method is found by reflection and made accessible, then called with the
        // estate's title and coordinates and 2, as the page's script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("GetShareParam");
        Method processParam = bridge.getClass().getMethod("processParam", String.class, int.class);
        processParam.setAccessible(true);
        processParam.invoke(bridge, "{\"Title\":\"天府公馆\",\"Latitude\":30.665,\"Longitude\":104.074}", 2);
        // Reporting the page as finished on its #nearby URL is what starts NearByActivity.
        shadowOf(web).getWebViewClient().onPageFinished(web, url + "#nearby");

        NearByActivity nearby = Robolectric.buildActivity(NearByActivity.class, waitForStartedActivity(page)).setup().get();
        idle();
        // The park category is chosen, and each idle lets the search result reach the list and the
        // map.
        nearby.findViewById(R.id.rbPark).performClick();
        idle();
        // 文化公园 lies 2021 m away, beyond the 2000 m radius.
        assertEquals("人民公园(地铁站)、人民公园、东门城墙遗址公园、", text(nearby, R.id.nearbyList));
        assertEquals(4, markers(nearby.findViewById(R.id.mapView)).size()); // the three places and the estate

        // With no activity answering the navigation intent, the button shows a toast instead of
        // starting anything.
        nearby.findViewById(R.id.naviBtn).performClick();
        assertEquals("未找到可用的导航应用\n", texts(ShadowToast.getLatestToast().getView()));
        // Once a navigation app is installed, the button opens it on the estate (in its GCJ-02 coordinates).
        ComponentName gaode = new ComponentName("com.autonavi.minimap", "com.autonavi.minimap.NaviActivity");
        // An ACTION_VIEW filter with the default category and the androidamap scheme is registered
        // on an added activity. This makes the package manager resolve the button's intent to that
        // package.
        IntentFilter navigation = new IntentFilter(Intent.ACTION_VIEW);
        navigation.addCategory(Intent.CATEGORY_DEFAULT);
        navigation.addDataScheme("androidamap");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gaode);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gaode, navigation);
        nearby.findViewById(R.id.naviBtn).performClick();
        Intent started = shadowOf(nearby).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", started.getPackage());
        // The expected 30.65896, 104.06751 differ from the estate's 30.665, 104.074 by the
        // coordinate conversion the button applies. The check is to 1e-5.
        assertEquals(30.65896, Double.parseDouble(started.getData().getQueryParameter("lat")), 1e-5);
        assertEquals(104.06751, Double.parseDouble(started.getData().getQueryParameter("lon")), 1e-5);
    }

    /** The place picked near the device comes back to the chat that asked, as a location message. */
    @Test
    public void aPickedPlaceComesBackToTheChat() {
        // The chat opens with an empty broker, and its location button starts the picker.
        BrokerChatActivity chat = openBrokerChat();
        chat.findViewById(R.id.broker_location).performClick();
        Intent asked = waitForStartedActivity(chat);
        // The picker is built from the intent the chat started, so its result can be routed back
        // under that same intent.
        MatterLocationActivity picker = Robolectric.buildActivity(MatterLocationActivity.class, asked).setup().get();
        idle();
        ListView places = picker.findViewById(R.id.ml_list_view);
        // The device's own place first, then the residential estates within 1000 m, nearest first.
        assertEquals("当前位置\n成都市人民南路一段86号\n人民南路小区\n人民南路一段\n顺城街小区\n顺城大街\n", texts(places));
        // Each row gives two lines, a name and an address, so child 2 is the third row, 顺城街小区. The
        // done menu item then sets the result and finishes the picker.
        places.getChildAt(2).performClick();
        shadowOf(picker).clickMenuItem(R.id.menu_done);

        assertTrue(picker.isFinishing());
        // receiveResult delivers the picker's code and intent to the chat, as if the picker had
        // returned.
        shadowOf(chat).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        MessageItem sent = lastMessage(chat);
        assertEquals("顺城街小区", sent.getSubject());
        assertEquals("顺城大街", sent.getSummary());
        // Coordinates are compared to 1e-9, so they must reach the message exactly as the picker
        // chose them.
        assertEquals(30.6668, sent.getLatitude(), 1e-9);
        assertEquals(104.0770, sent.getLongitude(), 1e-9);
    }

    /** A place found through the picker's search passes back through the picker to the chat. */
    @Test
    public void aPlaceFoundBySearchPassesBackThroughThePicker() {
        // The city is set first, as in the metro test.
        chooseChengdu();
        BrokerChatActivity chat = openBrokerChat();
        chat.findViewById(R.id.broker_location).performClick();
        Intent asked = waitForStartedActivity(chat);
        MatterLocationActivity picker = Robolectric.buildActivity(MatterLocationActivity.class, asked).setup().get();
        idle();
        picker.findViewById(R.id.search_edittext).performClick();
        // Tapping the picker's search box starts a separate search screen instead of editing in
        // place.
        Intent searchAsked = waitForStartedActivity(picker);
        MatterSearchLocationActivity search = Robolectric.buildActivity(MatterSearchLocationActivity.class, searchAsked).setup().get();
        EditText key = search.findViewById(R.id.search_edittext);
        key.setText("春熙");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        ListView found = search.findViewById(R.id.ml_search_list_view);
        // Only the start of the list is checked. The first result's row shows its name and then
        // the metro lines it serves.
        assertTrue(texts(found).startsWith("春熙路(地铁站)\n地铁2号线;地铁3号线\n中国工商银行(春熙路支行)\n"));
        // Clicking position 0 picks the first result, which finishes the search screen with its
        // result set.
        found.performItemClick(found.getChildAt(0), 0, 0);

        assertTrue(search.isFinishing());
        // The place travels back in two hops. From search to picker, which finishes as soon as it
        // receives it, then from picker to chat.
        shadowOf(picker).receiveResult(searchAsked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("春熙路(地铁站)", lastMessage(chat).getSubject());
    }

    // ---- helpers ----

    /** The city the user has chosen (the start's IP lookup or the city list sets it). */
    private static void chooseChengdu() {
        // The site carries only a name and coordinates, and is stored through DataUtil.setSite
        // with a null second argument.
        SiteList site = new SiteList();
        site.setSiteName("成都");
        site.setLatitude(30.663457);
        site.setLongitude(104.072309);
        DataUtil.setSite(site, null);
    }

    private static BrokerChatActivity openBrokerChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrokerChatActivity.class)
                .putExtra(BrokerChatActivity.PARAM_BROKER, new BrokerModel());
        BrokerChatActivity chat = Robolectric.buildActivity(BrokerChatActivity.class, intent).setup().get();
        idle();
        return chat;
    }

    private static MessageItem lastMessage(BrokerChatActivity chat) {
        // The newest message is the adapter's last item; the chat must hold at least one.
        ListAdapter messages = ((ListView) chat.findViewById(R.id.chatListView)).getAdapter();
        ChatInfo last = (ChatInfo) messages.getItem(messages.getCount() - 1);
        // The last entry must have conversation type 3, and its first item is the message
        // returned.
        assertEquals(3, last.getConversationType());
        return last.getItems().get(0);
    }

    /** Taps the row of the open filter pop-up that shows this title. */
    private static void pickInPopup(String title) {
        idle();
        // The latest pop-up window the application shadow tracks is searched for its first
        // ListView.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView rows = findList(content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The title must be followed by a newline, so "2万" would not match a row reading
            // "2万以上".
            if (texts(rows.getChildAt(i)).startsWith(title + "\n")) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // When no row matches, the error lists the text of every row for diagnosis.
        throw new AssertionError("no row " + title + " in " + texts(rows));
    }

    private static ListView findList(View view) {
        // The search is depth-first in child order and returns the first ListView found, or null
        // when the tree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> estateNames(MapView map) {
        List<String> out = new ArrayList<>();
        for (Marker m : markers(map)) {
            // Markers without extras or without estate_name are skipped, so district and area
            // markers never appear in the list.
            String name = m.getExtraInfo() == null ? null : m.getExtraInfo().getString("estate_name");
            if (name != null) out.add(name);
        }
        return out;
    }

    /** The project markers, as "name count" with the count the page shows (for sale or for rent). */
    private static List<String> projects(MapView map, boolean rent) {
        List<String> out = new ArrayList<>();
        for (Marker m : markers(map)) {
            // Markers whose PARAM_PROJECTION is absent are skipped. Those that have one are read
            // as XQInfo.
            XQInfo xq = m.getExtraInfo() == null ? null : (XQInfo) m.getExtraInfo().getSerializable("PARAM_PROJECTION");
            // Each project gives one entry, such as "人民南路小区 3", with the sale or rent count
            // depending on the flag.
            if (xq != null) out.add(xq.getProjectName() + " " + (rent ? xq.getHouseRentCount() : xq.getHouseSaleCount()));
        }
        return out;
    }

    /** A finger drag that brings the point dx, dy pixels off the centre to the centre. */
    private static void drag(MapView map, int dx, int dy) {
        // A pause first, so the map does not take the drag for the second half of a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The finger starts half the offset beyond the centre and ends half the offset before it.
        // For dx 230 it moves from centre + 115 to centre − 115, shifting the content 230 px left
        // and bringing the point 230 px right of the centre to the centre.
        float x = map.getWidth() / 2f + dx / 2f;
        float y = map.getHeight() / 2f + dy / 2f;
        // All events share the down time t. Ten moves follow, 10 ms apart, each a tenth of the
        // way, and the up comes at t + 120.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - dx * i / 10f, y - dy * i / 10f, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - dx, y - dy, 0));
        idle();
    }
}
