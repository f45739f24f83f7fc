/*
 * Drives the wallet screens end to end against the shared `server` from JobTestBase: the balance
 * page, recharge by two channels, supporting another user's goal, cash-out to a card, the support
 * agreement check and the in-app web page. Each test makes a fresh user with user(), logs in,
 * moves between screens by clicking views, and takes each newly started activity with follow() or
 * waitForStarted(). It then checks both the shown text and the server's state. The server counts
 * money in fen while screens show yuan, so 12345 fen appears as "123.45".
 */
package com.pi.small.goal;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.hw.common.ui.QTabHost;
import com.pi.small.goal.activity.AddBankCardOneActivity;
import com.pi.small.goal.activity.BanlanceActivity;
import com.pi.small.goal.activity.CachActivity;
import com.pi.small.goal.activity.GoalDetailActivity;
import com.pi.small.goal.activity.MainActivity;
import com.pi.small.goal.activity.PayActivity;
import com.pi.small.goal.activity.RankActivity;
import com.pi.small.goal.activity.SupportGoalActivity;
import com.pi.small.goal.activity.TradeSuccessActicity;
import com.pi.small.goal.activity.WebViewActivity;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletJobsTest extends JobTestBase {

    @Test
    public void mineTabShowsWalletAndBalanceScreen() {
        // The user has 12345 fen and no goals, so the goal money reads "0.0" and the total equals
        // the balance.
        MainActivity main = mine(user(12345, false));
        waitText(main, R.id.tv_my_balance, "123.45");
        assertEquals("0.0", text(main, R.id.tv_my_goal_money));
        assertEquals("123.45", text(main, R.id.tv_all_money));
        click(main, R.id.btn_my_banlance_detail);
        BanlanceActivity balance = follow(main, BanlanceActivity.class);
        assertEquals("余额", text(balance, R.id.tv_base_title));
        assertEquals("123.45", text(balance, R.id.tv_all_money));
        click(balance, R.id.btn_my_recharge);
        // The -1 default makes the check fail if PayActivity is started without a requestType
        // extra.
        assertEquals(Constant.REQUEST_PAY_RECHARGE, waitForStarted(balance, PayActivity.class).getIntExtra("requestType", -1));
        click(balance, R.id.btn_my_cash);
        waitForStarted(balance, CachActivity.class);
    }

    @Test
    public void rechargeByPingppStaysUnpaidAndByCardShowsReceipt() {
        String phone = user(500, true);
        MainActivity main = mine(phone);
        click(main, R.id.btn_my_recharge);
        PayActivity pay = follow(main, PayActivity.class);
        // The typed 19.99 yuan reaches the server as 1999 fen, as the order checks below show.
        type(pay, R.id.edt_pay_money, "19.99");
        pick((AdapterView<?>) pay.findViewById(R.id.lv_pay), 0);
        click(pay, R.id.btn_goal_pay);
        // Picking the first pay row and paying ends with a "cancel" toast, and the order it
        // created is still recorded unpaid.
        waitForToast("cancel");
        assertEquals("PingPlusRecharge 1999 unpaid", server.lastOrder(phone));
        click(pay, R.id.tv_pay_union);
        // The union-pay choice opens a dialog fragment tagged "BottomDialog"; its card list is
        // read from the fragment's view.
        View dialog = ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("BottomDialog")).getView();
        pick((AdapterView<?>) dialog.findViewById(R.id.lv_layout_card_list), 0);
        password("123456");
        TradeSuccessActicity receipt = follow(pay, TradeSuccessActicity.class);
        assertEquals("充值受理成功", text(receipt, R.id.tv_trade_title));
        assertEquals("19.99", text(receipt, R.id.tv_trade_bank_money));
        assertEquals("UnsPayRecharge 1999 unpaid", server.lastOrder(phone));
        // A card recharge only creates an unpaid order, so the balance stays at 500 fen.
        assertEquals(500, server.balance(phone));
    }

    @Test
    public void supportAnotherUsersGoalFromBalance() {
        String owner = newPhone();
        server.addUser(owner, null, "小林");
        // The target is 100000 fen (1000 yuan) over 6 months, owned by a second user so that the
        // supporter is not the owner.
        String targetId = server.addGoal(owner, "攒钱买相机", 100000, 6);
        String phone = user(5000, false);
        login(phone);
        GoalDetailActivity detail = open(GoalDetailActivity.class, goal(targetId));
        waitText(detail, R.id.btn_goal_detail, "鼓励一下");
        click(detail, R.id.btn_goal_detail);
        SupportGoalActivity support = follow(detail, SupportGoalActivity.class);
        type(support, R.id.edt_support_money, "36.8");
        click(support, R.id.btn_support);
        PayActivity pay = follow(support, PayActivity.class);
        assertEquals("36.8", text(pay, R.id.tv_pay_money));
        assertShown(pay.findViewById(R.id.lv_pay));
        assertShown(pay.findViewById(R.id.btn_goal_pay));
        pick((AdapterView<?>) pay.findViewById(R.id.lv_pay), 0);
        click(pay, R.id.btn_goal_pay);
        password("123456");
        waitForToast("恭喜您,支持成功");
        // The support is 36.8 yuan, or 3680 fen: the balance drops from 5000 to 1320, and the goal
        // holds exactly 3680.
        assertEquals(1320, server.balance(phone));
        assertEquals(3680, server.goalMoney(targetId));
        // The detail screen is opened again so it shows the amounts after the support.
        detail = open(GoalDetailActivity.class, goal(targetId));
        waitText(detail, R.id.tv_goal_has_money, "36.8");
        View trail = row((AdapterView<?>) detail.findViewById(R.id.lv_common), 0);
        // The newest trail row names the supporter by the characters of the phone from index 7 on,
        // which are the last four of an 11-digit number.
        assertEquals("用户" + phone.substring(7) + "赞助了一笔", text(trail, R.id.tv_item_goal_detail_second));
        assertEquals("+ 36.8(元)", text(trail, R.id.tv_item_goal_detail_money));
        click(detail, R.id.img_goal_detail_list);
        RankActivity rank = follow(detail, RankActivity.class);
        View first = row((AdapterView<?>) rank.findViewById(R.id.lv_msg), 0);
        assertEquals("36.8 元", text(first, R.id.tv_item_rank_money));
    }

    @Test
    public void cashOutToCardShowsReceipt() {
        String phone = user(10000, true);
        MainActivity main = mine(phone);
        click(main, R.id.btn_my_cash);
        CachActivity cash = follow(main, CachActivity.class);
        // 10000 fen shows as 100.00 yuan available.
        waitText(cash, R.id.tv_can_cach, "可提现金额 100.00 元");
        // The bound card number is "622202" followed by the phone, so its last four digits are the
        // phone's last four, and that prefix gives the bank name.
        assertEquals("中国工商银行(" + phone.substring(7) + ")", text(cash, R.id.tv_cach_bank_num));
        type(cash, R.id.edt_cach_money, "0.29");
        click(cash, R.id.btn_cach);
        password("123456");
        TradeSuccessActicity receipt = follow(cash, TradeSuccessActicity.class);
        assertEquals("申请提现受理成功", text(receipt, R.id.tv_trade_title));
        assertEquals("0.29", text(receipt, R.id.tv_trade_bank_money));
        // 10000 fen minus the 29 fen withdrawn leaves 9971.
        assertEquals(9971, server.balance(phone));
    }

    @Test
    public void cashOutWithoutCardLeadsToAddingOne() {
        MainActivity main = mine(user(10000, false));
        click(main, R.id.btn_my_cash);
        CachActivity cash = follow(main, CachActivity.class);
        waitForStarted(cash, AddBankCardOneActivity.class);
        // Without a bound card the cash screen sends the user to add one and closes itself.
        assertTrue(cash.isFinishing());
    }

    @Test
    public void cashOutRefusesEmptyAmount() {
        String phone = user(10000, true);
        MainActivity main = mine(phone);
        click(main, R.id.btn_my_cash);
        CachActivity cash = follow(main, CachActivity.class);
        waitText(cash, R.id.tv_can_cach, "可提现金额 100.00 元");
        type(cash, R.id.edt_cach_money, "");
        click(cash, R.id.btn_cach);
        // The pay password is still entered, so the refusal comes from the empty amount and not
        // from a missing password.
        password("123456");
        waitForToast("请输入提现金额");
        // Nothing is withdrawn and the cash screen stays open.
        assertEquals(10000, server.balance(phone));
        assertFalse(cash.isFinishing());
    }

    @Test
    public void uncheckedAgreementStopsSupport() {
        String owner = newPhone();
        server.addUser(owner, null, null);
        login(user(5000, false));
        SupportGoalActivity support = open(SupportGoalActivity.class, goal(server.addGoal(owner, "去旅行", 50000, 3)));
        type(support, R.id.edt_support_money, "10");
        // One click on the agreement box leaves it unchecked, so the test relies on it starting
        // checked.
        click(support, R.id.cb_support_law);
        click(support, R.id.btn_support);
        waitForToast("请勾选协议");
        // The refusal must not start any activity.
        assertNull(shadowOf(support).getNextStartedActivity());
    }

    @Test
    public void webPageTitleAndCashierCallback() {
        String record = server.getBaseUrl() + "h5/record-trade-app.php";
        WebViewActivity web = open(WebViewActivity.class, new Intent().putExtra("url", record));
        // The transaction-record page gets its own title, while the help page below gets an empty
        // one.
        assertEquals("交易记录", text(web, R.id.tv_base_title));
        WebView view = (WebView) web.findViewById(R.id.webview);
        assertEquals(record, shadowOf(view).getLastLoadedUrl());
        web = open(WebViewActivity.class, new Intent().putExtra("url", server.getBaseUrl() + "h5/help.html"));
        assertEquals("", text(web, R.id.tv_base_title));
        view = (WebView) web.findViewById(R.id.webview);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A page on the same server loads inside the web view and leaves the activity open.
        assertFalse(client.shouldOverrideUrlLoading(view, server.getBaseUrl() + "h5/details.html"));
        assertFalse(web.isFinishing());
        // The return value is ignored here; only the activity finishing after the card cashier's
        // callback URL matters.
        client.shouldOverrideUrlLoading(view, "https://mcashier.95516.com/mobile/callback.action?transNumber=1");
        assertTrue(web.isFinishing());
    }

    /** A user with that balance (fen) and pay password 123456, optionally with a bound card. */
    private static String user(long fen, boolean card) {
        String phone = newPhone();
        server.addUser(phone, null, null);
        server.setBalance(phone, fen);
        server.setPayPassword(phone, "123456");
        // The card number ends with the phone number, which ties the card's shown digits to the
        // phone in cashOutToCardShowsReceipt.
        if (card) server.addBankCard(phone, "622202" + phone);
        return phone;
    }

    /**
     * Logs in and waits until AppCache.getMyBank() is non-null, which must happen even for users
     * with no card. Only then does it click the fourth tab (index 3), which holds the wallet views
     * used by the tests.
     */
    private static MainActivity mine(String phone) {
        MainActivity main = login(phone);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppCache.getMyBank() != null;
            }
        });
        ((QTabHost) main.findViewById(R.id.tab_main)).getChildAt(3).performClick();
        return main;
    }

    private static Intent goal(String targetId) {
        return new Intent().putExtra("targetId", targetId);
    }

    private static void pick(AdapterView<?> list, int position) {
        // Builds a row view from the adapter and passes it with the position doubling as the id.
        // The main looper is then drained so work posted by the click handler runs before the test
        // goes on.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(final AdapterView<?> list, int position) {
        // Waits until the list has an adapter with at least one entry, so asking for row 0 cannot
        // fail on an empty or missing adapter.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // Returns a newly built view for that position from the adapter, not the row shown on
        // screen, so its text reflects the adapter's data.
        return list.getAdapter().getView(position, null, list);
    }
}
