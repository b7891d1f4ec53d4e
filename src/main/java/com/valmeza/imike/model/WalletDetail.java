package com.valmeza.imike.model;

import com.valmeza.mike.bean.WalletDetailBean;

/**
 * One wallet entry; price and createtime come from WalletDetailBean.
 */
public class WalletDetail extends WalletDetailBean {

    private String cashflowtypestr; // 收支类型说明
    private String hotelname;
    private int isgetin;

    public String getCashflowtypestr() {
        return cashflowtypestr;
    }

    public String getHotelname() {
        return hotelname;
    }

    public int getIsgetin() {
        return isgetin;
    }
}
