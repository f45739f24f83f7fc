// Stand-in for io.rong.imkit.RongIM (RongCloud IM) written for this project: no chat server; connect, chat screen and unread count answered locally.
// The user-info provider is accepted and, with no chat screen of its own to fill, never asked.
// Test hook: setTestUnreadCount (the count getTotalUnreadCount answers, 0 by default).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static volatile int unreadCount;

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
    public void startPrivateChat(Context context, String targetUserId, String title) {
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
    }

    public static void setTestUnreadCount(int count) {
        unreadCount = count;
    }

    public void logout() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
