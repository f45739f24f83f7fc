/*
 * Parses payment replies: success is a JSON "result_code" equal to the string "0000", and any
 * other code is passed to onFailure as a string with "result_msg". Parse errors and transport
 * failures report "-1", and non-200 HTTP replies report the status code as text.
 */
package com.pi.small.goal.web;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

public abstract class PayCallBack implements OnResponseListener<String> {
	public abstract void onSuccess(Res_BaseBean data);

	public abstract void onFailure(String code, String msg);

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
				String result = resultJSON.get("result_code").toString();

				// Compared as text, so a numeric result_code of 0 turns into "0" and is treated as
				// a failure.
				if (result.equals("0000")) {
					onSuccess(new Res_BaseBean(resultJSON, response.get().toString()));
				} else {
					String errorMsg = resultJSON.get("result_msg").toString();
					onFailure(result, errorMsg);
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
		// Closes the loading dialog after every request, whichever callback ran.
		DialogUtil.dismissLoadingDialog();
	}
}
