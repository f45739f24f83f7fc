// Stand-in for the QQ connect SDK's Tencent (com.tencent.tauth), written for this project.
// Login reaches no service; it answers, on the main thread, through the activity's onActivityResult
// with request code 11101 and an identity derived from the app id, which onActivityResultData hands
// to the listener as the SDK's JSON.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.UUID;

public class Tencent {
    private static final int REQUEST_LOGIN = 11101;
    private static final String KEY_RESPONSE = "key_response";
    private static final String SEED = "small-goal-local";
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The scope argument is ignored, whereas the QQ SDK asks the user for the permissions it
     * names.
     */
    public int login(final Activity activity, String scope, IUiListener listener) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("ret", 0);
            jo.put("openid", id("openid:" + token.getAppId() + ":" + SEED).toUpperCase());
            jo.put("access_token", id("token:" + token.getAppId() + ":" + SEED).toUpperCase());
            jo.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final Intent data = new Intent().putExtra(KEY_RESPONSE, jo.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_LOGIN, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }

    /**
     * resultCode is not looked at, so a login result always reaches onComplete, whereas the QQ SDK
     * reports a cancelled login through onCancel.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /** The stand-in's profile needs only the open id. */
    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return token;
    }

    private static String id(String s) {
        return UUID.nameUUIDFromBytes(s.getBytes()).toString().replace("-", "");
    }
}
