/*
 * Robolectric tests walk the service screens end to end: mortgage calculator, car booking,
 * delegated house finding, entrustment tabs, evaluations, the fund, invitations, and gift packs
 * with red bags. Each flow starts an activity with Robolectric, takes the next started intent from
 * the shadow, builds that intent into the following screen, and hands back results with
 * receiveResult or returnResult. Guest flows expect LoginActivity first and continue only after a
 * sign-in and RESULT_OK. Others sign in up front with the "at" cookie, and some also replace the
 * cached config so rates and URLs are fixed. Static state is reset before and after each test.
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zalmetix.app.activities.BuyGiftListActivity;
import com.zalmetix.app.activities.CarAppointActivity;
import com.zalmetix.app.activities.CarInfoListActivity;
import com.zalmetix.app.activities.EstateEvaluationListActivity;
import com.zalmetix.app.activities.FoundationActivity;
import com.zalmetix.app.activities.HouseEntrustActivity;
import com.zalmetix.app.activities.HouseSelectedActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.MortgageCalculatorActivity;
import com.zalmetix.app.activities.MyInviteActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.RedBagDetailActivity;
import com.zalmetix.app.activities.RedBagListActivity;
import com.zalmetix.app.activities.SeekEstateCommentActivity;
import com.zalmetix.app.activities.SeekEstateDetailActivity;
import com.zalmetix.app.activities.SeekEstateListActivity;
import com.zalmetix.app.activities.SeekEstateSubActivity;
import com.zalmetix.app.activities.WebCarAppointmentActivity;
import com.zalmetix.app.fragments.HouseEntrustFragment;
import com.zalmetix.app.jpush.JpushReceiver;
import com.zalmetix.app.model.ConfigInfo;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.utils.AppDataUtil;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.lib.util.DataUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

/** The services: calculator, car booking, house finding, entrustment, evaluations, fund, invitations, red bags. */
public class ServicesTest extends AppTestBase {

    /**
     * Statics outlive a test in this JVM: ButterKnife's debounced clicks share one switch that a
     * posted runnable turns back on, and UserCacheUtil keeps the cache of the first test's app
     * (with its first-run flag). Each test here starts and ends with them fresh.
     */
    @Before
    @After
    public void resetStatics() throws Exception {
        // Pending posted work runs first, so any runnable queued by the last test acts before the
        // fields are reset rather than after.
        idle();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the null target in setBoolean and set refers to the class
        // itself.
        enabled.setBoolean(null, true);
        Field cache = UserCacheUtil.class.getDeclaredField("mACache");
        cache.setAccessible(true);
        // Nulling the cache makes UserCacheUtil build a new one for the current test's app on next
        // use.
        cache.set(null, null);
    }

    /** Caches a config as AppContext.requestConfig does: business rate 4.9 %, housing fund 3.25 %. */
    private static void cacheConfig() {
        // The app fetches its own config at start; this one replaces it once it has come.
        waitUntil("the app's config", () -> AppDataUtil.getConfig() != null);
        // These rates drive the calculator's expected numbers: business 4.9 % and fund 3.25 %. The
        // Directcar URLs point at the test backend for the web car booking, and the single site
        // entry is 成都. The test waits first because the app's own config would otherwise arrive
        // later and overwrite this one.
        AppDataUtil.setConfig(JSON.parseObject("{LoanInfo:{BusinessRate:4.9,ProvidentRate:3.25},"
                + "Directcar:{MapPageUrl:'" + backend.url() + "/directcar/map',PlanPageUrl:'" + backend.url() + "/directcar/plan'},"
                + "AppDownloadPageUrl:'" + backend.url() + "/download',SiteList:[{SiteCode:1,SiteName:'成都'}]}", ConfigInfo.class));
    }

    /**
     * Signs a seed user in as the app does after MINE_LOGIN, with the "at" cookie the web pages
     * get as well.
     */
    private static void signInWithCookie(String phone) {
        // signIn returns the session's auth key, which becomes the value of the at cookie.
        DataUtil.setCookie("at=" + signIn(phone));
    }

    /** Opens the calculator as a web page's #calculator link does after the page sent its sale price (type 8). */
    private static MortgageCalculatorActivity openCalculator(String salePrice) throws Exception {
        // Sign-in and config come before the page so the calculator opens with a session and the
        // fixed rates.
        signInWithCookie("13800000001");
        cacheConfig();
        String url = backend.url() + "/pages/deal.html";
        Activity news = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra(NewsDetailActivity.PARAM_NEWS_URL, url)).setup().get();
        WebView web = news.findViewById(R.id.news_web_view);
        // The page's JavaScript bridge object is fetched from the WebView shadow by its registered
        // name. Its processParam method is then called through reflection, because the bridge's
        // class is not visible to the test.
        Object page = shadowOf(web).getJavascriptInterface("GetShareParam");
        Method processParam = page.getClass().getMethod("processParam", String.class, int.class);
        processParam.setAccessible(true);
        // Type 8 hands the page's sale price to the screen, which keeps it for the calculator
        // link.
        processParam.invoke(page, salePrice, 8);
        // Finishing a load on the #calculator URL is how the page's link is followed; the screen
        // responds by starting the calculator with the price.
        shadowOf(web).getWebViewClient().onPageFinished(web, url + "#calculator");
        Intent next = shadowOf(news).getNextStartedActivity();
        MortgageCalculatorActivity calculator = Robolectric.buildActivity(MortgageCalculatorActivity.class, next).setup().get();
        idle();
        return calculator;
    }

    @Test
    public void calculatorGivesTheMonthlyPaymentOfTheHousePrice() throws Exception {
        MortgageCalculatorActivity calculator = openCalculator("1500000");
        // 1,500,000 with 7成 down is a 450,000 business loan at 4.9 % over 20 years.
        assertEquals("150.0万", text(calculator, R.id.mc_total_price_content));
        // Worked: the loan is 450,000 at a monthly rate of 4.9 %/12 ≈ 0.0040833 over 240 months.
        // (1+r)^240 ≈ 2.6591, so the payment is 450,000 × 0.0040833 × 2.6591 / 1.6591 ≈ 2945.
        assertEquals("预估月供 2945 元", text(calculator, R.id.mc_monthly_pay));
        // 7成 down of 150万 is 105万, which leaves the 45万 loan.
        assertEquals("105万", text(calculator, R.id.mc_estimate_first_payment_text));
        assertEquals("45万", text(calculator, R.id.mc_estimate_mortgage_total_text));
        // Interest is about 2945 × 240 − 450,000 ≈ 256,800, shown as 25.7万.
        assertEquals("25.7万", text(calculator, R.id.mc_estimate_interest_total_text));
    }

    /** Opens one of the calculator's pickers and taps its row at position. */
    private static void pick(MortgageCalculatorActivity calculator, int pickerId, int position) {
        calculator.findViewById(pickerId).performClick();
        ListView list = calculator.findViewById(R.id.mc_select_list);
        // The row view the adapter builds for that position is clicked directly, rather than going
        // through a ListView item click.
        list.getAdapter().getView(position, null, list).performClick();
        idle();
    }

    /**
     * Opens the picker and reads every adapter item as a String; the picker is left open.
     */
    private static List<String> choices(MortgageCalculatorActivity calculator, int pickerId) {
        calculator.findViewById(pickerId).performClick();
        ListView list = calculator.findViewById(R.id.mc_select_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add((String) list.getAdapter().getItem(i));
        return out;
    }

    @Test
    public void calculatorKeepsItsDownPaymentAndTermLimitsAndUsesTheChosenRate() throws Exception {
        MortgageCalculatorActivity calculator = openCalculator("1500000");
        List<String> shares = choices(calculator, R.id.mc_mortgage_percent_layout);
        // Down-payment shares run from 2成 to 9成, so positions 0 and 7 below are the least and the
        // most down.
        assertEquals(Arrays.asList("2成", "3成", "4成", "5成", "6成", "7成", "8成", "9成"), shares);
        List<String> terms = choices(calculator, R.id.mc_mortgage_years_layout);
        // Terms run from 1 to 30 years, so position 29 below is the longest.
        assertEquals(30, terms.size());
        assertEquals("1年(12个月)", terms.get(0));
        assertEquals("30年(360个月)", terms.get(29));

        // Least down and longest term with the housing fund: 1,200,000 at 3.25 % over 360 months.
        pick(calculator, R.id.mc_mortgage_type_layout, 1);
        // Position 0 is 2成 down, leaving a 120万 loan on the 150万 price.
        pick(calculator, R.id.mc_mortgage_percent_layout, 0);
        pick(calculator, R.id.mc_mortgage_years_layout, 29);
        calculator.findViewById(R.id.mc_recalculate_button).performClick();
        // Worked: r = 3.25 %/12 ≈ 0.0027083 and n = 360, so (1+r)^360 ≈ 2.6477. The payment is
        // 1,200,000 × 0.0027083 × 2.6477 / 1.6477 ≈ 5222.
        assertEquals("预估月供 5222 元", text(calculator, R.id.mc_monthly_pay));
        assertEquals("30万", text(calculator, R.id.mc_estimate_first_payment_text));
        assertEquals("120万", text(calculator, R.id.mc_estimate_mortgage_total_text));
        // Interest is about 5222.4 × 360 − 1,200,000 ≈ 680,000, shown as 68.0万.
        assertEquals("68.0万", text(calculator, R.id.mc_estimate_interest_total_text));
        // The hint shows both configured rates whichever loan type is chosen.
        assertEquals("公积金贷款利率3.25%，商业贷款利率4.9%", text(calculator, R.id.mc_interest_hint));

        // Most down and shortest term with a business loan: 150,000 at 4.9 % over 12 months.
        pick(calculator, R.id.mc_mortgage_type_layout, 0);
        pick(calculator, R.id.mc_mortgage_percent_layout, 7);
        pick(calculator, R.id.mc_mortgage_years_layout, 0);
        calculator.findViewById(R.id.mc_recalculate_button).performClick();
        // Worked: with 9成 down the loan is 15万. At r ≈ 0.0040833 over 12 months, (1+r)^12 ≈
        // 1.05012, so the payment is 150,000 × 0.0040833 × 1.05012 / 0.05012 ≈ 12834.
        assertEquals("预估月供 12834 元", text(calculator, R.id.mc_monthly_pay));
        assertEquals("135万", text(calculator, R.id.mc_estimate_first_payment_text));
        assertEquals("15万", text(calculator, R.id.mc_estimate_mortgage_total_text));
        // Interest is about 12834.4 × 12 − 150,000 ≈ 4013, shown as 0.4万.
        assertEquals("0.4万", text(calculator, R.id.mc_estimate_interest_total_text));
    }

    /** The day daysAhead days from today, at the given hour and minute. */
    private static Calendar day(int daysAhead, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    /** The date and time pickers' answers, as the dialogs give them. */
    private static void pickTime(CarAppointActivity booking, Calendar when) {
        // The month is passed as Calendar's zero-based month, in the same form a date picker
        // reports it; no picker view is passed.
        booking.onDateSet(null, when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        booking.onTimeSet(null, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
    }

    @Test
    public void aCarBookedByAGuestAfterLoggingInShowsInMyBookings() {
        // A guest taps the house list's car button: CarAppointActivity, located at the device's street.
        CarAppointActivity booking = Robolectric.buildActivity(CarAppointActivity.class).setup().get();
        // The start place is filled only after posted work runs, so idle() comes before the
        // assertion.
        idle();
        assertEquals("人民南路一段86号", text(booking, R.id.car_info_list_start_place));

        booking.findViewById(R.id.car_info_list_cell_dest).performClick();
        // The destination cell starts the estate picker for a result, and its intent is kept so
        // the result can be matched to it.
        Intent choose = shadowOf(booking).getNextStartedActivity();
        HouseSelectedActivity selected = Robolectric.buildActivity(HouseSelectedActivity.class, choose).setup().get();
        TextView search = selected.findViewById(R.id.search_edittext);
        search.setText("锦城华");
        ListView estates = selected.findViewById(R.id.selected_list);
        // The partial name 锦城华 must narrow the suggestions to exactly one estate before it is
        // tapped.
        waitUntil("estate suggestions", () -> estates.getAdapter().getCount() == 1);
        estates.performItemClick(estates.getAdapter().getView(0, null, estates), 0, 0);
        // The picker's own result intent is handed to the booking, which is how the chosen estate
        // fills the destination cell.
        shadowOf(booking).receiveResult(choose, Activity.RESULT_OK, shadowOf(selected).getResultIntent());
        idle();
        assertEquals("锦城华府", text(booking, R.id.car_info_list_cell_dest));

        Calendar when = day(1, 10, 30);
        // Tomorrow at 10:30 falls within the allowed 08:00–20:00 window, so the time is accepted.
        pickTime(booking, when);
        booking.findViewById(R.id.car_info_make_appointment_btn).performClick();
        Intent login = shadowOf(booking).getNextStartedActivity();
        // As a guest, the booking button starts LoginActivity instead of booking.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signInWithCookie("13800000001");
        // RESULT_OK from the login screen lets the booking go ahead, after which the screen opens
        // the booking list and finishes.
        shadowOf(booking).receiveResult(login, Activity.RESULT_OK, null);
        Intent list = waitForStartedActivity(booking);
        assertTrue(booking.isFinishing());

        CarInfoListActivity mine = Robolectric.buildActivity(CarInfoListActivity.class, list).setup().get();
        waitUntil("my bookings", () -> screen(mine).contains("锦城华府"));
        // The booking list shows the time in M月dd日 HH:mm form, so the expected text is formatted
        // the same way.
        assertTrue(screen(mine).contains(new SimpleDateFormat("M月dd日 HH:mm").format(when.getTime())));
    }

    @Test
    public void aCarCanBeBookedOnlyForALaterTimeFromEightToEight() {
        CarAppointActivity booking = carBookingForAnEstate();
        booking.findViewById(R.id.car_info_make_appointment_btn).performClick();
        // With no time picked, booking is refused with a toast.
        assertEquals("请选择出发时间", toast());

        Calendar today = day(0, 0, 0);
        booking.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        idle();
        booking.onTimeSet(null, 0, 0);
        // Midnight today is already past, so the time is turned down.
        assertEquals("选择的时间不能早于当前时间", toast());
        // Any dialog fragments the date step opened are closed so the next date step starts clean;
        // the cast assumes every fragment here is a DialogFragment.
        for (Fragment dialog : booking.getSupportFragmentManager().getFragments()) ((DialogFragment) dialog).dismiss();
        idle();

        Calendar tomorrow = day(1, 20, 0);
        booking.onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        idle();
        // 07:59, 20:01 and 23:00 each fall outside 08:00–20:00 and are rejected, while the time
        // cell stays empty.
        for (int[] outside : new int[][]{{7, 59}, {20, 1}, {23, 0}}) {
            booking.onTimeSet(null, outside[0], outside[1]);
            assertEquals("请选择08:00至20:00之间的时间", toast());
            assertEquals("", text(booking, R.id.car_info_list_cell_when));
        }
        // 20:00 itself is accepted, so the window's upper end is inclusive.
        booking.onTimeSet(null, 20, 0);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH点mm分").format(tomorrow.getTime()), text(booking, R.id.car_info_list_cell_when));

        booking.findViewById(R.id.car_info_make_appointment_btn).performClick();
        waitUntil("the booking to be made", booking::isFinishing);
        // A successful booking finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(booking).getResultCode());
    }

    /** A time the pickers turned down is not booked: the booking still asks for a time. */
    @Test
    public void aTurnedDownTimeIsNotBooked() {
        CarAppointActivity booking = carBookingForAnEstate();
        // 23:00 tomorrow is outside the window, so no time is stored.
        pickTime(booking, day(1, 23, 0));
        assertEquals("请选择08:00至20:00之间的时间", toast());

        booking.findViewById(R.id.car_info_make_appointment_btn).performClick();
        assertEquals("请选择出发时间", toast());
        // Refused by the missing time, the screen stays open.
        assertFalse(booking.isFinishing());
    }

    /** Signed in, as an estate page's car button opens the booking: it presets the estate. */
    private static CarAppointActivity carBookingForAnEstate() {
        signInWithCookie("13800000001");
        EstateModel estate = new EstateModel();
        estate.setEstateID(5002);
        estate.setEstateName("锦城花园");
        CarAppointActivity booking = Robolectric.buildActivity(CarAppointActivity.class,
                new Intent().putExtra(CarAppointActivity.PARAM_ESTATE_INFO, estate)).setup().get();
        idle();
        return booking;
    }

    /** The visible text view under root showing exactly this text. */
    private static TextView find(View root, String text) {
        // An invisible view is skipped together with all of its children, so text inside hidden
        // layouts is never matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Matching is exact on the whole text, so 申请 does not match 已申请; the search is depth-first
        // and returns the first hit, or null if there is none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a toolbar menu item, which the screens handle with the toolbar's own listener. */
    private static void tapMenu(Activity activity, int itemId) {
        idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction runs the menu's own item handling; the idle() above lets the
        // menu be inflated first.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /** The shown rows of a list that contain the text. */
    private static List<View> rowsWith(ListView list, String text) {
        List<View> out = new ArrayList<>();
        // Only the row views currently laid out as children are searched, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) out.add(list.getChildAt(i));
        }
        return out;
    }

    @Test
    public void aHouseFindingRequestShowsInTheListAndAFinishedReportCanBeReviewed() {
        // A guest opens the delegated house finding form, picks a tag, adds a wish and submits.
        SeekEstateSubActivity form = Robolectric.buildActivity(SeekEstateSubActivity.class).setup().get();
        // The requirement tags come from the backend, so the test waits until one is drawn before
        // tapping it.
        waitUntil("the requirement tags", () -> find(form.getWindow().getDecorView(), "高新区") != null);
        find(form.getWindow().getDecorView(), "高新区").performClick();
        ((EditText) form.findViewById(R.id.seek_estate_requirement)).setText("近地铁");
        form.findViewById(R.id.seek_sub_btn).performClick();
        // A guest's submit starts LoginActivity; after sign-in and RESULT_OK the form submits and
        // starts the request list.
        Intent login = shadowOf(form).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signInWithCookie("13800000001");
        shadowOf(form).receiveResult(login, Activity.RESULT_OK, null);
        Intent next = waitForStartedActivity(form);

        SeekEstateListActivity list = Robolectric.buildActivity(SeekEstateListActivity.class, next).setup().get();
        // The picked tag and the typed wish are shown joined with a comma.
        waitUntil("the requests", () -> screen(list).contains("高新区,近地铁"));
        assertTrue(screen(list).contains("小淘淘接收委托"));
        assertTrue(screen(list).contains("为您找到3个适合需求的楼盘"));

        // The finished report opens, and its comment menu posts a review.
        ListView rows = list.findViewById(R.id.seek_estate_info_list_view);
        // The first shown row that names the analyst is the finished report, and its button opens
        // the report.
        rowsWith(rows, "王分析").get(0).findViewById(R.id.check_report_btn).performClick();
        Intent report = shadowOf(list).getNextStartedActivity();
        SeekEstateDetailActivity detail = Robolectric.buildActivity(SeekEstateDetailActivity.class, report).setup().get();
        tapMenu(detail, SeekEstateDetailActivity.MENU_ITEM_ID);
        Intent comment = shadowOf(detail).getNextStartedActivity();
        SeekEstateCommentActivity review = Robolectric.buildActivity(SeekEstateCommentActivity.class, comment).setup().get();
        ((EditText) review.findViewById(R.id.comment_edittext)).setText("报告很详细");
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        tapMenu(review, R.id.comment_issue);
        // A posted review finishes the comment screen with RESULT_OK.
        waitUntil("the review to be posted", review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());

        // The list reloads: the report shows once, now reviewed, so its comment menu stays hidden.
        waitUntil("the list to reload", () -> list.items.size() == 2 && rowsWith(rows, "王分析").size() == 1);
        rowsWith(rows, "王分析").get(0).findViewById(R.id.check_report_btn).performClick();
        // The report now opens with the reviewed flag set.
        assertTrue(shadowOf(list).getNextStartedActivity().getBooleanExtra(SeekEstateDetailActivity.IS_REVIEWED_KEY, false));
    }

    @Test
    public void theEntrustmentPagesShowTheSaleAndRentFormsOnTwoTabs() {
        // Both web forms load signed in, so the session cookie is set first.
        signInWithCookie("13800000001");
        // A home module with two links opens them as the sale and the rent tab.
        String sale = backend.url() + "/entrust/sale.html", rent = backend.url() + "/entrust/rent.html";
        // The two URL extras fill the sale tab and the rent tab in that order.
        HouseEntrustActivity entrust = Robolectric.buildActivity(HouseEntrustActivity.class, new Intent()
                .putExtra(HouseEntrustActivity.PARAM_NEWHOUSE_URL, sale)
                .putExtra(HouseEntrustActivity.PARAM_SECONDHOUSE_URL, rent)).setup().get();
        idle();
        List<String> loaded = new ArrayList<>();
        for (Fragment page : entrust.getSupportFragmentManager().getFragments()) {
            // Each tab's WebView field is read directly to see which URL it last loaded; fragment
            // order is taken as tab order.
            loaded.add(shadowOf(((HouseEntrustFragment) page).mWebView).getLastLoadedUrl());
        }
        assertEquals(Arrays.asList(sale, rent), loaded);
        assertTrue(screen(entrust).contains("卖房委托\n出租委托"));

        entrust.findViewById(R.id.second_house_tab).performClick();
        idle();
        // Tapping the second tab moves the pager to item 1 and marks that tab selected.
        assertEquals(1, ((ViewPager) entrust.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(entrust.findViewById(R.id.second_house_tab).isSelected());
    }

    /** In the estate picker the screen opened for a result, taps the estate and returns the picker. */
    private static HouseSelectedActivity pickEstate(Activity from, String name) {
        // started() builds the picker from the intent the calling screen started.
        HouseSelectedActivity picker = started(from, HouseSelectedActivity.class);
        ListView estates = picker.findViewById(R.id.selected_list);
        // A one-element array lets the lambda record the position it finds.
        int[] position = {-1};
        waitUntil("the estates", () -> {
            // The scan stops at the first estate with that exact name; every item is assumed to be
            // an EstateModel.
            for (int i = 0; i < estates.getCount() && position[0] < 0; i++) {
                if (name.equals(((EstateModel) estates.getItemAtPosition(i)).getEstateName())) position[0] = i;
            }
            return position[0] >= 0;
        });
        // The item click on the found row is what sets the picker's result.
        estates.performItemClick(estates.getAdapter().getView(position[0], null, estates), position[0], 0);
        return picker;
    }

    @Test
    public void evaluationRequestsShowInTheListWithTheirReports() {
        // The second seed user has no evaluation yet, so the screen opens on its suggestion.
        signInWithCookie("13800000002");
        EstateEvaluationListActivity evaluations = Robolectric.buildActivity(EstateEvaluationListActivity.class).setup().get();
        // None yet: the suggestion shows the estates already evaluated and a picker.
        waitUntil("the suggestion", () -> find(evaluations.getWindow().getDecorView(), "锦城华府") != null);
        evaluations.findViewById(R.id.estateName).performClick();
        // Picking 大源新居 returns it to the list screen, which shows it in the estate field.
        returnResult(evaluations, pickEstate(evaluations, "大源新居"));
        assertEquals("大源新居", text(evaluations, R.id.estateName));
        // The subject button submits the request, and the list then shows it as received.
        evaluations.findViewById(R.id.subject).performClick();
        waitUntil("the request in the list", () -> screen(evaluations).contains("小淘淘接收委托"));
        assertEquals("评测申请已提交", toast());
        assertTrue(screen(evaluations).contains("大源新居"));

        // The menu's picker confirms an estate that already has a report: its row shows the report.
        tapMenu(evaluations, EstateEvaluationListActivity.MENU_ITEM_ID);
        // From the menu's picker, choosing 锦城华府, an estate with an existing report, brings up a
        // confirmation dialog.
        HouseSelectedActivity picker = pickEstate(evaluations, "锦城华府");
        // Confirming the dialog is needed before the picker's result is returned.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        returnResult(evaluations, picker);
        waitUntil("the report in the list", () -> screen(evaluations).contains("王分析已完成报告"));
        // The report row shows its verdict and score.
        assertTrue(screen(evaluations).contains("值得推荐\n8.6"));
    }

    /** Taps a push notification of the business type and returns the screen it opens on top. */
    private static Intent openPush(int businessType) {
        // The extra is the push's JSON payload, and BusinessType selects the screen to open.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"BusinessType\":" + businessType + "}");
        // The receiver is called directly with a notification-opened intent, just as a tap on the
        // notification would deliver it.
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        // Every started activity is drained and the last one is kept, which is the screen on top;
        // if none was started the result is null.
        Intent next, top = null;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) top = next;
        return top;
    }

    @Test
    public void joiningTheFundShowsItsTasks() {
        signInWithCookie("13800000002");
        // Business type 11 opens FoundationActivity.
        FoundationActivity fund = Robolectric.buildActivity(FoundationActivity.class, openPush(11)).setup().get();
        // Not a member yet: the introduction page; its join link posts the registration.
        WebView page = fund.findViewById(R.id.webView);
        // The introduction URL is loaded asynchronously, so the test waits until the page has one.
        waitUntil("the introduction", () -> shadowOf(page).getLastLoadedUrl() != null);
        String intro = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onPageFinished(page, intro);
        // Finishing a load on the #join URL is how the page's join link is followed, and it posts
        // the registration.
        shadowOf(page).getWebViewClient().onPageFinished(page, intro + "#join");
        waitUntil("the tasks", () -> screen(fund).contains("报名666置业基金"));
        // With 100 earned, the page shows the remaining 566 still to claim.
        assertTrue(screen(fund).contains("100\n赶紧完成剩下的任务，还可以领¥566哦~"));
        assertTrue(screen(fund).contains("报名666置业基金\n+100"));
        assertTrue(screen(fund).contains("邀请好友注册\n立即邀请"));

        find(fund.getWindow().getDecorView(), "立即邀请").performClick();
        // The invite task's button opens MyInviteActivity.
        assertEquals(MyInviteActivity.class.getName(), shadowOf(fund).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecommenderCodeEnteredOnceShowsTheFriendInTheInvitersList() {
        signInWithCookie("13800000002");
        MainActivity2 home = launchToHome();
        // The 我的 tab holds the invite entry, and idle() lets it show before the tap.
        home.findViewById(R.id.ll_my).performClick();
        idle();
        home.findViewById(R.id.invite).performClick();
        MyInviteActivity invite = Robolectric.buildActivity(MyInviteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The user's own code is loaded from the backend.
        waitUntil("my invitation code", () -> text(invite, R.id.MyInviteCode).equals("ZX1002"));

        EditText code = invite.findViewById(R.id.MyRecommendInviteCode);
        code.setText("ZX1002");
        invite.findViewById(R.id.sub_invite_code).performClick();
        // Entering one's own code is refused, and the entry stays visible.
        waitUntil("the refusal", () -> "不能填写自己的邀请码".equals(toast()));
        assertTrue(invite.findViewById(R.id.MyRecommendInviteCodeLayout).isShown());
        code.setText("ZX1001");
        idle();
        invite.findViewById(R.id.sub_invite_code).performClick();
        waitUntil("the code to be taken", () -> "填写成功".equals(toast()));
        // Once another user's code is accepted, the entry is hidden, so a code is entered only
        // once.
        assertEquals(View.GONE, invite.findViewById(R.id.MyRecommendInviteCodeLayout).getVisibility());

        signInWithCookie("13800000001");
        // Opened as the first user, the inviter's list shows the friend who entered ZX1001.
        MyInviteActivity inviter = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        waitUntil("the invited friend", () -> screen(inviter).contains("13800000002"));
        // Exactly one invited friend is counted.
        assertEquals("1", text(inviter, R.id.count));
    }

    @Test
    public void giftPacksShowWhichAreMineAndTheBagPageLeadsToMyRedBags() {
        signInWithCookie("13800000001");
        // Business type 8 opens the gift pack list.
        BuyGiftListActivity gifts = Robolectric.buildActivity(BuyGiftListActivity.class, openPush(8)).setup().get();
        waitUntil("the gift packs", () -> screen(gifts).contains("看房现金卡"));
        assertTrue(screen(gifts).contains("3天前入账248元\n到访红包\n锦江华府\n¥248\n已申请"));
        assertTrue(screen(gifts).contains("今天入账500元\n看房现金卡\n锦城华府\n¥500\n申请"));

        // Because find() matches exact text, this taps the pack showing 申请, not the one already
        // showing 已申请.
        find(gifts.getWindow().getDecorView(), "申请").performClick();
        RedBagDetailActivity bag = Robolectric.buildActivity(RedBagDetailActivity.class, shadowOf(gifts).getNextStartedActivity()).setup().get();
        WebView page = bag.findViewById(R.id.news_web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        // The bag page loads the backend URL of the pack that was tapped.
        assertEquals(backend.url() + "/redbag/802", url);
        // The bag page's "my red bags" link.
        shadowOf(page).getWebViewClient().onPageFinished(page, url + "#myredbag");
        // The #myredbag link starts the user's red bag list.
        RedBagListActivity mine = Robolectric.buildActivity(RedBagListActivity.class, shadowOf(bag).getNextStartedActivity()).setup().get();
        waitUntil("my red bags", () -> screen(mine).contains("锦江华府"));
        assertTrue(screen(mine).contains("已入账"));
        // Only the bag already credited is listed; the pack just applied for is not.
        assertFalse(screen(mine).contains("锦城华府"));
    }

    @Test
    public void theWebCarBookingOpensTheConfiguredMapAndMyPlans() {
        signInWithCookie("13800000001");
        // The web booking takes its map and plan URLs from the config, so the test config is
        // cached first.
        cacheConfig();
        // The home module for the car opens the page without a URL of its own.
        WebCarAppointmentActivity web = Robolectric.buildActivity(WebCarAppointmentActivity.class).setup().get();
        WebView page = web.findViewById(R.id.news_web_view);
        // Without a URL of its own, the page loads the configured map URL.
        assertEquals(backend.url() + "/directcar/map", shadowOf(page).getLastLoadedUrl());
        shadowOf(web).clickMenuItem(R.id.icon_car_appointment_history);
        Intent plans = shadowOf(web).getNextStartedActivity();
        // The history menu item opens a news page carrying the configured plan URL.
        assertEquals(backend.url() + "/directcar/plan", plans.getStringExtra(NewsDetailActivity.PARAM_NEWS_URL));
    }
}
