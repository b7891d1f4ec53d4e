/*
 * Holds one order. Every field is read-only here, because there are no setters, and each getter
 * returns its field as stored. Amounts, times and coordinates come in mixed types, some text and
 * some numbers, and this class does no conversion or summing.
 */
package com.valmeza.imike.model;

import java.util.List;

/**
 * An order, as created, listed and shown in detail. The all-lowercase getters that the older pay
 * pages call (getOrderid, getBegintime, ...) read the same field as their camel-case twin.
 */
public class Order extends ResultBean {

    private static final long serialVersionUID = 8133512264861706502L;

    /**
     * OrderNo identifies the order in requests, while orderId is shown to the user. getOrderId and
     * getOrderid both return orderId, never orderNo.
     */
    private String orderNo; // 订单号, 接口用
    private String orderId; // 订单编号, 显示用
    private int status; // 订单状态
    private String statusName;
    /**
     * Type holds the pay mode; ordertype is a separate int with its own getter and is not derived
     * from type.
     */
    private int type; // 1 在线支付 2 到店付
    private int ordertype;
    private String hotelId;
    private String hotelName;
    private String hotelAddr;
    private String hotelPhone;
    private String hotelcity;
    private String cityCode;
    /**
     * The coordinates are text here, unlike the doubles of HotelInfo, so map code must parse them
     * and handle a null or empty value.
     */
    private String latitude;
    private String longitude;
    private String roomTypeId;
    private String roomTypeName;
    private String beginTime; // 入住日期
    private String endTime; // 离店日期
    private int dayNumber; // 晚数
    private String checkcnt; // 入住时间
    /**
     * Both timestamps are fourteen-digit yyyyMMddHHmmss text, running from year down to seconds,
     * so they sort correctly as plain strings.
     */
    private String createTime; // yyyyMMddHHmmss
    private String timeOutTime; // 支付截止时间 yyyyMMddHHmmss
    private String retentionTime; // 最晚到店时间
    private String contacts; // 联系人
    private String contactsPhone;
    private String userMessage;
    /**
     * OrderPrice and payPrice are text, whereas totalprice, onlinepay, offlinepay and walletcost
     * are ints and cashbackcost is a double, so convert before comparing across kinds.
     */
    private String orderPrice; // 房费
    private String payPrice; // 应支付金额
    private int totalprice;
    private int onlinepay;
    private int offlinepay;
    private int walletcost;
    private double cashbackcost;
    private int promoid;
    private int promotype;
    private String roomticket;
    private String uselimit;
    private String spreadUser;
    /**
     * Costs holds one entry per night; nothing here checks its size against dayNumber.
     */
    private List<OrderCosts> costs; // 每晚房价
    /**
     * Button lists the actions the order allows, so the screens can offer only those; it is
     * returned as held.
     */
    private List<OrderButton> button; // 可用操作
    private List<BusinessLog> businessLog;
    private List<OrderPayDetail> orderpaydetail;
    private List<RoomOrder> roomorder;
    /**
     * Each list getter hands back the field itself, so a caller's changes show in this order; a
     * list the answer left out stays null.
     */
    private List<Tickets> tickets;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderid() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getType() {
        return type;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelname() {
        return hotelName;
    }

    public String getHotelAddr() {
        return hotelAddr;
    }

    public String getHotelPhone() {
        return hotelPhone;
    }

    public String getHotelcity() {
        return hotelcity;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getBegintime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndtime() {
        return endTime;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public String getCheckcnt() {
        return checkcnt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTimeOutTime() {
        return timeOutTime;
    }

    public String getTimeouttime() {
        return timeOutTime;
    }

    public String getRetentionTime() {
        return retentionTime;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public String getContactsphone() {
        return contactsPhone;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getUsermessage() {
        return userMessage;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public int getTotalprice() {
        return totalprice;
    }

    public int getOnlinepay() {
        return onlinepay;
    }

    public int getOfflinepay() {
        return offlinepay;
    }

    public int getWalletcost() {
        return walletcost;
    }

    public double getCashbackcost() {
        return cashbackcost;
    }

    public int getPromoid() {
        return promoid;
    }

    public int getPromotype() {
        return promotype;
    }

    public String getRoomticket() {
        return roomticket;
    }

    public String getUselimit() {
        return uselimit;
    }

    /**
     * SpreadUser is camel-case here while HotelInfo names it spreaduser, and this class does not
     * link the two.
     */
    public String getSpreadUser() {
        return spreadUser;
    }

    public List<OrderCosts> getCosts() {
        return costs;
    }

    public List<OrderButton> getButton() {
        return button;
    }

    public List<BusinessLog> getBusinessLog() {
        return businessLog;
    }

    public List<OrderPayDetail> getOrderpaydetail() {
        return orderpaydetail;
    }

    public List<RoomOrder> getRoomorder() {
        return roomorder;
    }

    public List<Tickets> getTickets() {
        return tickets;
    }
}
