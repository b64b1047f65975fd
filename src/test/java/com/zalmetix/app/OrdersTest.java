/*
 * Drives the app's buying flows end to end under Robolectric, from choosing an estate, block and
 * room through the order form to the payment activity APPayAssistEx. The private helpers each take
 * the screen reached so far and return the next one, so a test can join the chain at any step:
 * estates, then chooseRoom, then orderForm, then payWithStandIn. Assertions check both the shown
 * text and the order records held in backend.Orders.orders, which are matched to a user through
 * the UserID stored in backend.users. The waiting, clicking and reading helpers such as next,
 * waitUntil, screen, texts and toast are inherited.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.allinpay.appayassistex.APPayAssistEx;
import com.zalmetix.app.activities.ApartmentDetailActivity;
import com.zalmetix.app.activities.BuildingDetailActivity;
import com.zalmetix.app.activities.ChooseApartmentActivity;
import com.zalmetix.app.activities.FavorableDetailActivity;
import com.zalmetix.app.activities.FavorableListActivity;
import com.zalmetix.app.activities.HouseSelectedActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.activities.MyOrderActivity;
import com.zalmetix.app.activities.ObtainFavorableActivity;
import com.zalmetix.app.activities.OrderApartmentActivity;
import com.zalmetix.app.activities.OrderApartmentPayActivity;
import com.zalmetix.app.activities.OrderCouponActivity;
import com.zalmetix.app.activities.OrderCouponPayActivity;
import com.zalmetix.app.activities.OrderDetailActivity;
import com.zalmetix.app.activities.SalesControlTableActivity;
import com.zalmetix.app.adapters.CommonPagerAdapter;
import com.zalmetix.app.adapters.CommonStatePagerAdapter;
import com.zalmetix.app.model.CouponBasicInfo;
import com.zalmetix.app.utils.EnumUtils;
import com.zalmetix.lib.util.DataUtil;
import com.zalmetix.lib.views.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import backend.Accounts;
import backend.Orders;

/** Choosing a unit, ordering and paying, offers and coupons, my orders. */
public class OrdersTest extends AppTestBase {

    /**
     * The exact text an order row shows for room 1803, used to find that order in both the unpaid
     * and the all-orders tabs of the my-orders screen.
     */
    private static final String ROOM_1803 = "1栋2单元18楼1803 3室2厅2卫 118平";

    /**
     * Looks the child up by id under the given parent, then clicks it through the single-view
     * overload.
     */
    private static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    /** The position in a list of the row that shows the text, or -1. */
    private static int position(ListView list, String text) {
        // Each row is built afresh with getView(i, null, list), so every adapter item is searched,
        // including rows not laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (withText(list.getAdapter().getView(i, null, list), text) != null) return i;
        }
        // Also returned for an empty adapter; the first matching row wins when several show the
        // text.
        return -1;
    }

    /** The row of a list (its adapter's view) that shows the text. */
    private static View row(ListView list, String text) {
        // The view is a new one built by the adapter, not the row on screen; callers pass it
        // together with position to performItemClick or search or click inside it.
        return list.getAdapter().getView(position(list, text), null, list);
    }

    /** The choose-online estate list, with the Intent the keeper tab's module builds (NewHouseFragment). */
    private static HouseSelectedActivity estates(Activity home) {
        Intent intent = new Intent(home, HouseSelectedActivity.class);
        // The chooseOnline value puts the list in its choose-online mode, in which, without a
        // keyword, only estates with units on line are listed.
        intent.putExtra("house_choose_type", EnumUtils.HouseChoose.chooseOnline.getValue());
        // setup() runs create, start and resume, so loading starts at once; callers still wait for
        // the rows before reading them.
        return Robolectric.buildActivity(HouseSelectedActivity.class, intent).setup().get();
    }

    /** The view of a block's page on the building screen. */
    private static View block(BuildingDetailActivity building, int index) {
        ViewPager pager = building.findViewById(R.id.pager);
        // getItem gives the fragment of the page at that index, and getView its root, which holds
        // the block's texts and its choose button.
        return ((CommonStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Home -> the keeper tab's choose-online module -> an estate ->
     * its block's "choose" button -> the room grid -> a room's detail.
     */
    private static ApartmentDetailActivity chooseRoom(String room) {
        // Starts from a freshly launched home screen.
        return chooseRoom(launchToHome(), room);
    }

    private static ApartmentDetailActivity chooseRoom(Activity home, String room) {
        return chooseRoom(estates(home), room);
    }

    private static ApartmentDetailActivity chooseRoom(HouseSelectedActivity estates, String room) {
        ListView list = estates.findViewById(R.id.selected_list);
        // The list fills after setup returns, so position must not be read before this wait;
        // otherwise row would be asked for position -1.
        waitUntil("the estates", () -> position(list, "锦城华府") >= 0);
        list.performItemClick(row(list, "锦城华府"), position(list, "锦城华府"), 0);
        BuildingDetailActivity building = next(estates, BuildingDetailActivity.class);
        waitUntil("the blocks", () -> screen(building).contains("一期"));
        // Always the first block's page, so the rooms passed to this helper must belong to the
        // first block.
        click(block(building, 0).findViewById(R.id.bd_choose_apartment));
        ChooseApartmentActivity grid = next(building, ChooseApartmentActivity.class);
        waitUntil("the rooms", () -> withText(grid.getWindow().getDecorView(), room) != null);
        // Clicks the cell that holds the room number's text view, its parent, rather than the text
        // view itself.
        click((View) withText(grid.getWindow().getDecorView(), room).getParent());
        ApartmentDetailActivity detail = next(grid, ApartmentDetailActivity.class);
        // The detail shows the room only once its data has loaded, so its buttons are read after
        // this wait.
        waitUntil("the room's detail", () -> screen(detail).contains(room));
        return detail;
    }

    /** The stand-in's order of this user and unit, or null. */
    private static JSONObject order(String phone, Predicate<JSONObject> which) {
        // Returns the first matching record. Callers keep it and read OrderStatus again after
        // paying or cancelling; that works because it is the element held in the list itself.
        for (JSONObject order : Orders.orders) {
            // The user's id is read from backend.users by phone number, so the record must belong
            // to that signed-in user as well as satisfy the predicate.
            if (order.getIntValue("UserID") == backend.users.get(phone).getIntValue("UserID") && which.test(order)) return order;
        }
        return null;
    }

    /** Taps a pay button, lets the payment stand-in answer and hands its answer back. */
    private static void payWithStandIn(Activity payScreen, int button) {
        // Waits until DataUtil holds the payment settings before the pay button is tapped.
        waitUntil("the payment settings", () -> DataUtil.getPaymentInfo() != null);
        click(payScreen, button);
        // The pay screen must start exactly one activity here, and it must be APPayAssistEx, or
        // the assertion fails.
        Intent request = waitForStartedActivity(payScreen);
        assertEquals(APPayAssistEx.class.getName(), request.getComponent().getClassName());
        // Building the activity from the same Intent lets it set its own result code and result
        // Intent.
        APPayAssistEx assist = Robolectric.buildActivity(APPayAssistEx.class, request).setup().get();
        // Delivers that result to the pay screen's onActivityResult, as if APPayAssistEx had
        // finished, so the screen's own failure handling runs.
        shadowOf(payScreen).receiveResult(request, shadowOf(assist).getResultCode(), shadowOf(assist).getResultIntent());
        // Runs the work that the result posted, so the toast and any record change are in place
        // for the caller's assertions.
        idle();
    }

    /** The order form of a room, filled in for the signed-in user, rules not yet accepted. */
    private static OrderApartmentActivity orderForm(String room) {
        return orderForm(launchToHome(), room);
    }

    private static OrderApartmentActivity orderForm(Activity home, String room) {
        return orderForm(chooseRoom(home, room));
    }

    private static OrderApartmentActivity orderForm(ApartmentDetailActivity detail) {
        // buy_now opens the order form only when the room can be ordered.
        click(detail, R.id.buy_now);
        OrderApartmentActivity form = next(detail, OrderApartmentActivity.class);
        // The scroll view turns visible once the form's data has loaded; the fields are filled
        // only after that.
        waitUntil("the order form", () -> form.findViewById(R.id.oa_scrollview).getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(R.id.oa_name)).setText("张三");
        ((EditText) form.findViewById(R.id.oa_citizen_id_num)).setText("11010519491231002X");
        // The rules checkbox oa_license is left unchecked, so each test either checks it or
        // expects the form to refuse.
        return form;
    }

    /** The older shell's keeper tab -> 在线选房 -> an estate -> a room -> its order form. */
    @Test
    public void theKeepersChooseOnlineModuleLeadsToARoomsOrderForm() {
        // Signs in first, so the older home opens with the user already known.
        signIn("13800000001");
        MainActivity main = openOldHome();
        openKeeper(main);
        tapKeeperRow(main, "在线选房");
        // The keeper row started the estate list, which next picks up from main; the chain then
        // continues as in the other tests.
        OrderApartmentActivity form = orderForm(chooseRoom(next(main, HouseSelectedActivity.class), "1702"));
        // Room 1702 lies in the first unit of block 1, as the form's label shows.
        assertTrue(screen(form), screen(form).contains("1栋1单元17楼1702"));
    }

    @Test
    public void aRoomIsChosenFromTheGrid() {
        // Room 1701's detail is expected to show estate, block, unit, floor, layout, both areas,
        // price and the deposit of 20000.00.
        ApartmentDetailActivity detail = chooseRoom("1701");
        String shown = screen(detail);
        for (String text : new String[]{"锦城华府", "1栋", "1单元", "17", "A1户型", "118㎡", "96㎡", "217万", "20000.00元"}) {
            assertTrue(text + " missing from " + shown, shown.contains(text));
        }
        // An unsold room's detail can be ordered.
        assertTrue(detail.findViewById(R.id.buy_now).isEnabled());
    }

    @Test
    public void theGridShowsEachBlocksRoomsByUnitAndFloor() {
        // Opens the estate list directly, without going through the keeper tab.
        HouseSelectedActivity estates = estates(launchToHome());
        ListView list = estates.findViewById(R.id.selected_list);
        waitUntil("the estates", () -> position(list, "锦城华府") >= 0);
        // Without a keyword only estates with units on line are listed.
        assertEquals(-1, position(list, "天府名苑"));
        list.performItemClick(row(list, "锦城华府"), position(list, "锦城华府"), 0);
        BuildingDetailActivity building = next(estates, BuildingDetailActivity.class);
        waitUntil("the blocks", () -> screen(building).contains("两梯四户"));
        // Each block's button counts its rooms on sale (other tests order rooms of the first block).
        assertTrue(texts(block(building, 0)), texts(block(building, 0)).matches("(?s).*A1户型 三室两厅两卫.*在线选房\\(\\d\\).*"));
        // The second block's button counts two rooms on sale.
        assertTrue(texts(block(building, 1)), texts(block(building, 1)).contains("在线选房(2)"));

        click(block(building, 0).findViewById(R.id.bd_choose_apartment));
        ChooseApartmentActivity grid = next(building, ChooseApartmentActivity.class);
        waitUntil("the rooms", () -> screen(grid).contains("1801"));
        // The first block's grid groups its rooms under both of its units.
        assertTrue(screen(grid), screen(grid).contains("1栋") && screen(grid).contains("1单元") && screen(grid).contains("2单元"));
        ListView rows = grid.findViewById(R.id.cp_list_view);
        // Floors from the top down, the floor number on each floor's first row.
        assertEquals("18\n1801\n219万\n3居-118平\n1802\n194.5万\n3居-105平\n", texts(rows.getChildAt(0)));
        // The next row starts with floor 17 and its first room, 1701.
        assertTrue(texts(rows.getChildAt(1)).startsWith("17\n1701"));
        // A sold room opens a detail that cannot be ordered; one not yet on sale shows its date.
        click((View) withText(rows, "1802").getParent());
        ApartmentDetailActivity sold = next(grid, ApartmentDetailActivity.class);
        waitUntil("the sold room", () -> screen(sold).contains("1802"));
        // A sold room's buy button is shown but disabled.
        assertFalse(sold.findViewById(R.id.buy_now).isEnabled());
        click((View) withText(rows, "1602").getParent());
        ApartmentDetailActivity later = next(grid, ApartmentDetailActivity.class);
        waitUntil("the room on sale later", () -> screen(later).contains("2030-06-01"));
        // A room not yet on sale hides the button altogether instead of disabling it.
        assertEquals(View.GONE, later.findViewById(R.id.buy_now).getVisibility());
    }

    @Test
    public void anEstateWithoutOnlineUnitsOpensItsSalesControlTable() {
        HouseSelectedActivity estates = estates(launchToHome());
        ((EditText) estates.findViewById(R.id.search_edittext)).setText("天府");
        ListView list = estates.findViewById(R.id.selected_list);
        waitUntil("the estate", () -> position(list, "天府名苑") >= 0);
        list.performItemClick(row(list, "天府名苑"), position(list, "天府名苑"), 0);
        // Such an estate opens its sales control table instead of the building screen.
        SalesControlTableActivity table = next(estates, SalesControlTableActivity.class);
        waitUntil("the first block's first unit", () -> screen(table).contains("96万"));
        String shown = screen(table);
        // Both buildings and their floors are listed, while the second unit's price is not yet
        // shown.
        assertTrue(shown, shown.contains("1号楼") && shown.contains("2号楼") && shown.contains("6层") && shown.contains("5层"));
        assertFalse(shown, shown.contains("126万"));
        // A tapped room shows its list price under the list price.
        View room = (View) withText(table.getWindow().getDecorView(), "96万").getParent().getParent().getParent();
        click(room);
        View floor = (View) room.getParent().getParent();
        assertEquals("96万", ((TextView) floor.findViewById(R.id.ListPrice)).getText().toString());
        // No fitment price is shown as "--".
        assertEquals("--", ((TextView) floor.findViewById(R.id.FitmentPrice)).getText().toString());

        // The block's tab offers its units; the second unit's rooms replace the first's.
        ViewGroup tabs = ((SlidingTabLayout) table.findViewById(R.id.tabs)).getTabStrip();
        click(tabs.getChildAt(0));
        // The tab opens a popup window, the latest one the app shows, listing the block's units.
        ListView units = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sales_unit_list_view);
        assertEquals(2, units.getAdapter().getCount());
        // Picking the second unit reloads the table with that unit's rooms.
        click(units.getAdapter().getView(1, null, units));
        waitUntil("the second unit", () -> screen(table).contains("126万"));
        assertFalse(screen(table).contains("96万"));
    }

    @Test
    public void aChosenRoomIsOrderedAndStaysUnpaidAfterThePaymentStandIn() {
        signIn("13800000001");
        OrderApartmentActivity form = orderForm("1703");
        String shown = screen(form);
        // The form shows the room, its price, its deposit, the estate's offer and the sales
        // office's address.
        assertTrue(shown, shown.contains("1栋2单元17楼1703 3室2厅2卫 118平") && shown.contains("216万") && shown.contains("20000.00元"));
        assertTrue(shown, shown.contains("认筹1万抵3万") && shown.contains("高新区天府大道北段188号锦城华府售楼部"));
        ((CheckBox) form.findViewById(R.id.oa_license)).setChecked(true);
        click(form, R.id.oa_buy);
        OrderApartmentPayActivity pay = next(form, OrderApartmentPayActivity.class);
        // Placing the order shows a toast and opens the pay screen with the deposit due.
        assertEquals("下单成功", toast());
        assertTrue(screen(pay), screen(pay).contains("20000.00"));

        // The record is found by the room's ProductID; its status is 0 before any payment is
        // tried.
        JSONObject order = order("13800000001", o -> o.getIntValue("ProductID") == 70008);
        assertEquals(0, order.getIntValue("OrderStatus"));
        payWithStandIn(pay, R.id.oap_buy);
        // The result APPayAssistEx hands back is a failure, shown as a toast.
        assertEquals("支付失败", toast());
        // The pay screen stays open after the failure, so the user can try again.
        assertFalse(pay.isFinishing());
        // The failed payment leaves the record's status unchanged.
        assertEquals(0, order.getIntValue("OrderStatus"));

        // The room is reserved: its grid cell no longer opens an orderable detail.
        ApartmentDetailActivity again = chooseRoom(pay, "1703");
        assertFalse(again.findViewById(R.id.buy_now).isEnabled());
    }

    @Test
    public void theOrderAndClaimFormsRefuseWithoutTheRulesAccepted() {
        signIn("13800000002");
        OrderApartmentActivity form = orderForm("1601");
        // An ID number mistyped with a letter in its body is refused, not a crash.
        ((EditText) form.findViewById(R.id.oa_citizen_id_num)).setText("1101051949123100AX");
        click(form, R.id.oa_buy);
        // The ID check refuses the number and shows a toast.
        assertEquals("请输入正确的身份证号", toast());
        ((EditText) form.findViewById(R.id.oa_citizen_id_num)).setText("11010519491231002X");
        click(form, R.id.oa_buy);
        // With a valid ID the only remaining refusal is the unaccepted rules.
        assertEquals("请先阅读并同意相关协议", toast());
        // No screen was started and no record was created for the room.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertEquals(null, order("13800000002", o -> o.getIntValue("ProductID") == 70005));

        // An offer's own claim button on the list opens the claim form.
        FavorableListActivity offers = Robolectric.buildActivity(FavorableListActivity.class,
                new Intent(form, FavorableListActivity.class)).setup().get();
        ListView list = offers.findViewById(R.id.favorableList);
        waitUntil("the offers", () -> position(list, "认筹1万抵3万") >= 0);
        click(row(list, "认筹1万抵3万").findViewById(R.id.favorable_button));
        ObtainFavorableActivity claim = next(offers, ObtainFavorableActivity.class);
        // The claim form is prefilled with the signed-in user's phone number.
        assertEquals("13800000002", ((EditText) claim.findViewById(R.id.call_phone_edit)).getText().toString());
        ((EditText) claim.findViewById(R.id.edtv_name)).setText("李四");
        click(claim, R.id.obtain_favorable_sub_button);
        assertEquals("请先阅读并同意相关协议", toast());
        // The refused claim creates no record of Type 2.
        assertEquals(null, order("13800000002", o -> o.getIntValue("Type") == 2));
    }

    @Test
    public void anOfferJoinedOnTheFormForbidsPayingOffline() {
        signIn("13800000002");
        OrderApartmentActivity form = orderForm("1801");
        ((CheckBox) form.findViewById(R.id.oa_license)).setChecked(true);
        View offer = form.findViewById(R.id.oa_coupon_container);
        // Joining the offer needs its own rules checkbox, separate from the form's oa_license.
        click(offer, R.id.oa_use_coupon);
        assertEquals("请先阅读并同意相关协议", toast());
        ((CheckBox) offer.findViewById(R.id.oa_coupon_license)).setChecked(true);
        click(offer, R.id.oa_use_coupon);
        // Joining adds the offer's amount to the deposit due.
        assertEquals("30000.00元", ((TextView) form.findViewById(R.id.oa_actual_deposit)).getText().toString());

        // Choosing offline payment while the offer is joined makes the form refuse.
        click(form, R.id.oap_choose_offline_pay);
        click(form, R.id.oa_buy);
        assertEquals("该房源优惠券不支持线下使用", toast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());

        // Switching back to online payment lets the same order go through.
        click(form, R.id.oa_choose_online_pay);
        click(form, R.id.oa_buy);
        OrderApartmentPayActivity pay = next(form, OrderApartmentPayActivity.class);
        assertTrue(screen(pay), screen(pay).contains("30000.00"));
        // The stored record's OrderAmount is the deposit plus the offer, 30000.
        assertEquals(30000.0, order("13800000002", o -> o.getIntValue("ProductID") == 70001).getDoubleValue("OrderAmount"), 0);
    }

    /** The offers (an ended one marked) -> the running offer's detail. */
    private static FavorableDetailActivity openOffer(Activity home) {
        FavorableListActivity offers = Robolectric.buildActivity(FavorableListActivity.class,
                new Intent(home, FavorableListActivity.class)).setup().get();
        ListView list = offers.findViewById(R.id.favorableList);
        // Waits for the list and then for its banner, so the list has finished loading before its
        // rows are read.
        waitUntil("the offers", () -> screen(offers).contains("认筹1万抵3万"));
        waitUntil("the banner", () -> offers.findViewById(R.id.banner) != null);
        // The ended offer stays listed but is marked as ended.
        assertTrue(texts(row(list, "开盘九八折")), texts(row(list, "开盘九八折")).contains("活动已结束"));
        click(row(list, "认筹1万抵3万"));
        FavorableDetailActivity detail = next(offers, FavorableDetailActivity.class);
        waitUntil("the offer", () -> screen(detail).contains("锦城华府一期全部在售房源"));
        return detail;
    }

    @Test
    public void anOfferIsClaimedWithAnSmsCodeAndItsOrderStaysUnpaid() {
        signIn("13800000001");
        FavorableDetailActivity detail = openOffer(launchToHome());
        ListView records = detail.findViewById(R.id.no_list_view);
        // The detail first lists five sales records.
        assertEquals(5, records.getAdapter().getCount());
        click(detail, R.id.tv_favorable_more);
        // The more link loads the remaining ones, seven in all, and hides itself once nothing is
        // left.
        waitUntil("the older sales records", () -> records.getAdapter().getCount() == 7);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_favorable_more).getVisibility());

        click(detail, R.id.favorable_button);
        ObtainFavorableActivity claim = next(detail, ObtainFavorableActivity.class);
        // The signed-in user's own validated number needs no code; another number does.
        assertEquals(View.GONE, claim.findViewById(R.id.smsCodeFrameLayout).getVisibility());
        ((EditText) claim.findViewById(R.id.call_phone_edit)).setText("13900000011");
        assertEquals(View.VISIBLE, claim.findViewById(R.id.smsCodeFrameLayout).getVisibility());
        ((EditText) claim.findViewById(R.id.edtv_name)).setText("王五");
        // Asks for a code for the new number; Accounts then holds the code it was sent.
        click(claim, R.id.btn_getcode);
        waitUntil("the SMS code", () -> Accounts.smsCode("13900000011", "202") != null);
        ((CheckBox) claim.findViewById(R.id.of_license)).setChecked(true);
        String code = Accounts.smsCode("13900000011", "202");
        ((EditText) claim.findViewById(R.id.edtv_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(claim, R.id.obtain_favorable_sub_button);
        // A wrong code is refused with a toast, and the claim does not go through.
        waitUntil("the wrong code's refusal", () -> "验证码错误".equals(toast()));
        ((EditText) claim.findViewById(R.id.edtv_code)).setText(code);
        click(claim, R.id.obtain_favorable_sub_button);
        // A successful claim opens a dialog; its cancel button leads to the new order's detail.
        waitUntil("the claim", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        OrderDetailActivity order = next(claim, OrderDetailActivity.class);
        waitUntil("the claimed offer's order", () -> screen(order).contains("待支付"));
        // The order is unpaid and shows the offer's title and its 10000.00 price.
        assertTrue(screen(order), screen(order).contains("锦城华府 认筹享一万抵三万") && screen(order).contains("10000.00元"));
        // The record is matched by the phone number typed into the form, yet it belongs to the
        // signed-in user.
        JSONObject claimed = order("13800000001", o -> "13900000011".equals(o.getString("Cellphone")));
        assertEquals(2, claimed.getIntValue("Type"));

        // Paying from the order's detail goes through the coupon pay screen.
        click(order, R.id.orders_play);
        OrderCouponPayActivity pay = next(order, OrderCouponPayActivity.class);
        payWithStandIn(pay, R.id.ocp_buy);
        assertEquals("支付失败", toast());
        // The record stays at status 0 after the failed payment.
        assertEquals(0, claimed.getIntValue("OrderStatus"));
    }

    /** The coupon of a claimed offer is bought in its order form and paid with the stand-in: unpaid. */
    @Test
    public void aClaimedOffersCouponIsBoughtAndItsPaymentStaysUnpaid() {
        signIn("13800000002");
        FavorableDetailActivity detail = openOffer(launchToHome());
        click(detail, R.id.favorable_button);
        ObtainFavorableActivity claim = next(detail, ObtainFavorableActivity.class);
        ((EditText) claim.findViewById(R.id.edtv_name)).setText("李四");
        ((CheckBox) claim.findViewById(R.id.of_license)).setChecked(true);
        // The signed-in user's own number needs no SMS code, so name and rules are enough.
        click(claim, R.id.obtain_favorable_sub_button);
        waitUntil("the claim", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        // The activity started after the dialog carries the new order's id, 0 if the extra is
        // missing.
        int registration = waitForStartedActivity(claim).getIntExtra("ORDER_ID", 0);

        // Nothing in the app opens the coupon's order form: it gets the claimed offer and its registration.
        CouponBasicInfo coupon = (CouponBasicInfo) claim.getIntent().getSerializableExtra(ObtainFavorableActivity.PARAM_COUPON_BASIC_INFO);
        // Ties the coupon to the registration just made before the form is built with it.
        coupon.setRegistrationID(registration);
        OrderCouponActivity form = Robolectric.buildActivity(OrderCouponActivity.class, new Intent(claim, OrderCouponActivity.class)
                .putExtra(OrderCouponActivity.PARAM_COUPON_BASIC_INFO, coupon)).setup().get();
        ((EditText) form.findViewById(R.id.oc_name)).setText("李四");
        ((EditText) form.findViewById(R.id.oc_phone)).setText("13800000002");
        ((EditText) form.findViewById(R.id.oc_citizen_id_num)).setText("11010519491231002X");
        ((CheckBox) form.findViewById(R.id.oc_license)).setChecked(true);
        // Buying opens the coupon pay screen and adds a record of Type 0 for the user.
        click(form, R.id.oc_buy);
        OrderCouponPayActivity pay = next(form, OrderCouponPayActivity.class);
        JSONObject bought = order("13800000002", o -> o.getIntValue("Type") == 0);
        assertTrue(screen(pay), screen(pay).contains("认筹享一万抵三万"));
        // Pays the bought coupon with APPayAssistEx, whose failure leaves the record unpaid.
        payWithStandIn(pay, R.id.ocp_buy);
        assertEquals("支付失败", toast());
        assertEquals(0, bought.getIntValue("OrderStatus"));
    }

    @Test
    public void myUnpaidOrderIsPaidWithTheStandInThenCancelled() {
        // The home screen is launched before signing in and reused throughout, including for the
        // later visits to my orders.
        MainActivity2 home = launchToHome();
        signIn("13800000001");
        OrderApartmentActivity form = orderForm(home, "1803");
        ((CheckBox) form.findViewById(R.id.oa_license)).setChecked(true);
        click(form, R.id.oa_buy);
        // The first payment fails, so the order stays in the unpaid tab.
        payWithStandIn(next(form, OrderApartmentPayActivity.class), R.id.oap_buy);
        JSONObject placed = order("13800000001", o -> o.getIntValue("ProductID") == 70007);

        // Switches to the my tab, whose orders entry opens the my-orders screen.
        click(home, R.id.ll_my);
        click(home, R.id.myOrderLayout);
        MyOrderActivity orders = next(home, MyOrderActivity.class);
        ViewPager tabs = orders.findViewById(R.id.pager);
        // Page 0 of the pager is the unpaid tab; its list is read from the fragment's view.
        ListView unpaid = ((CommonPagerAdapter) tabs.getAdapter()).getItem(0).getView().findViewById(R.id.orderList);
        waitUntil("my unpaid orders", () -> position(unpaid, ROOM_1803) >= 0);
        View row = row(unpaid, ROOM_1803);
        // The row shows the estate, the deposit and a pay-now button.
        assertTrue(texts(row), texts(row).contains("锦城华府") && texts(row).contains("20000.00元") && texts(row).contains("立即支付"));
        unpaid.performItemClick(row, position(unpaid, ROOM_1803), 0);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitUntil("the order", () -> screen(detail).contains("待支付"));
        // The detail shows the name from the form and the online payment choice made there.
        assertTrue(screen(detail), screen(detail).contains("张三") && screen(detail).contains("线上支付"));

        // Paying again from the detail fails the same way and still leaves status 0.
        click(detail, R.id.orders_play);
        OrderApartmentPayActivity pay = next(detail, OrderApartmentPayActivity.class);
        payWithStandIn(pay, R.id.oap_buy);
        assertEquals("支付失败", toast());
        assertEquals(0, placed.getIntValue("OrderStatus"));

        click(detail, R.id.orders_cancel);
        // Cancelling asks for confirmation in a dialog, and the detail closes once the cancel is
        // done.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitUntil("the cancellation", detail::isFinishing);
        // The cancelled record's status becomes 2.
        assertEquals(2, placed.getIntValue("OrderStatus"));
        // The room is on sale again, and the order is listed as cancelled, no longer unpaid.
        assertTrue(chooseRoom(home, "1803").findViewById(R.id.buy_now).isEnabled());
        click(home, R.id.myOrderLayout);
        // A new my-orders screen is opened, so both tabs load afresh.
        MyOrderActivity again = next(home, MyOrderActivity.class);
        ViewPager againTabs = again.findViewById(R.id.pager);
        // Page 1 is the tab of all orders, where the cancelled one is still listed.
        ListView all = ((CommonPagerAdapter) againTabs.getAdapter()).getItem(1).getView().findViewById(R.id.orderList);
        waitUntil("all my orders", () -> position(all, ROOM_1803) >= 0);
        assertTrue(texts(row(all, ROOM_1803)).contains("已取消"));
        ListView unpaidAgain = ((CommonPagerAdapter) againTabs.getAdapter()).getItem(0).getView().findViewById(R.id.orderList);
        // Waits for the unpaid list to show before checking that the cancelled order has left it.
        waitUntil("my unpaid orders", () -> unpaidAgain.getVisibility() == View.VISIBLE);
        assertEquals(-1, position(unpaidAgain, ROOM_1803));
    }
}
