package com.valmeza.imike.provider;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.util.SharedPrefsUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okio.Buffer;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Builds the Retrofit of a base URL: Gson answers, and the fixed client parameters (token,
 * callMethod, callVersion, hardWareCode, ip) added to the query of every request. Every exchange
 * is kept in the request log that the debug panel shows, and while its "simulate network errors"
 * switch is on about half of the answers fail (as the old HttpCilent did).
 */
public class RetrofitFactory {

	/**
	 * Read when each request is sent, so a token set after an API was built still goes out.
	 */
	private static volatile Map<String, String> queryParameters = new HashMap<>();

	private static final Interceptor QUERY_PARAMETER_INTERCEPTOR = new Interceptor() {
		@Override
		public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			HttpUrl.Builder url = request.httpUrl().newBuilder();
			for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
				// A parameter without a value (no token after logout) is left out.
				if (parameter.getValue() != null) {
					url.addQueryParameter(parameter.getKey(), parameter.getValue());
				}
			}
			return chain.proceed(request.newBuilder().url(url.build()).build());
		}
	};

	private static final Random RANDOM = new Random();

	private static final Interceptor LOG_INTERCEPTOR = new Interceptor() {
		@Override
		public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			Buffer params = new Buffer();
			if (request.body() != null) {
				request.body().writeTo(params);
			}
			String requestLog = request.urlString() + "\n" + params.readUtf8();
			com.squareup.okhttp.Response response;
			try {
				response = chain.proceed(request);
			} catch (IOException e) {
				logRequestAndResponse(requestLog, e.getMessage());
				throw e;
			}
			String body = response.body().string();
			logRequestAndResponse(requestLog, body);
			if (SharedPrefsUtil.loadSimulateWebError() && RANDOM.nextBoolean()) {
				throw new IOException("人为模拟的网络错误");
			}
			return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
		}
	};

	/**
	 * The entry of HttpCilent.logRequestAndResponse: the time, the request, a line of asterisks and
	 * the answer. Synchronized because requests finish on several threads.
	 */
	private static synchronized void logRequestAndResponse(String request, String response) {
		HttpCilent.logRequestAndResponse(request, response);
	}

	public static Retrofit buildRetrofit(String baseUrl) {
		OkHttpClient client = new OkHttpClient();
		client.interceptors().add(QUERY_PARAMETER_INTERCEPTOR);
		client.interceptors().add(LOG_INTERCEPTOR);
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(client)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
	}

	/**
	 * Keeps a copy of the parameters.
	 */
	public static void setQueryParameterData(Map<String, String> parameters) {
		queryParameters = new HashMap<>(parameters);
	}
}
