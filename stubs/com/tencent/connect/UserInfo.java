// Stand-in for the QQ connect SDK's UserInfo (com.tencent.connect), written for this project.
// getUserInfo answers on the main thread with a profile made from the token's open id.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject profile = new JSONObject();
        try {
            String openId = token.getOpenId() == null ? "000000" : token.getOpenId();
            profile.put("ret", 0);
            profile.put("nickname", "QQ用户" + openId.substring(0, Math.min(6, openId.length())));
            profile.put("gender", "男");
            profile.put("figureurl", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(profile);
            }
        });
    }
}
