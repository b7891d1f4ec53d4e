/*
 * Wraps the order endpoints of the API from ApiFactory as static methods. Each method builds a
 * Retrofit Call from its arguments and passes it to handleResult, which runs the call
 * asynchronously and reports back through OrderListener. On success the listener gets the response
 * body as a plain Object, so callers cast it to the Call's model type. An HTTP error passes the
 * response message, and a transport failure passes the throwable's message. No state is kept
 * between calls.
 */
package com.valmeza.imike.orderCenter;

import com.valmeza.imike.model.CancelOrder;
import com.valmeza.imike.model.CheckInuesrList;
import com.valmeza.imike.model.Contacts;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.OrderList;
import com.valmeza.imike.model.OrderStatesList;
import com.valmeza.imike.model.PhoneOrder;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.SelectOrderCountList;
import com.valmeza.imike.provider.ApiFactory;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OrderHelper {
    /**
     * 创建订单
     */
    public static void creatOrder(String hotelid,
            String roomtypeid,
            int pricetype,
            String startdateday,
            String enddateday,
            int ordertype,
            String roomid,
            HashMap<String, String> map,
            final OrderListener orderListener) {
        // Arguments are passed in this order to createOrder. The map carries any further
        // parameters.
        Call<Order> call = ApiFactory.getOrderApi()
                .createOrder(hotelid,
                        roomtypeid,
                        pricetype,
                        startdateday,
                        enddateday,
                        ordertype,
                        roomid,
                        map);

        handleResult(call, orderListener);
    }

    /**
     * 创建订单（按房型）
     */
    public static void creatOrderByRoomType(String hotelid,
            HashMap<String, String> params,
            final OrderListener orderListener) {
        // Only the hotel id is separate; every other field travels in params.
        Call<Order> call = ApiFactory.getOrderApi().createOrder1(hotelid, params);
        handleResult(call, orderListener);
    }

    /**
     * 创建订单（按房型及时段）
     */
    public static void creatOrderByRoomType2(String hotelid, String roomtypeid, int pricetype,
            String startdateday, String enddateday, int ordertype,
            Integer timeintervalstart, Integer timeintervalend,
            HashMap<String, String> map,
            final OrderListener orderListener) {
        // The time-slot bounds are Integer rather than int, so callers can pass null.
        Call<Order> call = ApiFactory.getOrderApi()
                .createOrderByRoomType(hotelid, roomtypeid, pricetype, startdateday, enddateday,
                        ordertype, timeintervalstart, timeintervalend, map);
        handleResult(call, orderListener);
    }

    /**
     * 通过电话创建订单
     */
    public static void creatOrderByPhone(String hotelid, String roomtypeid, String totalprice,
            final OrderListener orderListener) {
        // The body is a PhoneOrder, not an Order, so the listener must cast to that type.
        Call<PhoneOrder> call = ApiFactory.getOrderApi()
                .createOrderByPhone(hotelid, roomtypeid, totalprice);
        handleResult(call, orderListener);
    }

    /**
     * 获得订单列表
     */
    public static void queryOrderList(int page, int limit, HashMap<String, String> map,
            final OrderListener orderListener) {
        // Page and limit are passed through unchanged. OrderCenter passes a limit of 10 and a
        // statetype entry in map.
        Call<OrderList> call = ApiFactory.getOrderApi().getOrderList(page, limit, map);
        handleResult(call, orderListener);
    }

    /**
     * 获得订单详情
     */
    public static void queryOrder(String orderId, final OrderListener orderListener) {
        Call<Order> call = ApiFactory.getOrderApi().getOrder(orderId);
        handleResult(call, orderListener);
    }

    /**
     * 编辑订单
     */
    public static void modifyOrder(String orderid, HashMap<String, String> map,
            final OrderListener orderListener) {
        Call<Order> call = ApiFactory.getOrderApi().modifyOrder(orderid, map);
        handleResult(call, orderListener);
    }

    /**
     * 取消订单
     */
    public static void cancelOrder(String orderid, int cancelCode, String reason,
            final OrderListener orderListener) {
        // The body delivered on success is a CancelOrder.
        Call<CancelOrder> call = ApiFactory.getOrderApi().cancelOrder(orderid, cancelCode, reason);
        handleResult(call, orderListener);
    }

    /**
     * 作废订单
     */
    public static void disableOrder(String orderid, final OrderListener orderListener) {
        // The body delivered on success is a ResultBean.
        Call<ResultBean> call = ApiFactory.getOrderApi().disableOrder(orderid);
        handleResult(call, orderListener);
    }

    /**
     * 获得订单各状态数量
     */
    public static void getSelectOrderCount(String status, final OrderListener
            orderListener) {
        // The status string is sent as given; the body is a SelectOrderCountList.
        Call<SelectOrderCountList> call = ApiFactory.getOrderApi()
                .getOrderSelectCountList(status);
        handleResult(call, orderListener);
    }

    /**
     * 获得订单操作流程
     */
    public static void getSelectorderstatus(String orderid, final OrderListener
            orderListener) {
        Call<OrderStatesList> call = ApiFactory.getOrderApi().getOrderStatesList(orderid);
        handleResult(call, orderListener);
    }

    /**
     * 编辑订单入住人
     */
    public static void modifyCheckinuser(String orderid, String checkinuser, String phone,
            final OrderListener orderListener) {
        // The body delivered on success is a Contacts object.
        Call<Contacts> call = ApiFactory.getOrderApi().modifyCheckinUser(orderid, checkinuser,
                phone);
        handleResult(call, orderListener);
    }

    /**
     * 获得常用入住人列表
     */
    public static void getSelectcheckinuser(final OrderListener orderListener) {
        // Takes no arguments; the body is a CheckInuesrList.
        Call<CheckInuesrList> call = ApiFactory.getOrderApi().getCheckinUserList();
        handleResult(call, orderListener);
    }

    /**
     * Uses raw Call and Callback types so one method can handle every model type above.
     */
    private static void handleResult(Call call, final OrderListener orderListener) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {
                // isSuccess only means an HTTP 2xx status. The body can still report a failure of
                // its own, which is why OrderCenter checks OrderList.isSuccess.
                if (response.isSuccess()) {
                    orderListener.onSuccess(response.body());
                } else {
                    // For a non-2xx status this is the HTTP status message, not a body field.
                    orderListener.onError(response.message());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // getMessage can be null, so onError may receive null.
                orderListener.onError(t.getMessage());
            }
        });
    }

    /**
     * For each request handleResult calls exactly one of these two methods.
     */
    public interface OrderListener {
        void onSuccess(Object object);

        void onError(String errorMsg);
    }
}
