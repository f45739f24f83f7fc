/*
 * Lets the user pick a goal cover, either from images the server lists or by taking or choosing a
 * photo that is then uploaded. init creates the adapter and reads activityType. initView has to
 * run after init because it attaches that adapter to a three-column grid. loadData then fills the
 * adapter and setEvent wires the taps. A preset tap and a finished upload end the same way: a
 * Res_UpLoadPic stamped with activityType is posted on EventBus and the screen finishes.
 */
package com.pi.small.goal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.hw.common.adapter.OnItemClickListener;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.dialog.MessageListDialog;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.AddGoalCoverAdapter;
import com.pi.small.goal.module.Req_Base;
import com.pi.small.goal.module.Req_TargetImage;
import com.pi.small.goal.module.Res_CoverList;
import com.pi.small.goal.module.Res_OssDownUrl;
import com.pi.small.goal.module.Res_UpLoadPic;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.GridSpacingItemDecoration;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.NoHttpHelper;
import com.pi.small.goal.web.Res_BaseBean;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：添加小目标图片
 * Screen for choosing a goal cover. The user either taps one of the server's preset images or
 * picks and uploads a new photo. The chosen picture goes out as a Res_UpLoadPic on EventBus
 * and the screen then closes.
 */

public class AddGoalCoverActivity extends BaseActivity implements GalleryFinal.OnHanlderResultCallback {


    private RecyclerView rlSmallGoalPic;
    private AddGoalCoverAdapter addGoalCoverAdapter;
    /**
     * Read from the launching Intent in init and stays -1 when the extra is absent. It is copied
     * onto every picture this screen posts, preset or uploaded.
     */
    private int activityType = -1;

    protected void init() {
        setTitle("添加图片");
        // Created here rather than in initView because initView attaches it to the RecyclerView,
        // so init has to run first.
        addGoalCoverAdapter = new AddGoalCoverAdapter(this);
        activityType = getIntent().getIntExtra("activityType", -1);
        MLogUtil.e("activityType " + activityType);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.include_recyle_view);
        rlSmallGoalPic = (RecyclerView) findViewById(R.id.rl_small_goal_pic);
        rlSmallGoalPic.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with spacing 10, matching the span count of the GridLayoutManager above.
        rlSmallGoalPic.addItemDecoration(new GridSpacingItemDecoration(3, 10, false, false));
        rlSmallGoalPic.setAdapter(addGoalCoverAdapter);
    }

    @Override
    protected void loadData() {
        HttpUtils.post("app_common/getImages", new Req_TargetImage(), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                // The server's list holds raw values. Each becomes a display URL through
                // AppCache.getPicUrl, and the raw value is kept as the item's key.
                Res_CoverList res_coverList = t.getData(Res_CoverList.class);

                List<Res_UpLoadPic> loadPics = new ArrayList<>();
                // The "add" tile always sits at position 0, so server images start at position 1.
                // With an empty server list, only this tile is shown.
                loadPics.add(new Res_UpLoadPic("add"));
                for (String url : res_coverList.getList()) {
                    Res_UpLoadPic res_upLoadPic = new Res_UpLoadPic(AppCache.getPicUrl(url));
                    res_upLoadPic.setKey(url);
                    loadPics.add(res_upLoadPic);
                }
                addGoalCoverAdapter.refresh(loadPics);
            }

            @Override
            public void onFailure(int status, String msg) {
                // On failure only a toast appears and the adapter is not refreshed, so not even
                // the add tile is shown.
                ToastUtil.showShort(msg);

            }
        });
    }

    @Override
    protected void setEvent() {
        addGoalCoverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Res_UpLoadPic res_upLoadPic = addGoalCoverAdapter.getItem(position);
                // activityType is set on the clicked item even when it is the add tile, but only a
                // real image is posted.
                res_upLoadPic.setActivityType(activityType);

                // The "add" sentinel in the url field opens the photo source dialog instead of
                // choosing an image.
                if (res_upLoadPic.getUrl().equals("add")) {
                    chosePic(false);
                } else {
                    // Posting before finish hands the chosen preset, with its display URL and raw
                    // key, to any EventBus subscriber.
                    EventBus.getDefault().post(res_upLoadPic);
                    finish();
                }
            }


            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    private void chosePic(Boolean isSingle) {
        MessageListDialog messageListDialog = new MessageListDialog(this);
        messageListDialog.setTitle("请选择");
        messageListDialog.addItem("拍照", new MessageListDialog.onListDialogItemClickListener() {
            @Override
            public void onClick() {
                // Camera and gallery use distinct request codes, 1000 and 1001. Both report back
                // through this activity's onHanlderSuccess or onHanlderFailure.
                GalleryFinal.openCamera(1000, AddGoalCoverActivity.this);
            }
        });
        messageListDialog.addItem("从图库选择", new MessageListDialog.onListDialogItemClickListener() {
            @Override
            public void onClick() {
                GalleryFinal.openGallerySingle(1001, AddGoalCoverActivity.this);
            }
        });
        messageListDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs; photo results arrive through the GalleryFinal callback, not here.
        MLogUtil.e("requestCode " + requestCode);

    }


    //选择图片的
    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        // Each picked photo runs its own two-step upload. First the server hands out a target URL
        // and key, then the compressed file is PUT to that URL.
        for (PhotoInfo photoInfo : resultList) {
            DialogUtil.showLoadingDialog(this);
            // Compressed before any request, so the same local path is both uploaded and later
            // decoded for its size.
            final String path = HttpUtils.compressPic("", photoInfo.getPhotoPath());
            //单图上传
            HttpUtils.post("appu_target/getUploadTargetCoverUrl", new Req_Base(), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    // If the reply can't be read as Res_OssDownUrl, nothing further happens and no
                    // message is shown.
                    final Res_OssDownUrl res_ossDownUrl = t.getData(Res_OssDownUrl.class);
                    if (res_ossDownUrl != null) {
                        NoHttpHelper.getInstance().upSignleFileByPut(res_ossDownUrl.getUrl(), path, null, new BaseCallBack() {
                            @Override
                            public void onSuccess(Res_BaseBean t) {
                                Res_UpLoadPic res_upLoadPic = new Res_UpLoadPic(path);
                                // The posted picture carries its local path as url and the storage
                                // key from the first response, which is why res_ossDownUrl is
                                // final and can reach this inner callback.
                                res_upLoadPic.setKey(res_ossDownUrl.getKey());

                                // RGB_565 with no caching keeps this one-off decode small; the
                                // bitmap is read only for its width and height.
                                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(
                                        false).bitmapConfig(Bitmap.Config.RGB_565).build();
                                Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path, options);
                                // If decoding fails, nothing is posted and the screen stays open
                                // even though the upload succeeded.
                                if (bitmap != null) {
                                    res_upLoadPic.setImageWidth(bitmap.getWidth());
                                    res_upLoadPic.setImageHeight(bitmap.getHeight());
                                    res_upLoadPic.setActivityType(activityType);
                                    EventBus.getDefault().post(res_upLoadPic);
                                    finish();
                                }

                            }

                            @Override
                            public void onFailure(int status, String msg) {
                                // The storage PUT failed; the message is shown and the screen
                                // stays open.
                                ToastUtil.showShort(msg);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int status, String msg) {
                    // Getting the upload URL failed, so no file is sent.
                    ToastUtil.showShort(msg);
                }
            });
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {

    }
}
