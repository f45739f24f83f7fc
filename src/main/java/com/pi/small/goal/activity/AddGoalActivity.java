/*
 * Builds a new savings goal from a title, an amount and a cycle of 1 to 12 months, then posts it
 * to appu_target/create. The cover has two sources. A Res_UpLoadPic event arriving through
 * EventBus wins when present; otherwise a random system cover fetched in loadData is used, with a
 * fixed default key if neither has arrived by submit time. Every path carries an image width and
 * height beside the cover key, because the create request sends them. EventBus registration in
 * initView is paired with unregistration in onDestroy. After a successful create the user can go
 * on to AddGoalSecondActivity with the entered values and the new target id.
 */
package com.pi.small.goal.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.dialog.MessageDialog;
import com.hw.common.utils.basicUtils.MathUtil;
import com.hw.common.utils.basicUtils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.MyApplication;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_AddGoalOne;
import com.pi.small.goal.module.Req_Base;
import com.pi.small.goal.module.Req_TargetImage;
import com.pi.small.goal.module.Res_CoverList;
import com.pi.small.goal.module.Res_Goal;
import com.pi.small.goal.module.Res_OssDownUrl;
import com.pi.small.goal.module.Res_RandomCover;
import com.pi.small.goal.module.Res_UpLoadPic;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.NoHttpHelper;
import com.pi.small.goal.web.Res_BaseBean;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddGoalActivity extends BaseActivity {

    private LinearLayout llGoalAdd, imgGoalAddBack;
    private EditText edtGoalAddTilte, edtGoalAddMoney, edtGoalAddTime;
    private Button btnGoalAdd;
    private TextView btnGoalAddPic;
    /**
     * Cover received through onEventMainThread; when set, goalAddSecond uses it in place of
     * res_randomCover.
     */
    private Res_UpLoadPic mRes_upLoadPic;
    /**
     * Filled only once the randomly chosen system cover has downloaded, so it stays null if the
     * list is empty, the request fails, or the user submits first.
     */
    private Res_RandomCover res_randomCover;
    private ImageView img_goal_cover;
    /**
     * Month picker columns: monthItems1 holds "1" to "12" and monthItems2 holds the single unit
     * label shown beside it.
     */
    private List<String> monthItems1, monthItems2;

    @Override
    protected void init() {
        hideTitle();
        monthItems1 = new ArrayList<>();
        // Labels are one-based, e.g. i = 0 gives "1" and i = 11 gives "12".
        for (int i = 0; i < 12; i++) {
            monthItems1.add((i + 1) + "");
        }
        monthItems2 = new ArrayList<>();
        monthItems2.add("月");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_add_goal);
        img_goal_cover = (ImageView) findViewById(R.id.img_goal_cover);
        imgGoalAddBack = (LinearLayout) findViewById(R.id.img_goal_add_back);
        btnGoalAddPic = (TextView) findViewById(R.id.btn_goal_add_pic);
        llGoalAdd = (LinearLayout) findViewById(R.id.ll_goal_add);
        edtGoalAddTilte = (EditText) findViewById(R.id.edt_goal_add_tilte);
        edtGoalAddMoney = (EditText) findViewById(R.id.edt_goal_add_money);
        edtGoalAddTime = (EditText) findViewById(R.id.edt_goal_add_time);
        btnGoalAdd = (Button) findViewById(R.id.btn_goal_add);

        // The guard keeps a repeated initView from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The handler name follows EventBus's main-thread delivery convention, so the ImageView can be
     * touched directly. Only events whose activity type is -1 become this screen's cover; any
     * other upload event is ignored.
     */
    public void onEventMainThread(Res_UpLoadPic res_upLoadPic) {
        if (res_upLoadPic.getActivityType() == -1) {
            mRes_upLoadPic = res_upLoadPic;
            // The URL is only for display; the key and size sent later are read from the stored
            // event object.
            Glide.with(mContext).load(res_upLoadPic.getUrl()).into(img_goal_cover);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the closed screen no longer receives upload
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Picks a random cover from the server list and needs its natural size before storing it. The
     * first Glide load decodes the image at SIZE_ORIGINAL just to read width and height; a second
     * load then shows it center-cropped. A null or empty list, or a failed request, leaves
     * res_randomCover null and shows the user nothing.
     */
    private void loadSysImages() {
        HttpUtils.post("app_common/getImages",
                new Req_TargetImage(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        Res_CoverList res_coverList = t.getData(Res_CoverList.class);
                        if(res_coverList!=null&&res_coverList.getList()!=null&&res_coverList.getList().size()>0){
                            Random random = new Random();
                            // nextInt(size) yields 0 to size - 1, so with five covers any index
                            // from 0 to 4 can be chosen.
                            final String cover = res_coverList.getList().get(random.nextInt(res_coverList.getList().size()));
                            Glide.with(mContext).load(AppCache.getPicUrl(cover)).asBitmap()
                                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            int imageWidth =  resource.getWidth();
                                            int imageHeight =  resource.getHeight();
                                            // Assigned inside the bitmap callback rather than
                                            // before the download, so the stored size matches the
                                            // image just decoded.
                                            res_randomCover = new Res_RandomCover(cover);
                                            res_randomCover.setTargetCWidth(imageWidth);
                                            res_randomCover.setTargetCHeight(imageHeight);

                                            Glide.with(mContext).load(AppCache.getPicUrl(cover))
                                                    .centerCrop()
                                                    .into(img_goal_cover);

                                        }
                                    });

                        }
                    }

                    @Override
                    public void onFailure(int status, String msg) {

                    }
                });
    }

    @Override
    protected void loadData() {
        loadSysImages();
        edtGoalAddMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Keeps at most two digits after the decimal point. Editing the Editable inside
                // afterTextChanged runs the watcher again, so each pass removes one surplus digit
                // until the rule holds: pasting "1.23456" gives "1.2356", then "1.236", then
                // "1.23".
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                // With no dot (-1) or a dot in the first position (0) the check is skipped, so
                // text such as ".123" is left as typed.
                if (posDot <= 0) {

                } else {
                    if (temp.length() - posDot - 1 > 2) {
                        edt.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
    }

    private void addGoalOne() {

    }

    /**
     * Submit handler: title, amount and cycle must all be non-empty after trimming. It then builds
     * the create request and, on success, asks whether to carry on to the next step. The dialog
     * appears only after the server has created the goal, so cancelling it still leaves that goal
     * in place.
     */
    private void goalAddSecond() {
        final String title = edtGoalAddTilte.getText().toString().trim();
        final String money = edtGoalAddMoney.getText().toString().trim();
        final String date = edtGoalAddTime.getText().toString().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(money) || TextUtils.isEmpty(date)) {
            ToastUtil.showShort("请输入完整信息");
            return;
        }
        final Req_AddGoalOne req_addGoalOne = new Req_AddGoalOne();
        // An uploaded cover wins. Otherwise the random system cover is used or, if it has not
        // finished loading, a fixed system key with the sizes 750 and 740 passed to its
        // constructor.
        if (mRes_upLoadPic == null) {
            if(res_randomCover==null){
                res_randomCover = new Res_RandomCover("sys/image/7fd3e88772c14393a9cabac53e8cd385",750,740);
            }
            req_addGoalOne.setCover(res_randomCover.getTargetCover());
            req_addGoalOne.setCoverHeight(res_randomCover.getTargetCHeight());
            req_addGoalOne.setCoverWidth(res_randomCover.getTargetCWidth());
        } else {
            req_addGoalOne.setCover(mRes_upLoadPic.getKey());
            req_addGoalOne.setCoverHeight(mRes_upLoadPic.getImageHeight());
            req_addGoalOne.setCoverWidth(mRes_upLoadPic.getImageWidth());

        }
        // The cycle is the month number chosen in the picker, e.g. "6", sent as text.
        req_addGoalOne.setCycle(date);
        // The amount is multiplied by 100 and rounded to the nearest fen before formatting, e.g.
        // "12.5" becomes 1250 and "19.99" becomes 1999.
        req_addGoalOne.setMoney(MathUtil.subZeroAndDot(Math.round(MathUtil.stringToDouble(money) * 100) + ""));
        req_addGoalOne.setTargetRemark(title);
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post("appu_target/create",
                req_addGoalOne, new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        final Res_Goal res_goal = t.getData(Res_Goal.class);
                        final MessageDialog messageDialog = new MessageDialog(AddGoalActivity.this);
                        messageDialog.setMessage("小目标已经定制完成,向目标迈进第一步吧");
                        messageDialog.setRightBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageDialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("title", title);
                                bundle.putString("cycle", date);
                                // The next screen receives the amount as typed, e.g. "12.5", not
                                // the fen value sent in the request.
                                bundle.putString("money", money);
                                // Turns the stored cover key back into a displayable URL,
                                // whichever source the key came from.
                                bundle.putString("url", AppCache.getPicUrl(req_addGoalOne.getCover()));
                                bundle.putString("targetId", res_goal.getTargetId());
                                startActivity(AddGoalSecondActivity.class, bundle);
                                // Finishing here takes this form off the back stack, so going back
                                // from the next screen does not return to it.
                                finish();
                            }
                        });
                        messageDialog.setLeftBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageDialog.dismiss();
                                finish();
                            }
                        });
                        messageDialog.show();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showShort(msg);
                    }
                });
    }

    private void uploadCover() {
        HttpUtils.post("appu_target/getUploadTargetCoverUrl",
                new Req_Base(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        final Res_OssDownUrl res_ossDownUrl = t.getData(Res_OssDownUrl.class);
                        final String path = MyApplication.PIC_TEMP + "icon_cover.png";

                        if (res_ossDownUrl != null) {
                            NoHttpHelper.getInstance().upSignleFileByPut(res_ossDownUrl.getUrl(), path, null,
                                    new BaseCallBack() {
                                        @Override
                                        public void onSuccess(Res_BaseBean t) {
                                            Res_UpLoadPic res_upLoadPic = new Res_UpLoadPic(path);
                                            res_upLoadPic.setKey(res_ossDownUrl.getKey());
                                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                                    .cacheOnDisk(false)
                                                    .cacheInMemory(false)
                                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                                    .build();
                                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path, options);
                                            if (bitmap != null) {
                                                res_upLoadPic.setImageWidth(bitmap.getWidth());
                                                res_upLoadPic.setImageHeight(bitmap.getHeight());
                                                EventBus.getDefault().post(res_upLoadPic);
                                            }
                                        }

                                        @Override
                                        public void onFailure(int status, String msg) {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg) {

                    }
                });

    }

    @Override
    protected void setEvent() {
        btnGoalAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goalAddSecond();
            }
        });
        // Not focusable, so a tap opens the month picker instead of the keyboard and the field
        // only ever holds a picker value.
        edtGoalAddTime.setFocusable(false);
        edtGoalAddTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        });
        imgGoalAddBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnGoalAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen stays open underneath, so a later Res_UpLoadPic event can still
                // update its cover.
                startActivity(AddGoalCoverActivity.class);

            }
        });
    }

    /**
     * Shows two side-by-side columns, the month numbers and the unit label, with no third column.
     * Only the first column's index is used: selecting index 5 writes "6" into the cycle field.
     */
    private void showDateDialog() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2,
                                                int options3, View v) {
                        edtGoalAddTime.setText(monthItems1.get(options1));
                        //返回的分别是三个级别的选中位置

                    }
                })
                .setContentTextSize(23)//设置滚轮文字大小
                .setCancelColor(ViewUtils.getColor(this, R.color.cl_main))
                .setSubmitColor(ViewUtils.getColor(this, R.color.cl_main))
                .build();
        pvOptions.setNPicker(monthItems1, monthItems2, null);
        pvOptions.show();
    }

}
