/*
 * Declares the order, payment and wallet calls of the main service, each returning an unexecuted
 * Retrofit Call. Orders are addressed by orderNo in the detail, payment, cancel, hide and contact
 * calls, but by orderid in modifyOrder and getOrderStatesList. Field maps let callers add form
 * fields that are not named in a signature, and the two getOrderList overloads reach different
 * paths.
 */
package com.valmeza.imike.provider;

import com.valmeza.imike.model.CancelOrder;
import com.valmeza.imike.model.CashBackByCity;
import com.valmeza.imike.model.ChargeWallet;
import com.valmeza.imike.model.CheckInuesrList;
import com.valmeza.imike.model.Contacts;
import com.valmeza.imike.model.NewOrderList;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.OrderList;
import com.valmeza.imike.model.OrderStatesList;
import com.valmeza.imike.model.PayResult;
import com.valmeza.imike.model.PhoneOrder;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.SelectOrderCountList;
import com.valmeza.imike.model.Wallet;
import com.valmeza.imike.model.WalletDetailList;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface OrderApi {

    /**
     * Posts to the bare ots/order/ path, not ots/order/create, with only hotelId named; everything
     * else must come in through map.
     */
    @FormUrlEncoded
    @POST("ots/order/")
    Call<Order> createOrder1(@Field("hotelId") String hotelId,
                             @FieldMap HashMap<String, String> map);

    /**
     * Names the order by orderid; the changed values travel in map.
     */
    @FormUrlEncoded
    @POST("ots/order/modify")
    Call<Order> modifyOrder(@Field("orderid") String orderid,
                            @FieldMap HashMap<String, String> map);

    /**
     * Sends a roomid, which createOrderByRoomType does not; that call adds timeintervalstart and
     * timeintervalend instead.
     */
    @FormUrlEncoded
    @POST("ots/order/create")
    Call<Order> createOrder(@Field("hotelid") String hotelId,
                            @Field("roomtypeid") String roomtypeId,
                            @Field("pricetype") int pricetype,
                            @Field("startdateday") String startTime,
                            @Field("enddateday") String endTime,
                            @Field("ordertype") int ordertype,
                            @Field("roomid") String roomId,
                            @FieldMap HashMap<String, String> map);

    /**
     * The two time bounds are boxed Integer, so a caller may pass null; Retrofit leaves a null
     * field out of the form rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("ots/order/createByRoomType")
    Call<Order> createOrderByRoomType(@Field("hotelid") String hotelId,
                                      @Field("roomtypeid") String roomtypeId,
                                      @Field("pricetype") int pricetype,
                                      @Field("startdateday") String startTime,
                                      @Field("enddateday") String endTime,
                                      @Field("ordertype") int ordertype,
                                      @Field("timeintervalstart") Integer timeintervalstart,
                                      @Field("timeintervalend") Integer timeintervalend,
                                      @FieldMap HashMap<String, String> map);

    /**
     * A GET with query parameters rather than a form; the third argument, named pricetype, is sent
     * as totalPrice.
     */
    @GET("ots/order/createphoneorder")
    Call<PhoneOrder> createOrderByPhone(@Query("hotelId") String hotelId,
                                        @Query("roomTypeId") String roomtypeId,
                                        @Query("totalPrice") String pricetype);

    @FormUrlEncoded
    @POST("ots/order/detail")
    Call<Order> getOrder(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("ots/pay/check")
    Call<ResultBean> checkPay(@Field("orderNo") String orderNo);

    /**
     * Both pay type values are strings passed through unchanged, unlike the int codes of the
     * create calls.
     */
    @FormUrlEncoded
    @POST("ots/pay/create")
    Call<PayResult> createPay(@Field("orderNo") String orderNo,
                              @Field("payType") String payType,
                              @Field("onlinePayType") String onlinePayType);

    @FormUrlEncoded
    @POST("ots/order/hidden")
    Call<ResultBean> disableOrder(@Field("orderNo") String orderNo);

    /**
     * Sends a numeric reason code together with free text; a non-null empty text still goes out as
     * an empty field.
     */
    @FormUrlEncoded
    @POST("ots/order/cancel")
    Call<CancelOrder> cancelOrder(@Field("orderNo") String orderNo,
                                  @Field("cancelReasonCode") int cancelReasonCode,
                                  @Field("cancelReason") String cancelReason);

    /**
     * Overloaded with the call below. Three ints select ots/order/myorder and a NewOrderList
     * reply, while page, limit and a map select ots/order/searchlist and an OrderList reply.
     */
    @FormUrlEncoded
    @POST("ots/order/myorder")
    Call<NewOrderList> getOrderList(@Field("page") int page,
                                    @Field("limit") int limit,
                                    @Field("listType") int listType);

    @FormUrlEncoded
    @POST("ots/order/searchlist")
    Call<OrderList> getOrderList(@Field("page") int page, @Field("limit") int limit, @FieldMap HashMap<String, String> map);

    //    订单数量
    @FormUrlEncoded
    @POST("ots/order/selectcount")
    Call<SelectOrderCountList> getOrderSelectCountList(@Field("status") String sysno
    );

    @POST("ots/order/selectcheckinuser")
    Call<CheckInuesrList> getCheckinUserList();

    //获取订单状态列表
    @FormUrlEncoded
    @POST("ots/order/selectorderstatus")
    Call<OrderStatesList> getOrderStatesList(@Field("orderid") String orderid
    );

    // 修改订单联系人
    @FormUrlEncoded
    @POST("ots/order/contacts")
    Call<Contacts> modifyCheckinUser(@Field("orderNo") String orderNo,
                                     @Field("contacts") String contacts,
                                     @Field("contactsPhone") String contactsPhone);

    // 获取钱包信息
    @POST("ots/wallet/query")
    Call<Wallet> getWallet();

    // 获取钱包详情
    @FormUrlEncoded
    @POST("ots/wallet/detail/query")
    Call<WalletDetailList> getWalletDetailList(@Field("pageindex") int pageIndex,
                                               @Field("datasize") int dataSize);

    // 钱包充值信息
    @FormUrlEncoded
    @POST("ots/wallet/balance/charge")
    Call<ChargeWallet> getChargeWallet(@Field("chargeno") String chargeno);

    // 领取钱包
    @FormUrlEncoded
    @POST("ots/wallet/entry")
    Call<ResultBean> entryWallet(@Field("sourceid") String sourceId,
                                 @Field("cashflowtype") int cashflowtype);

    // 不同城市现金返利比例
    @FormUrlEncoded
    @POST("ots/cashback/city")
    Call<CashBackByCity> getCashBackByCity(@Field("citycode") String citycode);

}
