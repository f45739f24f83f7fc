/*
 * Second step of creating a goal: shows the title, amount and cover passed in the Intent, takes a
 * first deposit and a goal statement, and optionally attaches an uploaded picture. loadData
 * fetches the yearly yield into the yield field. The amount watcher reads that field to show an
 * expected award, and the radio presets write into the same amount field. addGoal checks the
 * inputs, packs them with the first adapter item's key and size into a Req_AddGoalTwo, and hands
 * that to PayActivity before closing. The adapter is created in initView, so initView must run
 * before loadData and setEvent use it.
 */
package com.pi.small.goal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.hw.common.adapter.OnItemClickListener;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.dialog.MessageListDialog;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.basicUtils.MathUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.ImagePublishRecyleAdapter;
import com.pi.small.goal.module.Req_AddGoalTwo;
import com.pi.small.goal.module.Req_Base;
import com.pi.small.goal.module.Res_OssDownUrl;
import com.pi.small.goal.module.Res_UpLoadPic;
import com.pi.small.goal.module.Res_Yield;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.GridSpacingItemDecoration;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.NoHttpHelper;
import com.pi.small.goal.web.Res_BaseBean;

import java.util.ArrayList;
import java.util.List;

public class AddGoalSecondActivity extends BaseActivity implements GalleryFinal.OnHanlderResultCallback {


    private LinearLayout imgGoalAddBack;
    private LinearLayout imgGoalAddShare;
    private ImageView img_goal_second_cover;
    private TextView tvGoalNextTitle;
    private TextView tvGoalNextMoney;
    private LinearLayout llGoalNext;
    private EditText edtGoalFirstMoney;
    private RadioButton rb_goal_next_10;
    private RadioButton rbGoalNext100;
    private RadioButton rbGoalNext500;
    private RadioButton rbGoalNext1000;
    private TextView tvGoalAward;
    private EditText edtGoalFeel;
    private RecyclerView rlPublicPic;
    private Button btnGoalAddNext;
    private String title;
    private String money;
    /**
     * Cover image address shown in img_goal_second_cover.
     */
    private String url;
    private String targetId;
    /**
     * money is only displayed, while cycle is parsed as a whole number each time the amount
     * watcher runs.
     */
    private String cycle;
    /**
     * Starts at 0, so the award reads 0.00 until getNowYearYield answers; a failed request leaves
     * it at 0.
     */
    private Float yield = 0f;
    private RadioGroup rg_add_goal;
    /**
     * Holds the "add" tile at first, then the uploaded pictures; addGoal reads its first item.
     */
    private ImagePublishRecyleAdapter imageDetailRecyleAdapter;

    @Override
    protected void init() {
        hideTitle();
        title = getIntent().getStringExtra("title");
        money = getIntent().getStringExtra("money");
        targetId = getIntent().getStringExtra("targetId");
        url = getIntent().getStringExtra("url");
        cycle = getIntent().getStringExtra("cycle");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_add_goal_second);
        img_goal_second_cover = (ImageView) findViewById(R.id.img_goal_second_cover);
        imgGoalAddBack = (LinearLayout) findViewById(R.id.img_goal_add_back);
        imgGoalAddShare = (LinearLayout) findViewById(R.id.img_goal_add_share);
        tvGoalNextTitle = (TextView) findViewById(R.id.tv_goal_next_title);
        tvGoalNextMoney = (TextView) findViewById(R.id.tv_goal_next_money);
        llGoalNext = (LinearLayout) findViewById(R.id.ll_goal_next);
        edtGoalFirstMoney = (EditText) findViewById(R.id.edt_goal_first_money);
        rb_goal_next_10 = (RadioButton) findViewById(R.id.rb_goal_next_10);
        rbGoalNext100 = (RadioButton) findViewById(R.id.rb_goal_next_100);
        rbGoalNext500 = (RadioButton) findViewById(R.id.rb_goal_next_500);
        rbGoalNext1000 = (RadioButton) findViewById(R.id.rb_goal_next_1000);
        tvGoalAward = (TextView) findViewById(R.id.tv_goal_award);
        edtGoalFeel = (EditText) findViewById(R.id.edt_goal_feel);
        rlPublicPic = (RecyclerView) findViewById(R.id.rl_public_pic);
        btnGoalAddNext = (Button) findViewById(R.id.btn_goal_add_next);
        rg_add_goal = (RadioGroup) findViewById(R.id.rg_add_goal);
        // Four columns with spacing 2, matching the span count given to GridSpacingItemDecoration.
        rlPublicPic.setLayoutManager(new GridLayoutManager(this, 4));
        rlPublicPic.addItemDecoration(new GridSpacingItemDecoration(4, 2, false, false));

        imageDetailRecyleAdapter = new ImagePublishRecyleAdapter(this);
        rlPublicPic.setAdapter(imageDetailRecyleAdapter);

    }


    private void addGoal() {

        Double firstMoney = MathUtil.stringToDouble(edtGoalFirstMoney.getText().toString());
        // The parsed value is compared directly, so an amount of exactly 0 is rejected along with
        // negatives.
        if (firstMoney <= 0) {
            ToastUtil.showShort("金额不能小于0");
        } else {
            String content = edtGoalFeel.getText().toString();
            // The goal statement is required. Checks stop at the first failure, with a toast.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShort("请填写目标感言");
            } else {
                // Scales the amount by 100 and rounds it to the nearest fen, so 12.5 becomes 1250.0
                // and 1.1 becomes 110.0. The "money" extra keeps Double's text form ("1250.0"),
                // while the request gets the value through MathUtil.subZeroAndDot.
                firstMoney = (double) Math.round(firstMoney * 100);
                String filePath = "";
                int imageWidth = 0;
                int imageHeight = 0;
                // Picture data comes from the adapter's first item. Once an upload has finished,
                // the list holds only uploaded pictures, so this is the first of them. If the
                // adapter is empty, an empty key and a size of zero are sent.
                if (imageDetailRecyleAdapter != null && imageDetailRecyleAdapter.getmDatas() != null && imageDetailRecyleAdapter.getmDatas().size() > 0) {
                    Res_UpLoadPic res_upLoadPic = imageDetailRecyleAdapter.getmDatas().get(0);
                    filePath = res_upLoadPic.getKey();
                    imageWidth = res_upLoadPic.getImageWidth();
                    imageHeight = res_upLoadPic.getImageHeight();
                }

                Req_AddGoalTwo addGoalTwo = new Req_AddGoalTwo(targetId, MathUtil.subZeroAndDot(firstMoney + ""), content, filePath, imageWidth, imageHeight);
                // PayActivity receives the whole request plus the scaled amount, targetId, and
                // REQUEST_PAY_GOAL as requestType.
                Bundle bundle = new Bundle();
                bundle.putSerializable("Req_AddGoalTwo", addGoalTwo);
                bundle.putString("money", firstMoney + "");
                bundle.putString("targetId", targetId);
                bundle.putInt("requestType", Constant.REQUEST_PAY_GOAL);
                startActivity(PayActivity.class, bundle);
                // finish removes this screen from the back stack, so leaving PayActivity does not
                // return to this form.
                finish();

            }
        }
    }

    @Override
    protected void loadData() {
        // Sent with a null body. The reply only sets yield, so an award already shown is not
        // recalculated until the amount text changes again.
        HttpUtils.post("app_common/getNowYearYield", null, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {

                Res_Yield res_yield = t.getData(Res_Yield.class);
                if (res_yield != null) {
                    yield = res_yield.getYield();
                }

            }

            @Override
            public void onFailure(int status, String msg) {

            }
        });

        // These run right after the request is sent, without waiting for it, and fill the header
        // from the Intent extras.
        tvGoalNextTitle.setText(title);
        tvGoalNextMoney.setText(money);
        ImageLoader.getInstance().displayImage(url, img_goal_second_cover);
        List<Res_UpLoadPic> picList = new ArrayList<>();
        // Seeds the picture grid with the single "add" tile that opens the photo dialog.
        picList.add(new Res_UpLoadPic("add"));
        imageDetailRecyleAdapter.refresh(picList);

        edtGoalFirstMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                float amount = MathUtil.stringToFloat(temp);
                // The expected award is amount * yield / 365 * cycle * 30. With amount 100, yield
                // 0.05 and cycle 12 it is 4.9315..., shown as 4.93(元). It is computed before the
                // decimal trim below.
                float award = (amount * yield / 365 * Integer.valueOf(cycle)) * 30;

                tvGoalAward.setText(String.format("%.2f", award) + "(元)");
                // An indexOf of -1 means no dot and 0 means a leading dot; both skip the trim.
                if (posDot <= 0) return;
                // keep at most two decimal places
                if (temp.length() - posDot - 1 > 2) {
                    // Removes one character, the third after the dot: for "12.345", posDot is 2
                    // and there are three decimals, so delete(5, 6) leaves "12.34". Editing s
                    // fires this watcher again, which recomputes the award from the trimmed text.
                    s.delete(posDot + 3, posDot + 4);
                }

            }
        });
    }

    private String getAward(float money, float yield) {


        return "0.00";
    }

    @Override
    protected void setEvent() {
        imgGoalAddBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area behaves like the system back key.
                onBackPressed();
            }
        });

        btnGoalAddNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All validation and the hand-off to payment happen in addGoal.
                addGoal();
            }
        });

        imageDetailRecyleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Res_UpLoadPic res_upLoadPic = imageDetailRecyleAdapter.getItem(position);
                // Only the "add" tile reacts; taps on uploaded pictures do nothing. An upload
                // replaces the list, so the tile is gone afterwards and no second pick can be
                // started from the grid.
                if (res_upLoadPic.getUrl().equals("add")) {
                    chosePic(false);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });


        rg_add_goal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // setText on the amount field passes through the watcher added in loadData, so
                // picking a preset also refreshes the award line.
                switch (checkedId) {
                    case R.id.rb_goal_next_10:
                        edtGoalFirstMoney.setText("10");
                        break;
                    case R.id.rb_goal_next_100:
                        edtGoalFirstMoney.setText("100");

                        break;
                    case R.id.rb_goal_next_500:
                        edtGoalFirstMoney.setText("500");

                        break;
                    case R.id.rb_goal_next_1000:
                        edtGoalFirstMoney.setText("1000");
                        break;
                    default:

                }
            }
        });
    }

    private void chosePic(Boolean isSingle) {
        // Offers camera (request code 1000) or a single gallery pick (1001); both report to
        // onHanlderSuccess or onHanlderFailure here.
        MessageListDialog messageListDialog = new MessageListDialog(this);
        messageListDialog.setTitle("请选择");
        messageListDialog.addItem("拍照", new MessageListDialog.onListDialogItemClickListener() {
            @Override
            public void onClick() {
                GalleryFinal.openCamera(1000, AddGoalSecondActivity.this);
            }
        });
        messageListDialog.addItem("从图库选择", new MessageListDialog.onListDialogItemClickListener() {
            @Override
            public void onClick() {
                GalleryFinal.openGallerySingle(1001, AddGoalSecondActivity.this);
            }
        });
        messageListDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs; picked photos arrive through the GalleryFinal callback instead.
        MLogUtil.e("requestCode " + requestCode);
    }

    /**
     * uploadedPics is shared by every upload callback in this batch. Each success appends and then
     * refreshes, which replaces the "add" tile with the uploaded pictures.
     */
    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        // Created once per pick, so a later pick's results replace what the grid showed rather
        // than adding to it.
        final List<Res_UpLoadPic> uploadedPics = new ArrayList<>();
        for (PhotoInfo photoInfo : resultList) {
            // Compressed first; the same path is uploaded, decoded for its size, and kept as the
            // item's url.
            final String path = HttpUtils.compressPic("", photoInfo.getPhotoPath());

            DialogUtil.showLoadingDialog(this);
            //单图上传
            HttpUtils.post("appu_target/getUploadTargetItemUrl", new Req_Base(), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    // If the reply can't be read as Res_OssDownUrl, the upload stops silently.
                    final Res_OssDownUrl res_ossDownUrl = t.getData(Res_OssDownUrl.class);
                    if (res_ossDownUrl != null) {
                        NoHttpHelper.getInstance().upSignleFileByPut(res_ossDownUrl.getUrl(), path, null, new BaseCallBack() {
                            @Override
                            public void onSuccess(Res_BaseBean t) {
                                Res_UpLoadPic res_upLoadPic = new Res_UpLoadPic(path);
                                res_upLoadPic.setKey(res_ossDownUrl.getKey());

                                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(
                                        false).bitmapConfig(Bitmap.Config.RGB_565).build();
                                Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path, options);
                                // Unlike the cover screen, a failed decode does not block the
                                // picture here; it is still added, with width and height left
                                // unset.
                                if (bitmap != null) {
                                    res_upLoadPic.setImageWidth(bitmap.getWidth());
                                    res_upLoadPic.setImageHeight(bitmap.getHeight());
                                }

                                uploadedPics.add(res_upLoadPic);
                                imageDetailRecyleAdapter.refresh(uploadedPics);
                            }

                            @Override
                            public void onFailure(int status, String msg) {
                                // A failed PUT only shows the message; the grid keeps whatever it
                                // showed before.
                                ToastUtil.showShort(msg);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int status, String msg) {
                    ToastUtil.showShort(msg);
                }
            });
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {

    }
}
