package com.pi.small.goal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hw.common.ui.QTabHost;
import com.pi.small.goal.activity.LoginActivity;
import com.pi.small.goal.activity.MainActivity;

import com.pi.small.goal.module.Res_OssDownUrl;
import com.pi.small.goal.utils.AppCache;
import com.ypy.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.BackendServer;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.finalteam.galleryfinal.GalleryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once, before the app reads MyApplication.SERVER_URL, and drives screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static BackendServer server;
    private static int phoneSeq = (int) (System.nanoTime() % 1000000);

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("smallgoal.server", server.getBaseUrl());
        }
        MyApplication.SERVER_URL = server.getBaseUrl();
    }

    /** AppCache keeps the Context of the first test's Application; the app has only one, so point it at this test's. */
    @Before
    public void appCacheOnThisApplication() throws Exception {
        Field context = AppCache.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Res_OssDownUrl pictures = new Res_OssDownUrl();
        pictures.setUrl(MyApplication.SERVER_URL + "files/");
        AppCache.saveOssDownUrl(pictures);
        // Glide outlives each test, and Robolectric drops the messages its unfinished jobs still had to deliver.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Screens a test leaves open would keep answering the EventBus posts of later tests. */
    @After
    public void leaveScreens() {
        for (Activity a : MyApplication.activities) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        MyApplication.activities.clear();
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", ++phoneSeq);
    }

    /** Runs the main looper until the condition holds, while NoHttp's worker threads talk to the server. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static Callable<Boolean> textIs(final Activity a, final int id, final String expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(a, id));
            }
        };
    }

    protected static void waitText(Activity a, int id, String expected) {
        waitFor(textIs(a, id, expected));
    }

    protected static Intent waitForStarted(final Activity from, final Class<?> target) {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T follow(Activity from, Class<T> target) {
        return open(target, waitForStarted(from, target));
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** On the default screen (320x470dp) the view shows at least 40dp high, after any ScrollView above it brings it in. */
    protected static void assertShown(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(v + " is off screen", v.getGlobalVisibleRect(shown));
        assertTrue(v + " shows " + shown.height() + "px", shown.height() >= 40 * v.getResources().getDisplayMetrics().density);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The shown view below v that is of that class, or a TextView with that text; null when there is none. */
    protected static View find(View v, Object what) {
        if (v.isShown() && (what instanceof Class ? ((Class<?>) what).isInstance(v)
                : v instanceof TextView && what.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void clickText(View root, String label) {
        View v = find(root, label);
        assertNotNull(label, v);
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing that text in the newest shown dialog that has one. */
    protected static void clickInDialog(String label) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View root = dialogs.get(i).getWindow().getDecorView();
            if (dialogs.get(i).isShowing() && find(root, label) != null) {
                clickText(root, label);
                return;
            }
        }
        throw new AssertionError("no dialog shows " + label);
    }

    /** Types the digits on the pay-password popup's keypad. */
    protected static void password(String digits) {
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), digits);
    }

    /** Types the digits on the screen's own keypad (SetPwdFragment's). */
    protected static void password(Activity a, String digits) {
        press(a.getWindow().getDecorView(), digits);
    }

    private static void press(View root, String digits) {
        AdapterView<?> keys = (AdapterView<?>) root.findViewById(R.id.numbers_gridView);
        for (char c : digits.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, position, position);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Chooses "从图库选择" in the newest dialog and hands a new 60x40 PNG back from the gallery screen it opens. */
    protected static void pickPhoto(Activity from) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        pickFile(from, png.toByteArray());
    }

    /** As pickPhoto, with a picked file of these bytes. */
    protected static void pickFile(Activity from, byte[] content) {
        clickInDialog("从图库选择");
        GalleryActivity gallery = follow(from, GalleryActivity.class);
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try {
            Files.write(file.toPath(), content);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Logs in with an SMS code on LoginActivity, the app's default form, and opens MainActivity. */
    protected static MainActivity login(final String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_name, phone);
        click(login, R.id.btn_login_verifyCode);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.smsCode(phone) != null;
            }
        });
        type(login, R.id.edt_login_vercode, server.smsCode(phone));
        click(login, R.id.btn_login);
        return follow(login, MainActivity.class);
    }

    /** Clicks a tab of the main screen and gives the view of its page. */
    protected static View tab(MainActivity main, int index, Class<? extends Fragment> cls) {
        ((QTabHost) main.findViewById(R.id.tab_main)).getChildAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment(main.getSupportFragmentManager().getFragments(), cls).getView();
    }

    protected static Fragment fragment(List<Fragment> list, Class<? extends Fragment> cls) {
        for (Fragment f : list) if (cls.isInstance(f)) return f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Loads a list screen's second page, then leaves and comes back: the first page shows alone again. */
    protected static void secondPageThenReturn(ActivityController<? extends Activity> screen, final ListView list, final int rows) {
        waitFor(() -> list.getAdapter().getCount() == rows);
        ((BGARefreshLayout) list.getParent()).beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == rows + 1);
        screen.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == rows);
    }

    /** Whether a person sees part of the view: shown, and laid out with area inside the window. */
    protected static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }
}
