/*
 * Robolectric tests that drive the app's account screens end to end from the home screen's Mine
 * tab. They cover registration with an SMS code, login and logout, forced and voluntary password
 * changes, password reset, nickname and avatar edits, settings, feedback and account deletion.
 * Helpers inherited from AppTestBase, such as launchToHome, click, next, waitUntil and toast, move
 * through the screens and wait on background work. The backend's users map and the Accounts
 * helpers give the server-side state the assertions read. Each test adds its own user under a
 * fresh phone number, so tests sharing one JVM never collide.
 */
package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmetix.app.activities.FeedBackActivity;
import com.zalmetix.app.activities.LoginActivity;
import com.zalmetix.app.activities.LogoutAccountActivity;
import com.zalmetix.app.activities.NewsDetailActivity;
import com.zalmetix.app.activities.PersonActivity;
import com.zalmetix.app.activities.PushBindActivity;
import com.zalmetix.app.activities.RegistActivity;
import com.zalmetix.app.activities.ResetPasswordActivity;
import com.zalmetix.app.activities.SettingActivity;
import com.zalmetix.app.activities.SettingNameActivity;
import com.zalmetix.app.activities.UpdatePwdActivity;
import com.zalmetix.app.activities.WebViewJsBridgeActivity;
import com.zalmetix.app.utils.UserCacheUtil;
import com.zalmetix.lib.cache.FileCache;
import com.zalmetix.lib.model.SiteList;
import com.zalmetix.lib.util.DataUtil;
import com.luck.picture.lib.PictureSelectorActivity;
import com.yalantis.ucrop.PictureMultiCuttingActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import backend.Accounts;
import cn.jpush.android.api.JPushInterface;

/** The account pages, reached from the Mine tab, against the stand-in's accounts. */
public class AccountTest extends AppTestBase {

    /**
     * Counter behind freshPhone. It is static, so it keeps counting across tests in the same JVM
     * and numbers never repeat there.
     */
    private static int phones = 0;

    /**
     * The first-run marker lives in a cache that keeps the first test's folder for the whole JVM:
     * clear it so each test starts, and leaves, as a first run.
     */
    @Before
    @After
    public void firstRun() {
        UserCacheUtil.getCacheInstance().clear();
    }

    /** A phone number no other test uses. */
    private static String freshPhone() {
        // Pads the count to seven digits after the prefix: the first call gives 13970000001, the
        // twelfth 13970000012.
        return String.format("1397%07d", ++phones);
    }

    /** A user in the stand-in, as its seed users are (plain password). */
    private static String addUser(String nickName, String password) {
        String phone = freshPhone();
        JSONObject user = new JSONObject();
        // freshPhone has just raised phones, so the first user gets UserID 5001 and CustomerID
        // 6001, with fyb_customerId the same number as text.
        user.put("UserID", 5000 + phones);
        user.put("CustomerID", 6000 + phones);
        user.put("LoginName", phone);
        user.put("Cellphone", phone);
        user.put("NickName", nickName);
        user.put("fyb_customerId", String.valueOf(6000 + phones));
        user.put("Password", password);
        // Keyed by phone, the key the tests later use to read back and check this user.
        backend.users.put(phone, user);
        return phone;
    }

    /**
     * Sets the text straight on the view, with no simulated keystrokes.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String mineName(MainActivity2 home) {
        // Runs pending main-thread work first, so the tab shows the latest login state.
        idle();
        TextView name = home.findViewById(R.id.login_username);
        // Null when the name view is not visible, which the tests take as nobody logged in.
        return name.getVisibility() == View.VISIBLE ? name.getText().toString() : null;
    }

    private static MainActivity2 mineTab() {
        MainActivity2 home = launchToHome();
        // Switches to the Mine tab, where the login, register, settings and profile entries are.
        click(home, R.id.ll_my);
        return home;
    }

    /** Mine -> login -> phone and password; waits for the login screen to close. */
    private static void logIn(MainActivity2 home, String phone, String password) {
        LoginActivity login = submitLogin(home, phone, password);
        // Login is asynchronous; the screen finishing marks a successful login.
        waitUntil("login", login::isFinishing);
    }

    /** Mine -> login -> phone and password, submitted. */
    private static LoginActivity submitLogin(MainActivity2 home, String phone, String password) {
        // Returns without waiting, for callers that expect a refusal or another screen rather than
        // a closed login.
        click(home, R.id.mineLoginBtn);
        LoginActivity login = next(home, LoginActivity.class);
        type(login, R.id.login_username, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.login_button);
        return login;
    }

    /** Mine -> register -> a phone, with the SMS code the stand-in sent for it. */
    private static RegistActivity registrationWithCode(MainActivity2 home, String phone) {
        click(home, R.id.mineRegistBtn);
        RegistActivity regist = next(home, RegistActivity.class);
        type(regist, R.id.regist_phone_edit, phone);
        click(regist, R.id.btn_getcode);
        // The app's own answer toast, so that it can't come after (and hide) a later step's toast.
        waitUntil("the SMS code", () -> "验证码已发送".equals(toast()));
        return regist;
    }

    /** Mine -> settings. */
    private static SettingActivity settings(MainActivity2 home) {
        click(home, R.id.mineItemSetting);
        return next(home, SettingActivity.class);
    }

    /** Mine -> settings -> log out, confirmed. */
    private static void logOut(MainActivity2 home) {
        SettingActivity settings = settings(home);
        click(settings, R.id.logout_button);
        // The logout button opens a confirmation dialog. Confirming closes settings at once, so
        // the check right after needs no wait.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(settings.isFinishing());
    }

    /** Mine -> settings -> 关于我们: the stand-in's page opens; returns the cookie the app set for it. */
    private static String aboutPage(MainActivity2 home) throws IOException {
        SettingActivity settings = settings(home);
        click(settings, R.id.setting_sotao_summary);
        NewsDetailActivity about = next(settings, NewsDetailActivity.class);
        assertEquals("关于我们", pageTitle(about));
        // Reads the cookie the app set for the backend's about page; the tests check the at=
        // value.
        return CookieManager.getInstance().getCookie(backend.url() + "/page/about");
    }

    @Test
    public void newUserRegistersWithAnSmsCodeLogsOutAndLogsInAgain() throws IOException {
        MainActivity2 home = mineTab();
        // A guest's session, then the signed-in user's, go with the web pages.
        assertTrue(aboutPage(home).startsWith("at=guest-"));
        // A number with no account yet, so the registration is a new one.
        String phone = freshPhone();
        RegistActivity regist = registrationWithCode(home, phone);
        type(regist, R.id.edtv_code, Accounts.smsCode(phone, "200"));
        // Ticking the rules box opens an agreement dialog, which must be accepted before moving
        // on.
        click(regist, R.id.cb_rule);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        click(regist, R.id.resetNextBtn);
        // The server checks the code; the password part of the form only shows once the code is
        // accepted.
        waitUntil("the password step", () -> regist.findViewById(R.id.modifyFrameLayout).getVisibility() == View.VISIBLE);
        type(regist, R.id.edit_password, "abc123");
        type(regist, R.id.edit_password_again, "abc123");
        click(regist, R.id.register_button);
        waitUntil("registering", regist::isFinishing);

        // A user registered this way has no nickname, so the tab shows this fixed text instead of
        // a name.
        assertEquals("请设置昵称", mineName(home));
        assertEquals(phone, DataUtil.getUser().getCellphone());
        // The auth key the app stores must equal the token the backend issued to this user.
        assertEquals(backend.users.get(phone).getString("fyb_token"), DataUtil.getAuthKey());

        logOut(home);
        // After logout the name view is hidden and no user is stored.
        assertNull(mineName(home));
        assertNull(DataUtil.getUser());

        logIn(home, phone, "abc123");
        // The same text as right after registering: the login restored the same account.
        assertEquals("请设置昵称", mineName(home));
        // The page cookie now carries the user's token instead of a guest session.
        assertEquals("at=" + backend.users.get(phone).getString("fyb_token"), aboutPage(home));
    }

    @Test
    public void aForcedPasswordChangeOpensOnLogIn() {
        String phone = addUser("王五", "111111");
        backend.users.get(phone).put("IsForceModifyPassword", true);
        MainActivity2 home = mineTab();
        LoginActivity login = submitLogin(home, phone, "111111");
        UpdatePwdActivity update = next(login, UpdatePwdActivity.class);
        // A forced change asks for no old password, so that field is hidden.
        assertEquals(View.GONE, update.findViewById(R.id.up_old_password).getVisibility());
        type(update, R.id.up_new_password, "222222");
        type(update, R.id.up_confirm_password, "222222");
        click(update, R.id.button);
        waitUntil("the password change", update::isFinishing);
        assertEquals("密码修改成功", toast());
        // The backend cleared the flag once the change went through.
        assertFalse(backend.users.get(phone).getBooleanValue("IsForceModifyPassword"));
        // Delivers the finished password screen's result to the login screen, which then completes
        // the login.
        returnResult(login, update);
        assertEquals("王五", mineName(home));
    }

    @Test
    public void aForcedPasswordChangeLeftUndoneLogsNoOneIn() {
        String phone = addUser("孙七", "111111");
        backend.users.get(phone).put("IsForceModifyPassword", true);
        MainActivity2 home = mineTab();
        LoginActivity login = submitLogin(home, phone, "111111");
        UpdatePwdActivity update = next(login, UpdatePwdActivity.class);
        // Leaving with back returns to login with no change made, so login must not keep the user.
        update.onBackPressed();
        returnResult(login, update);
        assertNull(DataUtil.getUser());
        assertNull(mineName(home));
    }

    @Test
    public void changePasswordNicknameAndAvatar() throws Exception {
        String phone = addUser("赵六", "333333");
        MainActivity2 home = mineTab();
        logIn(home, phone, "333333");
        click(home, R.id.head_layout);
        PersonActivity person = next(home, PersonActivity.class);
        // The profile screen shows the logged-in user's phone number.
        assertEquals(phone, ((TextView) person.findViewById(R.id.phoneNumber)).getText().toString());

        click(person, R.id.mdPassword);
        UpdatePwdActivity update = next(person, UpdatePwdActivity.class);
        type(update, R.id.up_old_password, "333333");
        type(update, R.id.up_new_password, "444444");
        type(update, R.id.up_confirm_password, "444444");
        click(update, R.id.button);
        // The password change is only checked later, by logging in with 444444 after a logout.
        waitUntil("the password change", update::isFinishing);

        click(person, R.id.userNameLayout);
        SettingNameActivity name = next(person, SettingNameActivity.class);
        assertEquals("赵六", ((TextView) name.findViewById(R.id.sn_nickname)).getText().toString());
        type(name, R.id.sn_nickname, "小赵");
        click(name, R.id.sn_save);
        waitUntil("the nickname change", name::isFinishing);
        // The nickname reached both the backend and the Mine tab.
        assertEquals("小赵", backend.users.get(phone).getString("NickName"));
        assertEquals("小赵", mineName(home));

        // The gallery and its crop screen (PictureSelector), with storage allowed as the gallery asks. A 4:3
        // picture cropped to the avatar's square. Robolectric's legacy Matrix loses a matrix set from itself,
        // so the crop screen keeps the picture unscaled: it is larger than the crop frame, which stays inside it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        devicePhoto(1600, 1200);
        ImageView shown = person.findViewById(R.id.ps_upload_photo);
        // Kept so that replacing the avatar image can be detected by identity.
        Drawable before = shown.getDrawable();
        click(shown);
        PictureSelectorActivity gallery = started(person, PictureSelectorActivity.class);
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        // Waits for the gallery grid's items; the check box of the second child picks the picture.
        waitUntil("the device's pictures", () -> grid.getChildCount() == 2);
        click(grid.getChildAt(1).findViewById(com.luck.picture.lib.R.id.btnCheck));
        // The library takes a confirm within 800 ms (wall clock) of the gallery's opening for a double tap.
        Thread.sleep(800);
        click(gallery, com.luck.picture.lib.R.id.picture_tv_ok);
        PictureMultiCuttingActivity crop = started(gallery, PictureMultiCuttingActivity.class);
        // Cropping can only start once the crop view holds the loaded bitmap.
        waitUntil("the picture to crop", () -> ((UCropView) crop.findViewById(com.luck.picture.lib.R.id.ucrop)).getCropImageView().getViewBitmap() != null);
        // Starts the crop through the toolbar menu item.
        shadowOf(crop).clickMenuItem(com.luck.picture.lib.R.id.menu_crop);
        waitUntil("the crop", crop::isFinishing);
        // Each result is passed back by hand, crop to gallery and then gallery to the profile
        // screen, only after the returning screen has finished.
        returnResult(gallery, crop);
        waitUntil("the gallery's result", gallery::isFinishing);
        returnResult(person, gallery);
        // The upload is asynchronous; the backend setting platformAvatar marks its end.
        waitUntil("the avatar upload", () -> backend.users.get(phone).getString("platformAvatar") != null);
        String avatar = backend.users.get(phone).getString("AvatarImageName");
        // The backend's stored image name and avatar field must agree, and the app's avatar url
        // must end with that name.
        assertEquals(avatar, backend.users.get(phone).getString("platformAvatar"));
        assertTrue(DataUtil.getUser().getAvatarImageUrl().endsWith(avatar));
        // Fetches the uploaded file through its url; equal sides show that the 1600 by 1200
        // picture was cropped square.
        BufferedImage uploaded = ImageIO.read(new URL(DataUtil.getUser().getAvatarImageUrl()));
        assertEquals("the square crop", uploaded.getWidth(), uploaded.getHeight());
        // The upload progress layout is hidden once the upload is done.
        assertEquals(View.GONE, person.findViewById(R.id.oc_upload_info_layout).getVisibility());
        waitUntil("the new avatar shown", () -> shown.getDrawable() != before);

        logOut(home);
        logIn(home, phone, "444444");
        // Logging in with the new password and seeing the new nickname shows that both changes
        // were kept by the backend.
        assertEquals("小赵", mineName(home));
    }

    @Test
    public void resetAForgottenPassword() {
        String phone = addUser("钱七", "555555");
        MainActivity2 home = mineTab();
        click(home, R.id.mineLoginBtn);
        LoginActivity login = next(home, LoginActivity.class);
        click(login, R.id.loginForgetpsd);
        ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
        type(reset, R.id.reset_phone_edit, phone);
        click(reset, R.id.btn_getcode);
        // The code arrives asynchronously, so the test waits until the backend holds one for this
        // phone.
        waitUntil("the SMS code", () -> Accounts.smsCode(phone, "201") != null);
        type(reset, R.id.edtv_code, Accounts.smsCode(phone, "201"));
        click(reset, R.id.resetNextBtn);
        waitUntil("the password step", () -> reset.findViewById(R.id.modifyFrameLayout).getVisibility() == View.VISIBLE);
        type(reset, R.id.edit_password, "666666");
        type(reset, R.id.edit_password_again, "666666");
        click(reset, R.id.reset_button);
        // The reset screen closes back to the login screen, which is reused below.
        waitUntil("the reset", reset::isFinishing);

        type(login, R.id.login_username, phone);
        type(login, R.id.login_password, "666666");
        click(login, R.id.login_button);
        waitUntil("login", login::isFinishing);
        // Logging in with the new password shows the user's name, so the reset took effect.
        assertEquals("钱七", mineName(home));
    }

    /** A reset code for a number with no account is refused, and the button can be used again at once. */
    @Test
    public void aResetCodeForAnUnknownNumberStartsNoCountdown() {
        MainActivity2 home = mineTab();
        click(home, R.id.mineLoginBtn);
        LoginActivity login = next(home, LoginActivity.class);
        click(login, R.id.loginForgetpsd);
        ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
        // A fresh number, so no account exists for it.
        type(reset, R.id.reset_phone_edit, freshPhone());
        click(reset, R.id.btn_getcode);
        waitUntil("the refusal", () -> "该手机号未注册".equals(toast()));
        // Still enabled and showing its usual label: no countdown was started.
        assertTrue(reset.findViewById(R.id.btn_getcode).isEnabled());
        assertEquals("获取验证码", text(reset, R.id.btn_getcode));
    }

    /** Push switched off stays off when the cache is cleared. */
    @Test
    public void clearingTheCacheLeavesPushOff() {
        SettingActivity settings = settings(mineTab());
        // Turns push off.
        click(settings, R.id.switchButton);
        assertTrue(JPushInterface.isPushStopped(settings));
        click(settings, R.id.setting_cache_layout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // Waits for the size label to read 0K, the text the app shows for an emptied cache.
        waitUntil("the cache to clear", () -> "0K".contentEquals(((TextView) settings.findViewById(R.id.setting_cache_value)).getText()));
        assertTrue(JPushInterface.isPushStopped(settings));
    }

    @Test
    public void settingsClearCacheCallAgreementPushAndDoNotDisturb() throws Exception {
        // The city chosen on start names the site the push binding is sent for.
        DataUtil.setSite(JSON.parseObject("{\"SiteCode\":1,\"SiteName\":\"成都\"}", SiteList.class), null);
        // This device's id, which every phone has and Robolectric's device leaves unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b9d8e7f60");
        MainActivity2 home = mineTab();
        SettingActivity settings = settings(home);
        // Nobody is logged in, so the settings screen hides its logout button.
        assertEquals(View.GONE, settings.findViewById(R.id.logout_button).getVisibility());
        // The screen fetches push settings on opening; waiting until the disturb mode is cached
        // keeps the later steps from racing that fetch.
        waitUntil("the push settings", () -> FileCache.getsInstance().get("CACHE_KEY_DISTURB_MODE") != null);

        // A 4096-byte file in the cache dir gives the clear something to delete; its absence
        // afterwards proves the deletion.
        try (FileOutputStream junk = new FileOutputStream(new File(settings.getCacheDir(), "junk"))) {
            junk.write(new byte[4096]);
        }
        click(settings, R.id.setting_cache_layout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitUntil("the cache to clear", () -> "0K".contentEquals(((TextView) settings.findViewById(R.id.setting_cache_value)).getText()));
        assertFalse(new File(settings.getCacheDir(), "junk").exists());

        // The device's dialer.
        ComponentName dialer = new ComponentName("com.android.dialer", "Dialer");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        // Registers the dialer with the shadow package manager, so an ACTION_DIAL intent with a
        // tel: uri resolves to it.
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(dialer, dial);
        click(settings, R.id.call_phone);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // The confirmed call starts a dial intent carrying the app's phone number.
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        click(settings, R.id.tv_rule);
        // The agreement link opens the web view screen.
        assertEquals(WebViewJsBridgeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(settings, R.id.switchButton);
        assertTrue(JPushInterface.isPushStopped(settings));
        // With push off, the push binding options are hidden; switching back on restarts push.
        assertEquals(View.GONE, settings.findViewById(R.id.push_binding_layout).getVisibility());
        click(settings, R.id.switchButton);
        assertFalse(JPushInterface.isPushStopped(settings));

        click(settings, R.id.switchButtonDetail);
        // The detail switch stores message mode 1 locally and sends it, so the backend's binding
        // for this device id changes too.
        assertEquals(1, (int) FileCache.getsInstance().get("CACHE_KEY_MESSAGE_MODE", 0));
        waitUntil("the message mode", () -> Accounts.binding("5f3c2a1b9d8e7f60").getIntValue("MessageMode") == 1);
        // Removed so that the wait below only passes once the disturb screen has fetched its
        // settings again.
        FileCache.getsInstance().remove("CACHE_KEY_DISTURB_MODE");
        click(settings, R.id.not_disturb);
        PushBindActivity disturb = next(settings, PushBindActivity.class);
        waitUntil("the push settings", () -> FileCache.getsInstance().get("CACHE_KEY_DISTURB_MODE") != null);
        // Choosing the closed option shows its mark and sends disturb mode 2 to the backend.
        click(disturb, R.id.pb_closed_layout);
        assertEquals(View.VISIBLE, disturb.findViewById(R.id.pb_closed_ImageView).getVisibility());
        waitUntil("the disturb mode", () -> Accounts.binding("5f3c2a1b9d8e7f60").getIntValue("DisturbMode") == 2);

        // The settings come back from the stand-in on the next visit.
        FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE", 0);
        // A new screen built directly, with a cached mode that differs from the one just sent.
        PushBindActivity again = Robolectric.buildActivity(PushBindActivity.class).setup().get();
        waitUntil("the settings", () -> again.findViewById(R.id.pb_closed_ImageView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackReachesTheStandIn() {
        String phone = addUser("孙八", "777777");
        MainActivity2 home = mineTab();
        logIn(home, phone, "777777");
        SettingActivity settings = settings(home);
        click(settings, R.id.setting_feed_back);
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        // The contact field is prefilled with the logged-in user's phone.
        assertEquals(phone, ((TextView) feedback.findViewById(R.id.contactInfo)).getText().toString());
        type(feedback, R.id.content, "地图找房加载太慢");
        // Submits through the toolbar item found by its text.
        click(withText(feedback.mToolbar, "提交"));
        waitUntil("the feedback", feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
        // The newest feedback the backend received must carry the typed content, the contact and
        // the user's id.
        JSONObject received = Accounts.feedback.get(Accounts.feedback.size() - 1);
        assertEquals("地图找房加载太慢", received.getString("Content"));
        assertEquals(phone, received.getString("ContactInfo"));
        assertEquals(backend.users.get(phone).getIntValue("UserID"), received.getIntValue("UserID"));
    }

    @Test
    public void deletingTheAccountMakesTheNextLogInFail() {
        String phone = addUser("周九", "888888");
        MainActivity2 home = mineTab();
        logIn(home, phone, "888888");
        SettingActivity settings = settings(home);
        click(settings, R.id.logout_account);
        LogoutAccountActivity delete = next(settings, LogoutAccountActivity.class);
        type(delete, R.id.login_username, phone);
        type(delete, R.id.login_password, "888888");
        click(delete, R.id.login_button);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        waitUntil("the deletion", delete::isFinishing);
        // The backend no longer holds the user, and the app shows nobody logged in.
        assertFalse(backend.users.containsKey(phone));
        assertNull(mineName(home));

        // The same phone and password now get the same refusal as a wrong password.
        logInFails(home, phone, "888888", "用户名或密码错误");
    }

    private static void logInFails(MainActivity2 home, String phone, String password, String message) {
        LoginActivity login = submitLogin(home, phone, password);
        // Waits for the given message; the login screen stays open and no user is stored.
        waitUntil("the refusal", () -> message.equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(DataUtil.getUser());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        // A fixed number with a wrong password must be refused with this message.
        logInFails(mineTab(), "13800000001", "000000", "用户名或密码错误");
    }

    @Test
    public void emptyFieldsAreRefused() {
        MainActivity2 home = mineTab();
        click(home, R.id.mineLoginBtn);
        LoginActivity login = next(home, LoginActivity.class);
        type(login, R.id.login_username, "13800000001");
        // With only the name filled in, the toast is checked without waiting, so the refusal comes
        // at once.
        click(login, R.id.login_button);
        assertEquals("请输入登录名或密码", toast());
        assertFalse(login.isFinishing());

        click(login, R.id.regist);
        RegistActivity regist = next(login, RegistActivity.class);
        // Asking for a code with no phone number entered.
        click(regist, R.id.btn_getcode);
        assertEquals("请输入手机号", toast());
        type(regist, R.id.regist_phone_edit, freshPhone());
        // A phone number but no code.
        click(regist, R.id.resetNextBtn);
        assertEquals("请输入验证码", toast());
    }

    @Test
    public void mismatchedPasswordsAreRefused() {
        String phone = addUser("吴十", "999999");
        MainActivity2 home = mineTab();
        logIn(home, phone, "999999");
        click(home, R.id.head_layout);
        PersonActivity person = next(home, PersonActivity.class);
        click(person, R.id.mdPassword);
        UpdatePwdActivity update = next(person, UpdatePwdActivity.class);
        type(update, R.id.up_old_password, "999999");
        type(update, R.id.up_new_password, "123123");
        type(update, R.id.up_confirm_password, "321321");
        // New and confirmation passwords differ; the toast is checked without waiting and the
        // screen stays open.
        click(update, R.id.button);
        assertEquals("两次密码输入不一致", toast());
        assertFalse(update.isFinishing());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        MainActivity2 home = mineTab();
        String phone = freshPhone();
        RegistActivity regist = registrationWithCode(home, phone);
        // Any six digits except the real code: 000000, or 111111 if the real code happens to be
        // 000000.
        String wrong = Accounts.smsCode(phone, "200").equals("000000") ? "111111" : "000000";
        type(regist, R.id.edtv_code, wrong);
        click(regist, R.id.cb_rule);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        click(regist, R.id.resetNextBtn);
        waitUntil("the refusal", () -> "验证码错误".equals(toast()));
        // The password step never opens, and no account is created for the phone.
        assertEquals(View.GONE, regist.findViewById(R.id.modifyFrameLayout).getVisibility());
        assertFalse(backend.users.containsKey(phone));
    }
}
