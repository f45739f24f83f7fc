// Stand-in for io.rong.imkit.RongIM (RongCloud IM) written for this project: no chat server; connect, chat screen, user info and unread count answered locally.
// Test hooks: setTestUnreadCount (the count getTotalUnreadCount answers, 0 by default); getUserInfoFromCache (what the provider answered).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static volatile int unreadCount;
    private static final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<String, UserInfo>();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread: onSuccess with the token as the user id, onTokenIncorrect for an empty token. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void getTotalUnreadCount(final RongIMClient.ResultCallback<Integer> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(unreadCount);
            }
        });
    }

    /** Opens the app's ConversationActivity: rong://<package>/conversation/private?targetId=..&title=.. */
    public void startPrivateChat(Context context, final String targetUserId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        final UserInfoProvider provider = userInfoProvider;
        if (provider != null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    UserInfo info = provider.getUserInfo(targetUserId);
                    if (info != null) userInfoCache.put(targetUserId, info);
                }
            }, "RongIM-userinfo");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public static void setTestUnreadCount(int count) {
        unreadCount = count;
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return userInfoCache.get(userId);
    }

    public void logout() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
