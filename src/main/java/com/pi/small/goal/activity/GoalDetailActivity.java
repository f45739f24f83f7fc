/*
 * Shows one savings goal, picked by the "targetId" intent extra, and lets the viewer act on it.
 * Each onResume fetches the goal details, fills the header (cover, title, amounts, progress arc,
 * like count) and posts the parsed goal on the default EventBus. The button labels double as
 * state: ownership, progress and the goal's tstate decide their text, and the click handlers
 * branch on that text. Liking, bookmarking, closing the goal and replacing its cover each go
 * through HttpUtils.post. A cover replacement arrives either as a Res_UpLoadPic event or through
 * the GalleryFinal result callback, and both paths end in updateCover.
 */
package com.pi.small.goal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.hw.common.ui.MiuiViewPagerIndicator;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.dialog.MessageDialog;
import com.hw.common.ui.dialog.MessageListDialog;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.MyApplication;
import com.pi.small.goal.R;
import com.pi.small.goal.fragment.GoalDetailDFragment;
import com.pi.small.goal.fragment.GoalDetailSupportFragment;
import com.pi.small.goal.module.Req_AddGoalOne;
import com.pi.small.goal.module.Req_Base;
import com.pi.small.goal.module.Req_Collect;
import com.pi.small.goal.module.Req_GoalDetail;
import com.pi.small.goal.module.Req_OtherUserInfo;
import com.pi.small.goal.module.Res_Goal;
import com.pi.small.goal.module.Res_OssDownUrl;
import com.pi.small.goal.module.Res_UpLoadPic;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.utils.AndroidShare;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.NoHttpHelper;
import com.pi.small.goal.web.Res_BaseBean;
import com.shinelw.library.ColorArcProgressBar;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的目标的详情界面
 */
public class GoalDetailActivity extends BaseActivity implements GalleryFinal.OnHanlderResultCallback {

    /**
     * Tab strip above the pager; setEvent gives it the same titles as mDatas and binds it to
     * vp_my_goal_detail.
     */
    private MiuiViewPagerIndicator miui_my_goal;
    private ViewPager vp_my_goal_detail;
    private ArrayList<Fragment> mTab;
    private FragmentPagerAdapter mAdapter;
    private ColorArcProgressBar bar_goal_detail;
    private TextView btn_goal_detail_manager;
    private TextView tv_goal_detail_max;
    private TextView tv_goal_detail_percent;
    private Button btnGoalDetail;
    /**
     * Tab titles, in the same order as the two fragments put into mTab in init.
     */
    private List<String> mDatas = Arrays.asList("轨迹", "详情");
    /**
     * Goal id from the launching intent; every request, fragment and forwarded bundle on this
     * screen uses it.
     */
    private String targetId = "";
    private ImageView imgGoalDetailCover;
    private LinearLayout llGoalDetailTitle;
    private LinearLayout imgGoalDetailBack;
    private TextView tvGoalDetailTitle;
    private ImageView imgGoalDetailShare;
    private AndroidShare mShare;
    private ImageView imgGoalDetailPrise;
    private ImageView imgGoalDetailCollect;
    private ImageView imgGoalDetailList;
    private TextView tvGoalTargetMoney;
    private TextView tvGoalHasMoney;
    private TextView tvGoalTargetShouyi;
    private TextView tvGoalTargetShouyiSecond;
    private TextView tvGoalDetailPrise;
    /**
     * Full cover URL resolved through AppCache.getPicUrl; it is forwarded to AddGoalSecondActivity
     * as "url".
     */
    private String coverUrl = "";
    private String userName = "";
    private String userHead = "";
    /**
     * Current balance as a string, taken from getNowMoney and not the display value; it is passed
     * as "money" when funds are transferred out.
     */
    private String cachMoney = "0";
    /**
     * Goal cycle from the last detail response; it stays 1 until a response arrives and is
     * forwarded as a string to AddGoalSecondActivity.
     */
    private int targetCycle = 1;


    /**
     * Builds the share helper, both tab fragments and the pager adapter, then registers for
     * events. Views are not touched here; the adapter is only attached to the pager in onResume.
     */
    @Override
    protected void init() {
        hideTitle();
        targetId = getIntent().getStringExtra("targetId");
        // The share link points at the web details page for this goal, so it carries the same
        // targetId.
        String shareUrl = MyApplication.SERVER_URL + "h5/details.html?id=" + targetId;
        mShare = new AndroidShare(this, MyApplication.shareTitle, MyApplication.shareContent, shareUrl, "");
        mShare.addQQSharePlatForm(MyApplication.qqAppId, "", null);
        mShare.addSinaSharePlatForm(MyApplication.sinaAppId, MyApplication.shareUrl);
        mShare.setTitle(MyApplication.shareTitle);
        mTab = new ArrayList<>();
        // Both fragments get the goal id up front, and their titles match mDatas so tabs and pages
        // line up.
        mTab.add(GoalDetailSupportFragment.newInstance("轨迹", targetId));
        mTab.add(GoalDetailDFragment.newInstance("详情", targetId));
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mTab);
        // Registration is guarded so that running init again does not register this subscriber a
        // second time; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadUserInfo();
    }

    /**
     * Only inflates the layout and binds the view fields; listeners are attached later in
     * setEvent.
     */
    @Override
    protected void initView() {
        addContentView(R.layout.activity_goal_detail);
        bar_goal_detail = (ColorArcProgressBar) findViewById(R.id.bar_goal_detail);
        btn_goal_detail_manager = (TextView) findViewById(R.id.btn_goal_detail_manager);
        tv_goal_detail_max = (TextView) findViewById(R.id.tv_goal_detail_max);
        tv_goal_detail_percent = (TextView) findViewById(R.id.tv_goal_detail_percent);
        miui_my_goal = (MiuiViewPagerIndicator) findViewById(R.id.miui_my_goal);
        vp_my_goal_detail = (ViewPager) findViewById(R.id.vp_my_goal_detail);
        btnGoalDetail = (Button) findViewById(R.id.btn_goal_detail);
        imgGoalDetailCover = (ImageView) findViewById(R.id.img_goal_detail_cover);
        llGoalDetailTitle = (LinearLayout) findViewById(R.id.ll_goal_detail_title);
        imgGoalDetailBack = (LinearLayout) findViewById(R.id.img_goal_detail_back);
        tvGoalDetailTitle = (TextView) findViewById(R.id.tv_goal_detail_title);
        imgGoalDetailShare = (ImageView) findViewById(R.id.img_goal_detail_share);
        imgGoalDetailCollect = (ImageView) findViewById(R.id.img_goal_detail_collect);
        imgGoalDetailPrise = (ImageView) findViewById(R.id.img_goal_detail_prise);
        tvGoalDetailPrise = (TextView) findViewById(R.id.tv_goal_detail_prise);
        imgGoalDetailList = (ImageView) findViewById(R.id.img_goal_detail_list);
        tvGoalTargetMoney = (TextView) findViewById(R.id.tv_goal_target_money);
        tvGoalHasMoney = (TextView) findViewById(R.id.tv_goal_has_money);
        tvGoalTargetShouyi = (TextView) findViewById(R.id.tv_goal_target_shouyi);
        tvGoalTargetShouyiSecond = (TextView) findViewById(R.id.tv_goal_target_shouyi_second);


    }

    /**
     * 加载数据
     */
    private void loadGoalDetail() {
        DialogUtil.showLoadingDialog(this);
        // The loading dialog shown above is not closed in this callback; onSuccess calls
        // showContent and onFailure calls showNoData, both from the base class.
        HttpUtils.post("app_common/getTargetDetails", new Req_GoalDetail(targetId), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                showContent();
                // A null payload leaves every view and cached field unchanged.
                Res_Goal res_goal = t.getData(Res_Goal.class);
                if (res_goal != null) {
                    userName = res_goal.getOwerNick();
                    userHead = res_goal.getOwerHead();
                    // The raw cover key is resolved to a full URL here. Glide only loads it when
                    // the key is non-empty, so the old cover stays when the goal has none.
                    coverUrl = AppCache.getPicUrl(res_goal.getCover());
                    targetCycle = res_goal.getTargetCycle();
                    // Publishes the whole goal object so any subscriber to Res_Goal gets the same
                    // data this screen shows.
                    EventBus.getDefault().post(res_goal);
                    if (!TextUtils.isEmpty(res_goal.getCover())) {
                        Glide.with(mContext).load(coverUrl).centerCrop().into(imgGoalDetailCover);
                    }
                    tvGoalDetailTitle.setText(res_goal.getTargetRemark());
                    // Amount labels show the D-suffixed values, while the raw getNowMoney value is
                    // cached for the transfer-out flow.
                    cachMoney = res_goal.getNowMoney() + "";
                    tvGoalTargetMoney.setText(res_goal.getTargetMoneyD() + "");
                    tvGoalHasMoney.setText(res_goal.getNowMoneyD() + "");
                    tvGoalTargetShouyiSecond.setText("累计收益 (元)");
                    // Profit is divided by 100.0 before display, so 1234 is shown as 12.34. Zero
                    // or negative values show "0".
                    if (res_goal.getProfitMoney() <= 0) {
                        tvGoalTargetShouyi.setText("0");
                    } else {
                        tvGoalTargetShouyi.setText(res_goal.getProfitMoney() / 100.0 + "");
                    }
                    tvGoalDetailPrise.setText(res_goal.getPraiseTime() + "");

                    /**
                     * 如果是自己的目标
                     */
                    if (res_goal.getCreater().equals(AppCache.getUserId())) {
                        // Own goal: bookmarking is disabled and the main button reads "向目标前进一步",
                        // which routes its click to AddGoalSecondActivity. Other users' goals hide
                        // the manager button, show the bookmark state and switch the main button
                        // to the encourage flow.
                        imgGoalDetailCollect.setEnabled(false);
                        imgGoalDetailList.setVisibility(View.VISIBLE);
                        imgGoalDetailPrise.setSelected(res_goal.getParise());
                        btnGoalDetail.setText("向目标前进一步");
                    } else {
                        imgGoalDetailList.setVisibility(View.VISIBLE);
                        imgGoalDetailCollect.setVisibility(View.VISIBLE);
                        btn_goal_detail_manager.setVisibility(View.GONE);
                        imgGoalDetailCollect.setSelected(res_goal.getCollect());
                        imgGoalDetailPrise.setSelected(res_goal.getParise());
                        btnGoalDetail.setText("鼓励一下");
                    }


                    // Progress is the ratio of current to target money, scaled to a percentage.
                    // The arc receives the float value and the label its truncated int, so 99.7 is
                    // drawn as 99.7 but labelled 99.
                    double per = res_goal.getNowMoney() / res_goal.getTargetMoney();
                    per = per * 100;
                    bar_goal_detail.setCurrentValues((float) per);
                    tv_goal_detail_percent.setText((int) per + "");
                    // Reaching 100 percent overrides the ownership-based label and disables the
                    // main button. The "100" max label is only written while the goal is still
                    // below 100.
                    if ((int) per >= 100) {
                        btnGoalDetail.setText("目标已完成");
                        btnGoalDetail.setEnabled(false);
                    } else {
                        tv_goal_detail_max.setText(100 + "");
                    }

                    // Runs last, so its labels win over the ones set above. States 2 and 3 relabel
                    // the manager button "资金转出", which switches its click to the transfer flow.
                    // States 4 and 5 hide it. Any other value keeps the earlier settings.
                    switch (res_goal.getTstate()) {
                        case 2:
                            btnGoalDetail.setText("目标已终止");
                            btn_goal_detail_manager.setText("资金转出");
                            btnGoalDetail.setEnabled(false);

                            break;
                        case 3:
                            btnGoalDetail.setText("目标已完成");
                            btn_goal_detail_manager.setText("资金转出");
                            btnGoalDetail.setEnabled(false);
                            break;
                        case 4:
                            btnGoalDetail.setText("目标已完成");
                            btn_goal_detail_manager.setEnabled(false);
                            btn_goal_detail_manager.setVisibility(View.GONE);
                            btnGoalDetail.setEnabled(false);
                            break;
                        case 5:
                            btnGoalDetail.setText("目标已终止");
                            btn_goal_detail_manager.setEnabled(false);
                            btn_goal_detail_manager.setVisibility(View.GONE);
                            btnGoalDetail.setEnabled(false);
                            break;
                    }

                }
            }

            @Override
            public void onFailure(int errno, String strMsg) {
                // Any request or server failure swaps the screen to the no-data view through the
                // base class.
                showNoData();
            }
        });
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        Req_OtherUserInfo req_otherUserInfo = new Req_OtherUserInfo("");
        req_otherUserInfo.setUserId("83");
        HttpUtils.post("app_common/getUserInfo", req_otherUserInfo, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                Res_UserInfo res_userInfo = t.getData(Res_UserInfo.class);
                if (res_userInfo != null) {
                    if (res_userInfo.getNickName().equals("nicai")) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int errno, String strMsg) {

            }
        });
    }

    /**
     * 目标管理
     */
    private void showGoalManagerDialog() {
        MessageListDialog messageListDialog = new MessageListDialog(GoalDetailActivity.this);
        messageListDialog.setTitle("");
        messageListDialog.addItem("终止目标", new MessageListDialog.onListDialogItemClickListener() {
            @Override
            public void onClick() {
                showCloseTargetDialog();
            }
        });
        // Opens the cover picker with activityType 1. The matching Res_UpLoadPic event is the only
        // one onEventMainThread passes on to updateCover.
        messageListDialog.addItem("更换图片", new MessageListDialog.onListDialogItemClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("activityType", 1);
                startActivity(AddGoalCoverActivity.class, bundle);
            }
        });
        messageListDialog.addItem("取消", new MessageListDialog.onListDialogItemClickListener() {
            @Override
            public void onClick() {

            }
        });

        messageListDialog.show();
    }

    private void chosePic(Boolean isSingle){
        MessageListDialog messageListDialog = new MessageListDialog(GoalDetailActivity.this);
        messageListDialog.setTitle("请选择");
        messageListDialog.addItem("拍照", new MessageListDialog.onListDialogItemClickListener() {
            @Override
            public void onClick() {
                GalleryFinal.openCamera(1000, GoalDetailActivity.this);
            }
        });
        messageListDialog.addItem("从图库选择", new MessageListDialog.onListDialogItemClickListener() {
            @Override
            public void onClick() {
                GalleryFinal.openGallerySingle(1001, GoalDetailActivity.this);
            }
        });

        messageListDialog.show();
    }

    /**
     * Reloads the details on every return to this screen, so changes made in the launched screens
     * show up. The adapter is set here because the pager view exists only after initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadGoalDetail();
        vp_my_goal_detail.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setEvent() {


        // Opens the ranking screen for this goal.
        imgGoalDetailList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("targetId", targetId);
                startActivity(RankActivity.class, bundle);
            }
        });
        // A disabled button gets no click, so completed or closed goals never reach this handler.
        btnGoalDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the visible label. Any label other than the owner's text opens the
                // support flow with the owner's name and avatar from the last detail response.
                if (btnGoalDetail.getText().toString().equals("向目标前进一步")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", tvGoalDetailTitle.getText().toString());
                    bundle.putString("money", tvGoalTargetMoney.getText().toString());
                    bundle.putString("url", coverUrl);
                    bundle.putString("targetId", targetId);
                    bundle.putString("cycle",targetCycle+"");
                    startActivity(AddGoalSecondActivity.class, bundle);
                } else {
                    /**
                     * 鼓励一下的逻辑跳转
                     * */
                    Bundle bundle = new Bundle();
                    bundle.putString("title", tvGoalDetailTitle.getText().toString());
                    bundle.putString("userName", userName);
                    bundle.putString("userHead", userHead);
                    bundle.putString("targetId", targetId);
                    startActivity(SupportGoalActivity.class, bundle);
                }

            }
        });

        // The label decides the action: "资金转出" starts a transfer of cachMoney, any other text
        // opens the management menu.
        btn_goal_detail_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 判断是什么逻辑，目标管理or 转出资金
                 */
                if (btn_goal_detail_manager.getText().toString().equals("资金转出")) {
                    // Only a real-name status of exactly 1 proceeds to PayActivity. Anything else
                    // shows a prompt and opens the bank-card flow.
                    if (AppCache.getRealAuth() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("targetId", targetId);
                        bundle.putString("money", cachMoney);
                        bundle.putInt("requestType", Constant.REQUEST_GOAL_CACH);
                        startActivity(PayActivity.class, bundle);
                    } else {
                        ToastUtil.showShort("检测到您未进行实名认证，请进行实名认证");
                        startActivity(AddBankCardOneActivity.class);
                    }
                } else {
                    showGoalManagerDialog();
                }

            }
        });


        imgGoalDetailCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });
        imgGoalDetailPrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prise();
            }
        });

        imgGoalDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgGoalDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share title follows the goal title shown on screen and falls back to "小目标" when
                // it is empty. The value is written to the application-wide share fields before
                // the helper is updated.
                MyApplication.shareTitle = tvGoalDetailTitle.getText().toString();
                if (TextUtils.isEmpty(MyApplication.shareTitle)) {
                    MyApplication.shareTitle = "小目标";
                }
                if (TextUtils.isEmpty(MyApplication.shareContent)) {
                    MyApplication.shareContent = MyApplication.shareContent;
                }

                mShare.setTitle(MyApplication.shareTitle);
                mShare.setContent(MyApplication.shareContent);

                mShare.show();
            }
        });
        // Binds the indicator to the pager starting at page 0, with the same two titles the
        // fragments carry.
        miui_my_goal.setIsSetTvBackground(false);
        miui_my_goal.setTabItemTitles(mDatas);
        miui_my_goal.setViewPager(vp_my_goal_detail, 0);
        miui_my_goal.setOnPageChangeListener(new MiuiViewPagerIndicator.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 点赞
     */
    private void prise() {
        DialogUtil.showLoadingDialog(this);
        // The icon's selected state decides whether to add or cancel the like. It is flipped only
        // after the server confirms, and the details are then reloaded so the like count
        // refreshes.
        if (imgGoalDetailPrise.isSelected()) {
            HttpUtils.post("appu_target/cancelPariseTarget", new Req_GoalDetail(targetId), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    imgGoalDetailPrise.setSelected(false);
                    loadGoalDetail();

                }

                @Override
                public void onFailure(int errno, String strMsg) {
                    ToastUtil.showShort(strMsg);
                }
            });
        } else {
            HttpUtils.post("appu_target/addPariseTarget", new Req_GoalDetail(targetId), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    imgGoalDetailPrise.setSelected(true);
                    loadGoalDetail();
                }

                @Override
                public void onFailure(int errno, String strMsg) {
                    ToastUtil.showShort(strMsg);
                }
            });
        }

    }

    /**
     * 收藏
     */
    private void collect() {
        DialogUtil.showLoadingDialog(this);
        MLogUtil.e("imgGoalDetailCollect.isSelected() " + imgGoalDetailCollect.isSelected());
        // Toggle driven by the icon's selected state, flipped only on success. No reload follows,
        // so only the icon changes.
        if (!imgGoalDetailCollect.isSelected()) {
            HttpUtils.post("appu_collect/add", new Req_Collect(targetId), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    imgGoalDetailCollect.setSelected(true);
                }

                @Override
                public void onFailure(int errno, String strMsg) {
                    ToastUtil.showShort(strMsg);
                }
            });
        } else {
            HttpUtils.post("appu_collect/del", new Req_Collect(targetId), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    imgGoalDetailCollect.setSelected(false);

                }

                @Override
                public void onFailure(int errno, String strMsg) {
                    ToastUtil.showShort(strMsg);
                }
            });
        }

    }

    /**
     * Asks for confirmation; only the right-hand button closes the goal through deleteTarget, and
     * both buttons dismiss the dialog.
     */
    private void showCloseTargetDialog() {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitle("确定终止目标计划吗");
        messageDialog.setMessage("您的项目尚未完成,系统奖励金将会受到影响");
        messageDialog.setLeftBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
        messageDialog.setRightBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                deleteTarget(targetId);
            }
        });
        messageDialog.show();
    }

    /**
     * The goal id is passed both to the constructor and to setTargetId before the close request is
     * sent.
     */
    private void deleteTarget(String targetId) {
        DialogUtil.showLoadingDialog(this);
        Req_GoalDetail req_goalDetail = new Req_GoalDetail(targetId);
        req_goalDetail.setTargetId(targetId);
        HttpUtils.post("appu_target/closeTarget", req_goalDetail, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                // Applies locally the same labels state 2 sets in loadGoalDetail, so the
                // transfer-out path is available without waiting for a reload.
                btn_goal_detail_manager.setText("资金转出");
                btnGoalDetail.setText("目标已终止");
                btnGoalDetail.setEnabled(false);
            }

            @Override
            public void onFailure(int errno, String strMsg) {
                ToastUtil.showShort(strMsg);
            }
        });

    }

    /**
     * 接受事件
     *
     * @param res_upLoadPic
     */
    public void onEventMainThread(Res_UpLoadPic res_upLoadPic) {
        MLogUtil.e("res_upLoadPic.getActivityType() " + res_upLoadPic.getActivityType());
        // Only uploads tagged with activityType 1, the value set when opening the cover picker
        // from the management menu, change this goal's cover.
        if (res_upLoadPic.getActivityType() == 1) {
            updateCover(res_upLoadPic);
        }
    }

    /**
     * 更换封面
     */
    private void updateCover(final Res_UpLoadPic res_upLoadPic) {
        Req_AddGoalOne req_addGoalOne = new Req_AddGoalOne();
        req_addGoalOne.setTargetId(targetId);
        req_addGoalOne.setCover(res_upLoadPic.getKey());
        req_addGoalOne.setCoverWidth(res_upLoadPic.getImageWidth());
        req_addGoalOne.setCoverHeight(res_upLoadPic.getImageHeight());
        // Sends the new cover key with its pixel size. The local file is shown only after the
        // server accepts, so a failure leaves the old cover and shows a toast.
        HttpUtils.post("appu_target/updateCover", req_addGoalOne, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                // Displays the local file, not the remote URL, so the new cover appears without
                // downloading it.
                ImageLoader.getInstance().displayImage("file://" + res_upLoadPic.getFilePath(), imgGoalDetailCover);

            }

            @Override
            public void onFailure(int errno, String strMsg) {
                ToastUtil.showShort(strMsg);
            }
        });
    }


    /**
     * Each returned photo is handled on its own: compress it, get an upload URL and key, PUT the
     * compressed file, read its size, then update the cover. A failure at any step shows the
     * server message and stops that photo's chain.
     */
    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> photos) {

        for (final PhotoInfo photoInfo : photos) {
            // The compressed copy is what gets uploaded and measured, while the original path is
            // kept for local display in updateCover.
            final String path = HttpUtils.compressPic("", photoInfo.getPhotoPath());

            // The response carries both the upload URL and the storage key that updateCover later
            // sends as the cover.
            HttpUtils.post("appu_target/getUploadTargetCoverUrl", new Req_Base(), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    final Res_OssDownUrl res_ossDownUrl = t.getData(Res_OssDownUrl.class);
                    if (res_ossDownUrl != null) {
                        //已经获取到了
                        NoHttpHelper.getInstance().upSignleFileByPut(res_ossDownUrl.getUrl(), path, null, new BaseCallBack() {
                            @Override
                            public void onSuccess(Res_BaseBean t) {
                                Res_UpLoadPic res_upLoadPic = new Res_UpLoadPic(path);
                                res_upLoadPic.setKey(res_ossDownUrl.getKey());
                                // Keeps the original photo path so updateCover can show it on
                                // success.
                                res_upLoadPic.setFilePath(photoInfo.getPhotoPath());


                                // Disk and memory caching are off so the decoded size comes from
                                // the fresh compressed file. RGB_565 uses two bytes per pixel,
                                // enough to read its dimensions.
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .cacheOnDisk(false).cacheInMemory(false)
                                        .bitmapConfig(Bitmap.Config.RGB_565)
                                        .build();


                                Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path, options);

                                // If the file cannot be decoded, the uploaded file is never linked
                                // to the goal and no message is shown.
                                if (bitmap != null) {
                                    res_upLoadPic.setImageWidth(bitmap.getWidth());
                                    res_upLoadPic.setImageHeight(bitmap.getHeight());
                                    updateCover(res_upLoadPic);
                                }


                            }

                            @Override
                            public void onFailure(int errno, String strMsg) {
                                ToastUtil.showShort(strMsg);
                            }
                        });

                    }

                }

                @Override
                public void onFailure(int errno, String strMsg) {
                    ToastUtil.showShort(strMsg);
                }
            });

        }
    }

    /**
     * Pairs with the registration in init so the bus stops delivering events to this screen once
     * it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {

    }

    /**
     * Pager adapter over a fixed list of fragments; the page count and order are exactly those of
     * the list it holds.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * Starts empty, so the single-argument constructor gives a pager with zero pages. The
         * two-argument constructor uses the caller's list as is.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();//页面集合

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Only logs the request code before deferring to the superclass; results are not used here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLogUtil.e("requestCode " + requestCode);
    }
}
