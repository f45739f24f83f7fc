/*
 * Keeps app data in shared preferences through SharedPreferenceUtil, one fixed key per kind of
 * data: user info, local search history, bank cards, the image download base URL, a first-open
 * flag and a list of cover images. Each getter reads from preferences on every call, so a save is
 * visible to the next read. loadSysImages posts a request for cover names, turns each name into a
 * full URL with getPicUrl, loads each image with Glide to learn its size, and stores the growing
 * list through saveSysImages. Until saveOssDownUrl has stored a base URL, getPicUrl returns "" and
 * every cover load gets an empty address.
 */
package com.pi.small.goal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.basicUtils.SharedPreferenceUtil;
import com.pi.small.goal.MyApplication;
import com.pi.small.goal.module.Req_BankInfo;
import com.pi.small.goal.module.Req_LocalSearchList;
import com.pi.small.goal.module.Req_TargetImage;
import com.pi.small.goal.module.Res_BankCard;
import com.pi.small.goal.module.Res_CoverList;
import com.pi.small.goal.module.Res_OssDownUrl;
import com.pi.small.goal.module.Res_RandomCover;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放运行时缓存的一些数据
 */

public class AppCache {
    /**
     * Set once when the class is first used, so MyApplication.getApplication() must already return
     * the running application by then.
     */
    private static Context mContext = MyApplication.getApplication().getApplicationContext();
    /**
     * Scratch holder that getToken, getUserId and getRealAuth overwrite on each call; it is not a
     * cache, since each of them reloads from preferences first.
     */
    private static Res_UserInfo res_userInfo;

    //加载后台数据图片列表并缓存
    public static void loadSysImages() {
        // Only a successful response saves anything; onFailure below is empty, so a failed request
        // leaves the earlier stored list untouched.
        HttpUtils.post("app_common/getImages", new Req_TargetImage(), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean res_baseBean) {
                Res_CoverList res_coverList = res_baseBean.getData(Res_CoverList.class);
                if (res_coverList != null) {
                    // Shared by all the Glide callbacks below, which add to it and resave it as
                    // their loads complete, so entries follow completion order, not server order.
                    final List<Res_RandomCover> list = new ArrayList<>();
                    for (final String cover : res_coverList.getList()) {

                        // SIZE_ORIGINAL asks for the full decoded bitmap, so the width and height
                        // read in the callback are the image's own pixel size.
                        Glide
                                .with(mContext)
                                .load(AppCache.getPicUrl(cover))
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        int twidth = resource.getWidth();
                                        int theight = resource.getHeight();
                                        Res_RandomCover randomCover = new Res_RandomCover(cover);
                                        randomCover.setTargetCWidth(twidth);
                                        randomCover.setTargetCHeight(theight);

                                        list.add(randomCover);
                                        // Each cover is saved as it arrives, since the loads end
                                        // after the save below.
                                        Res_RandomCover covers = new Res_RandomCover();
                                        covers.setList(list);
                                        AppCache.saveSysImages(covers);
                                    }
                                });
                    }

                    // Writes the list as it stands when the loop ends; each later callback
                    // overwrites the same key with the longer list.
                    Res_RandomCover randomCover = new Res_RandomCover();
                    randomCover.setList(list);
                    MLogUtil.e("list " + list.size());
                    AppCache.saveSysImages(randomCover);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    //缓存从后台加载的图片列表
    public static void saveSysImages(Res_RandomCover res_randomCover) {
        // Replaces whatever was stored under this key; nothing is merged.
        SharedPreferenceUtil.saveSharedPreObject(mContext, "saveSysImages", res_randomCover);
    }

    //获取后台加载的图片列表
    public static List<Res_RandomCover> getSysImages() {

        Res_RandomCover res_randomCover = SharedPreferenceUtil.getSharedPreObject(mContext,
                "saveSysImages", Res_RandomCover.class);
        // Returns null both when nothing is stored and when the stored object has no list, so
        // callers must check for null; an empty list is returned as it is.
        if (res_randomCover != null && res_randomCover.getList() != null)
            return res_randomCover.getList();
        return null;
    }


    //缓存用户信息
    public static void saveUserInfo(Res_UserInfo res_userInfo) {
        SharedPreferenceUtil.saveSharedPreObject(mContext, "Res_UserInfo", res_userInfo);
    }


    //获取用户信息
    public static Res_UserInfo getUserInfo() {
        return SharedPreferenceUtil.getSharedPreObject(mContext,
                "Res_UserInfo", Res_UserInfo.class);
    }

    //获取用户token
    public static String getToken() {
        // Empty string when no user info is stored.
        res_userInfo = getUserInfo();
        if (res_userInfo != null)
            return res_userInfo.getToken();
        return "";
    }

    //获取用户userId
    public static String getUserId() {
        res_userInfo = getUserInfo();
        if (res_userInfo != null)
            return res_userInfo.getUserId();
        return "";
    }

    //获取用户是否已认证
    public static int getRealAuth() {
        res_userInfo = getUserInfo();
        if (res_userInfo != null)
            return res_userInfo.getRealAuth();
        // -1 is returned only when no user info is stored.
        return -1;
    }


    //保存本地搜索数据
    public static void saveLocalSearch(String search) {
        Req_LocalSearchList localSearchList = new Req_LocalSearchList();
        List<String> list = getLocalSearch();
        // New entries go to the front, with no removal of duplicates and no size limit: stored
        // ["a","b"], then saveLocalSearch("a") gives ["a","a","b"].
        if (list == null || list.size() == 0)//为空则新建
            list = new ArrayList<String>();
        list.add(0, search);//添加第一个
        localSearchList.setSearchList(list);
        SharedPreferenceUtil.saveSharedPreObject(mContext, "localSearch", localSearchList);
    }

    public static void clearSearch() {
        // Writes to the same "localSearch" key that saveLocalSearch and getLocalSearch use.
        SharedPreferenceUtil.saveSharedPreObject(mContext, "localSearch", "");
    }

    //获取本地搜索数据
    public static List<String> getLocalSearch() {
        Req_LocalSearchList res_localSearchList = SharedPreferenceUtil.getSharedPreObject(mContext,
                "localSearch", Req_LocalSearchList.class);
        // May still return null if the stored object holds no list.
        if (res_localSearchList != null)
            return res_localSearchList.getSearchList();
        return null;
    }


    //保存本地信用卡资料
    public static void saveMyBank(Res_BankCard res_bankCard) {
        SharedPreferenceUtil.saveSharedPreObject(mContext, "Res_BankCard", res_bankCard);
    }

    //获取本地信用卡资料
    public static List<Req_BankInfo> getMyBank() {
        Res_BankCard res_bankCard = SharedPreferenceUtil.getSharedPreObject(mContext,
                "Res_BankCard", Res_BankCard.class);
        // Null when nothing is saved or the saved object has no cards.
        if (res_bankCard != null && res_bankCard.getCards() != null) {
            return res_bankCard.getCards();
        }
        return null;
    }

    //保存ossUrl
    public static void saveOssDownUrl(Res_OssDownUrl res_ossDownUrl) {
        // A null argument is ignored and the earlier URL stays; only the URL string is stored, not
        // the object.
        if (res_ossDownUrl != null) {
            SharedPreferenceUtil.saveSharedPreString(mContext, "Res_OssDownUrl", res_ossDownUrl.getUrl());
        }
    }

    //获取ossurl
    public static String getOssDownUrl() {
        return SharedPreferenceUtil.getSharedPreString(mContext, "Res_OssDownUrl");
    }

    //获取下载url
    public static String getPicUrl(String url) {
        // Plain concatenation with no separator added: base "B/" and url "x.jpg" give "B/x.jpg".
        // With no base stored, the result is "" whatever url is.
        if (TextUtils.isEmpty(AppCache.getOssDownUrl()))
            return "";
        return AppCache.getOssDownUrl() + url;
    }

    //设置是否是第一次进入
    public static void setIsOpen(Boolean open) {
        // Stored under the key "isFirstOpen"; isOpen reads the same key.
        SharedPreferenceUtil.saveSharedPreBoolean(mContext, "isFirstOpen", open);
    }

    //获取是否是第一次进入
    public static Boolean isOpen() {
        return SharedPreferenceUtil.getSharedPreBoolean(mContext, "isFirstOpen");
    }
}
