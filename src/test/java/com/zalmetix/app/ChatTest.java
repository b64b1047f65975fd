/*
 * Drives the chat screens end to end under Robolectric: a signed-in user opens an analyst,
 * consultant or broker chat from its list, sends a text, photo, place, estate, delegated request
 * or house card, and the test waits for the reply to show in the message list. Pickers either run
 * as screens whose result is handed back to the chat, or are skipped by feeding the chat a result
 * intent directly. backend.Chat reads what the backend stored for a conversation. The private
 * helpers read the conversation through the list's adapter, and lastSent finds the user's
 * server-numbered message of a given conversation type.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalmetix.app.activities.AnalyserChatActivity;
import com.zalmetix.app.activities.AnalyserDetailActivity;
import com.zalmetix.app.activities.ChatListActivity;
import com.zalmetix.app.activities.ConsultantChatActivity;
import com.zalmetix.app.activities.ConsultantChatListActivity;
import com.zalmetix.app.activities.FocusEstateListActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.SendBrowsingActivity;
import com.zalmetix.app.activities.SendFocusEstateActivity;
import com.zalmetix.app.activities.matter.MatterLocationActivity;
import com.zalmetix.app.activities.used.BrokerChatActivity;
import com.zalmetix.app.model.ChatInfo;
import com.zalmetix.app.model.EstateInfoModel;
import com.zalmetix.app.model.FavoriteModel;
import com.zalmetix.app.model.MessageItem;
import com.zalmetix.app.model.PriceInfo;
import com.zalmetix.app.model.used.UsedHouseItemEntity;
import com.zalmetix.app.utils.EstateCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Chat;

/** Chat with an analyst, with a consultant, with a broker. */
public class ChatTest extends AppTestBase {

    /** Mine -> chats -> an analyst; a text and a photo sent come back on the next poll, with the analyst's replies. */
    @Test
    public void aTextAndAPhotoSentToAnAnalystComeBackWithTheReplies() throws Exception {
        MainActivity2 home = launchToHome();
        // The login screen is reached from the Mine tab's login button; waiting for it to finish
        // means sign-in has answered before the chats are opened from the same home screen.
        click(home.findViewById(R.id.ll_my));
        click(home.findViewById(R.id.mineLoginBtn));
        LoginActivity login = next(home, LoginActivity.class);
        ((TextView) login.findViewById(R.id.login_username)).setText("13800000001");
        ((TextView) login.findViewById(R.id.login_password)).setText("123456");
        click(login.findViewById(R.id.login_button));
        waitUntil("login", login::isFinishing);

        click(home.findViewById(R.id.solicitLayout));
        ChatListActivity list = next(home, ChatListActivity.class);
        ListView staffs = list.findViewById(R.id.attentionList);
        // The list fills asynchronously, so row 0 is clicked only once the expected analyst shows;
        // that row is the analyst whose conversation is read below as ID 501.
        waitUntil("the analysts", () -> texts(staffs).contains("王分析"));
        click(staffs.getAdapter().getView(0, null, staffs).findViewById(R.id.chatLayout));
        AnalyserChatActivity chat = next(list, AnalyserChatActivity.class);

        ((TextView) chat.findViewById(R.id.input_sms)).setText("天府公馆还有三居室吗");
        click(chat.findViewById(R.id.send_sms));
        // Chat.conversation reads what the backend stored for user 1001 with analyst 501; a
        // non-empty result shows the send reached it before the looper is advanced.
        waitUntil("the message kept", () -> !Chat.conversation(1001, 501, 0).isEmpty());
        // idleFor moves the paused main looper's clock ten seconds ahead and runs the tasks that
        // fall due in that window, which lets a delayed poll bring the reply into the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ListView messages = chat.findViewById(R.id.chatListView);
        waitUntil("the reply", () -> shown(messages).contains("收到您的消息：天府公馆还有三居室吗"));
        // The sent text shows as its own row besides the reply that quotes it after 收到您的消息：.
        assertTrue(shown(messages).contains("天府公馆还有三居室吗"));

        // A 1600 x 1200 photo from the device's pictures goes up scaled to fit 800 x 800.
        pickPhoto(chat, chat.findViewById(R.id.broker_photo), 1600, 1200);

        waitUntil("the photo's reply", () -> shown(messages).contains("收到您的图片"));
        // Scaling to fit 800 x 800 keeps the 4:3 shape: the larger side, 1600, becomes 800, a
        // factor of 0.5, so 1200 becomes 600. Type 2 selects the photo message here.
        MessageItem photo = lastSent(messages, 2);
        assertEquals(800, photo.getImageWidth());
        assertEquals(600, photo.getImageHeight());
        // The image is fetched back from its URL, so the stored file itself is checked as scaled,
        // not only the size recorded in the message.
        BufferedImage uploaded = ImageIO.read(new URL(photo.getImageUrlPath()));
        assertEquals(800, uploaded.getWidth());
        assertEquals(600, uploaded.getHeight());

        // Later polls add nothing: each message shows once, the sent copies in place of the pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The condition is already true, so this passes at once; the count checks below rest on
        // the ten seconds idled just above.
        waitUntil("the next poll", () -> true);
        // Four is the text, its reply, the photo and its reply; the adapter's ChatInfo count must
        // equal what the backend stored.
        assertEquals(4, Chat.conversation(1001, 501, 0).size());
        assertEquals(4, chatMessages(messages));
    }

    /** A place near the device and a followed estate go to the analyst and come back as cards; a text being written stays. */
    @Test
    public void aPlaceAndAFollowedEstateGoToTheAnalystAsCards() {
        signIn("13800000002");
        // Row 1 is the second analyst; the delegate test shows this row's form carries
        // analyserID=502.
        AnalyserChatActivity chat = openAnalystChat(1);

        // A text being written stays in the box while the place is sent.
        TextView input = chat.findViewById(R.id.input_sms);
        input.setText("学区是哪个");
        click(chat.findViewById(R.id.broker_location));
        MatterLocationActivity places = started(chat, MatterLocationActivity.class);
        ListView nearby = places.findViewById(R.id.ml_list_view);
        waitUntil("the places nearby", () -> texts(nearby).contains("顺城街小区"));
        // getChildAt(2) is the third laid-out row; the assertion below expects its name, 顺城街小区, as
        // the subject of the sent place.
        nearby.getChildAt(2).performClick();
        // The done menu item confirms the chosen row before returnResult carries the picker's
        // result back to the chat.
        shadowOf(places).clickMenuItem(R.id.menu_done);
        returnResult(chat, places);
        ListView messages = chat.findViewById(R.id.chatListView);
        waitUntil("the place's reply", () -> shown(messages).contains("收到您的位置"));
        // Conversation type 3 is the place message; its subject carries the place's name.
        assertEquals("顺城街小区", lastSent(messages, 3).getSubject());
        // The box still holds the draft typed before the place was picked: sending the place
        // neither clears nor sends the input.
        assertEquals("学区是哪个", input.getText().toString());

        // The followed estates open as a picker; it hands back the estate picked, as the list does.
        click(chat.findViewById(R.id.broker_focus_house));
        // The picker is not run; only the request it was started with is captured and checked.
        // getIntExtra falls back to 0, so a missing PARAM_SHOW_TYPE fails the check against 1.
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(FocusEstateListActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1, asked.intent.getIntExtra("PARAM_SHOW_TYPE", 0));
        EstateInfoModel estate = new EstateInfoModel();
        estate.setEstateID(5001);
        estate.setEstateName("锦江华府");
        estate.setEstateArea("锦江区");
        estate.setPropertyTypeID(1);
        estate.setBusinessType(7);
        estate.setPriceInfo(new PriceInfo());
        // receiveResult answers the captured request as the picker would, with RESULT_OK and the
        // estate under PARAM_FAVORITE_RESULT; the reply intent is copied from the request, so it
        // carries the request's extras too.
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent(asked.intent).putExtra(FocusEstateListActivity.PARAM_FAVORITE_RESULT, estate));

        waitUntil("the estate's reply", () -> shown(messages).contains("收到您的房源"));
        // Type 4 covers the estate card here, as it covers the delegate and house cards below.
        EstateInfoModel sent = lastSent(messages, 4).getEstateInfo();
        assertEquals("锦江华府", sent.getEstateName());
        // 18500元/㎡ is not set on the estate built above, whose PriceInfo the test leaves unset, so
        // the card row shows price data the app obtained after sending, together with the name and
        // area.
        assertTrue(shown(messages).contains("锦江华府\n18500元/㎡\n锦江区\n"));
    }

    /** The delegate form (a web page) hands the request it made to the chat, which sends it to the analyst as a card. */
    @Test
    public void aDelegatedSearchGoesToTheAnalystAsACard() throws Exception {
        signIn("13800000001");
        AnalyserChatActivity chat = openAnalystChat(1);
        click(chat.findViewById(R.id.broker_find_house));
        NewsDetailActivity form = started(chat, NewsDetailActivity.class);
        // The form's address is the backend's /page/delegate page for analyserID 502, the analyst
        // in row 1.
        assertEquals(backend.url() + "/page/delegate?analyserID=502", form.getIntent().getStringExtra("PARAM_NEWS_URL"));
        // What the form does once it has made the request (501, the user's own): hands it to the app.
        WebView web = form.findViewById(R.id.news_web_view);
        // getJavascriptInterface returns the object the activity registered on the WebView under
        // the name GetShareParam, the name a page script calls it by.
        Object bridge = shadowOf(web).getJavascriptInterface("GetShareParam");
        // Reflection finds the public processParam(String, int); setAccessible lets it be invoked
        // even when the bridge's class is not public, where invoke would otherwise throw
        // IllegalAccessException.
        Method processParam = bridge.getClass().getMethod("processParam", String.class, int.class);
        processParam.setAccessible(true);
        // The JSON stands for the request the page made; the card sent later must carry its
        // RequestID 501 and show its RequirementTag under 帮我找房.
        processParam.invoke(bridge, "{\"RequestID\":501,\"RequirementTag\":\"高新区,100-200万\",\"BusinessType\":6}", 5);
        returnResult(chat, form);

        ListView messages = chat.findViewById(R.id.chatListView);
        waitUntil("the request's reply", () -> shown(messages).contains("收到您的委托"));
        assertEquals(501, lastSent(messages, 4).getDelegateInfo().getRequestID());
        assertTrue(shown(messages).contains("帮我找房\n高新区,100-200万\n"));
    }

    /** A card the server refuses stays in the chat, marked for sending again. */
    @Test
    public void aCardTheServerRefusesIsMarkedForResending() {
        signIn("13800000002");
        // Row 0 is analyst 501, whose stored conversation with user 1002 is checked empty at the
        // end.
        AnalyserChatActivity chat = openAnalystChat(0);
        ListView messages = chat.findViewById(R.id.chatListView);
        // The card is sent once the message list is visible, which the wait's label ties to the
        // first poll having run.
        waitUntil("the first poll", () -> messages.getVisibility() == View.VISIBLE);
        click(chat.findViewById(R.id.broker_focus_house));
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        EstateInfoModel gone = new EstateInfoModel();
        gone.setEstateID(5999); // no longer on sale
        gone.setEstateName("旧城小区");
        gone.setBusinessType(7);
        gone.setPriceInfo(new PriceInfo());
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent(asked.intent).putExtra(FocusEstateListActivity.PARAM_FAVORITE_RESULT, gone));

        // The refused card is the last row: the resend label, the estate name, then 价格待定 where a
        // price would be; endsWith pins it after every other row.
        waitUntil("the refusal", () -> shown(messages).endsWith("重发\n旧城小区\n价格待定\n"));
        // The failure also raises a toast, whose view's text is read through texts.
        assertEquals("消息发送失败，请重试\n", texts(ShadowToast.getLatestToast().getView()));
        // Nothing reached storage for user 1002 and analyst 501, so the row shown is the local
        // copy only.
        assertEquals(0, Chat.conversation(1002, 501, 0).size());
    }

    /** An analyst's page shows who they are and how many reports they wrote. */
    @Test
    public void anAnalystsPageShowsTheirReports() {
        // The page is opened directly with analyst ID 501, without going through a list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnalyserDetailActivity.class)
                .putExtra(AnalyserDetailActivity.ANALYSER_KEY_ID, 501);
        AnalyserDetailActivity page = Robolectric.buildActivity(AnalyserDetailActivity.class, intent).setup().get();
        View content = page.findViewById(R.id.analyser_content_layout);
        waitUntil("the analyst", () -> texts(content).contains("王分析"));
        // The whole content text pins the order: name, title, then each count above its label, 12
        // evaluation reports and 5 delegate reports.
        assertEquals("王分析\n成都楼市分析师\n12\n评估报告\n5\n委托报告\n", texts(content));
    }

    /** The consultants -> one of them; a text sent comes back with the consultant's reply. */
    @Test
    public void aConsultantRepliesToATextSent() {
        signIn("13800000001");
        // Built with no extras, the list shows consultants; brokerChat passes PARAM_BROKER to get
        // brokers from the same activity.
        ConsultantChatListActivity list = Robolectric.buildActivity(ConsultantChatListActivity.class).setup().get();
        ListView consultants = list.findViewById(R.id.attentionList);
        waitUntil("the consultants", () -> texts(consultants).contains("陈顾问"));
        click(consultants.getAdapter().getView(0, null, consultants).findViewById(R.id.chatLayout));
        ConsultantChatActivity chat = next(list, ConsultantChatActivity.class);

        ((TextView) chat.findViewById(R.id.input_sms)).setText("有没有团购优惠");
        click(chat.findViewById(R.id.send_sms));
        ListView messages = chat.findViewById(R.id.chatListView);
        // shown concatenates each row's lines, so this expected string spans two adjacent rows:
        // the sent text, then the reply.
        waitUntil("the reply", () -> shown(messages).contains("有没有团购优惠\n收到您的消息：有没有团购优惠\n"));
    }

    /** Signed out, the consultants are refused: the list's loading ends. */
    @Test
    public void signedOutTheConsultantListStopsLoading() {
        // No signIn runs here, so the list's request is made without a session.
        ConsultantChatListActivity list = Robolectric.buildActivity(ConsultantChatListActivity.class).setup().get();
        // The refusal is observed as the loading text going GONE plus the 请先登录 toast.
        waitUntil("the loading ended", () -> list.findViewById(R.id.loading_text).getVisibility() == View.GONE);
        assertEquals("请先登录", toast());
    }

    /** A rental the user looked at goes to the broker from the browsing history, as a house card. */
    @Test
    public void aBrowsedRentalGoesToTheBrokerAsAHouseCard() {
        signIn("13800000001");
        // The rental is built locally with ID 3001, type 0, its title, room type and a monthly
        // rent of 2800.
        UsedHouseItemEntity rental = new UsedHouseItemEntity();
        rental.setHouseID(3001);
        rental.setHouseType(0);
        rental.setHouseTitle("人民南路小区 1室 整租");
        rental.setRoomTypeDesc("1室");
        rental.setRentPrice(2800);
        EstateCacheUtils.putUsedHouse(rental, false); // as opening the rental's page does

        BrokerChatActivity chat = brokerChat();
        click(chat.findViewById(R.id.broker_browsing_house));
        SendBrowsingActivity history = started(chat, SendBrowsingActivity.class);
        // Fragment 1 of the history screen is the rental tab; child 0 of its list is then clicked
        // as the rental cached above.
        ListView rentals = rentTab(history).findViewById(R.id.browsingList);
        assertTrue(texts(rentals).contains("人民南路小区 1室 整租"));
        rentals.performItemClick(rentals.getChildAt(0), 0, 0);
        returnResult(chat, history);

        ListView messages = chat.findViewById(R.id.chatListView);
        waitUntil("the card's reply", () -> shown(messages).contains("收到您的房源"));
        assertEquals(View.VISIBLE, messages.getVisibility());
        assertEquals("人民南路小区 1室 整租", lastSent(messages, 4).getHouseInfo().getHouseTitle());
        // The card row shows the title, then the rent formatted as 2800元/月 from the cached
        // entity's RentPrice.
        assertTrue(shown(messages).contains("人民南路小区 1室 整租\n2800元/月\n"));
    }

    /**
     * The house picked is read from the backend's favourites rather than made by the test, so the
     * check compares the card sent back with whatever favourite comes first.
     */
    @Test
    public void aFollowedHouseGoesToTheBrokerAsAHouseCard() {
        signIn("13800000001");
        BrokerChatActivity chat = brokerChat();
        click(chat.findViewById(R.id.broker_focus_house));
        SendFocusEstateActivity followed = started(chat, SendFocusEstateActivity.class);
        // The followed screen's first fragment holds the second-hand favourites list.
        ListView sales = followed.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.focus_estate_list_list_view);
        // getCount includes header and footer views, so a real row exists only when the count
        // exceeds both; with one header, no footer and a count of 2, one favourite is loaded.
        waitUntil("my favourite second-hand houses", () -> sales.getCount() > sales.getHeaderViewsCount() + sales.getFooterViewsCount());
        // Position getHeaderViewsCount() is the first data row; its FavoriteModel is kept to
        // compare titles after the send.
        FavoriteModel first = (FavoriteModel) sales.getItemAtPosition(sales.getHeaderViewsCount());
        sales.performItemClick(null, sales.getHeaderViewsCount(), 0);
        returnResult(chat, followed);

        ListView messages = chat.findViewById(R.id.chatListView);
        // The wait needs both the broker's reply and a type-4 message whose house title equals the
        // picked favourite's.
        waitUntil("the card sent back", () -> shown(messages).contains("收到您的房源")
                && first.getHouseTitle().equals(lastSent(messages, 4).getHouseInfo().getHouseTitle()));
    }

    /** The broker list (as a listing's page opens it) -> the first broker's chat. */
    private static BrokerChatActivity brokerChat() {
        // PARAM_SHOW_TYPE set to PARAM_BROKER makes the list activity show brokers; the broker
        // expected in row 0 is awaited by name.
        Intent brokers = new Intent(RuntimeEnvironment.getApplication(), ConsultantChatListActivity.class)
                .putExtra(ConsultantChatListActivity.PARAM_SHOW_TYPE, ConsultantChatListActivity.PARAM_BROKER);
        ConsultantChatListActivity list = Robolectric.buildActivity(ConsultantChatListActivity.class, brokers).setup().get();
        ListView rows = list.findViewById(R.id.attentionList);
        waitUntil("the brokers", () -> texts(rows).contains("刘经纪"));
        // getView(0, null, rows) inflates a fresh view for row 0 from the adapter, not a laid-out
        // child; its chatLayout takes the click that opens the chat.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.chatLayout));
        return next(list, BrokerChatActivity.class);
    }

    /** Mine -> chats -> the analyst in that row. */
    private static AnalyserChatActivity openAnalystChat(int row) {
        MainActivity2 home = launchToHome();
        click(home.findViewById(R.id.ll_my));
        click(home.findViewById(R.id.solicitLayout));
        ChatListActivity list = next(home, ChatListActivity.class);
        ListView staffs = list.findViewById(R.id.attentionList);
        // The adapter can still be null or short while loading, so both are checked before
        // getView(row) is called; row must be below the loaded count.
        waitUntil("the analysts", () -> staffs.getAdapter() != null && staffs.getAdapter().getCount() > row);
        click(staffs.getAdapter().getView(row, null, staffs).findViewById(R.id.chatLayout));
        return next(list, AnalyserChatActivity.class);
    }

    /** What the conversation shows, row by row (all rows, not only those in sight). */
    private static String shown(ListView messages) {
        StringBuilder out = new StringBuilder();
        ListAdapter adapter = messages.getAdapter();
        // Each row is inflated afresh with no recycled view and its texts appended with no
        // separator; the tests' expected strings show every line ending in a newline.
        for (int i = 0; i < adapter.getCount(); i++) out.append(texts(adapter.getView(i, null, messages)));
        return out.toString();
    }

    /** How many chat messages the conversation holds. */
    private static int chatMessages(ListView messages) {
        int count = 0;
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            // Only ChatInfo items are counted; any other adapter items are left out.
            if (messages.getAdapter().getItem(i) instanceof ChatInfo) count++;
        }
        return count;
    }

    /** The rental tab's page of the browsing history. */
    private static View rentTab(FragmentActivity history) {
        // Fragment index 1 is taken as the rental tab, relying on the order the fragment manager
        // holds.
        return history.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /** The first item of the newest message of this type the server has sent back from the user. */
    private static MessageItem lastSent(ListView messages, int conversationType) {
        ListAdapter adapter = messages.getAdapter();
        // Walking from the last position backwards makes the first match the newest message.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            if (!(adapter.getItem(i) instanceof ChatInfo)) continue;
            ChatInfo message = (ChatInfo) adapter.getItem(i);
            // Issue user type 1 and a positive message ID select the user's server-numbered
            // messages; in the first test, type 2 picks the photo rather than the text.
            if (message.getIssueUserType() == 1 && message.getMessageID() > 0 && message.getConversationType() == conversationType) {
                List<MessageItem> items = message.getItems();
                // Only the first item is returned; callers read image size, subject, estate,
                // delegate or house info from it.
                return items.get(0);
            }
        }
        // Reaching here means no row matched, failing the test with the type asked for.
        throw new AssertionError("no message of type " + conversationType);
    }

}
