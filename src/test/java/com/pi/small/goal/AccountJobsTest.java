/*
 * Drives the account screens end to end under Robolectric. Each test builds activities, types into
 * fields, clicks buttons and follows the intents they start, then checks the cached user in
 * AppCache against the fake server's records. The server field and helpers such as newPhone,
 * login, click, type, follow, text and waitFor are inherited from JobTestBase. The private helpers
 * at the bottom combine them into reusable steps: requesting an SMS code, logging in by password,
 * logging in through a third party, and editing a field through its dialog. Most tests start from
 * a new number returned by newPhone().
 */
package com.pi.small.goal;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.activity.AboutActivity;
import com.pi.small.goal.activity.AddBindCardVercodeActivity;
import com.pi.small.goal.activity.BindPhoneActivity;
import com.pi.small.goal.activity.ChangePhoneActivity;
import com.pi.small.goal.activity.FeedBackActivity;
import com.pi.small.goal.activity.ForgetPwdActivity;
import com.pi.small.goal.activity.LoginActivity;
import com.pi.small.goal.activity.MainActivity;
import com.pi.small.goal.activity.RegistActivity;
import com.pi.small.goal.activity.SetActivity;
import com.pi.small.goal.activity.UserInfoActivity;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.utils.AppCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends JobTestBase {

    @Test
    public void registerWithSmsCodeAndPasswordTwice() {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login_regist);
        Intent toRegist = waitForStarted(login, RegistActivity.class);
        // The registration screen is built from the same intent LoginActivity started, so the
        // later receiveResult call answers that exact request.
        ActivityController<RegistActivity> regScreen = Robolectric.buildActivity(RegistActivity.class, toRegist).setup();
        RegistActivity reg = regScreen.get();
        type(reg, R.id.edt_regist_name, phone);
        type(reg, R.id.edt_regist_vercode, sendCode(reg, R.id.btn_register_verifyCode, phone));
        type(reg, R.id.edt_regist_pwd, "abc123");
        type(reg, R.id.edt_regist_second_pwd, "abc123");
        click(reg, R.id.btn_regist);
        follow(reg, MainActivity.class);
        assertEquals(phone, AppCache.getUserInfo().getMphone());
        assertEquals(server.userId(phone), AppCache.getUserId());
        // Hands the registration screen's result back to the login screen, which must then finish
        // itself.
        shadowOf(login).receiveResult(toRegist, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertTrue(login.isFinishing());
        // The registration screen registers exactly one observer on the SMS inbox uri while it is
        // alive, and no observer may remain after destroy.
        Uri sms = Uri.parse("content://sms/");
        assertEquals(1, shadowOf(reg.getContentResolver()).getContentObservers(sms).size());
        regScreen.destroy();
        assertTrue(shadowOf(reg.getContentResolver()).getContentObservers(sms).isEmpty());
    }

    @Test
    public void logInWithSmsCode() {
        String phone = newPhone();
        // login(phone) from JobTestBase returns the main screen; the test checks the cached user
        // and that this screen stays open.
        MainActivity main = login(phone);
        assertEquals(phone, AppCache.getUserInfo().getMphone());
        assertEquals(server.userId(phone), AppCache.getUserId());
        assertFalse(main.isFinishing());
    }

    @Test
    public void logInWithPassword() {
        String phone = newPhone();
        // The account and its password must exist on the server first, because pwdLogin only types
        // and clicks and never creates a user.
        server.addUser(phone, "abc123", null);
        follow(pwdLogin(phone, "abc123"), MainActivity.class);
        assertEquals(server.userId(phone), AppCache.getUserId());
    }

    @Test
    public void resetForgottenPassword() {
        String phone = newPhone();
        server.addUser(phone, "old123", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Two clicks are needed. The first switches to password mode, after which the same button
        // reads 忘记密码 (as pwdLogin asserts), and the second click opens ForgetPwdActivity.
        click(login, R.id.btn_login_by_pwd);
        click(login, R.id.btn_login_by_pwd);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        type(forget, R.id.edt_regist_name, phone);
        type(forget, R.id.edt_regist_vercode, sendCode(forget, R.id.btn_register_verifyCode, phone));
        type(forget, R.id.edt_regist_pwd, "new456");
        click(forget, R.id.btn_regist);
        waitForToast("恭喜您密码修改成功");
        assertTrue(forget.isFinishing());
        // After the reset, the old password must be refused with a toast, and only then is the new
        // one tried.
        pwdLogin(phone, "old123");
        waitForToast("密码错误");
        follow(pwdLogin(phone, "new456"), MainActivity.class);
    }

    @Test
    public void thirdPartyLoginQqWeChatWeibo() {
        String qq = thirdLogin(R.id.btn_login_qq).getUserId();
        // QQ and WeChat logins must map to two different server users.
        assertNotEquals(qq, thirdLogin(R.id.btn_login_weichat).getUserId());
        // api.weibo.com can't be reached here: the app's own GET fails and it signs in with its fallback names
        Res_UserInfo weibo = thirdLogin(R.id.btn_login_weibo);
        assertEquals("新浪微博用户", weibo.getNickName());
        assertEquals("", weibo.getMphone());
    }

    @Test
    public void logOutFromSettings() {
        SetActivity set = follow(login(newPhone()), SetActivity.class, R.id.btn_my_set);
        click(set, R.id.btn_login_out);
        waitForStarted(set, LoginActivity.class);
        assertTrue(set.isFinishing());
        // Logging out must also clear the cached user, not just return to the login screen.
        assertNull(AppCache.getUserInfo());
    }

    @Test
    public void changeBoundPhone() {
        String phone = newPhone();
        String newPhone = newPhone();
        SetActivity set = follow(login(phone), SetActivity.class, R.id.btn_my_set);
        assertEquals(phone, text(set, R.id.tv_my_phone));
        ChangePhoneActivity change = follow(set, ChangePhoneActivity.class, R.id.tv_my_phone);
        BindPhoneActivity bind = follow(change, BindPhoneActivity.class, R.id.btn_change_phone);
        type(bind, R.id.edt_bind_phone, newPhone);
        click(bind, R.id.btn_bind_phone);
        AddBindCardVercodeActivity code = follow(bind, AddBindCardVercodeActivity.class);
        // The bind click has already caused the fake server to hold a code for the new number, so
        // the code is read from the server directly.
        type(code, R.id.edt_bind_bank_vercode, server.smsCode(newPhone));
        click(code, R.id.btn_bind_card_three);
        waitFor(code::isFinishing);
        // The settings screen is expected to show the new number only after it is paused and
        // resumed.
        reshow(set);
        assertEquals(newPhone, text(set, R.id.tv_my_phone));
        // The old number no longer maps to any user, and the new number maps to the same user id
        // the app has cached.
        assertNull(server.userId(phone));
        assertEquals(AppCache.getUserId(), server.userId(newPhone));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding, so a file that is no picture can't be read as one
    public void editProfileAndAvatar() throws Exception {
        String phone = newPhone();
        MainActivity main = login(phone);
        UserInfoActivity info = follow(main, UserInfoActivity.class, R.id.ll_user_info);
        // Waits until the loaded profile shows the phone, so the screen has its data before any
        // field is edited.
        waitFor(() -> text(info, R.id.tv_userinfo_phone).equals(phone));
        edit(info, R.id.tv_userinfo_name, "小明");
        edit(info, R.id.tv_userinfo_addr, "上海");
        edit(info, R.id.tv_userinfo_ourselves, "一步一步来");
        // Waits only for the last edit to reach the server before checking all three fields there.
        waitFor(() -> server.profile(phone).getString("autograph").equals("一步一步来"));
        assertEquals("小明", server.profile(phone).getString("nickName"));
        assertEquals("上海", server.profile(phone).getString("region"));

        click(info, R.id.img_userinfo_head);
        // Bytes that are not an image must produce the read-failure toast and leave headPath empty
        // on the server.
        pickFile(info, "not a picture".getBytes());
        waitForToast("图片读取失败");
        assertEquals("", server.profile(phone).getString("headPath"));
        click(info, R.id.img_userinfo_head);
        pickPhoto(info);
        // Waits for the cache to hold a head key, then checks that it matches the server's value
        // and that the uploaded file is not empty.
        waitFor(() -> AppCache.getUserInfo().getHeadPath().length() > 0);
        String head = server.profile(phone).getString("headPath");
        assertEquals(head, AppCache.getUserInfo().getHeadPath());
        assertTrue(server.file(head).length > 0);

        // After coming back, the main screen must show the edited name and motto.
        reshow(main);
        assertEquals("小明", text(main, R.id.tv_user_name));
        assertEquals("一步一步来", text(main, R.id.tv_user_motto));
    }

    @Test
    public void sendFeedback() {
        String phone = newPhone();
        SetActivity set = follow(login(phone), SetActivity.class, R.id.btn_my_set);
        FeedBackActivity feedback = follow(set, FeedBackActivity.class, R.id.btn_my_help);
        // Opening feedback from the settings screen also finishes SetActivity.
        assertTrue(set.isFinishing());
        type(feedback, R.id.edt_feedback_content, "希望增加提醒功能");
        type(feedback, R.id.edt_feedback_email, "ming@example.com");
        click(feedback, R.id.btn_feedback);
        waitForToast("感谢您提交宝贵建议，我们将尽快处理");
        assertTrue(feedback.isFinishing());
        // The fake server records each feedback entry as "userId: content <email>".
        assertTrue(server.feedback().contains(server.userId(phone) + ": 希望增加提醒功能 <ming@example.com>"));
    }

    @Test
    public void clearCache() throws Exception {
        SetActivity set = follow(login(newPhone()), SetActivity.class, R.id.btn_my_set);
        // Puts one entry under the same server url into both ImageLoader caches, so the clear
        // action has something to remove.
        ImageLoader loader = ImageLoader.getInstance();
        String url = MyApplication.SERVER_URL + "files/avatar.png";
        loader.getMemoryCache().put(url, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        loader.getDiskCache().save(url, new ByteArrayInputStream(new byte[]{1, 2, 3}), null);
        click(set, R.id.btn_my_clean_cach);
        // Cancelling the confirmation dialog must leave both cached entries in place.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertTrue(loader.getMemoryCache().get(url) != null && loader.getDiskCache().get(url).exists());
        click(set, R.id.btn_my_clean_cach);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(dialog, "清除缓存将导致部分数据丢失,您确定继续?") != null);
        clickText(dialog, "确定");
        // Confirming must show the done toast, close the dialog and empty both caches. The disk
        // cache may return no file at all or a file that no longer exists.
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(loader.getMemoryCache().get(url));
        File cached = loader.getDiskCache().get(url);
        assertTrue(cached == null || !cached.exists());
    }

    @Test
    public void openAbout() {
        SetActivity set = follow(login(newPhone()), SetActivity.class, R.id.btn_my_set);
        AboutActivity about = follow(set, AboutActivity.class, R.id.btn_my_about);
        assertEquals("小目标", text(about, R.id.tv_about_name));
        assertEquals("版本 V1.0", text(about, R.id.tv_about_version));
    }

    @Test
    public void emptyFieldOrMalformedPhoneRefusedBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A seven-digit number fails phone validation, so the server must record no code for it.
        type(login, R.id.edt_login_name, "1381234");
        click(login, R.id.btn_login_verifyCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode("1381234"));
        // In password mode, empty fields get one toast, and a password with a short phone gets a
        // wrong-number toast; no dialog is shown at any point.
        click(login, R.id.btn_login_by_pwd);
        click(login, R.id.btn_login);
        assertEquals("请输入用户名或密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_login_pwd, "abc123");
        click(login, R.id.btn_login);
        assertEquals("手机号码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void mismatchedPasswordsRefused() {
        String phone = newPhone();
        // The screen is built without a login screen behind it, since only the refusal is checked.
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(reg, R.id.edt_regist_name, phone);
        type(reg, R.id.edt_regist_vercode, sendCode(reg, R.id.btn_register_verifyCode, phone));
        type(reg, R.id.edt_regist_pwd, "abc123");
        type(reg, R.id.edt_regist_second_pwd, "abc124");
        click(reg, R.id.btn_regist);
        // Mismatched passwords must be refused on the device, and no user may be created on the
        // server.
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(server.userId(phone));
    }

    /**
     * Clicks the send-code button, waits until the fake server holds a code for that phone, and
     * returns the code so the caller can type it.
     */
    private static String sendCode(Activity a, int button, String phone) {
        click(a, button);
        waitFor(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    /**
     * Opens a fresh login screen, switches to password mode, checks that the toggle now reads
     * 忘记密码, and submits the form; the caller decides which outcome to wait for.
     */
    private static LoginActivity pwdLogin(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login_by_pwd);
        assertEquals("忘记密码", text(login, R.id.btn_login_by_pwd));
        type(login, R.id.edt_login_name, phone);
        type(login, R.id.edt_login_pwd, pwd);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * Uses a fresh login screen each time. The button must be visible, and the login must reach
     * MainActivity before the cached user is returned.
     */
    private static Res_UserInfo thirdLogin(int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertShown(login.findViewById(button));
        click(login, button);
        follow(login, MainActivity.class);
        return AppCache.getUserInfo();
    }

    /**
     * Clicks viewId on from, then waits for the started target activity and returns it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> target, int viewId) {
        click(from, viewId);
        return follow(from, target);
    }

    /**
     * Clicking a profile row opens a dialog whose EditText takes the new value; after 确定 is
     * pressed, the row itself must show that value.
     */
    private static void edit(Activity a, int id, String value) {
        click(a, id);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(dialog, EditText.class)).setText(value);
        clickText(dialog, "确定");
        assertEquals(value, text(a, id));
    }

    /** Takes the activity through pause and resume, as when the user comes back to it. */
    private static void reshow(Activity a) {
        new Instrumentation().callActivityOnPause(a);
        new Instrumentation().callActivityOnResume(a);
        waitFor(() -> true);
    }
}
