/*
 * Turns a string HTTP reply into one of two outcomes for subclasses: onSuccess with the parsed
 * body when the JSON "status" is 0, or onFailure with a code and message as strings otherwise.
 * Server errors, unparsable bodies and transport failures also end in onFailure, and onFinish
 * closes the shared loading dialog afterward.
 */
package com.pi.small.goal.web;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

public abstract class BaiDuCallBack implements OnResponseListener<String> {

	public abstract void onSuccess(Res_BaseBean data);

	public abstract void onFailure(String errorNo, String msg);

	@Override
	public void onStart(int what) {
	}

	@Override
	public void onSucceed(int what, Response<String> response) {

		MLogUtil.e("返回数据: " + response.get().toString());
		int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
		if (responseCode == 200) {
			try {
				JSONObject resultJSON = new JSONObject(response.get().toString());
				// A missing "status" key or a non-integer value throws and lands in the catch,
				// which reports "-1" with a parse-failure message.
				int statusCode = Integer.valueOf(resultJSON.get("status").toString());
				if (statusCode == 0) {
					onSuccess(new Res_BaseBean(resultJSON, response.get().toString()));
				} else {
					String errorMsg = resultJSON.get("message").toString();
					onFailure("" + statusCode, errorMsg);
				}
			} catch (Exception e) {
				MLogUtil.e("Exception " + e.toString());
				onFailure("-1", "数据解析失败");
			}
		} else if (responseCode == 405) {
			onFailure("405", "服务器不支持" + response.getRequestMethod() + "请求方法");
		} else {
			onFailure(responseCode + "", "服务器请求错误");
		}
	}

	@Override
	public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {//请求失败
		onFailure("-1", "网络连接失败,请检查网络");
	}

	@Override
	public void onFinish(int what) {
		DialogUtil.dismissLoadingDialog();
	}
}
