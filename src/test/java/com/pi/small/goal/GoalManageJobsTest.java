/*
 * Exercises actions on one goal from its detail screen (praise, collect, share, stop, cover
 * change, supporter ranking) and the paths that move a goal's money to balance or to a bank card,
 * plus earnings per goal. Users, goals, supporters, cards and pay passwords are seeded on the
 * shared server, and results are checked on views and through server queries such as goalState,
 * balance and lastOrder. Every detail screen goes through detail(), which records its controller
 * so closeDetails destroys it after the test. Amounts are cents and screens show yuan, so 1250
 * shows as "12.5".
 */
package com.pi.small.goal;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pi.small.goal.activity.AddBankCardOneActivity;
import com.pi.small.goal.activity.AddGoalCoverActivity;
import com.pi.small.goal.activity.GoalDetailActivity;
import com.pi.small.goal.activity.MainActivity;
import com.pi.small.goal.activity.MyProtifyActivity;
import com.pi.small.goal.activity.PayActivity;
import com.pi.small.goal.activity.RankActivity;
import com.pi.small.goal.utils.AppCache;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Acting on a goal from its detail screen and its ranking, and moving its money out. */
public class GoalManageJobsTest extends JobTestBase {
    /**
     * Controllers of the detail screens opened by the current test; filled by detail() and emptied
     * in closeDetails.
     */
    private final List<ActivityController<GoalDetailActivity>> details = new ArrayList<>();

    /**
     * A visitor's praise toggles: each click flips the count between 1 and 0 and the icon's
     * selected state with it.
     */
    @Test
    public void praiseAndUnpraise() {
        String goal = othersGoal();
        login(newPhone());
        GoalDetailActivity d = detail(goal);
        click(d, R.id.img_goal_detail_prise);
        waitText(d, R.id.tv_goal_detail_prise, "1");
        assertTrue(d.findViewById(R.id.img_goal_detail_prise).isSelected());
        click(d, R.id.img_goal_detail_prise);
        waitText(d, R.id.tv_goal_detail_prise, "0");
        assertFalse(d.findViewById(R.id.img_goal_detail_prise).isSelected());
    }

    /**
     * Collect state is read again from a second and a third detail screen, so it must come from
     * the server, not from the first screen's view; the icon's drawn color must also change when
     * selected.
     */
    @Test
    public void collectAndUncollectAsVisitor() {
        String goal = othersGoal();
        login(newPhone());
        GoalDetailActivity d = detail(goal);
        assertEquals("鼓励一下", text(d, R.id.btn_goal_detail));
        int uncollected = drawnColor(d);
        click(d, R.id.img_goal_detail_collect);
        waitForSelected(d.findViewById(R.id.img_goal_detail_collect), true);
        assertNotEquals(uncollected, drawnColor(d));
        GoalDetailActivity again = detail(goal);
        assertTrue(again.findViewById(R.id.img_goal_detail_collect).isSelected());
        click(again, R.id.img_goal_detail_collect);
        waitForSelected(again.findViewById(R.id.img_goal_detail_collect), false);
        assertFalse(detail(goal).findViewById(R.id.img_goal_detail_collect).isSelected());
    }

    /**
     * Sharing shows an AlertDialog with the share title whose items include QQ friends.
     */
    @Test
    public void shareOpensSharePanel() {
        String goal = othersGoal();
        login(newPhone());
        GoalDetailActivity d = detail(goal);
        click(d, R.id.img_goal_detail_share);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        assertEquals("分享到", shadowOf(panel).getTitle().toString());
        assertTrue(Arrays.asList(shadowOf(panel).getItems()).toString().contains("QQ好友"));
    }

    /**
     * After the owner stops the goal, the main button shows the stopped label and is disabled, and
     * the server state is 2.
     */
    @Test
    public void stopMyGoal() {
        String phone = newPhone();
        login(phone);
        String goal = server.addGoal(phone, "存钱买相机", 100000, 3);
        GoalDetailActivity d = detail(goal);
        assertEquals("向目标前进一步", text(d, R.id.btn_goal_detail));
        stop(d);
        assertEquals("目标已终止", text(d, R.id.btn_goal_detail));
        assertFalse(d.findViewById(R.id.btn_goal_detail).isEnabled());
        assertEquals(2, server.goalState(goal));
    }

    /**
     * The manager dialog's change-image item starts the cover picker with activityType 1; it is
     * opened by hand with that same Intent, and tile 2 is picked.
     */
    @Test
    public void changeMyGoalCover() {
        String phone = newPhone();
        login(phone);
        final String goal = server.addGoal(phone, "存钱买相机", 100000, 3);
        GoalDetailActivity d = detail(goal);
        click(d, R.id.btn_goal_detail_manager);
        clickInDialog("更换图片");
        Intent intent = waitForStarted(d, AddGoalCoverActivity.class);
        assertEquals(1, intent.getIntExtra("activityType", -1));
        AddGoalCoverActivity cover = open(AddGoalCoverActivity.class, intent);
        final RecyclerView grid = (RecyclerView) cover.findViewById(R.id.rl_small_goal_pic);
        // The grid fills asynchronously, so the holder at position 2 may not exist yet.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.findViewHolderForAdapterPosition(2) != null;
            }
        });
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Saving the cover goes to the server asynchronously, so the test waits on the stored key
        // before checking that the picker finished.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.goalCover(goal).equals("sys/image/2b8e6c0f4a5d4e1f9c3b7a6d5e4f3a2b");
            }
        });
        assertTrue(cover.isFinishing());
    }

    /**
     * The second supporter gives 300 and the first 1000; the first ranks 1 with 1000 cents shown
     * as "10.0 元", and the 300 supporter comes second.
     */
    @Test
    public void supporterRanking() {
        String owner = newPhone();
        login(owner);
        String goal = server.addGoal(owner, "存钱买相机", 100000, 3);
        String first = newPhone(), second = newPhone();
        server.addUser(second, null, "小明");
        server.addUser(first, null, "小红");
        server.support(second, goal, 300);
        server.support(first, goal, 1000);
        GoalDetailActivity d = detail(goal);
        click(d, R.id.img_goal_detail_list);
        RankActivity rank = follow(d, RankActivity.class);
        final ListView list = (ListView) rank.findViewById(R.id.lv_msg);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("榜单", text(rank, R.id.tv_base_title));
        View top = row(list, 0);
        assertEquals("1", rowText(top, R.id.tv_item_rank_num));
        assertEquals("小红", rowText(top, R.id.tv_item_rank_title));
        assertEquals("10.0 元", rowText(top, R.id.tv_item_rank_money));
        assertEquals("小明", rowText(row(list, 1), R.id.tv_item_rank_title));
    }

    /**
     * A 500-cent goal filled by one 500 support offers a fund move on its manager button; the pay
     * screen shows money / 100.0, so 500 reads "5.0", and row 0 moves it all to balance, leaving
     * the goal in state 4.
     */
    @Test
    public void moveCompletedGoalMoneyToBalance() {
        String phone = verifiedUser();
        login(phone);
        String goal = server.addGoal(phone, "存钱买相机", 500, 1);
        server.support(newSupporter(), goal, 500);
        long money = server.goalMoney(goal);
        GoalDetailActivity d = detail(goal);
        assertEquals("资金转出", text(d, R.id.btn_goal_detail_manager));
        click(d, R.id.btn_goal_detail_manager);
        PayActivity pay = follow(d, PayActivity.class);
        assertEquals("资金转出", text(pay, R.id.tv_base_title));
        assertEquals(money / 100.0 + "", text(pay, R.id.tv_pay_money));
        clickRow((ListView) pay.findViewById(R.id.lv_pay), 0);
        click(pay, R.id.btn_goal_pay);
        waitForToast("转出成功");
        assertEquals(money, server.balance(phone));
        assertEquals(4, server.goalState(goal));
    }

    /**
     * The card and pay password are set before login, and the test waits until login has loaded
     * exactly one card into AppCache for the card picker. The goal is stopped with 800 supported,
     * the picked card shows its bank with the last four digits 3445, and after the password the
     * order is paid and the state is 5.
     */
    @Test
    public void moveClosedGoalMoneyToBankCard() {
        String phone = verifiedUser();
        server.addBankCard(phone, "6222020200112233445");
        server.setPayPassword(phone, "123456");
        login(phone);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppCache.getMyBank() != null && AppCache.getMyBank().size() == 1;
            }
        });
        String goal = server.addGoal(phone, "存钱买相机", 100000, 3);
        server.support(newSupporter(), goal, 800);
        GoalDetailActivity d = detail(goal);
        stop(d);
        click(d, R.id.btn_goal_detail_manager);
        PayActivity pay = follow(d, PayActivity.class);
        click(pay, R.id.tv_pay_union);
        DialogFragment cards = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        clickRow((ListView) cards.getView().findViewById(R.id.lv_layout_card_list), 0);
        assertEquals("中国工商银行(3445)", text(pay, R.id.tv_pay_union));
        password("123456");
        waitForToast("转出银行卡受理成功");
        assertEquals("UnsPayDrawMoneyToTarget 800 paid", server.lastOrder(phone));
        assertEquals(5, server.goalState(goal));
    }

    /**
     * A user without real-name auth gets a toast and the add-bank-card screen instead of a
     * transfer; the goal stays in state 3.
     */
    @Test
    public void moveMoneyOutWithoutRealNameGoesToAddBankCard() {
        String phone = newPhone();
        login(phone);
        String goal = server.addGoal(phone, "存钱买相机", 500, 1);
        server.support(newSupporter(), goal, 500);
        GoalDetailActivity d = detail(goal);
        click(d, R.id.btn_goal_detail_manager);
        assertEquals("检测到您未进行实名认证，请进行实名认证", ShadowToast.getTextOfLatestToast());
        waitForStarted(d, AddBankCardOneActivity.class);
        assertEquals(3, server.goalState(goal));
    }

    /**
     * A 1250-cent support shows as "12.5" earnings; cashing out asks for confirmation, stops the
     * goal (state 2) and opens the pay screen, which moves 1250 to balance. Then 20 more goals are
     * added and paging is checked on a freshly built earnings screen.
     */
    @Test
    public void earningsPerGoalAndCashOut() {
        String phone = verifiedUser();
        MainActivity main = login(phone);
        String goal = server.addGoal(phone, "存钱买相机", 100000, 3);
        server.support(newSupporter(), goal, 1250);
        click(main, R.id.btn_my_protify_detail);
        MyProtifyActivity protify = follow(main, MyProtifyActivity.class);
        final ListView list = (ListView) protify.findViewById(R.id.lv_my_protify);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        View item = row(list, 0);
        assertEquals("存钱买相机", rowText(item, R.id.tv_item_my_protify_title));
        assertEquals("12.5", rowText(item, R.id.tv_item_my_protify_nowmoney));
        item.findViewById(R.id.btn_my_protify_cash).performClick();
        clickInDialog("确定");
        PayActivity pay = follow(protify, PayActivity.class);
        assertEquals(2, server.goalState(goal));
        assertEquals("12.5", text(pay, R.id.tv_pay_money));
        clickRow((ListView) pay.findViewById(R.id.lv_pay), 0);
        click(pay, R.id.btn_goal_pay);
        waitForToast("转出成功");
        assertEquals(1250, server.balance(phone));
        for (int i = 0; i < 20; i++) server.addGoal(phone, "目标" + i, 100000, 3);
        ActivityController<MyProtifyActivity> many = Robolectric.buildActivity(MyProtifyActivity.class).setup();
        secondPageThenReturn(many, (ListView) many.get().findViewById(R.id.lv_my_protify), 20);
    }

    /**
     * Seeds another user with a name and a goal of theirs, so the logged-in user sees it as a
     * visitor.
     */
    private static String othersGoal() {
        String owner = newPhone();
        server.addUser(owner, null, "目标主人");
        return server.addGoal(owner, "一年存一万", 1000000, 12);
    }

    /**
     * A user with real-name auth, needed for the fund moves that do not divert to card setup.
     */
    private static String verifiedUser() {
        String phone = newPhone();
        server.addUser(phone, null, null);
        server.setRealAuth(phone, true);
        return phone;
    }

    /**
     * A plain extra user used only to support goals.
     */
    private static String newSupporter() {
        String phone = newPhone();
        server.addUser(phone, null, null);
        return phone;
    }

    /** Detail screens left open would keep answering EventBus posts of later tests. */
    @After
    public void closeDetails() {
        // Each controller is taken through pause, stop and destroy in lifecycle order.
        for (ActivityController<GoalDetailActivity> c : details) {
            c.pause().stop().destroy();
        }
        details.clear();
    }

    /**
     * Builds the detail screen, records its controller for cleanup and waits until the main button
     * has any text, which the tests use as the sign that the goal has loaded.
     */
    private GoalDetailActivity detail(String targetId) {
        ActivityController<GoalDetailActivity> c = Robolectric.buildActivity(GoalDetailActivity.class,
                new Intent().putExtra("targetId", targetId)).setup();
        details.add(c);
        final GoalDetailActivity d = c.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(d, R.id.btn_goal_detail).length() > 0;
            }
        });
        return d;
    }

    /** Stops the goal through the manager dialog, as the owner does. */
    private static void stop(final GoalDetailActivity d) {
        // The wait on the manager label turning into the fund-move label marks that the stop has
        // been applied.
        click(d, R.id.btn_goal_detail_manager);
        clickInDialog("终止目标");
        clickInDialog("确定");
        waitText(d, R.id.btn_goal_detail_manager, "资金转出");
    }

    /**
     * Reads the current state's layer of the collect icon's drawable, which changes with the
     * selected state; the cast needs that layer to be a ColorDrawable.
     */
    private static int drawnColor(GoalDetailActivity d) {
        return ((ColorDrawable) ((ImageView) d.findViewById(R.id.img_goal_detail_collect)).getDrawable().getCurrent()).getColor();
    }

    private static void waitForSelected(final View v, final boolean selected) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return v.isSelected() == selected;
            }
        });
    }

    /**
     * populateItems makes the shadow list create child views for its items, so the row returned is
     * attached to the list, unlike the unattached rows built in GoalJobsTest.
     */
    private static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks with the real child view and item id, then idles the main looper so work posted by
     * the click runs before the next step.
     */
    private static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
