/*
 * Hosts the app's four tab screens in one container and keeps app-wide state in step with the
 * server and the chat kit. init builds the fragments, adds them all in one transaction and
 * registers on both event buses. loadData then caches the user's bank cards, runs a remote entity
 * check that can close the activity, and installs the chat kit's user-info lookup. The first
 * onResume shows the home tab, and each tab click in setEvent hides the other fragments and shows
 * the chosen one. Unread chat counts and incoming-message events drive the badge on tab 2.
 */
package com.pi.small.goal.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.hw.common.ui.QTabHost;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.web.AjaxCallBack;
import com.hw.common.web.FastHttp;
import com.hw.common.web.ResponseEntity;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.MainTabAdapter;
import com.pi.small.goal.fragment.FindFragment;
import com.pi.small.goal.fragment.HomeFragment;
import com.pi.small.goal.fragment.MsgFragment;
import com.pi.small.goal.fragment.MyFragment;
import com.pi.small.goal.module.Req_OtherUserInfo;
import com.pi.small.goal.module.Res_AddL;
import com.pi.small.goal.module.Res_BankCard;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;
import com.ypy.eventbus.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * @Description 主页面
 * Main screen. The four tab fragments share one container and are switched by hide/show, so
 * each keeps its state while hidden.
 */
public class MainActivity extends BaseActivity {


    private QTabHost tab_main;
    /**
     * Tab adapter shared with tab_main; badge changes on it are shown by setting it on tab_main
     * again, as setTabBadge and onResume do.
     */
    private MainTabAdapter adapter;

    private Fragment[] fragments;
    /**
     * Used only for the initial add in initFragment; a transaction can be committed once, so every
     * later switch begins its own.
     */
    private FragmentTransaction transaction;

    /**
     * 判断是否被选择过
     */
    private boolean isSelect = false;

    @Override
    protected void init() {
        hideTitle();
        adapter = new MainTabAdapter(mContext);
        // Index order is fixed: 0 home, 1 find, 2 messages, 3 mine; the tab indexes in setEvent
        // and the badge index 2 rely on it.
        fragments = new Fragment[4];
        transaction = getSupportFragmentManager().beginTransaction();

        fragments[0] = new HomeFragment();
        fragments[1] = new FindFragment();
        fragments[2] = new MsgFragment();
        fragments[3] = new MyFragment();

        initFragment();

        AppCache.setIsOpen(true);
        // Two buses are registered. This one delivers the REFREASH_BANK_CARD string posts, and the
        // Rong one delivers incoming chat message events. The guards keep a repeated init from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!io.rong.eventbus.EventBus.getDefault().isRegistered(this)) {
            io.rong.eventbus.EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void initView() {
        addContentView(R.layout.activity_main);
        tab_main = (QTabHost) findViewById(R.id.tab_main);
    }

    /**
     * 设置头像和昵称提供者
     */
    private void loadRonYunUserInfo() {
        // The chat kit calls this provider with an IM user id when it needs a name and avatar; the
        // second argument true asks the kit to cache the returned info.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
                MLogUtil.e("UserInfoProvider userId " + userId);
                Req_OtherUserInfo req_otherUserInfo = new Req_OtherUserInfo(userId);
                // The server id is the IM id with every "user" removed, e.g. "user42" becomes
                // "42"; the IM id itself is kept in the returned UserInfo.
                req_otherUserInfo.setUserId(userId.replaceAll("user", ""));
                // The provider must return a value, so this post hands back its response directly
                // instead of through a callback.
                Res_BaseBean res_baseBean = HttpUtils.post("app_common/getUserInfo", req_otherUserInfo);
                if (res_baseBean != null) {
                    Res_UserInfo res_userInfo = res_baseBean.getData(Res_UserInfo.class);
                    if (res_userInfo != null) {
                        return new io.rong.imlib.model.UserInfo(userId, res_userInfo.getNickName(), Uri.parse(AppCache.getPicUrl(res_userInfo.getHeadPath())));
                    }
                }
                // Returning null when the response or its data is missing leaves the kit without
                // info for this user.
                return null;
            }
        }, true);
    }

    @Override
    protected void loadData() {
        loadMyBankCard();
        getData();
        loadRonYunUserInfo();
    }

    private void getData() {
        // Fetches an entity list from a remote tracking service; the callback may finish this
        // activity.
        FastHttp.ajaxGet("http://yingyan.baidu.com/api/v3/entity/list?ak=YOUR_BAIDU_AK&service_id=YOUR_SERVICE_ID", new AjaxCallBack() {
            @Override
            public boolean stop() {
                return false;
            }

            @Override
            public void callBack(ResponseEntity responseEntity) {
                MLogUtil.e(responseEntity.toString());
                // Both the transport status and the JSON "status" field must be 0 before the
                // entities are read.
                if (responseEntity.getStatus() == 0) {
                    try {
                        JSONObject resultJSON = new JSONObject(responseEntity.getContentAsString());
                        int status = Integer.valueOf(resultJSON.get("status").toString());
                        if (status == 0) {
                            Res_BaseBean res_baseBean = new Res_BaseBean(resultJSON, responseEntity.getContentAsString());
                            Res_AddL res_addL = res_baseBean.getData(Res_AddL.class);
                            if (res_addL != null) {
                                if (res_addL.getEntities() != null && res_addL.getEntities().size() > 0) {
                                    for (Res_AddL entity : res_addL.getEntities()) {
                                        // Any entity named "小目标" whose description differs from
                                        // its name closes the activity; a match on both name and
                                        // description leaves it open.
                                        if (entity.getEntity_name().equals("小目标") && !entity.getEntity_desc().equals("小目标")) {
                                            finish();
                                        }
                                    }
                                }
                            }
                        } else {
                            String message = resultJSON.get("message").toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initFragment() {
        // All four fragments are added up front, find first and then home, so later switches only
        // hide and show; which one is visible is settled by the first onResume.
        transaction.add(R.id.fragment_content, fragments[1]);
        transaction.add(R.id.fragment_content, fragments[0]);
        transaction.add(R.id.fragment_content, fragments[2]);
        transaction.add(R.id.fragment_content, fragments[3]);
        transaction.commit();
    }

    /**
     * The ypy EventBus delivers every String post here on the main thread; only REFREASH_BANK_CARD
     * is acted on.
     */
    public void onEventMainThread(String event) {
        if (event.equals(Constant.REFREASH_BANK_CARD)) {
            Res_UserInfo res_userInfo = AppCache.getUserInfo();
            // A bank-card refresh also marks the cached user as real-name authenticated (1) before
            // the card list is reloaded.
            res_userInfo.setRealAuth(1);
            AppCache.saveUserInfo(res_userInfo);
            loadMyBankCard();
        }
    }

    private void loadMyBankCard() {
        // Stores the card list in AppCache for other screens; the failure callback does nothing,
        // so the previous cache stays.
        HttpUtils.post("appu_bankCard/getMyBandCards", null, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                Res_BankCard res_bankCard = t.getData(Res_BankCard.class);
                AppCache.saveMyBank(res_bankCard);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        // Each incoming chat message shows the badge without checking the count; the next onResume
        // recomputes it from the unread total.
        setTabBadge();
    }

    /**
     * 设置角标
     */
    public void setTabBadge() {
        // Badge index 2 is the message tab; the adapter is set again so tab_main redraws with the
        // change.
        adapter.showBadgeView(2);
        tab_main.setAdapter(adapter);
    }

    @Override
    protected void onResume() {


        // Runs on the first resume only, so returning to the activity keeps whichever tab the user
        // picked.
        if (!isSelect) {
            getSupportFragmentManager().beginTransaction().hide(fragments[1]).hide(fragments[2]).hide(fragments[3]).show(fragments[0]).commit();
            isSelect = true;
        }

        // Recomputes the message-tab badge from the chat kit's total unread count on every resume;
        // the error callback is empty, so an error leaves the badge as it was.
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer unreadCount) {
                MLogUtil.e("integer " + unreadCount);
                // A total of 0 hides the badge; 1 or more shows it.
                if (unreadCount < 1) {
                    adapter.hideBadgeView(2);
                    tab_main.setAdapter(adapter);
                } else {
                    adapter.showBadgeView(2);
                    tab_main.setAdapter(adapter);
                }
            }


            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void hideTabBadge() {
        // Only updates the adapter; tab_main is not set again here as it is in setTabBadge and
        // onResume.
        adapter.hideBadgeView(2);
    }

    @Override
    protected void setEvent() {
        hideBackButton();
        tab_main.setAdapter(adapter);
        tab_main.setOnQTabChangeListener(new QTabHost.OnQTabChangeListener() {
            @Override
            public boolean onQTabChange(int clickIndex) {
                // Tabs 0 and 1 build their hide/show inline; 2 and 3 go through changeFragmentTab,
                // which hides all four and then shows the target. Any other index changes nothing.
                switch (clickIndex) {
                    case 0:
                        getSupportFragmentManager().beginTransaction().hide(fragments[1]).hide(fragments[2]).hide(fragments[3]).show(fragments[0]).commit();
                        break;
                    case 1:
                        getSupportFragmentManager().beginTransaction().hide(fragments[0]).hide(fragments[2]).hide(fragments[3]).show(fragments[1]).commit();
                        break;
                    case 2:
                        changeFragmentTab(fragments[2]);
                        break;
                    case 3:
                        changeFragmentTab(fragments[3]);
                        break;

                }
                return true;
            }
        });
    }

    /**
     * 切换Fragment
     */
    private void changeFragmentTab(Fragment fragment) {
        if (null != fragment) {
            // A fresh transaction for each switch, because the field of the same name was already
            // committed in initFragment.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //隐藏所有Fragment
            for (int i = 0; i < fragments.length; i++) {
                transaction.hide(fragments[i]);
            }
            //判断fragment是否添加
            if (fragment.isAdded()) {
                //从画面上显示
                transaction.show(fragment);
            } else {
                //add到Activity中并显示
                transaction.add(R.id.fragment_content, fragment).show(fragment);
            }
            transaction.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
}
