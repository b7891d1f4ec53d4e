package com.valmeza.imike.provider;

import com.valmeza.imike.model.TicketList;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface TicketApi {

	@FormUrlEncoded
	@POST("ots/ticket/querylist")
	Call<TicketList> getTicketList(@FieldMap HashMap<String, String> map);

	@POST("ots/ticket/situation")
	Call<TicketList> getTicketsituation();

	@FormUrlEncoded
	@POST("ots/ticket/changegetstatus")
	Call<TicketList> changeGetStatus(@Field("promotionid") long promotionid);

}
