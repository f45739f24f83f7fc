/*
 * Splits replies into success and failure like the other callbacks, but failures carry negative
 * int codes so callers can tell sources apart: -99 for a business error, -999 for an unparsable
 * body, the negated HTTP status for other server replies, and a fixed negative for each transport
 * exception type. Success means the JSON "state" is zero or greater.
 */
package com.pi.small.goal.web;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

public abstract class BaseCallBack implements OnResponseListener<String> {

	public abstract void onSuccess(Res_BaseBean data);

	public abstract void onFailure(int errorNo, String msg);

	@Override
	public void onStart(int what) {
	}

	@Override
	public void onSucceed(int what, Response response) {

		MLogUtil.e("返回数据: " + response.get().toString());
		int responseCode = response.getHeaders().getResponseCode();// 服务器响应码
		if (responseCode == 200) {
			try {
				// what == 99 marks a raw file upload whose body is not JSON
				if (what == 99) {
					onSuccess(new Res_BaseBean(null, response.get().toString()));
				} else {
					JSONObject resultJSON = new JSONObject(response.get().toString());
					int statusCode = Integer.valueOf(resultJSON.get("state").toString());
					// Zero and positive states both count as success; only a negative state reads
					// "msg" and reports -99, so the server's own state value is not passed on.
					if (statusCode >= 0) {
						onSuccess(new Res_BaseBean(resultJSON, response.get().toString()));
					} else {
						String errorMsg = resultJSON.get("msg").toString();
						onFailure(-99, errorMsg);
					}
				}
			} catch (Exception e) {
				MLogUtil.e("Exception " + e.toString());

				onFailure(-999, "数据解析失败");
			}
		} else if (responseCode == 405) {
			onFailure(-405, "服务器不支持" + response.getRequestMethod() + "请求方法");
		} else {
			// Negating keeps HTTP codes out of the success range, e.g. a 500 reply becomes -500.
			onFailure(-responseCode, "服务器请求错误");
		}

	}

	@Override
	public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {//请求失败
		MLogUtil.e("e " + exception.getMessage());
		// Each NoHttp error type gets its own code and message; any other exception falls through
		// to -1.
		if (exception instanceof NetworkError) {// 网络不好
			onFailure(-404, "网络连接失败,请检查网络");
		} else if (exception instanceof TimeoutError) {// 请求超时
			onFailure(-415, "请求超时，网络不好或者服务器不稳定");
		} else if (exception instanceof UnKnownHostError) {// 找不到服务器
			onFailure(-416, "未发现指定服务器");
		} else if (exception instanceof URLError) {// URL是错的
			onFailure(-417, "URL错误");
		} else if (exception instanceof NotFoundCacheError) {
			onFailure(-304, "没有发现缓存");
		} else if (exception instanceof ServerError) {
			onFailure(-418, "服务器发生错误");
		} else {
			onFailure(-1, "网络连接失败,请检查网络");
		}


	}

	@Override
	public void onFinish(int what) {
		// Runs after every request on this callback, success or failure, so the loading dialog is
		// closed whichever branch ran.
		DialogUtil.dismissLoadingDialog();
	}
}
