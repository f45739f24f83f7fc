package com.pi.small.goal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import backend.BackendServer;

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
}
