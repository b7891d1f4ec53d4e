package com.valmeza.imike.provider;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Builds the Retrofit of a base URL: Gson answers, and the fixed client parameters (token,
 * callMethod, callVersion, hardWareCode, ip) added to the query of every request.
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

	public static Retrofit buildRetrofit(String baseUrl) {
		OkHttpClient client = new OkHttpClient();
		client.interceptors().add(QUERY_PARAMETER_INTERCEPTOR);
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
