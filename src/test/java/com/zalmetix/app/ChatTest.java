package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmetix.app.activities.AnalyserChatActivity;
import com.zalmetix.app.activities.ChatListActivity;
import com.zalmetix.app.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.Chat;

/** J41 chat with an analyst, J42 with a consultant, J43 with a broker. */
public class ChatTest extends AppTestBase {

    /** J41: Mine -> chats -> an analyst; a text sent comes back on the next poll, with the analyst's reply. */
    @Test
    public void aTextSentToAnAnalystComesBackWithTheReply() {
        MainActivity2 home = launchToHome();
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
        waitUntil("the analysts", () -> texts(staffs).contains("王分析"));
        click(staffs.getAdapter().getView(0, null, staffs).findViewById(R.id.chatLayout));
        AnalyserChatActivity chat = next(list, AnalyserChatActivity.class);

        ((TextView) chat.findViewById(R.id.input_sms)).setText("天府公馆还有三居室吗");
        click(chat.findViewById(R.id.send_sms));
        waitUntil("the message kept", () -> Chat.conversation(1001, 501, 0).size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ListView messages = chat.findViewById(R.id.chatListView);
        waitUntil("the reply", () -> texts(messages).contains("收到您的消息：天府公馆还有三居室吗"));
        assertTrue(texts(messages).contains("天府公馆还有三居室吗"));
    }

    private static void click(android.view.View view) {
        view.performClick();
        idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = waitForStartedActivity(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
