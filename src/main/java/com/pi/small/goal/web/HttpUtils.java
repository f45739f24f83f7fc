/*
 * Static entry points for server calls: relative paths get the server base URL prefixed and go
 * through the shared NoHttpHelper, either queued with a callback or run synchronously. upLoadCover
 * chains two requests, first asking the server for an upload URL and then PUTting the local file
 * there, passing both outcomes to the caller's callback. Other helpers write a picked image to a
 * temp file and connect the user to RongIM before opening the main screen.
 */
package com.pi.small.goal.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.viewUtils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.MyApplication;
import com.pi.small.goal.activity.LoginActivity;
import com.pi.small.goal.activity.MainActivity;
import com.pi.small.goal.module.Req_Base;
import com.pi.small.goal.module.Res_OssDownUrl;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	public static void upLoadCover(final String path, final BaseCallBack baseCallBack) {
		HttpUtils.post("appu_target/getUploadTargetCoverUrl", new Req_Base(), new BaseCallBack() {
			@Override
			public void onSuccess(Res_BaseBean data) {
				// The first reply's body is read as a Res_OssDownUrl; its URL is the target of the
				// PUT below.
				Res_OssDownUrl res_ossDownUrl = data.getData(Res_OssDownUrl.class);
				if (res_ossDownUrl != null) {
					// The PUT is queued with what 99, so the inner callback gets the raw reply
					// body rather than parsed JSON.
					NoHttpHelper.getInstance().upSignleFileByPut(res_ossDownUrl.getUrl(),  path,null, new BaseCallBack() {
						@Override
						public void onSuccess(Res_BaseBean data) {
							baseCallBack.onSuccess(data);
						}

						@Override
						public void onFailure(int errorNo, String msg) {
							baseCallBack.onFailure(errorNo, msg);
						}
					});

				}
			}

			@Override
			public void onFailure(int errorNo, String msg) {
				baseCallBack.onFailure(errorNo, msg);

			}
		});
	}

	public static String compressPic(String userTokenId, String selectPic) {
		// With both caches off, this one-off decode stays out of ImageLoader's caches; RGB_565
		// stores 2 bytes per pixel instead of 4.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisk(false)
				.cacheInMemory(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		float density = MyApplication.getApplication().getResources().getDisplayMetrics().density;

		// The current millisecond time plus the token id names the file, so calls made in
		// different milliseconds write different files.
		String compressPath = MyApplication.OSS_TEMP + System.currentTimeMillis() + "_" + userTokenId;
		MLogUtil.e("compressPath " + compressPath);
		ImageUtils.savePNG_After(ImageLoader.getInstance().loadImageSync("file://" + selectPic, options), 30, compressPath);

		return compressPath;
	}

	public static void post(String url, Object postData, BaseCallBack listener) {
		NoHttpHelper.getInstance().postByBean(MyApplication.SERVER_URL + url, postData, listener);
	}

	/**
	 * Synchronous post; returns null on any failure.
	 */
	public static Res_BaseBean post(String url, Object postData) {
		// Blocks the calling thread until the reply arrives, so this overload belongs off the UI
		// thread.
		Response<String> response = NoHttpHelper.getInstance().postByBean(MyApplication.SERVER_URL + url, postData);
		if(response.isSucceed()){
			MLogUtil.e("返回数据: " + response.get().toString());
			int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
			if (responseCode == 200) {
				try {
					JSONObject resultJSON = new JSONObject(response.get().toString());
					int statusCode = Integer.valueOf(resultJSON.get("state").toString());
					if (statusCode >= 0) {
						return  new Res_BaseBean(resultJSON, response.get().toString());
					} else {
						String errorMsg = resultJSON.get("msg").toString();
						return null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static void loginRongYun(final Activity context, final Res_UserInfo userInfo) {
		if (userInfo == null) {
			ToastUtil.showShort("暂无用户信息");
			return;
		}

		// Connects only when the current process name equals the package name, i.e. in the app's
		// main process, so other processes of the app do not open their own connection.
		if (context.getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(MyApplication.getApplication().getApplicationContext()))) {
			MLogUtil.e("userInfo.getRcToken() " + userInfo.getRcToken());
			// 与融云连接
			RongIM.connect(userInfo.getRcToken(), new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
					// A rejected token sends the user back to login and closes this screen.
					MLogUtil.e("融云token过期 ");
					Intent i = new Intent();
					i.setClass(context, LoginActivity.class);
					context.startActivity(i);
					context.finish();
				}

				@Override
				public void onSuccess(String userid) {
					MLogUtil.e("userid " + userid);
					// User info is cached only after the connection succeeds, then the main screen
					// replaces this one.
					AppCache.saveUserInfo(userInfo);
					Intent i = new Intent();
					i.setClass(context, MainActivity.class);
					context.startActivity(i);
					context.finish();
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorcode) {
					MLogUtil.e("onError errorcode:" + errorcode.getValue());
				}
			});
		}
	}
}
