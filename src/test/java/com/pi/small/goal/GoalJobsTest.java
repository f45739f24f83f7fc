/*
 * Drives the goal screens end to end under Robolectric against the shared server inherited from
 * JobTestBase. Each test makes a fresh phone number, logs in, seeds goals, deposits or balances on
 * the server, then works the real activities and checks both views and server state. Amounts sent
 * to the server are in cents and the screens show yuan, so 500000 becomes "5000.0". Screens fill
 * asynchronously, so checks on loaded data come after a waitFor on one of the Callable conditions
 * built at the end of the file. Robolectric does not launch a started activity by itself, so tests
 * either read its Intent through waitForStarted or bring it up through follow or open.
 */
package com.pi.small.goal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pi.small.goal.activity.AddGoalActivity;
import com.pi.small.goal.activity.AddGoalCoverActivity;
import com.pi.small.goal.activity.AddGoalSecondActivity;
import com.pi.small.goal.activity.GoalDetailActivity;
import com.pi.small.goal.activity.HistoryActivity;
import com.pi.small.goal.activity.MainActivity;
import com.pi.small.goal.activity.PayActivity;
import com.pi.small.goal.adapter.GoalDetailDAdapter;
import com.pi.small.goal.fragment.GoalDetailSupportFragment;
import com.pi.small.goal.fragment.HomeFragment;
import com.pi.small.goal.fragment.MyFragment;
import com.hw.common.adapter.CommonRecyclerAdapter;
import com.pi.small.goal.module.Req_AddGoalTwo;
import com.pi.small.goal.module.Res_GoalDetailD;
import com.pi.small.goal.module.Res_UpLoadPic;
import com.pi.small.goal.utils.AppCache;
import com.ypy.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GoalJobsTest extends JobTestBase {

    /**
     * A new user has no goals, so the placeholder image shows and MyFragment stays hidden behind
     * the home tab. The goal is added only after this first MainActivity has loaded its empty
     * list, so a second MainActivity is built to load it.
     */
    @Test
    public void homeShowsPlaceholderThenMyGoals() {
        String phone = newPhone();
        MainActivity main = login(phone);
        // Waits for the placeholder instead of asserting at once, because its visibility is
        // decided after loading.
        waitFor(visible(main, R.id.img_fragment_has_goal));
        View my = fragment(main.getSupportFragmentManager().getFragments(), MyFragment.class).getView();
        assertTrue(onScreen(main.findViewById(R.id.img_fragment_has_goal)));
        assertFalse(onScreen(my));
        assertTrue(fragment(main.getSupportFragmentManager().getFragments(), MyFragment.class).isHidden());
        // Tapping the placeholder only has to start the add-goal screen; its Intent is enough, the
        // form is not opened.
        click(main, R.id.img_fragment_has_goal);
        waitForStarted(main, AddGoalActivity.class);
        // 500000 cents over 6 months; the row below shows it as "5000.0" total and "0.0/" saved,
        // since nothing has been deposited.
        String id = server.addGoal(phone, "买一台相机", 500000, 6);
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        main = again.get();
        final ListView list = (ListView) main.findViewById(R.id.lv_has_goal);
        waitFor(count(list, 1));
        // Switching to tab 3 and back to tab 0 shows MyFragment once, then checks that it is
        // hidden again and the home list is on screen.
        my = tab(main, 3, MyFragment.class);
        tab(main, 0, HomeFragment.class);
        assertTrue(onScreen(list));
        assertFalse(onScreen(my));
        assertTrue(fragment(main.getSupportFragmentManager().getFragments(), MyFragment.class).isHidden());
        // Builds the row straight from the adapter with no convertView, so the row is not attached
        // to the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("买一台相机", text(row, R.id.tv_item_has_goal_title));
        assertEquals("0.0/", text(row, R.id.tv_item_goal_has_money));
        assertEquals("5000.0", text(row, R.id.tv_item_goal_total_money));
        // With at least one goal the placeholder is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.img_fragment_has_goal).getVisibility());
        assertFalse(main.isFinishing());
        // Clicking the row must open the detail screen with this goal's id in "targetId".
        list.performItemClick(row, 0, 0);
        assertEquals(id, waitForStarted(main, GoalDetailActivity.class).getStringExtra("targetId"));
        // Depositing the full 500000 completes the goal; pause then resume makes the home screen
        // reload, and the finished goal is expected to leave the list, so the row count goes from
        // 1 to 0.
        server.deposit(phone, id, 500000, "存满了");
        again.pause().resume();
        waitFor(count(list, 0));
    }

    /**
     * Of two goals, only the one filled by a single 20000 deposit ends and is listed; the ongoing
     * one is not. 20000 cents appears in the row as a budget of 200.0.
     */
    @Test
    public void historyListsEndedGoals() {
        String phone = newPhone();
        MainActivity main = login(phone);
        server.addGoal(phone, "还在进行", 100000, 3);
        String id = server.addGoal(phone, "已经完成", 20000, 3);
        server.deposit(phone, id, 20000, "一次存满");
        click(main, R.id.btn_histoty_goal);
        HistoryActivity history = follow(main, HistoryActivity.class);
        ListView list = (ListView) history.findViewById(R.id.lv_history);
        waitFor(count(list, 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已经完成", text(row, R.id.tv_item_history_title));
        assertEquals("预算 200.0 元", text(row, R.id.tv_item_history_all_money));
        list.performItemClick(row, 0, 0);
        assertEquals(id, waitForStarted(history, GoalDetailActivity.class).getStringExtra("targetId"));
    }

    /**
     * Fills step one with a title, 19.99 yuan and a cycle, submits, confirms the dialog and checks
     * what step two receives and that the server holds the goal.
     */
    @Test
    public void createGoalStepOneLeadsToStepTwo() {
        String phone = newPhone();
        MainActivity main = login(phone);
        click(main, R.id.btn_has_goal_add);
        final AddGoalActivity add = follow(main, AddGoalActivity.class);
        shownCover(add);
        type(add, R.id.edt_goal_add_tilte, "去一次西藏");
        type(add, R.id.edt_goal_add_money, "19.99");
        click(add, R.id.edt_goal_add_time);
        ListView months = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // Position 5 in the month list sets the cycle field to "6", so the field shows the
        // position plus one.
        months.performItemClick(null, 5, 0);
        assertEquals("6", text(add, R.id.edt_goal_add_time));
        click(add, R.id.btn_goal_add);
        // Submitting shows a confirmation dialog; only confirming it starts step two and finishes
        // the form.
        waitFor(dialogShows("小目标已经定制完成,向目标迈进第一步吧"));
        clickInDialog("确定");
        Intent next = waitForStarted(add, AddGoalSecondActivity.class);
        assertTrue(add.isFinishing());
        assertEquals("6", next.getStringExtra("cycle"));
        assertEquals("19.99", next.getStringExtra("money"));
        // No cover was picked, so the URL is one of the system images under "sys/image/", built
        // through AppCache.getPicUrl.
        assertTrue(next.getStringExtra("url").startsWith(AppCache.getPicUrl("sys/image/")));
        // The goal just created is in state 1 on the server.
        assertEquals(1, server.goalState(next.getStringExtra("targetId")));
    }

    /**
     * The cover grid holds 5 tiles; tile 4 is a preset image, which closes the picker and replaces
     * the random cover the form showed first. The chosen key reaches step two as a full URL and is
     * stored on the server as the bare key.
     */
    @Test
    public void presetCoverReachesAddGoal() {
        login(newPhone());
        AddGoalActivity add = open(AddGoalActivity.class, null);
        // The first cover is kept so coverChanged can spot the replacement by object identity.
        Drawable random = shownCover(add);
        click(add, R.id.btn_goal_add_pic);
        AddGoalCoverActivity cover = follow(add, AddGoalCoverActivity.class);
        RecyclerView grid = (RecyclerView) cover.findViewById(R.id.rl_small_goal_pic);
        waitFor(itemCount(grid, 5));
        tile(grid, 4).performClick();
        assertTrue(cover.isFinishing());
        waitFor(coverChanged(add, random));
        Intent next = createGoal(add);
        assertEquals(AppCache.getPicUrl("sys/image/4f5e6d7c8b9a4b3c2d1e0f9a8b7c6d5e"), next.getStringExtra("url"));
        assertEquals("sys/image/4f5e6d7c8b9a4b3c2d1e0f9a8b7c6d5e", server.goalCover(next.getStringExtra("targetId")));
    }

    /**
     * Tile 0 of the grid opens the photo picker instead of choosing a preset. The picked photo is
     * uploaded, the server stores it under "target/cover/", and the goal is created with that key.
     */
    @Test
    public void ownPhotoCoverIsUploadedAndReachesAddGoal() {
        login(newPhone());
        AddGoalActivity add = open(AddGoalActivity.class, null);
        Drawable random = shownCover(add);
        click(add, R.id.btn_goal_add_pic);
        final AddGoalCoverActivity cover = follow(add, AddGoalCoverActivity.class);
        RecyclerView grid = (RecyclerView) cover.findViewById(R.id.rl_small_goal_pic);
        waitFor(itemCount(grid, 5));
        tile(grid, 0).performClick();
        pickPhoto(cover);
        waitFor(coverChanged(add, random));
        assertTrue(cover.isFinishing());
        String key = server.goalCover(createGoal(add).getStringExtra("targetId"));
        assertTrue(key.startsWith("target/cover/"));
        assertNotNull(server.file(key));
    }

    /**
     * Step two for a goal whose owner has 50000 cents of balance: checks the preset labels fit one
     * line, the award preview and the photo upload, then pays the same request twice, once with
     * payment row 0 and once with row 1.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so a label that wraps shows as more than one line
    public void stepTwoPaysFromBalanceAndPingppLeavesGoalUnpaid() {
        String phone = newPhone();
        login(phone);
        String id = server.addGoal(phone, "换一台电脑", 800000, 2);
        server.setBalance(phone, 50000);
        GoalDetailActivity detail = open(GoalDetailActivity.class, new Intent().putExtra("targetId", id));
        waitFor(textIs(detail, R.id.btn_goal_detail, "向目标前进一步"));
        click(detail, R.id.btn_goal_detail);
        AddGoalSecondActivity second = follow(detail, AddGoalSecondActivity.class);
        assertEquals("换一台电脑", text(second, R.id.tv_goal_next_title));
        // The award preview stays at zero until the yield rate has loaded, so nothing below may
        // rely on it before this wait.
        waitFor(yieldLoaded(second));
        for (int preset : new int[]{R.id.rb_goal_next_10, R.id.rb_goal_next_100, R.id.rb_goal_next_500, R.id.rb_goal_next_1000}) {
            assertEquals(1, ((TextView) second.findViewById(preset)).getLineCount());
        }
        // Preset 100 fills the amount with "100" and the award preview reads 0.82.
        click(second, R.id.rb_goal_next_100);
        assertEquals("100", text(second, R.id.edt_goal_first_money));
        assertEquals("0.82(元)", text(second, R.id.tv_goal_award));
        // Typing 1.1 replaces the preset amount; it is sent to the pay screen as "110" cents.
        type(second, R.id.edt_goal_first_money, "1.1");
        type(second, R.id.edt_goal_feel, "第一步");
        final RecyclerView photos = (RecyclerView) second.findViewById(R.id.rl_public_pic);
        assertShown(photos);
        assertShown(second.findViewById(R.id.btn_goal_add_next));
        tile(photos, 0).performClick();
        pickPhoto(second);
        // Waits until the first photo slot holds an upload response with a key, so the request
        // built on the next click carries the file path.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((Res_UpLoadPic) ((CommonRecyclerAdapter<?>) photos.getAdapter()).getItem(0)).getKey() != null;
            }
        });
        click(second, R.id.btn_goal_add_next);
        Intent payIntent = waitForStarted(second, PayActivity.class);
        assertEquals("110", ((Req_AddGoalTwo) payIntent.getSerializableExtra("Req_AddGoalTwo")).getMoney());
        String photo = ((Req_AddGoalTwo) payIntent.getSerializableExtra("Req_AddGoalTwo")).getFilePath();
        assertTrue(photo.startsWith("target/item/"));
        assertNotNull(server.file(photo));
        // Row 0 pays from balance: the goal gains 110 cents and the balance drops from 50000 to
        // 49890.
        PayActivity pay = payWith(payIntent, 0);
        waitForToast("您的充值请求已提交，请稍后查看充值状态");
        assertEquals(110, server.goalMoney(id));
        assertEquals(49890, server.balance(phone));
        // Row 1 goes through Pingpp; the cancel leaves an unpaid order for 110, the goal's money
        // stays at 110 and the pay screen stays open.
        pay = payWith(payIntent, 1);
        waitForToast("cancel");
        assertEquals("PingPlusAddItem 110 unpaid", server.lastOrder(phone));
        assertEquals(110, server.goalMoney(id));
        assertFalse(pay.isFinishing());
    }

    /**
     * Checks the owner's view of a goal with money in it: figures, both list tabs, row recycling,
     * EventBus cleanup on destroy, then a visitor's view of another user's goal.
     */
    @Test
    public void goalDetailShowsProgressMoneyButtonsAndTabs() {
        String phone = newPhone();
        login(phone);
        String id = server.addGoal(phone, "学会游泳", 40000, 3);
        // 10000 of 40000 deposited, so the screen shows "400.0", "100.0" and a percent of 25
        // (10000 / 40000 = 0.25).
        server.deposit(phone, id, 10000, "报了游泳班");
        ActivityController<GoalDetailActivity> shown = Robolectric.buildActivity(GoalDetailActivity.class,
                new Intent().putExtra("targetId", id)).setup();
        GoalDetailActivity detail = shown.get();
        waitFor(textIs(detail, R.id.btn_goal_detail, "向目标前进一步"));
        assertEquals("学会游泳", text(detail, R.id.tv_goal_detail_title));
        assertEquals("400.0", text(detail, R.id.tv_goal_target_money));
        assertEquals("100.0", text(detail, R.id.tv_goal_has_money));
        assertEquals("25", text(detail, R.id.tv_goal_detail_percent));
        assertFalse(detail.isFinishing());
        // The local tab() picks fragments by index, so page 0 is the trail list and page 1 the
        // item list here.
        ListView trail = tab(detail, 0), items = tab(detail, 1);
        waitFor(count(trail, 2));
        assertShown(trail);
        assertShown(detail.findViewById(R.id.btn_goal_detail));
        assertEquals("自己存入一笔", text(row(trail, 0), R.id.tv_item_goal_detail_second));
        assertEquals("+ 100.0(元)", text(row(trail, 0), R.id.tv_item_goal_detail_money));
        waitFor(count(items, 1));
        View plain = row(items, 0);
        assertEquals("报了游泳班", text(plain, R.id.tv_item_goal_detail_content));
        // Refreshes the item adapter with one item that has a picture and binds it into the row
        // view made for the item without one, so the image must turn VISIBLE on a reused row.
        Res_GoalDetailD withPicture = new Res_GoalDetailD();
        withPicture.setFilePath("target/item/one.png");
        ((GoalDetailDAdapter) items.getAdapter()).refresh(Collections.singletonList(withPicture));
        View reused = items.getAdapter().getView(0, plain, items);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.img_goal_detail_item).getVisibility());
        // After destroy the support fragment must no longer be registered with EventBus.
        Fragment support = fragment(detail.getSupportFragmentManager().getFragments(), GoalDetailSupportFragment.class);
        shown.destroy();
        assertFalse(EventBus.getDefault().isRegistered(support));
        // A goal of another user opens in visitor mode: the main button carries the encourage
        // label and the manager button is GONE.
        String other = newPhone();
        server.addUser(other, null, "小王");
        GoalDetailActivity visitor = open(GoalDetailActivity.class,
                new Intent().putExtra("targetId", server.addGoal(other, "开一家店", 100000, 12)));
        waitFor(textIs(visitor, R.id.btn_goal_detail, "鼓励一下"));
        assertShown(visitor.findViewById(R.id.btn_goal_detail));
        assertEquals(View.GONE, visitor.findViewById(R.id.btn_goal_detail_manager).getVisibility());
    }

    /**
     * Submitting with the title or the amount missing only shows a toast; the amount field also
     * cuts input to two decimals.
     */
    @Test
    public void goalFormRefusesMissingFieldsAndThirdDecimal() {
        login(newPhone());
        AddGoalActivity add = open(AddGoalActivity.class, null);
        click(add, R.id.edt_goal_add_time);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        type(add, R.id.edt_goal_add_money, "100");
        click(add, R.id.btn_goal_add);
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the next check cannot pass on the earlier toast.
        ShadowToast.reset();
        type(add, R.id.edt_goal_add_tilte, "标题");
        type(add, R.id.edt_goal_add_money, "");
        click(add, R.id.btn_goal_add);
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        // A third decimal is dropped: "12.345" stays as "12.34".
        type(add, R.id.edt_goal_add_money, "12.345");
        assertEquals("12.34", text(add, R.id.edt_goal_add_money));
    }

    // ---- helpers ----

    private static Drawable shownCover(Activity add) {
        waitFor(coverChanged(add, null));
        return ((ImageView) add.findViewById(R.id.img_goal_cover)).getDrawable();
    }

    /**
     * Fills the smallest valid form (month at position 0), submits, confirms the dialog and
     * returns the step-two Intent, from which callers read "targetId".
     */
    private static Intent createGoal(AddGoalActivity add) {
        type(add, R.id.edt_goal_add_tilte, "封面");
        type(add, R.id.edt_goal_add_money, "100");
        click(add, R.id.edt_goal_add_time);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        click(add, R.id.btn_goal_add);
        waitFor(dialogShows("小目标已经定制完成,向目标迈进第一步吧"));
        clickInDialog("确定");
        return waitForStarted(add, AddGoalSecondActivity.class);
    }

    /**
     * Opens PayActivity with the step-two Intent, clicks the payment type at row through a freshly
     * built row view and presses pay; it returns without waiting, so callers wait for the toast.
     */
    private static PayActivity payWith(Intent intent, int row) {
        PayActivity pay = open(PayActivity.class, intent);
        ListView types = (ListView) pay.findViewById(R.id.lv_pay);
        types.performItemClick(types.getAdapter().getView(row, null, types), row, 0);
        click(pay, R.id.btn_goal_pay);
        return pay;
    }

    /**
     * Picks the fragment by its index in getFragments, so the result depends on the order the
     * detail activity adds its fragments; each page must hold lv_common.
     */
    private static ListView tab(GoalDetailActivity detail, int page) {
        return (ListView) detail.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.lv_common);
    }

    /**
     * Builds a new, unattached row view on each call.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so a fixed 1080 by
     * 3000 pass is forced first; the position must fit inside that area.
     */
    private static View tile(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 3000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Checks that a dialog exists and is showing before searching its decor view for the message,
     * because getLatestDialog is null until a dialog has been shown.
     */
    private static Callable<Boolean> dialogShows(final String message) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null;
            }
        };
    }

    /**
     * True once the view with that id is VISIBLE.
     */
    private static Callable<Boolean> visible(final Activity a, final int id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    /**
     * True once a drawable is set and is not the same object as before; with a null baseline any
     * drawable counts.
     */
    private static Callable<Boolean> coverChanged(final Activity a, final Drawable before) {
        return new Callable<Boolean>() {
            public Boolean call() {
                Drawable now = ((ImageView) a.findViewById(R.id.img_goal_cover)).getDrawable();
                return now != null && now != before;
            }
        };
    }

    /**
     * The adapter is checked for null because the screen may not have set one yet.
     */
    private static Callable<Boolean> count(final ListView list, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        };
    }

    /**
     * No null check here, so the grid's adapter must already be set when this is polled.
     */
    private static Callable<Boolean> itemCount(final RecyclerView grid, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getItemCount() == n;
            }
        };
    }

    /**
     * Retypes "1" on each poll so the award preview is recomputed; any value other than "0.00(元)"
     * means the yield rate has arrived.
     */
    private static Callable<Boolean> yieldLoaded(final AddGoalSecondActivity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                type(a, R.id.edt_goal_first_money, "1");
                return !"0.00(元)".equals(text(a, R.id.tv_goal_award));
            }
        };
    }
}
