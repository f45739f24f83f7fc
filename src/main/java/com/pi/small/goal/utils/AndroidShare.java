/*
 * Shows a share picker for four platforms and sends the stored title, content and url through a
 * Umeng ShareAction, reporting the outcome with a toast. It also starts sign-in for QQ, WeChat and
 * Sina Weibo. QQ goes through a Tencent instance that is created on demand, WeChat through
 * UMShareAPI.getPlatformInfo, and Weibo through an SsoHandler. The Tencent instance and the
 * SsoHandler are kept in fields, and their getters let the hosting activity pass its activity
 * results on to them.
 */
package com.pi.small.goal.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 分享面板与第三方登录(QQ、微博、微信)
 */
public class AndroidShare {

    /**
     * Permission scope requested from Weibo whenever addSinaSharePlatForm builds an AuthInfo.
     */
    private static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
    /**
     * TARGET_NAMES and TARGETS are parallel arrays. The index that the dialog reports picks
     * TARGETS[which], so both arrays must keep the same order and length; for example, tapping the
     * third item (which = 2) shares to QQ.
     */
    private static final String[] TARGET_NAMES = {"微信好友", "微信朋友圈", "QQ好友", "新浪微博"};
    private static final SHARE_MEDIA[] TARGETS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};

    private Activity activity;
    private String title;
    private String content;
    private String url;
    /**
     * Null until addQQSharePlatForm runs or addQQLoginPlatForm creates it.
     */
    private Tencent tencent;
    /**
     * Null until addSinaSharePlatForm runs, either directly or through addSinaLoginPlatForm.
     */
    private SsoHandler ssoHandler;
    /**
     * Set only by loginByWX after a successful result; it is null before any WeChat login
     * completes.
     */
    private String wxAccessToken;

    public AndroidShare(Activity activity, String title, String content, String url, String imageUrl) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public void addQQSharePlatForm(String appId, String appKey, IUiListener listener) {
        // Each call builds a new Tencent instance and replaces any earlier one in the field.
        tencent = Tencent.createInstance(appId, activity.getApplicationContext());
    }

    public void addSinaSharePlatForm(String appKey, String redirectUrl) {
        // Each call replaces ssoHandler with a new handler built from the given key, redirect url
        // and SINA_SCOPE.
        ssoHandler = new SsoHandler(activity, new AuthInfo(activity, appKey, redirectUrl, SINA_SCOPE));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 显示分享面板
     */
    public void show() {
        // The items come from TARGET_NAMES. The cancel button has a null listener, so it only
        // dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(TARGET_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(TARGETS[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        // Each share builds a fresh ShareAction from the current fields, so any setTitle or
        // setContent call made before show() affects the next share.
        new ShareAction(activity).setPlatform(platform)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(url)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }

    public SsoHandler getSsoHandler() {
        return ssoHandler;
    }

    public Tencent getTencent() {
        return tencent;
    }

    /**
     * QQ登录，结果经 onActivityResult(11101) 交给 listener
     */
    public void addQQLoginPlatForm(String appId, IUiListener listener) {
        // Reuses a Tencent instance from addQQSharePlatForm when one exists; in that case the
        // appId given here is not used.
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        }
        // Passes "all" as the permission scope for the login.
        tencent.login(activity, "all", listener);
    }

    /**
     * 微信登录，取得用户资料后回调 listener
     */
    public void loginByWX(final UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The token is stored before the caller's listener runs, so getWxAccessToken
                // already returns it inside listener.onComplete.
                wxAccessToken = data.get("access_token");
                listener.onComplete(platform, action, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                listener.onError(platform, action, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                listener.onCancel(platform, action);
            }
        });
    }

    public String getWxAccessToken() {
        return wxAccessToken;
    }

    /**
     * 新浪微博登录，结果经 onActivityResult 交给 listener
     */
    public void addSinaLoginPlatForm(String appKey, String redirectUrl, WeiboAuthListener listener) {
        // Builds a fresh SsoHandler first, so ssoHandler is non-null when authorize is called.
        addSinaSharePlatForm(appKey, redirectUrl);
        ssoHandler.authorize(listener);
    }
}
