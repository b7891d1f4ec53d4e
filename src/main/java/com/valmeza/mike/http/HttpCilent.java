/*
 * Posts requests through three shared async-http clients and delivers the outcome through
 * JsonResultCallBack. sendHttpPost and syncServerTime record a start time, parse the body in
 * handleResult as a ResultBean subclass and report code, path and elapsed time through reportCat.
 * Their failures go through handleFailure, which also reports and logs. sendPost only parses the
 * body with Gson, and sendPostForBi posts a JSON entity and returns just the HTTP status. All
 * calls share the static requestStart, so each timed callback writes back its own captured start
 * before reporting.
 */
package com.valmeza.mike.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.mike.bean.ResultBean;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpCilent {
	private static final String CONTENT_TYPE = "application/json";
	private static AsyncHttpClient httpClient = new AsyncHttpClient();
	/**
	 * The arguments mean: do not apply the library's NoHttpResponseException workaround, HTTP port
	 * 80, HTTPS port 443.
	 */
	private static AsyncHttpClient httpsClient = new AsyncHttpClient(false, 80, 443);
	//2.1 生成一个用于数据整理上传的httpclient
	private static AsyncHttpClient httpClientForBi = new AsyncHttpClient();
	/**
	 * While this is positive, handleResult turns each otherwise successful response into error -99
	 * and lowers the count by one.
	 */
	public static int webErrorRemainTimes = 0;//剩余的模拟网络错误次数
	/**
	 * When this is true and no count remains, handleResult passes a success on only if a random
	 * draw from 0 to 9 is even.
	 */
	public static boolean isSimulateHalfWebError = false;//是否偶数联网成功
	//1.1）参数初始化；
	private static long requestStart;
	private static long requestEnd;

	public static void sendHttpPost(final String url,final RequestParams requestParams, final Class<?> cls,//cls
			final JsonResultCallBack resultCallBack) {//返回结果接口类

		// A null callback throws before any request is sent.
		if (resultCallBack == null) {
			throw new IllegalArgumentException("JsonResultCallBack null pointer excepion");
		}
		//2.正式上传数据前，记录一次开始包的时间；
		initTime();//1.1）参数初始化；
		// The start time is copied into a final local because another request may call initTime
		// before this response arrives. Each callback restores it so that reportCat measures this
		// request.
		final long start = requestStart;
		httpClient.post(url, requestParams, new BaseJsonHttpResponseHandler() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.loopj.android.http.BaseJsonHttpResponseHandler#parseResponse(
			 * java .lang.String, boolean)
			 */
			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

				// Returning null makes the parsed response null, so the callbacks work from the
				// raw text instead.
				return null;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

				requestStart = start;
				// The result is delivered first, and the request and response are logged
				// afterwards with the parameters joined after a "?".
				handleResult(cls, resultCallBack, rawJsonResponse, url, statusCode);
				//1.11）记录请求和返回
				logRequestAndResponse(url + "?" + requestParams.toString(), String.valueOf(rawJsonResponse));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
					Object errorResponse) {
				//2.6 联网失败或返回错误码则上传错误码
				requestStart = start;
				handleFailure(statusCode, throwable, resultCallBack, url, requestParams);
			}
		});

	}
	
	//1.1）参数初始化；
	private static void initTime() {
		// Both fields are set to the current time, and reportCat later overwrites requestEnd.
		requestStart = System.currentTimeMillis();
		requestEnd = System.currentTimeMillis();
	}

	public static void sendPost(final String url,final RequestParams requestParams, final Class<?> cls,
			final JsonResultCallBack resultCallBack) {

		if (resultCallBack == null) {
			throw new IllegalArgumentException("JsonResultCallBack null pointer excepion");
		}

		httpClient.post(url, requestParams, new BaseJsonHttpResponseHandler() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.loopj.android.http.BaseJsonHttpResponseHandler#parseResponse(
			 * java .lang.String, boolean)
			 */
			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

				return null;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {

				// Unlike sendHttpPost, this path does no timing or reporting, and a Gson parse
				// error is passed to onError.
				Type type = TypeToken.get(cls).getType();
				Gson gson = new Gson();
				Object object;
				try {
					object = gson.fromJson(rawJsonResponse, type);
				} catch (Exception e) {
					// -9999 is the same code that handleResult uses for a parse failure.
					resultCallBack.onError(-9999, e.toString());
					return;
				}
				resultCallBack.onSuccess(object);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
					Object errorResponse) {

				// getMessage may be null, and that null is passed to onError as it is.
				resultCallBack.onError(statusCode, throwable.getMessage());
				LogUtil.e(throwable.getMessage());
			}
		});

	}

	public static void syncServerTime(final String url,final Class<?> cls, final JsonResultCallBack resultCallBack) {

		if (resultCallBack == null) {
			throw new IllegalArgumentException("JsonResultCallBack null pointer excepion");
		}

		initTime();
		final long start = requestStart;
		// No parameters are sent, and the request goes through httpsClient.
		httpsClient.post(url, new BaseJsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				requestStart = start;
				handleResult(cls, resultCallBack, rawJsonResponse, url, statusCode);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
					Object errorResponse) {
				//2.6 联网失败或返回错误码则上传错误码
				requestStart = start;
				// Passing null for the parameters makes the log line end in a bare "?".
				handleFailure(statusCode, throwable, resultCallBack, url, null);
			}

			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				return null;
			}
		});

	}

	/**
	 * 以JSON格式上传BI统计数据，成功时回调http状态码
	 * */
	public static void sendPostForBi(final Context context, final String url,HttpEntity httpEntity, //发什么
			final JsonResultCallBack resultCallBack) {//返回结果接口类

		if (resultCallBack == null) {
			throw new IllegalArgumentException("JsonResultCallBack null pointer excepion");
		}

		// The entity is posted as is with the application/json content type.
		httpClientForBi.post(context, url, httpEntity, CONTENT_TYPE, new BaseJsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
				// The callback gets the HTTP status as an Integer, and the response body is
				// ignored.
				resultCallBack.onSuccess(statusCode);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
					Object errorResponse) {
				resultCallBack.onError(statusCode, throwable.getMessage());
				LogUtil.e(throwable.getMessage());
			}

			@Override
			protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

				return null;
			}
		});

	}
	
	/**
	 * 2.5解析json结果
	 * */
	private static void handleResult(Class<?> cls, JsonResultCallBack resultCallBack, String rawJsonResponse,
            String url,int statusCode) {
		
		Type type = TypeToken.get(cls).getType();
		Gson gson = new Gson();
		LogUtil.i(cls.getSimpleName() + "---rawJsonResponse =" + rawJsonResponse);
		try {
			// The body is parsed into cls and cast to ResultBean. A class that is not a ResultBean
			// throws ClassCastException, and a null body makes Gson return null and isSuccess
			// throw. Both land in the catch and produce -9999.
			Object object = gson.fromJson(rawJsonResponse, cls);	//解析结果获取对象
			ResultBean resultBean = (ResultBean) object;
			//http网络请求成功
			if (resultBean.isSuccess()) {
				// A success reports the HTTP status, while an unsuccessful result reports the
				// bean's errcode instead.
				reportCat(statusCode,url);
				
				if (webErrorRemainTimes > 0) {
					webErrorRemainTimes--;
					resultCallBack.onError(-99, "人为模拟的网络错误");
				} else if (isSimulateHalfWebError) {
					Random random = new Random();
					// A draw of 4 delivers the object, while a draw of 7 delivers -99.
					int randomNumber = random.nextInt(10);
					if (randomNumber % 2 == 0) {
						resultCallBack.onSuccess(object);
					} else {
						resultCallBack.onError(-99, "人为模拟的网络错误");
					}
				} else {
					resultCallBack.onSuccess(object);
				}
				
				
			} else {//错误码不为0，即请求无效的
				reportCat(resultBean.getErrcode(),url);
				LogUtil.i("22resultBean.getErrorcode()="+resultBean.getErrcode());
				resultCallBack.onError(resultBean.getErrcode(), resultBean.getErrmsg());
			}
			
		} catch (Exception e) {		
			// Any parse or cast failure is still reported with the HTTP status before -9999 and
			// the exception text go to the callback.
			reportCat(statusCode,url);
			resultCallBack.onError(-9999, e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * 2.6 联网失败或返回错误码则上传错误码
	 * @param statusCode：http错误码
	 * @param throwable ：错误信息
	 * @param resultCallBack ：返回抽象类、实体类都实现了的回调接口
	 * @param url ：网址
	 * @param requestParams ：参数
	 */
	private static void handleFailure(int statusCode, Throwable throwable, JsonResultCallBack resultCallBack,
            String url, RequestParams requestParams) {
		// The whole body sits in a try block, so an exception thrown by the callback or by logging
		// is printed rather than passed back to the HTTP library.
		try {
			reportCat(statusCode,url);
			resultCallBack.onError(statusCode, throwable.getMessage());
			//1.12）网络请求错误异常记录
			logRequestAndResponse(url + "?" + (requestParams == null ? "" : requestParams.toString()), throwable.getMessage());
			LogUtil.e(throwable.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 2.5 上报状态码、接口路径和响应时间
	 * @param code
	 * @param url
	 */
	private static void reportCat(int code,String url) {
		requestEnd = System.currentTimeMillis();
		// The time is measured from the start time of the request being reported, which
		// sendHttpPost and syncServerTime set through initTime.
		final int responseTime = (int)(requestEnd - requestStart);
		// The first Url.HOST.length()+4 characters are dropped; for a host of 20 characters the
		// path starts at index 24. A shorter url throws StringIndexOutOfBoundsException.
		int len = Url.HOST.length()+4;
		final String command = url.substring(len);
		// Each report starts its own thread, so the HTTP callback does not wait for it.
		new Thread(new Runnable() {
			public void run() {
				CATService.instance().pv(0L, command, 0, 0, code, 0, 0, responseTime);
						}
		}).start();  
		
	}
	
	public static void logRequestAndResponse(String request, String response){
		// On the empty buffer, insert at 0 acts as an append; 2048 is only the initial capacity.
		final StringBuffer requestLog = new StringBuffer(1024 * 2);
		requestLog.insert(0,
				"\n" + "========>" + CalendarUtil.getInstance().getTodayDateTimeString() + "<========" + "\n"//记录当前请求log的时间
						+ request + "\n" + "************************************" + "\n" + response + "\n");
		// Each request/response pair is handed to SharedPreferrdUtils as one timestamped block.
		SharedPreferrdUtils.saveLogRequestAndResponse(requestLog.toString());
	}

}
