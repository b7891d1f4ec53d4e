/*
 * Holds one hotel order as a flat set of fields and inherits the success flag, error code and
 * message of ResultBean, so a single object carries both the outcome and the order. Most
 * properties have a plain getter and setter. The five text flags promotion, coupon, isscore, pay
 * and receipt are stored raw and exposed only as booleans through ResultBean.isBoolean. Nested
 * lists hold room orders, tickets and payment detail lines. Several string fields start with
 * non-null defaults, so reading them before any setter runs gives that default instead of null.
 */
package com.valmeza.mike.bean;

import java.util.List;
import com.valmeza.imike.model.RoomOrder;

public class OrderBean extends ResultBean {

	/**
	 * Fixed so that serialized instances still match this class after edits; changing it makes
	 * previously serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 7327092547355083100L;

	private String orderid;

	private int orderstatus;

	/**
	 * Read and written only through getOrderstatusid and setOrderstatusid, so the property these
	 * accessors expose is named orderstatusid, not orderstatuscode.
	 */
	private int orderstatuscode;

	private String orderstatusname;

	private String hotelid;

	private String hotelname;

	private String hoteladdress;

	/**
	 * Coordinates are kept as text, so a caller must parse them before any distance or map math,
	 * and null or non-numeric values pass through unchanged.
	 */
	private String longitude,
	// 酒店地理经度
	latitude,
	// 酒店地理纬度
	citycode;

	/**
	 * Package-private, unlike its neighbours, and starts with a fixed city name, so getHotelcity
	 * returns that name until setHotelcity replaces it.
	 */
	String hotelcity = "上海";

	/**
	 * citycode has no default, so this returns null until setCitycode runs.
	 */
	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	/**
	 * These int fields read as 0 when never set.
	 */
	private int ordermethod;

	private int ordertype;

	private int pricetype;

	/**
	 * Times are stored as text with no parsing or format check here.
	 */
	private String begintime;

	private String endtime;

	private String createtime;

	private String timeouttime;

	/**
	 * Raw flag text, readable only through isPromotion, which converts it with isBoolean; any
	 * value other than T, F, vc or nvc reads as false.
	 */
	private String promotion;

	private String coupon;

	private String isscore;// 是否点评

	private String checkcnt; // 入住时间

	private String uselimit;// 入住限制

	/**
	 * Nothing here checks totalprice against price or against the entries in roomorder; each is
	 * stored as given.
	 */
	private int totalprice;

	private int price;

	private int breakfastnum;

	private String contacts;

	private String contactsphone;

	private String contactsemail;

	private String contactsweixin;

	private String note;

	/**
	 * Raw flag text for isPay, converted the same way as promotion.
	 */
	private String pay;

	private String payid;

	private String receipt;

	/**
	 * Starts as an empty string, as do hotelphone, lastrefundtime, refundrule, comefrom and
	 * comefromtype below, so their getters return an empty string rather than null until a setter
	 * replaces them.
	 */
	private String spreaduser = "";

	/**
	 * Null until setRoomorder runs; the setter keeps the caller's list itself, so later changes to
	 * it show through getRoomorder.
	 */
	private List<RoomOrder> roomorder;
	// 酒店电话
	private String hotelphone = "";
	// 房费(线上支付)
	private int onlinepay;// 房费(线下支付)
	/**
	 * onlinepay and offlinepay are separate int amounts; nothing here requires them to add up to
	 * totalprice.
	 */
	private int offlinepay;
	// 订单取消时间
	private String lastrefundtime = "";
	// 退订规则
	private String refundrule = "";
	// 预订来源
	private String comefrom = "";
	// 来源类型
	private String comefromtype = "";

	private List<TicketsBean> tickets;

	// 是否已经领取现金抵用券
	private int receivecashback;

	private String usermessage;

	/**
	 * These two amounts are doubles while the other amounts are ints, so adding one to, say,
	 * totalprice widens the sum to double.
	 */
	private double walletcost, cashbackcost;

	public String getUsermessage() {
		return usermessage;
	}

	public void setUsermessage(String usermessage) {
		this.usermessage = usermessage;
	}

	public double getWalletcost() {
		return walletcost;
	}

	public void setWalletcost(double walletcost) {
		this.walletcost = walletcost;
	}

	public double getCashbackcost() {
		return cashbackcost;
	}

	public void setCashbackcost(double cashbackcost) {
		this.cashbackcost = cashbackcost;
	}

	private List<OrderPayDetailBean> orderpaydetail;

	public String getOrderstatusname() {
		return orderstatusname;
	}

	public void setOrderstatusname(String orderstatusname) {
		this.orderstatusname = orderstatusname;
	}

	public List<OrderPayDetailBean> getOrderpaydetail() {
		return orderpaydetail;
	}

	public void setOrderpaydetail(List<OrderPayDetailBean> orderpaydetail) {
		this.orderpaydetail = orderpaydetail;
	}

	public String getCheckcnt() {
		return checkcnt;
	}

	public void setCheckcnt(String checkcnt) {
		this.checkcnt = checkcnt;
	}

	public int getOnlinepay() {
		return onlinepay;
	}

	public void setOnlinepay(int onlinepay) {
		this.onlinepay = onlinepay;
	}

	public int getOfflinepay() {
		return offlinepay;
	}

	public void setOfflinepay(int offlinepay) {
		this.offlinepay = offlinepay;
	}

	public String getLastrefundtime() {
		return lastrefundtime;
	}

	public void setLastrefundtime(String lastrefundtime) {
		this.lastrefundtime = lastrefundtime;
	}

	public String getRefundrule() {
		return refundrule;
	}

	public void setRefundrule(String refundrule) {
		this.refundrule = refundrule;
	}

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public String getComefromtype() {
		return comefromtype;
	}

	public void setComefromtype(String comefromtype) {
		this.comefromtype = comefromtype;
	}

	public String getHotelphone() {
		return hotelphone;
	}

	public void setHotelphone(String hotelphone) {
		this.hotelphone = hotelphone;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public int getOrderstatus() {
		return orderstatus;
	}

	public void setOrderstatus(int orderstatus) {
		this.orderstatus = orderstatus;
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

	public String getHoteladdress() {
		return hoteladdress;
	}

	public void setHoteladdress(String hoteladdress) {
		this.hoteladdress = hoteladdress;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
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

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getTimeouttime() {
		return timeouttime;
	}

	public void setTimeouttime(String timeouttime) {
		this.timeouttime = timeouttime;
	}

	/**
	 * Converts the stored text on every call instead of caching a boolean; with the field unset,
	 * isBoolean receives null, logs, and returns false.
	 */
	public boolean isPromotion() {
		return isBoolean(promotion);
	}

	/**
	 * Takes the raw text while the reader returns a boolean, so the stored string itself is
	 * visible only through toString.
	 */
	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public boolean isCoupon() {
		return isBoolean(coupon);
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	/**
	 * Same conversion as isPromotion, applied to isscore.
	 */
	public boolean isIsscore() {
		return isBoolean(isscore);
	}

	public void setIsscore(String isscore) {
		this.isscore = isscore;
	}

	public List<TicketsBean> getTickets() {
		return tickets;
	}

	public void setTickets(List<TicketsBean> tickets) {
		this.tickets = tickets;
	}

	public int getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(int totalprice) {
		this.totalprice = totalprice;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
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

	/**
	 * Same conversion as isPromotion; an unset pay field reads as false.
	 */
	public boolean isPay() {
		return isBoolean(pay);
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	/**
	 * Same conversion as isPromotion, applied to receipt.
	 */
	public boolean isReceipt() {
		return isBoolean(receipt);
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	/**
	 * The accessor pair is spelled SpreadUser while the field is spreaduser.
	 */
	public String getSpreadUser() {
		return spreaduser;
	}

	public void setSpreadUser(String spreadUser) {
		this.spreaduser = spreadUser;
	}

	public List<RoomOrder> getRoomorder() {
		return roomorder;
	}

	public void setRoomorder(List<RoomOrder> roomorder) {
		this.roomorder = roomorder;
	}

	public String getHotelcity() {
		return hotelcity;
	}

	public void setHotelcity(String hotelcity) {
		this.hotelcity = hotelcity;
	}

	public String getUselimit() {
		return uselimit;
	}

	public void setUselimit(String uselimit) {
		this.uselimit = uselimit;
	}

	public int getOrderstatusid() {
		return orderstatuscode;
	}

	public void setOrderstatusid(int orderstatusid) {
		this.orderstatuscode = orderstatusid;
	}

	
	/**
	 * An int, read as stored, and not passed through isBoolean like the text flags.
	 */
	public int getReceivecashback() {
		return receivecashback;
	}

	public void setReceivecashback(int receivecashback) {
		this.receivecashback = receivecashback;
	}

	/**
	 * Prints the raw flag strings, not their boolean forms; citycode, orderstatuscode,
	 * receivecashback, usermessage and the inherited result fields are not included.
	 */
	@Override
	public String toString() {
		return "OrderBean [orderid=" + orderid + ", orderstatus="
				+ orderstatus + ", hotelid=" + hotelid + ", hotelname="
				+ hotelname + ", hoteladdress=" + hoteladdress + ", longitude="
				+ longitude + ", latitude=" + latitude + ", ordermethod="
				+ ordermethod + ", ordertype=" + ordertype + ", pricetype="
				+ pricetype + ", begintime=" + begintime + ", endtime="
				+ endtime + ", createtime=" + createtime + ", timeouttime="
				+ timeouttime + ", promotion=" + promotion + ", coupon="
				+ coupon + ", isscore=" + isscore + ", checkcnt=" + checkcnt
				+ ", tickets=" + tickets + ", totalprice=" + totalprice
				+ ", price=" + price + ", breakfastnum=" + breakfastnum
				+ ", contacts=" + contacts + ", contactsphone=" + contactsphone
				+ ", contactsemail=" + contactsemail + ", contactsweixin="
				+ contactsweixin + ", note=" + note + ", pay=" + pay
				+ ", payid=" + payid + ", receipt=" + receipt + ", spreaduser="
				+ spreaduser + ", roomorder=" + roomorder + ", hotelcity="
				+ hotelcity + ", hotelphone=" + hotelphone
				+ ", lastrefundtime=" + lastrefundtime + ", refundrule="
				+ refundrule + ", comefrom=" + comefrom + ", comefromtype="
				+ comefromtype + ", onlinepay=" + onlinepay + ", offlinepay="
				+ offlinepay + ", uselimit=" + uselimit + ", orderpaydetail="
				+ orderpaydetail + ", walletcost=" + walletcost
				+ ", cashbackcost=" + cashbackcost + ", orderstatusname="
				+ orderstatusname + "]";
	}

}
