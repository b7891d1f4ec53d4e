/*
 * Uploads byte data to Qiniu storage and reports every result to a caller's Handler as Messages.
 * upLoadFile needs an upload token, which postQiniuToken delivers as a what = 21 message; it names
 * the object from the current time plus an MD5 of the file name and, once the upload succeeds,
 * chains to getQiniuDownUrl to ask the score API for the picture URL. Upload and URL results share
 * what = 22, with arg1 = 1 for success and 2 for failure, while a token failure is what = 1301.
 * testImage is a blocking self-check that waits on a latch for the upload callback.
 */
package com.valmeza.mike.qiniu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valmeza.imike.model.QiniuPicUrl;
import com.valmeza.imike.model.QiniuToken;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.bean.ScorePicBean;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.FileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 七牛图片上传类
 */
public class QiniuUpload{

	public static final String TEST_TOKEN = "YOUR_QINIU_UPLOAD_TOKEN";

	/**
	 * Written by the upload callback in testImage and read after the latch releases.
	 */
	private ResponseInfo info;
	private JSONObject resp;
	private String key;
	/**
	 * Count of one: the completion handler counts it down once, releasing testImage's await.
	 */
	final CountDownLatch signal = new CountDownLatch(1);

	private UploadManager uploadManager;



	private static QiniuUpload instance;

	public QiniuUpload(){
		uploadManager = new UploadManager();
	}

	/**
	 * Lazily created on first call, with no locking.
	 */
	public static QiniuUpload getInstance(){
		if(instance == null){
			instance = new QiniuUpload();
		}
		return instance;
	}

	public void testImage() throws Throwable {
		String fileName =CommonUtils.getNowTime();
		String expectKey = fileName;
		String data = "1111";

		Map<String, String> params = new HashMap<>();
		params.put("x:imike", "imike");


		UploadOptions opt = new UploadOptions(params, null, true,
				null, null);


		uploadManager.put(data, expectKey, TEST_TOKEN, new UpCompletionHandler(){
			@Override
			public void complete(String k, ResponseInfo rinfo,
					JSONObject response) {
			    key = k;
			    info = rinfo;
			    resp = response;
			    signal.countDown();
			}
		}, opt);

		try {
			// Blocks the calling thread up to 120 seconds; the asserts then check the key, status,
			// request id and body stored by the callback.
			signal.await(120, TimeUnit.SECONDS); //等待complete调用，或者超时
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Assert.assertEquals(expectKey, key);
		Assert.assertTrue(info.isOK());

		Assert.assertNotNull(info.reqId);

		Assert.assertNotNull(resp);
	}

	/**
	 *
	 * @param token 七牛上传需要的token
	 * @param filename
	 * @param position 记录那个空的图形分析图片
	 */
	public void upLoadFile(final Context context, final Handler mHandler, String token, byte[] uploadByte, String filename, final int position) {//filename:参加笔记选择的图片的路径

		// Object key is the current time string followed by an MD5 derived from the file name.
		String fileName =new StringBuilder(String.valueOf(CommonUtils.getNowTime())).append(FileUtils.getInstance().getMD5ForFileName(filename)).toString();
		String key = fileName;
		// A fresh UploadManager per call, not the shared field.
		UploadManager uploadManager = new UploadManager();

		uploadManager.put(uploadByte, key, token,
				new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info,
					JSONObject response) {
				// Runs once the upload completes; a failed upload is reported with arg1 = 2.
				if (info != null && info.isOK()) {
					// The server-returned key is used to look up the download URL; position
					// travels along so the handler knows which picture slot the result belongs to.
					getQiniuDownUrl(context, mHandler, key, position);
				} else {
					Message msg = new Message();
					msg.what = 22;
					msg.arg1 = 2;
					mHandler.sendMessage(msg);
				}

			}
		}, null);
	}


	//获取七牛下载url
	public void getQiniuDownUrl(final Context context, final Handler mHandler, String key, int position){
		// Asynchronous; each branch below sends a what = 22 message, with arg1 = 1 only when both
		// the HTTP call and the body report success.
		Call<QiniuPicUrl> call = ApiFactory.getScoreApi().getQiniuPicUrl(key);
		call.enqueue(new Callback<QiniuPicUrl>() {
			@Override
			public void onResponse(Response<QiniuPicUrl> response, Retrofit retrofit) {

				if ((!response.isSuccess())) {
					Message msg = new Message();
					msg.what = 22;
					msg.arg1 = 2;
					mHandler.sendMessage(msg);
					return;
				}

				// On success the message carries arg2 = position and obj = a ScorePicBean holding
				// the picture URL.
				QiniuPicUrl picBean = response.body();
				if (picBean.isSuccess()) {
					ScorePicBean scorePicBean = new ScorePicBean();
					scorePicBean.setPicurl(picBean.getPicurl());

					Message msg = new Message();
					msg.what = 22;
					msg.arg1 = 1;
					msg.arg2 = position;
					msg.obj = scorePicBean;
					mHandler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = 22;
					msg.arg1 = 2;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				Message msg = new Message();
				msg.what = 22;
				msg.arg1 = 2;
				mHandler.sendMessage(msg);
			}
		});
	}

	//获取七牛Token
	public void postQiniuToken(final Handler mHandler, Context context) throws Throwable {
		// Success sends what = 21 with the QiniuToken as obj; a null body, a body not reporting
		// success, or a network failure sends what = 1301.
		Call<QiniuToken> call = ApiFactory.getScoreApi().getQiniuToken();
		call.enqueue(new Callback<QiniuToken>() {
			@Override
			public void onResponse(Response<QiniuToken> response, Retrofit retrofit) {
				QiniuToken result = response.body();
				if (result != null && result.isSuccess()) {
					Message msg = new Message();
					msg.what = 21;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1301;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				Message msg = new Message();
				msg.what = 1301;
				mHandler.sendMessage(msg);
			}
		});
	}

	public static final String QINIU_URL = "http://bucket.example/";
	public static final String QINIU_DOWN_URL ="http://api.example/qiniu/downurl";
}
