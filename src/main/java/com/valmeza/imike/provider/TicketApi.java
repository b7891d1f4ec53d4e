package com.valmeza.imike.provider;

import com.valmeza.imike.model.TicketList;
import com.valmeza.imike.model.Tickets;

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

	// Binds a coupon to the user by its redeem code
	@FormUrlEncoded
	@POST("ots/ticket/bind")
	Call<Tickets> bindTicket(@Field("code") String code);

	// Coupons usable for the room and dates of an order being made
	@FormUrlEncoded
	@POST("ots/ticket/orderuselist")
	Call<TicketList> orderUseList(@Field("hotelId") String hotelId,
								  @Field("roomTypeId") String roomTypeId,
								  @Field("beginTime") String beginTime,
								  @Field("endTime") String endTime,
								  @Field("type") String type,
								  @Field("promoOption") String promoOption);

}
