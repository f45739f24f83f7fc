/*
 * Checks that the test runtime's application object is MyApplication and that the login screen
 * built on it shows the password-login button label.
 */
package com.pi.small.goal;

import com.pi.small.goal.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends JobTestBase {
    @Test
    public void launcherStartsLoginThroughMyApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the label is read.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("账户密码登录", text(login, R.id.btn_login_by_pwd));
    }
}
