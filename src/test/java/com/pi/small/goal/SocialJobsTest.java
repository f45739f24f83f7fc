/*
 * Exercises the social screens end to end against the backend server that JobTestBase starts: the
 * find tab's banners and three feeds, search and its history, other users' profiles with follow
 * and chat, the followed and collected lists, the messages tab and the unread badge. Tests seed
 * data directly through server calls such as addUser, addGoal, follow and collect, then log in a
 * fresh phone number and drive the screens with clicks, touches and list-item clicks. Loaded data
 * arrives from worker threads, so most checks go through the waitFor-based helpers. The list tests
 * also pin the paging rules: ten rows a page, another page only while rows remain, and a refresh
 * or a return to the screen dropping back to the first page.
 */
package com.pi.small.goal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.hw.common.ui.BadgeView;
import com.pi.small.goal.activity.CollectActivity;
import com.pi.small.goal.activity.ConversationActivity;
import com.pi.small.goal.activity.GoalDetailActivity;
import com.pi.small.goal.activity.MainActivity;
import com.pi.small.goal.activity.MyAttentionActivity;
import com.pi.small.goal.activity.OtherUserInfoActivity;
import com.pi.small.goal.activity.SearchActivity;
import com.pi.small.goal.activity.SearchResultActivity;
import com.pi.small.goal.activity.WebViewActivity;
import com.pi.small.goal.adapter.MasonryAdapter;
import com.pi.small.goal.fragment.FindCollectFragment;
import com.pi.small.goal.fragment.FindFragment;
import com.pi.small.goal.fragment.FindHomeFragment;
import com.pi.small.goal.fragment.FindHotFragment;
import com.pi.small.goal.fragment.MsgFragment;
import com.pi.small.goal.fragment.MsgFriendFragment;
import com.pi.small.goal.fragment.MsgNotifyFragment;
import com.pi.small.goal.fragment.MyFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialJobsTest extends JobTestBase {

    /**
     * The test unread count is static, so without this reset a count set by one test would still
     * show as a badge in the next test's main screen.
     */
    @After
    public void resetChat() {
        RongIM.setTestUnreadCount(0);
    }

    @Test
    public void findTabShowsBanners() {
        MainActivity main = login(newPhone());
        // The My tab is opened first so that its fragment exists; switching to tab 1 must then
        // hide it rather than leave it on screen.
        View my = tab(main, 3, MyFragment.class);
        View find = tab(main, 1, FindFragment.class);
        assertTrue(onScreen(find));
        assertFalse(onScreen(my));
        assertTrue(fragment(main.getSupportFragmentManager().getFragments(), MyFragment.class).isHidden());
        final View slider = find.findViewById(R.id.slider_goal_detail);
        // The banner slider becomes visible only after its data loads; the backend server is
        // expected to return two banners.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return slider.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(2, ((ViewPager) ((ViewGroup) slider).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void findFeedsPageRefreshAndOpenOwnerOrGoal() {
        String b = newPhone();
        String bId = server.addUser(b, "123456", "阿林" + b.substring(7));
        // Eleven goals: the first page holds ten, newest first (b-11 down to b-2), and the
        // eleventh card loaded by the second page is the oldest, b-1.
        String newest = goals(b, 11);
        MainActivity main = login(newPhone());
        tab(main, 1, FindFragment.class);
        final RecyclerView rv = feed(main, FindHomeFragment.class);
        waitCards(rv, 10);
        assertEquals(b + "-11", cardTitle(rv, 0));
        XRefreshView x = (XRefreshView) rv.getParent();
        // A failed load-more comes first, so the assertions below show that the next load-more
        // still fetches the page it missed.
        failedLoadMore(x);
        x.notifyLoadMore();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() > 10;
            }
        });
        assertEquals(b + "-1", ((MasonryAdapter) rv.getAdapter()).getItem(10).getTargetRemark());
        // A refresh must drop the list back to one page of ten cards.
        pullDown(x);
        waitCards(rv, 10);
        card(rv, 0).performClick();
        // The card itself opens the goal detail, while the avatar inside it opens the owner's
        // profile with the owner's id and name.
        assertEquals(newest, waitForStarted(main, GoalDetailActivity.class).getStringExtra("targetId"));
        card(rv, 0).findViewById(R.id.img_masonry_user).performClick();
        Intent owner = waitForStarted(main, OtherUserInfoActivity.class);
        assertEquals(bId, owner.getStringExtra("owerId"));
        assertEquals("阿林" + b.substring(7), owner.getStringExtra("userName"));
        // Following the owner makes their goals appear in the FindHotFragment feed, checked below
        // after a refresh.
        clickUntil(open(OtherUserInfoActivity.class, owner), R.id.btn_other_attention, "取消关注");
        RecyclerView follows = feed(main, FindHotFragment.class);
        pullDown((XRefreshView) follows.getParent());
        waitCards(follows, 10);
        assertEquals(b + "-11", cardTitle(follows, 0));
        waitCards(feed(main, FindCollectFragment.class), 10);
    }

    @Test
    public void feedLoadsMoreOnlyWhilePageTimesRowsBelowTotal() {
        String b = newPhone();
        String bId = server.addUser(b, "123456", "小何");
        goals(b, 10);
        MainActivity main = login(newPhone());
        // Following through the profile is done before the feed is opened, so its first load
        // already holds all ten of b's goals.
        clickUntil(profile(bId, "小何"), R.id.btn_other_attention, "取消关注");
        tab(main, 1, FindFragment.class);
        RecyclerView rv = feed(main, FindHotFragment.class);
        final XRefreshView x = (XRefreshView) rv.getParent();
        waitCards(rv, 10);
        // With ten rows shown and a total of ten at load time, one page of ten is not below the
        // total, so this load-more must add nothing even though an eleventh goal now exists on the
        // server.
        server.addGoal(b, b + "-0", 100000, 6);
        x.notifyLoadMore();
        // Waits a fixed half second, because the assertion is that nothing arrives, which no
        // condition can detect.
        final long settled = System.currentTimeMillis() + 500;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > settled;
            }
        });
        assertEquals(10, rv.getAdapter().getItemCount());
        // After the refresh the total is eleven, the new goal b-0 is newest, and ten rows are now
        // below the total, so load-more is allowed.
        pullDown(x);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cardTitle(rv, 0).equals(b + "-0");
            }
        });
        failedLoadMore(x);
        x.notifyLoadMore();
        waitCards(rv, 11);
        // Position 10 is the eleventh card, the oldest goal b-1.
        assertEquals(b + "-1", ((MasonryAdapter) rv.getAdapter()).getItem(10).getTargetRemark());
    }

    @Test
    public void searchShowsResultsAndKeepsHistory() {
        String b = newPhone();
        server.addUser(b, "123456", "搜索者");
        String id = server.addGoal(b, "买相机" + b, 500000, 6);
        login(newPhone());
        SearchActivity search = open(SearchActivity.class, null);
        type(search, R.id.edt_search, "相机" + b);
        click(search, R.id.btn_search);
        SearchResultActivity result = follow(search, SearchResultActivity.class);
        RecyclerView rv = (RecyclerView) result.findViewById(R.id.rv_search_result);
        // The result screen is expected to show exactly the one seeded goal, matched by its id.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(id, ((MasonryAdapter) rv.getAdapter()).getItem(0).getTargetId());
        search = open(SearchActivity.class, null);
        ListView history = (ListView) search.findViewById(R.id.lv_history_search);
        // n is the history length after the first search, which varies with earlier tests, so the
        // checks below are relative to it.
        int n = history.getAdapter().getCount();
        assertEquals("相机" + b, history.getAdapter().getItem(0));
        shadowOf(history).performItemClick(0);
        follow(search, SearchResultActivity.class);
        search = open(SearchActivity.class, null);
        history = (ListView) search.findViewById(R.id.lv_history_search);
        // Searching the same term again from history grows the list by one, with the term still
        // found at position 1.
        assertEquals(n + 1, history.getAdapter().getCount());
        assertEquals("相机" + b, history.getAdapter().getItem(1));
        // populateItems creates the row views so the close icon of row 0 can be clicked.
        shadowOf(history).populateItems();
        history.getChildAt(0).findViewById(R.id.img_search_close).performClick();
        assertEquals(n, history.getAdapter().getCount());
        // A freshly opened search screen must show the same count, so removing one entry is kept
        // beyond this screen.
        assertEquals(n, open(SearchActivity.class, null).<ListView>findViewById(R.id.lv_history_search).getAdapter().getCount());
        click(search, R.id.btn_delete_history_search);
        // After clearing, the list is hidden both on this screen and on a new one.
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(View.GONE, open(SearchActivity.class, null).findViewById(R.id.lv_history_search).getVisibility());
    }

    @Test
    public void searchTermMustHoldOneToTwentyCharacters() {
        login(newPhone());
        SearchActivity search = open(SearchActivity.class, null);
        // newPhone gives eleven characters and nine more are appended, making exactly twenty.
        String twenty = newPhone() + "一二三四五六七八九";
        // Blank input of only spaces counts as empty and must produce the 请输入搜索内容 toast.
        type(search, R.id.edt_search, "   ");
        click(search, R.id.btn_search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Twenty-one characters must be refused with the length toast, and no result screen may
        // start.
        type(search, R.id.edt_search, twenty + "十");
        click(search, R.id.btn_search);
        assertEquals("搜索内容过长，请限制在20字符内", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // Surrounding spaces are trimmed, so the twenty characters pass and are stored in history
        // without the spaces.
        type(search, R.id.edt_search, " " + twenty + " ");
        click(search, R.id.btn_search);
        follow(search, SearchResultActivity.class);
        assertEquals(twenty, open(SearchActivity.class, null).<ListView>findViewById(R.id.lv_history_search).getAdapter().getItem(0));
    }

    @Test
    public void otherUserProfileShowsTheirGoals() {
        String b = newPhone();
        String bId = server.addUser(b, "123456", "小周");
        String newest = goals(b, 2);
        login(newPhone());
        // The profile opens with the owner id and name passed as extras; its goal list then loads
        // from the server newest first.
        OtherUserInfoActivity p = profile(bId, "小周");
        assertEquals("个人信息", text(p, R.id.tv_base_title));
        assertEquals("小周", text(p, R.id.img_other_user_name));
        RecyclerView rv = (RecyclerView) p.findViewById(R.id.rl_other_userinfo);
        waitCards(rv, 2);
        assertEquals(b + "-2", cardTitle(rv, 0));
        card(rv, 0).performClick();
        assertEquals(newest, waitForStarted(p, GoalDetailActivity.class).getStringExtra("targetId"));
    }

    @Test
    public void followUnfollowAndMyFollowedList() {
        String b = newPhone();
        String bId = server.addUser(b, "123456", "小吴");
        String me = newPhone();
        MainActivity main = login(me);
        OtherUserInfoActivity p = profile(bId, "小吴");
        // Each click waits for the server round trip to flip the label, so the three clicks end in
        // the followed state.
        clickUntil(p, R.id.btn_other_attention, "取消关注");
        clickUntil(p, R.id.btn_other_attention, "关注");
        clickUntil(p, R.id.btn_other_attention, "取消关注");
        tab(main, 3, MyFragment.class).findViewById(R.id.btn_my_attention).performClick();
        MyAttentionActivity list = follow(main, MyAttentionActivity.class);
        final ListView lv = (ListView) list.findViewById(R.id.lv_msg);
        waitRows(lv, 1);
        // populateItems is needed before getChildAt returns row views.
        shadowOf(lv).populateItems();
        assertEquals("小吴", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_attention_name)).getText().toString());
        lv.getChildAt(0).findViewById(R.id.btn_item_unattention).performClick();
        waitRows(lv, 0);
        View empty = open(MyAttentionActivity.class, null).getWindow().getDecorView();
        // A new screen with no follows must show the 暂无数据 text.
        waitFor(() -> find(empty, "暂无数据") != null);
        // Eleven follows give one full page of ten and a second page of one.
        for (int i = 0; i < 11; i++) {
            String other = newPhone();
            server.addUser(other, null, "关注" + i);
            server.follow(me, other);
        }
        ActivityController<MyAttentionActivity> many = Robolectric.buildActivity(MyAttentionActivity.class).setup();
        secondPageThenReturn(many, (ListView) many.get().findViewById(R.id.lv_msg), 10);
    }

    @Test
    public void profileLabelFollowsTheServersFollowState() {
        String b = newPhone();
        String bId = server.addUser(b, "123456", "小郑");
        goals(b, 1);
        login(newPhone());
        OtherUserInfoActivity before = profile(bId, "小郑");
        // Each profile opened afterwards must read its label from the server's follow state, not
        // from the previous screen.
        clickUntil(before, R.id.btn_other_attention, "取消关注");
        OtherUserInfoActivity followed = profile(bId, "小郑");
        waitText(followed, R.id.btn_other_attention, "取消关注");
        clickUntil(followed, R.id.btn_other_attention, "关注");
        OtherUserInfoActivity unfollowed = profile(bId, "小郑");
        // Waiting for the goal card ensures the profile's data has loaded before the label is
        // checked.
        waitCards((RecyclerView) unfollowed.findViewById(R.id.rl_other_userinfo), 1);
        assertEquals("关注", text(unfollowed, R.id.btn_other_attention));
    }

    @Test
    public void collectedGoalsListAndUncollect() {
        String b = newPhone();
        server.addUser(b, "123456", "小冯");
        final String id = server.addGoal(b, "旅行基金" + b, 300000, 6);
        String me = newPhone();
        MainActivity main = login(me);
        GoalDetailActivity detail = open(GoalDetailActivity.class, new Intent().putExtra("targetId", id));
        final View star = detail.findViewById(R.id.img_goal_detail_collect);
        // The collect star shows only after the goal detail loads; after the click it turns
        // selected once the server confirms.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return star.getVisibility() == View.VISIBLE;
            }
        });
        star.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return star.isSelected();
            }
        });
        tab(main, 3, MyFragment.class).findViewById(R.id.btn_my_collect).performClick();
        CollectActivity list = follow(main, CollectActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_collect);
        waitRows(lv, 1);
        shadowOf(lv).populateItems();
        assertEquals("旅行基金" + b, ((TextView) lv.getChildAt(0).findViewById(R.id.tv_item_has_goal_title)).getText().toString());
        shadowOf(lv).performItemClick(0);
        assertEquals(id, waitForStarted(list, GoalDetailActivity.class).getStringExtra("targetId"));
        // The row's 取消收藏 control removes the collection, and the list must empty without
        // reopening.
        TextView un = (TextView) lv.getChildAt(0).findViewById(R.id.tv_goal_item_collect);
        assertEquals("取消收藏", un.getText().toString());
        un.performClick();
        waitRows(lv, 0);
        final ListView again = (ListView) open(CollectActivity.class, null).findViewById(R.id.lv_collect);
        // The new screen shows a dialog while loading, so its closing marks the point where an
        // empty adapter is the loaded result.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals(0, again.getAdapter().getCount());
        // Eleven collected goals give a second page of exactly one row.
        for (int i = 0; i < 11; i++) server.collect(me, server.addGoal(b, "收藏" + i, 100000, 6));
        ActivityController<CollectActivity> many = Robolectric.buildActivity(CollectActivity.class).setup();
        secondPageThenReturn(many, (ListView) many.get().findViewById(R.id.lv_collect), 10);
    }

    @Test
    public void chatOpensConversationTitledWithTheUsersName() {
        String b = newPhone();
        String bId = server.addUser(b, "123456", "小陈");
        login(newPhone());
        OtherUserInfoActivity p = profile(bId, "小陈");
        click(p, R.id.btn_other_chat);
        // The started intent is checked to resolve to ConversationActivity through the package
        // manager, then given that class explicitly so Robolectric can build it.
        Intent chat = shadowOf(p).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity c = open(ConversationActivity.class, chat.setClass(p, ConversationActivity.class));
        assertEquals("小陈", text(c, R.id.tv_base_title));
    }

    @Test
    public void messagesTabShowsNoticesFriendsAndOpensNoticeLink() {
        MainActivity main = login(newPhone());
        View msg = tab(main, 2, MsgFragment.class);
        ListView notices = (ListView) child(main, MsgFragment.class, MsgNotifyFragment.class).findViewById(R.id.lv_msg);
        // The backend server is expected to hold two notices at first, the first being the help
        // entry.
        waitRows(notices, 2);
        shadowOf(notices).populateItems();
        assertEquals("使用帮助", ((TextView) notices.getChildAt(0).findViewById(R.id.tv_msg_notify_title)).getText().toString());
        // Clicking the second notice must start no screen, while the first opens its link in the
        // web view.
        shadowOf(notices).performItemClick(1);
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(notices).performItemClick(0);
        WebViewActivity web = follow(main, WebViewActivity.class);
        assertEquals(server.getBaseUrl() + "h5/help.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        msg.findViewById(R.id.tv_msg_friend).performClick();
        assertEquals(1, ((ViewPager) msg.findViewById(R.id.vp_msg)).getCurrentItem());
        assertTrue(msg.findViewById(R.id.tv_msg_friend).isSelected());
        assertNotNull(child(main, MsgFragment.class, MsgFriendFragment.class).findViewById(R.id.lv_msg));
        // Nine more notices make eleven, one more than the ten-row page.
        for (int i = 0; i < 9; i++) server.addNotice("公告" + i, "第" + i + "条");
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        tab(again.get(), 2, MsgFragment.class);
        View page = child(again.get(), MsgFragment.class, MsgNotifyFragment.class);
        secondPageThenReturn(again, (ListView) page.findViewById(R.id.lv_msg), 10);
    }

    @Test
    public void unreadBadgeOnMessagesTabFollowsChatCount() {
        login(newPhone());
        // The count is set before MainActivity is built, so the badge must come from the count
        // read as the screen starts.
        RongIM.setTestUnreadCount(1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final ViewGroup tabs = (ViewGroup) main.get().findViewById(R.id.tab_main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return badge(tabs.getChildAt(2)) != null;
            }
        });
        RongIM.setTestUnreadCount(0);
        // Pausing and resuming makes the screen read the count again, which must hide the badge.
        main.pause().resume();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return badge(tabs.getChildAt(2)) == null;
            }
        });
    }

    // ---- helpers ----

    private static String goals(String phone, int n) {
        // Returns the id of the last goal added, the newest, or null when n is 0; titles run
        // phone-1 to phone-n.
        String id = null;
        for (int i = 1; i <= n; i++) id = server.addGoal(phone, phone + "-" + i, 100000, 6);
        return id;
    }

    /** A load-more that fails, as it does when the network drops. */
    private static void failedLoadMore(XRefreshView x) {
        // SERVER_URL is swapped for an address away from the backend server for one second, so the
        // load-more started in between cannot reach it; the saved URL is then restored so later
        // requests work.
        String url = MyApplication.SERVER_URL;
        MyApplication.SERVER_URL = "http://127.0.0.1:1/";
        x.notifyLoadMore();
        final long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        MyApplication.SERVER_URL = url;
    }

    /**
     * Looks up the parent fragment in the activity's manager and the child in the parent's child
     * manager, failing when either is missing.
     */
    private static View child(MainActivity main, Class<? extends Fragment> parent, Class<? extends Fragment> cls) {
        Fragment p = fragment(main.getSupportFragmentManager().getFragments(), parent);
        return fragment(p.getChildFragmentManager().getFragments(), cls).getView();
    }

    private static RecyclerView feed(MainActivity main, Class<? extends Fragment> cls) {
        return (RecyclerView) child(main, FindFragment.class, cls).findViewById(R.id.rv_find);
    }

    private static OtherUserInfoActivity profile(String owerId, String name) {
        // Empty head, signature and targetId extras are passed because the profile screen reads
        // them along with the id and name.
        Intent i = new Intent().putExtra("owerId", owerId).putExtra("userName", name).putExtra("userHead", "")
                .putExtra("owerAutograph", "").putExtra("targetId", "");
        return open(OtherUserInfoActivity.class, i);
    }

    /**
     * Clicking alone is not enough because the label changes only after the server answers.
     */
    private static void clickUntil(Activity a, int id, String label) {
        click(a, id);
        waitText(a, id, label);
    }

    /** Pulls the list down from its top, as the user does to refresh it. */
    private static void pullDown(XRefreshView x) {
        // The up event lands 390 px below the down event at the top of the view, which the view
        // takes as a pull to refresh.
        x.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        x.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    private static void waitCards(final RecyclerView rv, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() == n;
            }
        });
    }

    private static void waitRows(final ListView lv, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter().getCount() == n;
            }
        });
    }

    /**
     * RecyclerView binds view holders only during layout, so it is measured and laid out at 720 by
     * 4000 px first; a position not laid out gives a null holder.
     */
    private static View card(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String cardTitle(RecyclerView rv, int position) {
        return ((TextView) card(rv, position).findViewById(R.id.tv_masonry_tilte)).getText().toString();
    }

    /**
     * Searches the tab head depth first and returns the first visible BadgeView; a hidden badge
     * counts as none, so null means no badge is shown.
     */
    private static View badge(View tabHead) {
        if (tabHead instanceof BadgeView) return tabHead.getVisibility() == View.VISIBLE ? tabHead : null;
        if (tabHead instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) tabHead).getChildCount(); i++) {
                View b = badge(((ViewGroup) tabHead).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
