/*
 * Shows and edits the signed-in user's profile. loadData posts to appu_user/getMyInfo and fills
 * the avatar, nickname, phone, region and signature views, and setEvent routes taps on them to
 * onClick. A tap on a text field opens an edit dialog whose confirm sends a one-field
 * Req_UpdateUserInfo through updateUserInfo, which on success refreshes the views and the user
 * info cached in AppCache. A tap on the avatar offers camera or gallery; the picked photo returns
 * through onHanlderSuccess, and updateAvater uploads it and then records its key through
 * updateUserInfo.
 */
package com.pi.small.goal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.dialog.EditDialog;
import com.hw.common.ui.dialog.MessageListDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_Base;
import com.pi.small.goal.module.Req_UpdateUserInfo;
import com.pi.small.goal.module.Res_OssDownUrl;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ImageLoaderConfig;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.NoHttpHelper;
import com.pi.small.goal.web.Res_BaseBean;

import java.util.List;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, GalleryFinal.OnHanlderResultCallback {

	private ImageView imgUserinfoHead;
	private TextView tvUserinfoName;	
	private TextView tvUserinfoPhone;
	private TextView tv_userinfo_addr;
	private TextView tvUserinfoOurselves;
    @SuppressWarnings("unused")
    private String provinceName = "";
	
	@Override
	protected void init() {
		setTitle("个人信息");
	}

	@Override
	protected void initView() {
	    addContentView(R.layout.activity_userinfo);
	    imgUserinfoHead = (ImageView)findViewById(R.id.img_userinfo_head);
	    tvUserinfoName = (TextView)findViewById(R.id.tv_userinfo_name);
	    tvUserinfoPhone = (TextView)findViewById(R.id.tv_userinfo_phone);
	    tv_userinfo_addr = (TextView)findViewById(R.id.tv_userinfo_addr);
	    tvUserinfoOurselves = (TextView)findViewById(R.id.tv_userinfo_ourselves);
	}
	
	 @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onClick(View v) {
		// A new dialog is built on every click, but only the avatar case fills and shows it.
		final MessageListDialog messageListDialog = new MessageListDialog(this);//相机选择器
		switch (v.getId()) {
            case R.id.img_userinfo_head:
                messageListDialog.setTitle("请选择");
                messageListDialog.addItem("拍照", new MessageListDialog.onListDialogItemClickListener() {
                    @Override
                    public void onClick() {
                        // 1000 and 1001 are the request codes for camera and gallery;
                        // onHanlderSuccess handles both the same way.
                        GalleryFinal.openCamera(1000, UserInfoActivity.this);
                    }
                });
                messageListDialog.addItem("从图库选择", new MessageListDialog.onListDialogItemClickListener() {
                    @Override
                    public void onClick() {
                        GalleryFinal.openGallerySingle(1001, UserInfoActivity.this);
                    }
                });
                messageListDialog.show();
                break;
                
            case R.id.tv_userinfo_name:
                showEditDialog(tvUserinfoName);
                break;
                
            case R.id.tv_userinfo_ourselves:
                showEditDialog(tvUserinfoOurselves);
                break;
                
            case R.id.tv_userinfo_addr:
                showEditDialog(tv_userinfo_addr);
                break;
                
		}
	}
	
	/**
	 * The title and the request field are chosen by comparing tv to the view fields by identity,
	 * so tv must be one of the three editable views. Any other view gets an empty title and an
	 * update with no field set.
	 */
	private void showEditDialog(final TextView tv){
		String title = "";
		final EditDialog editDialog = new EditDialog(this);
		if(tv == tvUserinfoName){
			title = "编辑昵称";
		}else if(tv == tv_userinfo_addr){
			title = "编辑地址";
		}else if(tv == tvUserinfoOurselves){
			title = "个性签名";
		} 
		editDialog.setEditTitle(title);
		editDialog.setEditText(tv.getText().toString().trim());
		editDialog.setRightBtn("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Req_UpdateUserInfo req_updateUserInfo = new Req_UpdateUserInfo();
				// Only the field matching tv is set, so each confirm sends a single change.
				if(tv == tvUserinfoName){
					req_updateUserInfo.setNickName(editDialog.getText());
				}else if(tv == tvUserinfoOurselves){
					req_updateUserInfo.setAutograph(editDialog.getText());
				}else if(tv == tv_userinfo_addr){
					req_updateUserInfo.setRegion(editDialog.getText());
				}
				updateUserInfo(req_updateUserInfo);
				// The label shows the typed text at once, before the server replies, and keeps it
				// even if the update fails.
				tv.setText(editDialog.getText());
				editDialog.dismiss();
			}
		});
		editDialog.setLeftBtn("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editDialog.dismiss();
			}
		});
		editDialog.show();
	}

	@Override
	protected void loadData() {
		// Posts an empty Req_Base and parses the reply as Res_UserInfo; when that is null the
		// views keep their current text.
		HttpUtils.post("appu_user/getMyInfo", new Req_Base(), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean baseBean) {
                Res_UserInfo res_userInfo = baseBean.getData(Res_UserInfo.class);
                if(res_userInfo != null){
                    tvUserinfoName.setText(res_userInfo.getNickName());
                    tvUserinfoPhone.setText(res_userInfo.getMphone());
                    tv_userinfo_addr.setText(res_userInfo.getRegion());
                    tvUserinfoOurselves.setText(res_userInfo.getAutograph());
                    ImageLoader.getInstance().displayImage(AppCache.getPicUrl(res_userInfo.getHeadPath()), imgUserinfoHead, 
                            ImageLoaderConfig.getSquareImage(360));
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                ToastUtil.showShort(msg);
            }
        });
	}
	
	/**
	 * Shared by the edit dialog and the avatar upload, and each caller sets only the field it
	 * changes.
	 */
	private void updateUserInfo(final Req_UpdateUserInfo req_updateUserInfo){
		DialogUtil.showLoadingDialog(this);
		HttpUtils.post("appu_user/updateInfo", req_updateUserInfo, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean baseBean) {
            	// Each non-empty field is copied onto the cached user info, which is then saved,
            	// so later reads of AppCache see the new signature, nickname or avatar. Region is
            	// not copied here; its label was already set by the dialog.
            	Res_UserInfo resUserInfo = AppCache.getUserInfo();
            	if(!TextUtils.isEmpty(req_updateUserInfo.getAutograph())){
            		tvUserinfoOurselves.setText(req_updateUserInfo.getAutograph());
            		resUserInfo.setAutograph(req_updateUserInfo.getAutograph());
            	}
            	if(!TextUtils.isEmpty(req_updateUserInfo.getNickName())){
            		tvUserinfoName.setText(req_updateUserInfo.getNickName());
            		resUserInfo.setNickName(req_updateUserInfo.getNickName());
            	}
            	// headPath holds the storage key passed in by updateAvater, and it is resolved
            	// through AppCache.getPicUrl before display.
            	if(!TextUtils.isEmpty(req_updateUserInfo.getHeadPath())){
            		ImageLoader.getInstance().displayImage(AppCache.getPicUrl(req_updateUserInfo.getHeadPath()), imgUserinfoHead, 
             		        ImageLoaderConfig.getSquareImage(360));
            		resUserInfo.setHeadPath(req_updateUserInfo.getHeadPath());
            	}
            	AppCache.saveUserInfo(resUserInfo);
            }

            @Override
            public void onFailure(int status, String msg) {
                ToastUtil.showShort(msg);
            }
        });
	}
	
	/**
	 * Chains the steps: compress the picked file, ask appu_user/getUploadUserHeadUrl for an upload
	 * URL and key, PUT the compressed file to that URL and, only after the upload succeeds, save
	 * the key as the new head path. A failed request shows its message and ends the chain, and
	 * null reply data ends it without a message.
	 */
	private void updateAvater(String oPath){
		final String path = HttpUtils.compressPic("", oPath);
        HttpUtils.post("appu_user/getUploadUserHeadUrl", new Req_Base(), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean baseBean) {
                final Res_OssDownUrl res_ossDownUrl = baseBean.getData(Res_OssDownUrl.class);
                if(res_ossDownUrl != null){
                	NoHttpHelper.getInstance().upSignleFileByPut(res_ossDownUrl.getUrl(), path, null, 
                			new BaseCallBack() {
                		            @Override
                		            public void onSuccess(Res_BaseBean baseBean) {
                		                Req_UpdateUserInfo req_updateUserInfo = new Req_UpdateUserInfo();
                                        req_updateUserInfo.setHeadPath(res_ossDownUrl.getKey());
                                        updateUserInfo(req_updateUserInfo);
                		            }
                		            @Override
                		            public void onFailure(int status, String msg) {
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

	@Override
	protected void setEvent() {
		imgUserinfoHead.setOnClickListener(this);
		tvUserinfoName.setOnClickListener(this);
		// The phone view gets the listener too, but onClick has no case for it, so tapping it does
		// nothing.
		tvUserinfoPhone.setOnClickListener(this);
		tv_userinfo_addr.setOnClickListener(this);
		tvUserinfoOurselves.setOnClickListener(this);
	}

    /**
     * Only the first photo is used, whether it came from the camera or the gallery.
     */
    @Override
    public void onHanlderSuccess(int requestCode,
            List<PhotoInfo> photoList) {
        updateAvater(photoList.get(0).getPhotoPath());
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
    }

}
