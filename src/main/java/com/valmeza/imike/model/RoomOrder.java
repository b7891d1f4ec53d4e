/*
 * Order record returned as a ResultBean: hotel and room identifiers, order and price type codes,
 * time strings, flags, prices, contact details, and lists of per-day prices and check-in users.
 * The flag strings promotion, coupon, pay and receipt are exposed only as booleans through
 * isBoolean, while codes and times stay raw. The list accessors share the stored reference instead
 * of copying. Nothing validates or links fields; for example, totalprice is not recomputed from
 * payprice.
 */
package com.valmeza.imike.model;

import java.util.List;

public class RoomOrder extends ResultBean {
    /**
     * A fixed version id keeps serialized orders compatible while the fields keep their names and
     * types.
     */
    private static final long serialVersionUID = -5045213870448555314L;
    private String orderroomid;
    private String hotelid;
    private String hotelname;
    private String roomtypeid;
    private String roomtypename;
    private String roomid;
    private String roomno;
    /**
     * ordermethod, ordertype and pricetype are raw int codes; this class maps none of them to
     * meanings.
     */
    private int ordermethod;
    private int ordertype;


    private int pricetype;
    /**
     * The times and the day field are kept as unparsed strings, so any parsing or comparison is
     * left to callers.
     */
    private String begintime;
    private String endtime;
    private String orderday;
    private String createtime;
    /**
     * promotion and coupon hold flag strings. Only isPromotion and isCoupon read them, so the raw
     * text is visible only through toString.
     */
    private String promotion;
    private String coupon;
    /**
     * Whole numbers only: a value like 99.5 cannot be stored and must be rounded by whoever calls
     * setTotalprice.
     */
    private int totalprice;//真实支付的价钱
    /**
     * Holds one RoomPayPrice per entry, each with its own date and price strings; no sum is
     * checked against totalprice.
     */
    private List<RoomPayPrice> payprice;
    /**
     * Kept as an int with no range check, so any value, negatives included, is accepted.
     */
    private int breakfastnum;
    /**
     * The contact fields are free strings with no format checks.
     */
    private String contacts;
    private String contactsphone;
    private String contactsemail;
    private String contactsweixin;
    private String note;
    /**
     * A plain int status; setOrderstatus accepts any value and enforces no transitions.
     */
    private int orderstatus;//订单状态
    /**
     * pay and receipt are read back through isBoolean, so only an exact "T" or "vc" counts as
     * true.
     */
    private String pay;//是否支付 t f
    private String receipt;//是否开具发票 t f
    /**
     * Stored as given; the code does not tie it to the promotion flag.
     */
    private String promotionno;
    private String reeceipttitle;
    /**
     * A plain int that is set independently of the pay flag.
     */
    private int needpay;
    private String showtitle;
    /**
     * Holds the check-in users as given; setCheckinuser stores the caller's list reference.
     */
    private List<CheckinUser2> checkinuser;

    /**
     * Returns the stored reference, so changes made through it show up in this order.
     */
    public List<CheckinUser2> getCheckinuser() {
        return checkinuser;
    }

    public void setCheckinuser(List<CheckinUser2> checkinuser) {
        this.checkinuser = checkinuser;
    }

    public String getOrderroomid() {
        return orderroomid;
    }

    public void setOrderroomid(String orderroomid) {
        this.orderroomid = orderroomid;
    }

    public String getHotelid() {
        return hotelid;
    }

    public void setHotelid(String hotelid) {
        this.hotelid = hotelid;
    }

    public String getHotelname() {
        return hotelname;
    }

    public void setHotelname(String hotelname) {
        this.hotelname = hotelname;
    }

    public String getRoomtypeid() {
        return roomtypeid;
    }

    public void setRoomtypeid(String roomtypeid) {
        this.roomtypeid = roomtypeid;
    }

    public String getRoomtypename() {
        return roomtypename;
    }

    public void setRoomtypename(String roomtypename) {
        this.roomtypename = roomtypename;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getRoomno() {
        return roomno;
    }

    public void setRoomno(String roomno) {
        this.roomno = roomno;
    }

    public int getOrdermethod() {
        return ordermethod;
    }

    public void setOrdermethod(int ordermethod) {
        this.ordermethod = ordermethod;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public int getPricetype() {
        return pricetype;
    }

    public void setPricetype(int pricetype) {
        this.pricetype = pricetype;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getOrderday() {
        return orderday;
    }

    public void setOrderday(String orderday) {
        this.orderday = orderday;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Converts the flag: "T" gives true, while "F" or null gives false.
     */
    public boolean isPromotion() {
        return isBoolean(this.promotion);
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    /**
     * Uses the same table, so "vc" reads as true and "nvc" as false.
     */
    public boolean isCoupon() {
        return isBoolean(this.coupon);
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public int getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(int totalprice) {
        this.totalprice = totalprice;
    }

    /**
     * Shares the stored reference in the same way as checkinuser, with no copy.
     */
    public List<RoomPayPrice> getPayprice() {
        return payprice;
    }

    public void setPayprice(List<RoomPayPrice> payprice) {
        this.payprice = payprice;
    }

    public int getBreakfastnum() {
        return breakfastnum;
    }

    public void setBreakfastnum(int breakfastnum) {
        this.breakfastnum = breakfastnum;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactsphone() {
        return contactsphone;
    }

    public void setContactsphone(String contactsphone) {
        this.contactsphone = contactsphone;
    }

    public String getContactsemail() {
        return contactsemail;
    }

    public void setContactsemail(String contactsemail) {
        this.contactsemail = contactsemail;
    }

    public String getContactsweixin() {
        return contactsweixin;
    }

    public void setContactsweixin(String contactsweixin) {
        this.contactsweixin = contactsweixin;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    /**
     * Null or unrecognised pay text reads as false.
     */
    public boolean isPay() {
        return isBoolean(pay);
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    /**
     * receipt is converted the same way as pay.
     */
    public boolean isReceipt() {
        return isBoolean(receipt);
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getPromotionno() {
        return promotionno;
    }

    public void setPromotionno(String promotionno) {
        this.promotionno = promotionno;
    }

    public String getReeceipttitle() {
        return reeceipttitle;
    }

    public void setReeceipttitle(String reeceipttitle) {
        this.reeceipttitle = reeceipttitle;
    }

    public int getNeedpay() {
        return needpay;
    }

    public void setNeedpay(int needpay) {
        this.needpay = needpay;
    }

    public String getShowtitle() {
        return showtitle;
    }

    public void setShowtitle(String showtitle) {
        this.showtitle = showtitle;
    }

    @Override
    public String toString() {
        // Prints every order field, with strings quoted so that null shows as 'null'. The lists
        // use their own toString, and the ResultBean fields are left out.
        return "RoomOrder{" +
            "orderroomid='" + orderroomid + '\'' +
            ", hotelid='" + hotelid + '\'' +
            ", hotelname='" + hotelname + '\'' +
            ", roomtypeid='" + roomtypeid + '\'' +
            ", roomtypename='" + roomtypename + '\'' +
            ", roomid='" + roomid + '\'' +
            ", roomno='" + roomno + '\'' +
            ", ordermethod=" + ordermethod +
            ", ordertype=" + ordertype +
            ", pricetype=" + pricetype +
            ", begintime='" + begintime + '\'' +
            ", endtime='" + endtime + '\'' +
            ", orderday='" + orderday + '\'' +
            ", createtime='" + createtime + '\'' +
            ", promotion='" + promotion + '\'' +
            ", coupon='" + coupon + '\'' +
            ", totalprice=" + totalprice +
            ", payprice=" + payprice +
            ", breakfastnum=" + breakfastnum +
            ", contacts='" + contacts + '\'' +
            ", contactsphone='" + contactsphone + '\'' +
            ", contactsemail='" + contactsemail + '\'' +
            ", contactsweixin='" + contactsweixin + '\'' +
            ", note='" + note + '\'' +
            ", orderstatus=" + orderstatus +
            ", pay='" + pay + '\'' +
            ", receipt='" + receipt + '\'' +
            ", promotionno='" + promotionno + '\'' +
            ", reeceipttitle='" + reeceipttitle + '\'' +
            ", needpay=" + needpay +
            ", showtitle='" + showtitle + '\'' +
            ", checkinuser=" + checkinuser +
        '}';
    }
}
