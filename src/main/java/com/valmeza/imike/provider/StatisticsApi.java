/*
 * Sends one statistics record twice. It is first queued through the main service's track endpoint
 * and then posted synchronously to the collector at Domain.STATICS_HOST. Only the second outcome
 * is returned.
 */
package com.valmeza.imike.provider;

import android.util.Log;

import com.valmeza.imike.model.Result;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class StatisticsApi {


    /**
     * Blocks on the second request, so it must run off Android's main thread, where blocking
     * network calls throw.
     */
    public static boolean postStatistics(String statisticsStr){
        String sentStr = "{\"data\":" + statisticsStr + "}";
        ApiFactory.getOtsTrackApi().postTrack(sentStr).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Response<Result> response, Retrofit retrofit) {
                Log.d("track", "track, send to ots:  " + response.isSuccess() +
                        " " + response.code());
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("track", "track, send to ots failed:  " + t.getMessage());
            }
        });

        // Turns double quotes into single ones, then strips a single quote next to an opening or
        // closing brace, so a quoted object becomes bare: ["{x}"] becomes ['{x}'], then [{x}'],
        // then [{x}].
        String realSentString = statisticsStr.replaceAll("\"", "'").
                replace("'{", "{").
                replace("}'", "}");
        Log.d("track", "track real sent data: " + statisticsStr);
        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, realSentString);
        Request request = new Request.Builder().url(Domain.STATICS_HOST).post(body).build();

        com.squareup.okhttp.Response response = null;
        boolean result = false;
        try {

            response = client.newCall(request).execute();

            // Only status 200 counts as success; any other code, or an IOException, leaves the
            // result false.
            if (response.code() == 200) {
                result = true;
            } else {
                result = false;
            }
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
