// Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso), written for this project.
// Authorize reaches no service; it answers, on the main thread, through the activity's
// onActivityResult with an identity derived from the app key, which authorizeCallBack hands to the
// listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.lang.reflect.Method;
import java.util.UUID;

public class SsoHandler {
    private static final int REQUEST_CODE_SSO_AUTH = 32973;
    private static final String SEED = "small-goal-local";
    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        String base = authInfo.getAppKey() + ":" + SEED;
        final Intent data = new Intent()
                .putExtra("uid", String.valueOf(UUID.nameUUIDFromBytes(("uid:" + base).getBytes()).getMostSignificantBits() >>> 30))
                .putExtra("access_token", "2.00" + UUID.nameUUIDFromBytes(("token:" + base).getBytes()).toString().replace("-", ""))
                .putExtra("expires_in", "157679999");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE_SSO_AUTH, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * resultCode is not looked at, so every call with the SSO request code and a listener ends in
     * onComplete and onCancel is never reached, unlike the Weibo SDK, which reports a cancelled
     * authorization through onCancel.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SSO_AUTH && listener != null) {
            listener.onComplete(data.getExtras());
        }
    }
}
