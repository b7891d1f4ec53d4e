package com.valmeza.imike.model;

/**
 * One bookable price of a room type.
 */
public class PriceOption extends ResultBean {

    private String price;
    private String originPrice; // 原价
    private int payType; // 1 在线支付 2 到店付
    private int promoOption; // 0 普通 1 特价 2 主题房
    private int stock; // 剩余房间数, 0 为满房

    public String getPrice() {
        return price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public int getPayType() {
        return payType;
    }

    public int getPromoOption() {
        return promoOption;
    }

    public int getStock() {
        return stock;
    }
}
