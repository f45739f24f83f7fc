/*
 * Process-wide wrapper around one NoHttp request queue: each get/post variant builds a string
 * request, fills it from a map, a bean or a JSON string, and queues it with a "what" code and a
 * listener, while one post variant runs synchronously instead. Bean variants convert the object
 * and delegate to the map or JSON form. Files use a separate lazily created download queue and two
 * uploads queued with what 99, which BaseCallBack treats as a raw, non-JSON reply.
 */
package com.pi.small.goal.web;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hw.common.utils.basicUtils.CommonUtil;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

public class NoHttpHelper {

	/**
	 * volatile lets the double-checked lock below publish a fully built instance to other threads.
	 */
	private volatile static NoHttpHelper singleton;
	private Activity activity;
	private RequestQueue requestQueue;
	private static DownloadQueue downloadQueue;

	public static NoHttpHelper getInstance() {
		if (singleton == null) {
			synchronized (NoHttpHelper.class) {
				if (singleton == null) {
					singleton = new NoHttpHelper();
				}
			}
		}
		return singleton;
	}

	private NoHttpHelper() {
		requestQueue = NoHttp.newRequestQueue();
	}

	public static DownloadQueue getDownloadInstance() {
		if (downloadQueue == null) {
			// Created on first use with 2 passed as the queue's concurrency; later calls return
			// the same queue.
			downloadQueue = NoHttp.newDownloadQueue(2);
		}
		return downloadQueue;
	}

	public  void  downSignleFile(String url,String filePath,String filename,boolean isDeleteOld, DownloadListener  downloadListener){
		DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, filePath, filename, false, isDeleteOld);
		getDownloadInstance().add(0, downloadRequest, downloadListener);
	}

	public void upSignleFileByPut(final String ossServiceUrl,final String filePath,String filename, final BaseCallBack baseCallBack){
		Request<String> request = NoHttp.createStringRequest(ossServiceUrl, RequestMethod.PUT);
		try {
			InputStream inputStream = new FileInputStream(new File(filePath));
			// The stream becomes the raw PUT body, so the file bytes are the whole payload rather
			// than a form field.
			request.setDefineRequestBody(inputStream, "image/jpeg");
		} catch (Exception e) {
			e.printStackTrace();
			// A file that cannot be read fails the upload rather than sending an empty body.
			baseCallBack.onFailure(-1, "图片读取失败");
			// The request never reaches the queue here, so the queue would not call onFinish;
			// calling it by hand still closes the loading dialog.
			baseCallBack.onFinish(99);
			return;
		}

		request.addHeader("Content-Type","image/jpeg");

		requestQueue.add(99, request, baseCallBack);

	}

	public void upSignleFileByPost(final String ossServiceUrl,final String filePath, String filename, final BaseCallBack baseCallBack){
		Request<String> request = NoHttp.createStringRequest(ossServiceUrl, RequestMethod.POST);
		FileBinary binaryBody  = new FileBinary(new File(filePath));

		request.addHeader("Content-Type","image/jpeg");
		// Unlike the PUT variant, the file goes in as a form part named "file".
		request.add("file", binaryBody);

		requestQueue.add(99, request, baseCallBack);

	}



	public void get(String url, Map<String, String> map, final BaseCallBack baseCallBack) {
		MLogUtil.e("请求地址: " + url + "\n" + "请求参数: " + map);

		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);

		// For GET the map's entries become query parameters.
		request.set(map);

		// 添加到请求队列
		add(request, baseCallBack);
	}

	public void get(String url, Map<String, String> map, OnResponseListener<String> callback) {
		MLogUtil.e("请求地址: " + url + "\n" + "请求参数: " + map);

		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);

		request.set(map);

		// 添加到请求队列
		add(request, callback);
	}

	/**
	 * The bean is converted to a string map and sent by the BaseCallBack get, which queues with
	 * what 0.
	 */
	public void getByBean(String url, Object postData, BaseCallBack baseCallBack) {
		get(url, CommonUtil.convertBean(postData), baseCallBack);
	}


	public void post(String url, Map<String, String> map, final BaseCallBack baseCallBack) {

		MLogUtil.e("请求地址: " + url + "\n" + "请求参数: " + map);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

		request.set(map);


		// 添加到请求队列
		add(request, baseCallBack);
	}


	/**
	 * Runs on the calling thread via startRequestSync and returns the response instead of
	 * notifying a listener; HttpUtils.post relies on this.
	 */
	public Response<String> post(String url, Map<String, String> map) {
		MLogUtil.e("请求地址: " + url + "\n" + "请求参数: " + map);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

		request.set(map);


		// 同步执行请求
		return NoHttp.startRequestSync(request);
	}
	public Response<String> postByBean(String url, Object postData) {
		return post(url, CommonUtil.convertBean(postData));
	}

	/**
	 * Lets payment calls use PayCallBack's result_code parsing instead of BaseCallBack's state
	 * check.
	 */
	public void post(String url, Map<String, String> map, final PayCallBack payCallBack) {

		MLogUtil.e("请求地址: " + url + "\n" + "请求参数: " + map);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

		request.set(map);


		// 添加到请求队列
		add(request, payCallBack);
	}

	public void post(String url, Map<String, String> map, OnResponseListener<String> callback) {

		MLogUtil.e("请求地址: " + url + "\n" + "请求参数: " + map);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

		request.set(map);


		// 添加到请求队列
		add(request, callback);
	}

	public void postByBean(String url, Object postData, BaseCallBack baseCallBack) {
		post(url, CommonUtil.convertBean(postData), baseCallBack);
	}


	public void postJson(String url, String jsonString, final BaseCallBack baseCallBack){
		MLogUtil.e("请求地址: " + url + "\n" + "请求参数: " + jsonString);

			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			// The JSON string is sent as the request body rather than as form parameters.
			request.setDefineRequestBodyForJson(jsonString);

			add(request, baseCallBack);

	}

	public void postJsonByBean(String url, Object postData, BaseCallBack baseCallBack) {
		postJson(url, JSON.toJSONString(postData), baseCallBack);
	}


	/**
	 * @param what     请求码
	 * @param request  请求内容
	 * @param callback 请求回调
	 */
	public <T> void add(int what, Request<T> request, OnResponseListener<T> callback) {
		requestQueue.add(what, request, callback);
	}

	/**
	 * @param request  请求内容
	 * @param callback 请求回调
	 */

	public void add(Request<String> request, OnResponseListener<String> callback) {
		// Requests queued without an explicit code use what 0, which BaseCallBack parses as JSON.
		requestQueue.add(0, request, callback);
	}

	/**
	 * @param what     请求码
	 * @param request  请求内容
	 * @param callback 请求回调
	 */

	public void add(int what, Request<String> request, BaseCallBack callback) {
		// Used when a BaseCallBack needs a specific what, such as 99 for a raw body.
		requestQueue.add(what, request, callback);
	}

	public void cancelBySign(Object sign) {
		requestQueue.cancelBySign(sign);
	}

	public void cancelAll() {
		requestQueue.cancelAll();
	}

	public void stopAll() {
		// Stops the shared queue itself rather than cancelling its requests; the singleton keeps
		// this same queue afterward.
		requestQueue.stop();
	}
}
