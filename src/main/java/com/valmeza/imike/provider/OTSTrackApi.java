/*
 * Posts one prebuilt JSON string as the raw request body to the main service's view-event path.
 */
package com.valmeza.imike.provider;

import com.valmeza.imike.model.Result;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

interface OTSTrackApi {

    @Headers("Content-Type:application/json;charset=UTF-8")
    @POST("ots/sys/viewevent")
    Call<Result> postTrack(@Body String content);
}
