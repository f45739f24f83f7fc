/*
 * Exercises bank-card binding, card listing and unbinding, and pay-password setting under
 * Robolectric, against the fake server from JobTestBase. Each test either walks the real
 * first-card flow through bindFirstCard or starts from verifiedUser, which puts the card, the
 * real-name status and pay password 111111 straight on the server. Server updates reach AppCache
 * and the screens asynchronously, so counts and finishing are polled with the cards, rows and
 * finishing conditions passed to waitFor.
 */
package com.pi.small.goal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pi.small.goal.activity.AddBankCardOneActivity;
import com.pi.small.goal.activity.AddBindCardVercodeActivity;
import com.pi.small.goal.activity.AddSecondBankCardOneActiviy;
import com.pi.small.goal.activity.ForgetRpwdFirst;
import com.pi.small.goal.activity.ForgetRpwdSecond;
import com.pi.small.goal.activity.MyBankCardActivity;
import com.pi.small.goal.activity.MyBankCardDetailActivity;
import com.pi.small.goal.activity.SetActivity;
import com.pi.small.goal.activity.SetPwdActivity;
import com.pi.small.goal.activity.SetRechargePwdActivity;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardJobsTest extends JobTestBase {
    /**
     * The ID number used wherever a flow asks for one. The forgotten-pay-password check only
     * passes because bindFirstCard typed the same value.
     */
    private static final String ID_NUM = "11010119900307123X";
    @Test
    public void bindFirstCardVerifiesUserAndSetsPayPassword() {
        String phone = newPhone();
        login(phone);
        SetActivity set = open(SetActivity.class, null);
        // Before binding, the certification row reads 未认证 and can be clicked to start the
        // first-card flow.
        assertEquals("未认证", text(set, R.id.tv_userinfo_certification));
        click(set, R.id.tv_userinfo_certification);
        AddBankCardOneActivity add = follow(set, AddBankCardOneActivity.class);
        String card = bindFirstCard(add, phone);
        // The password chosen in the flow must now be stored on the server.
        assertEquals("123456", server.payPassword(phone));
        waitFor(cards(1));
        assertEquals(card, AppCache.getMyBank().get(0).getCardNum());
        // Opened again as a new instance, so the status is read fresh rather than taken from the
        // earlier screen.
        set = open(SetActivity.class, null);
        assertEquals("已认证", text(set, R.id.tv_userinfo_certification));
        assertFalse(set.findViewById(R.id.tv_userinfo_certification).isEnabled());
    }

    @Test
    public void bindAnotherCard() {
        String phone = verifiedUser();
        AddBankCardOneActivity add = open(AddBankCardOneActivity.class, null);
        // Each card number is a bank prefix plus the phone, so every test's card differs from the
        // others.
        type(add, R.id.edt_bank_card_num, "622700" + phone);
        type(add, R.id.edt_bank_card_bank, "中国建设银行");
        click(add, R.id.btn_bank_card_next);
        AddSecondBankCardOneActiviy second = follow(add, AddSecondBankCardOneActiviy.class);
        // The bank name typed on the first screen must carry over to the second screen.
        assertEquals("中国建设银行", text(second, R.id.tv_card_two_type));
        type(second, R.id.edt_bind_bank_phone, phone);
        click(second, R.id.btn_bind_card_two);
        AddBindCardVercodeActivity code = follow(second, AddBindCardVercodeActivity.class);
        type(code, R.id.edt_bind_bank_vercode, server.smsCode(phone));
        click(code, R.id.btn_bind_card_three);
        waitForToast("恭喜您，绑定成功");
        assertTrue(code.isFinishing());
        waitFor(cards(2));
        // The new card comes second in the cached list, after the card seeded by verifiedUser.
        assertEquals("622700" + phone, AppCache.getMyBank().get(1).getCardNum());
    }

    @Test
    public void seeAndUnbindBankCard() {
        String phone = newPhone();
        login(phone);
        // Only card numbers are seeded; the row checks below expect the app to show a bank name
        // and a card type for each prefix.
        server.addBankCard(phone, "622202" + phone);
        server.addBankCard(phone, "622575" + phone);
        ActivityController<MyBankCardActivity> controller = Robolectric.buildActivity(MyBankCardActivity.class).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.lv_my_bank_card);
        waitFor(rows(list, 2));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.tv_card_manager_name)).getText().toString());
        // The number row shows the card's tail, which is the phone from index 7 on, because the
        // card number ends with the phone.
        assertEquals(phone.substring(7), ((TextView) row.findViewById(R.id.tv_card_manager_num)).getText().toString());
        assertEquals("储蓄卡", ((TextView) row.findViewById(R.id.tv_bank_card_type)).getText().toString());
        View credit = list.getAdapter().getView(1, null, list);
        assertEquals("信用卡", ((TextView) credit.findViewById(R.id.tv_bank_card_type)).getText().toString());
        list.performItemClick(row, 0, 0);
        MyBankCardDetailActivity detail = follow(controller.get(), MyBankCardDetailActivity.class);
        click(detail, R.id.btn_base_right);
        // Confirms the unbind in the dialog opened by the detail screen's right button.
        clickInDialog("是");
        waitFor(finishing(detail));
        // The list is expected to reload on resume and keep only the second seeded card.
        controller.pause().resume();
        waitFor(rows(list, 1));
        assertEquals("622575" + phone, AppCache.getMyBank().get(0).getCardNum());
    }

    @Test
    public void changePayPassword() {
        String phone = verifiedUser();
        SetActivity set = open(SetActivity.class, null);
        click(set, R.id.tv_my_pay_pwd);
        SetPwdActivity setPwd = follow(set, SetPwdActivity.class);
        click(setPwd, R.id.btn_set_pwd_change);
        SetRechargePwdActivity pwd = follow(setPwd, SetRechargePwdActivity.class);
        // The current password 111111 is entered first; the prompt then asks for a new one, which
        // is entered twice.
        password(pwd, "111111");
        assertEquals("请输入新的支付密码", text(pwd, R.id.tv_set_pop_pwd));
        password(pwd, "222222");
        password(pwd, "222222");
        waitForToast("设置成功");
        assertEquals("222222", server.payPassword(phone));
    }

    @Test
    public void resetForgottenPayPassword() {
        String phone = newPhone();
        login(phone);
        String card = bindFirstCard(open(AddBankCardOneActivity.class, null), phone);
        waitFor(cards(1));
        SetPwdActivity setPwd = open(SetPwdActivity.class, null);
        click(setPwd, R.id.btn_set_pwd_forget);
        ForgetRpwdFirst first = follow(setPwd, ForgetRpwdFirst.class);
        ListView list = (ListView) first.findViewById(R.id.lv_forget_rpwd);
        // Picks the first listed card before moving on.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(first, R.id.btn_forget_rpwd_first);
        ForgetRpwdSecond second = follow(first, ForgetRpwdSecond.class);
        type(second, R.id.edt_forget_rpwd_bank_card, card);
        type(second, R.id.edt_forget_rpwd_bank_id, ID_NUM);
        click(second, R.id.btn_forget_rpwd_two);
        SetRechargePwdActivity pwd = follow(second, SetRechargePwdActivity.class);
        // Clears older toasts, including bindFirstCard's own 设置成功, so the wait below can only be
        // satisfied by this reset.
        ShadowToast.reset();
        password(pwd, "654321");
        password(pwd, "654321");
        waitForToast("设置成功");
        assertEquals("654321", server.payPassword(phone));
    }

    @Test
    public void mismatchedPayPasswordEntriesRefused() {
        String phone = verifiedUser();
        SetRechargePwdActivity pwd = open(SetRechargePwdActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SetRechargePwdActivity.class).putExtra("activity", "ChangeRpwdSecond"));
        // After 999999, the entries 222222 and 333333 differ, so the mismatch prompt shows, the
        // server keeps 111111 and the screen stays open.
        password(pwd, "999999");
        password(pwd, "222222");
        password(pwd, "333333");
        assertEquals("密码不一致，请重新输入密码", text(pwd, R.id.tv_set_pop_pwd));
        assertEquals("111111", server.payPassword(phone));
        assertFalse(pwd.isFinishing());
    }

    /** A user with a bound card, real-name verification and pay password 111111, logged in afterwards. */
    private String verifiedUser() {
        String phone = newPhone();
        server.addUser(phone, "abc12345", null);
        server.setRealAuth(phone, true);
        server.setPayPassword(phone, "111111");
        server.addBankCard(phone, "622202" + phone);
        // Login happens after the seeding, so whatever the app loads at login already includes the
        // card and the verified status.
        login(phone);
        return phone;
    }

    /** The first-card flow from AddBankCardOneActivity through the SMS code to pay password 123456. */
    private String bindFirstCard(AddBankCardOneActivity add, String phone) {
        String card = "622202" + phone;
        type(add, R.id.edt_bank_card_name, "张三");
        type(add, R.id.edt_bank_card_idno, ID_NUM);
        type(add, R.id.edt_bank_card_num, card);
        type(add, R.id.edt_bank_card_bank, "中国工商银行");
        type(add, R.id.edt_bank_card_phone, phone);
        click(add, R.id.btn_bank_card_next);
        AddBindCardVercodeActivity code = follow(add, AddBindCardVercodeActivity.class);
        // The code screen's prompt must name the phone that was typed on the first screen.
        assertEquals("请输入" + phone + "收到的短信验证码", text(code, R.id.tv_bank_vercode_title));
        type(code, R.id.edt_bind_bank_vercode, server.smsCode(phone));
        click(code, R.id.btn_bind_card_three);
        // Keeps the started intent so the pay-password screen can be built from it and its result
        // can be routed back to the code screen.
        Intent next = waitForStarted(code, SetRechargePwdActivity.class);
        SetRechargePwdActivity pwd = open(SetRechargePwdActivity.class, next);
        password(pwd, "123456");
        assertEquals("请再次输入密码", text(pwd, R.id.tv_set_pop_pwd));
        password(pwd, "123456");
        waitForToast("设置成功");
        // The pay screen sets BIND_CARD_SUCCESS, and delivering that result to the code screen
        // must finish it.
        assertEquals(Constant.BIND_CARD_SUCCESS, shadowOf(pwd).getResultCode());
        shadowOf(code).receiveResult(next, Constant.BIND_CARD_SUCCESS, new Intent());
        assertTrue(code.isFinishing());
        return card;
    }

    /**
     * Condition for waitFor; it is true only once the cached card list exists and holds exactly n
     * cards.
     */
    private static Callable<Boolean> cards(final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return AppCache.getMyBank() != null && AppCache.getMyBank().size() == n;
            }
        };
    }

    /**
     * Counts the adapter's rows rather than the cached cards, so it follows what the list actually
     * displays.
     */
    private static Callable<Boolean> rows(final ListView list, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == n;
            }
        };
    }

    /**
     * Condition for waitFor that becomes true once the activity has begun finishing.
     */
    private static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }
}
