/*
 * Holds one hotel's listing and detail data plus the stay dates the app adds. Every getter returns
 * its field as stored, with no parsing or defaults. Several fields are read by two getters that
 * differ only in capitalisation, so renaming a field means changing both. Look-alike pairs such as
 * roomTypes and roomtype, or hotelPics and hotelpic, are separate fields, not twins.
 */
package com.valmeza.imike.model;

import java.util.List;

/**
 * A hotel as the search and detail pages show it. The all-lowercase getters that the older screens
 * call (getHotelid, getHotelname, ...) read the same field as their camel-case twin.
 */
public class HotelInfo extends ResultBean {

    private static final long serialVersionUID = -1846412937590346208L;

    private String hotelId;
    private String hotelName;
    private String detailAddr; // 详细地址
    private String hotelPhone;
    private String hotelCity; // 所在城市
    private double latitude;
    private double longitude;
    /**
     * Distance is a float while userDistance is a double; both are in metres, and neither is
     * computed from the coordinates here.
     */
    private float distance; // 距离, 米
    private double userDistance; // 与用户的距离, 米
    private float grade; // 评分 0-5
    /**
     * Price and originPrice stay text, while minprice, promoprice and minpmsprice are ints; this
     * class does not convert between the two kinds.
     */
    private String price; // 最低价
    private String originPrice; // 原价
    /**
     * PromoOption and isonpromo are two separate flags, each with its own getter, and nothing here
     * keeps them in step.
     */
    private int promoOption; // 1 特价
    private int isonpromo; // 1 特价
    private int promoprice; // 特价
    private int minprice; // 房间最低售价
    private int minpmsprice; // 当天最低pms房价
    private int avlblroomnum; // 剩余房间数
    private boolean ispms;
    private boolean online;
    private boolean cashBack; // 是否返现
    private int hotelrulecode;
    private String introduction; // 酒店介绍
    /**
     * Both times are four-digit HHmm text, so "1800" means 18:00; they are returned unparsed.
     */
    private String retentionTime; // 最晚保留时间 HHmm
    private String defaultLeavlTime; // 默认离店时间 HHmm
    private String repairInfo;
    private String ordernummon; // 拥有代金卷
    private String rcntordertime; // 最近一次下单时间
    private String roomno; // 房间号
    private String roomtypename; // 房型名称
    /**
     * Three picture lists live here: hotelPics holds HotelPic, while hotelpic and pic hold
     * PhotoInfo. Hotelpicnum is a separate count, not the size of any of them.
     */
    private List<HotelPic> hotelPics;
    private List<PhotoInfo> hotelpic;
    private int hotelpicnum; // 图片数
    private List<PhotoInfo> pic;
    private List<HighLight> highlights;
    private List<Facility> hotelFacility;
    /**
     * RoomTypes and roomtype are distinct lists read by getRoomTypes and getRoomtype; use
     * whichever one the answer fills.
     */
    private List<RoomType> roomTypes;
    private List<RoomType> roomtype;

    // Filled in by the app before a hotel is opened.
    private String startdate; // 入住日期
    /**
     * Leavedate is written by setLeavedate and setEndDate alike, so whichever runs last wins.
     */
    private String leavedate; // 离店日期
    private String spreaduser;
    private int bedtype;

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelid() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelname() {
        return hotelName;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public String getDetailaddr() {
        return detailAddr;
    }

    public String getHotelPhone() {
        return hotelPhone;
    }

    public String getHotelphone() {
        return hotelPhone;
    }

    public String getHotelCity() {
        return hotelCity;
    }

    public String getHotelcity() {
        return hotelCity;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDistance() {
        return distance;
    }

    public double getUserDistance() {
        return userDistance;
    }

    public double getUserdistance() {
        return userDistance;
    }

    public float getGrade() {
        return grade;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public int getPromoOption() {
        return promoOption;
    }

    public int getIsonpromo() {
        return isonpromo;
    }

    public int getPromoprice() {
        return promoprice;
    }

    public int getMinprice() {
        return minprice;
    }

    public int getMinpmsprice() {
        return minpmsprice;
    }

    public int getAvlblroomnum() {
        return avlblroomnum;
    }

    /**
     * A missing ispms reads as false, the boolean default, so callers cannot tell an absent value
     * from false.
     */
    public boolean getIspms() {
        return ispms;
    }

    public boolean getOnline() {
        return online;
    }

    public boolean isCashBack() {
        return cashBack;
    }

    public int getHotelrulecode() {
        return hotelrulecode;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getRetentionTime() {
        return retentionTime;
    }

    public String getDefaultLeavlTime() {
        return defaultLeavlTime;
    }

    public String getRepairInfo() {
        return repairInfo;
    }

    public String getOrdernummon() {
        return ordernummon;
    }

    public String getRcntordertime() {
        return rcntordertime;
    }

    public String getRoomno() {
        return roomno;
    }

    /**
     * Roomno is the only listing field with a setter, so the app can overwrite the room number
     * after loading.
     */
    public void setRoomno(String roomno) {
        this.roomno = roomno;
    }

    public String getRoomtypename() {
        return roomtypename;
    }

    public List<HotelPic> getHotelPics() {
        return hotelPics;
    }

    public List<PhotoInfo> getHotelpic() {
        return hotelpic;
    }

    public int getHotelpicnum() {
        return hotelpicnum;
    }

    public List<PhotoInfo> getPic() {
        return pic;
    }

    public List<HighLight> getHighlights() {
        return highlights;
    }

    public List<Facility> getHotelFacility() {
        return hotelFacility;
    }

    public List<RoomType> getRoomTypes() {
        return roomTypes;
    }

    public List<RoomType> getRoomtype() {
        return roomtype;
    }

    public String getStartdate() {
        return startdate;
    }

    /**
     * Writes the same field as setStartDate, so getStartdate returns whichever date was set last.
     */
    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    /** Sets the same check-in date that getStartdate reads. */
    public void setStartDate(String startDate) {
        this.startdate = startDate;
    }

    public String getLeavedate() {
        return leavedate;
    }

    public void setLeavedate(String leavedate) {
        this.leavedate = leavedate;
    }

    /** Sets the same check-out date that getLeavedate reads. */
    public void setEndDate(String endDate) {
        this.leavedate = endDate;
    }

    public String getSpreaduser() {
        return spreaduser;
    }

    public void setSpreaduser(String spreaduser) {
        this.spreaduser = spreaduser;
    }

    public void setBedtype(int bedtype) {
        this.bedtype = bedtype;
    }
}
