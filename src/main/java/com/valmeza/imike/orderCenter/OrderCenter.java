/*
 * Builds and keeps the key-value parameters used to edit an order, and a cached list of orders
 * fetched by state, in one process-wide instance. Each postModify method creates the shared
 * paramsMap if needed, writes payment, coupon, wallet or guest entries into it, and returns that
 * same map, so calls build on each other and later calls can override earlier entries.
 * clearOrderParamsMap empties the map between orders. getOrderList only returns data after the
 * asynchronous query started by setOrderList through OrderHelper has succeeded; before that it
 * returns null.
 */
package com.valmeza.imike.orderCenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.OrderList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderCenter {

    /**
     * Values written to "ordertype": "2" is pay at hotel and "1" is online. postModifyUseBalance
     * and postModifyOrderHotelPay write the same literals directly.
     */
    public static final String OFFLINE_PAY = "2";
    public static final String ONLINE_PAY = "1";

    /**
     * setOrderList maps these codes to the statetype strings "all", "done", "doing" and
     * "commenting". Any other int sends no statetype at all.
     */
    public static final int ORDERSTATE_ALL = 1;
    public static final int ORDERSTATE_DONE = 2;
    public static final int ORDERSTATE_DOING = 3;
    public static final int ORDERSTATE_COMMENTING = 4;

    /**
     * Created on the first getInstance call and kept from then on, so only the first context
     * passed is stored; later arguments are ignored.
     */
    private static volatile OrderCenter instance;

    private Context context;

    /**
     * A coupon usage limit equal to this value marks a pay-at-hotel coupon in
     * postModifyOrderCoupon.
     */
    public static final String OFFLINE_TICKET_USELIMIT = "2";
    /**
     * Null until the first postModify call. It is returned by reference, so every caller holds the
     * same map and sees later changes.
     */
    private HashMap<String, String> paramsMap;


    private OrderCenter(Context context) {
        this.context = context;
    }

    public static OrderCenter getInstance(Context context) {
        if (instance == null) {
            instance = new OrderCenter(context);
        }
        return instance;
    }

    /**
     * 订单详情修改 使用e物钱包
     */
    public HashMap<String, String> postModifyOrder(String userName, String phoneNum,
                                                   String balance, String orderType) {
        // This call creates paramsMap if it is missing, so the puts below never find it null. The
        // empty third argument means only one guest is added.
        postModifyCheckinuserMap(userName, phoneNum, "");
        paramsMap.put("showblacktype", "");

        paramsMap.put("ordertype", orderType);

        // "T" turns on the e-wallet, and walletcost carries the amount to take from it.
        paramsMap.put("isuselewallet", "T");
        paramsMap.put("walletcost", balance);
        return paramsMap;
    }

    /**
     * 设置优惠券；到店付优惠券时切换为到店付并停用钱包
     */
    public HashMap<String, String> postModifyOrderCoupon(String couponno,
                                                         String ticketUselimit) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put("couponno", couponno);
        // Example: with ordertype "1" and isuselewallet "T", a coupon whose limit is "2" changes
        // them to "2" and "F". A coupon with any other limit leaves both entries as they are.
        if (TextUtils.equals(ticketUselimit, OFFLINE_TICKET_USELIMIT)) {//到店付优惠券
            // Only an existing online value is switched. If ordertype was never set, it stays
            // absent.
            if (paramsMap.containsKey("ordertype") && TextUtils.equals(
                    paramsMap.get("ordertype"), ONLINE_PAY)) {//当前为在线支付
                paramsMap.put("ordertype", OFFLINE_PAY);//到店付
            }
            if (paramsMap.containsKey("isuselewallet") && TextUtils.equals(
                    paramsMap.get("isuselewallet"), "T")) {//当前使用e物钱包
                paramsMap.put("isuselewallet", "F");
            }
        }
        return paramsMap;
    }

    /**
     * 在线支付并使用钱包余额
     */
    public HashMap<String, String> postModifyUseBalance(String balance) {

        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        // Forces online payment with the wallet, undoing any switch to pay at hotel that a coupon
        // made earlier.
        paramsMap.put("ordertype", "1");
        paramsMap.put("isuselewallet", "T");
        paramsMap.put("walletcost", balance);
        return paramsMap;
    }


    /**
     * 设置支付方式
     */
    public HashMap<String, String> postModifyOrderType(String orderType) {

        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put("ordertype", orderType);
        return paramsMap;
    }

    /**
     * 到店付
     */
    public HashMap<String, String> postModifyOrderHotelPay(String coupon) {

        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        // Pay at hotel also turns off an active wallet, the same way an offline coupon does.
        paramsMap.put("ordertype", "2");
        paramsMap.put("couponno", coupon);

        if (paramsMap.containsKey("isuselewallet") && TextUtils.equals(
                paramsMap.get("isuselewallet"), "T")) {//当前使用e物钱包
            paramsMap.put("isuselewallet", "F");
        }
        return paramsMap;
    }

    /**
     * 获得订单客户信息
     */
    public void postModifyCheckinuserMap(String userName, String
            phoneNum, String userName2) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        // Builds a JSON array of guests. The first has a name and phone; a second, with only a
        // name, is added when userName2 is non-empty. For example ("A", "1", "") gives a
        // one-element array.
        List<CheckinUser> checkinuserList = new ArrayList<>();
        CheckinUser checkinUserBean = new CheckinUser();
        checkinUserBean.setName(userName);
        checkinUserBean.setPhone(phoneNum);
        checkinuserList.add(checkinUserBean);

        if (!TextUtils.isEmpty(userName2)){
            CheckinUser checkinUserBean1 = new CheckinUser();
            checkinUserBean1.setName(userName2);
            checkinuserList.add(checkinUserBean1);
        }

        Gson gson = new Gson();
        String checkinuser = gson.toJson(checkinuserList);

        paramsMap.put("checkinuser", checkinuser);
        // The contact fields repeat the first guest's name and phone.
        paramsMap.put("contacts", userName);
        paramsMap.put("contactsphone", phoneNum);
    }

    public void clearOrderParamsMap() {
        // Clears the map but keeps the same object, so maps handed out earlier also become empty.
        if (paramsMap != null) {
            paramsMap.clear();
        }
    }

    private int orderStateType = ORDERSTATE_ALL;

    private List<Order> orderList;
    private int page;
    /**
     * Page size passed to every order list query.
     */
    private final int LIMIT = 10;

    /**
     * Returns the cached list. When the cache is empty it starts a query and returns null right
     * away, because the callback fills orderList later. The page and statetype arguments matter
     * only when the cache is empty.
     */
    public List<Order> getOrderList(int page, int statetype) {
        if (orderList == null) {
            setOrderList(page, statetype);
        }
        return orderList;
    }

    /**
     * Starts a new query every time. The result replaces orderList only when the response reports
     * success; errors are ignored and leave the cache unchanged.
     */
    public void setOrderList(int page, int statetype) {
        this.orderStateType = statetype;
        HashMap<String, String> pMap = new HashMap<>();
        switch (statetype) {
            case ORDERSTATE_ALL:
                pMap.put("statetype", "all");
                break;
            case ORDERSTATE_DONE:
                pMap.put("statetype", "done");
                break;
            case ORDERSTATE_DOING:
                pMap.put("statetype", "doing");
                break;
            case ORDERSTATE_COMMENTING:
                pMap.put("statetype", "commenting");
                break;
        }

        OrderHelper.queryOrderList(page, LIMIT, pMap, new OrderHelper.OrderListener() {
            @Override
            public void onSuccess(Object object) {
                // The cast matches the OrderList Call built by queryOrderList.
                OrderList list = (OrderList) object;
                if (list.isSuccess()){
                    orderList=list.getOrder();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
