// Stand-in for the Umeng social SDK's UMShareAPI (com.umeng.socialize), written for this project.
// No sign-in service is reached; getPlatformInfo answers on the main thread with a local identity
// derived from the platform and the app's package name.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final String SEED = "small-goal-local";
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String base = platform + ":" + activity.getPackageName() + ":" + SEED;
        final Map<String, String> data = new HashMap<>();
        data.put("openid", id("openid:" + base));
        data.put("unionid", id("unionid:" + base));
        data.put("access_token", id("token:" + base));
        data.put("expires_in", "7200");
        data.put("nickname", "微信用户" + data.get("openid").substring(0, 6));
        data.put("headimgurl", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    private static String id(String s) {
        return UUID.nameUUIDFromBytes(s.getBytes()).toString().replace("-", "");
    }
}
