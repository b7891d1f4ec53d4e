/*
 * Builds one analytics record for a click or a page stay, keeping every field as text so that
 * unset values read as the string "null" rather than Java null. Each constructor fills product
 * through pack or packV2_6, takes the user agent and user id from SystemInfoUtils, and stamps
 * clickTime in whole seconds. It then copies whichever click or stay fields it receives, turning
 * null into "null". Click constructors set clickElement and clickPosition, stay constructors set
 * duration instead, and the remaining fields keep their "null" defaults.
 */
package com.valmeza.mike.bean;

import com.valmeza.mike.util.SystemInfoUtils;

public class BiInfoBean extends ResultBean {

	private static final long serialVersionUID = -46921866879355161L;
	private String product="null"; // 应用名|地图页酒店数|列表页酒店数|是否超出范围|酒店状态|可预订房间数|关键词
	/**
	 * Each "null" default survives for any field a constructor does not assign, for example
	 * clickElement and clickPosition after a stay constructor.
	 */
	private String userId="null";
	private String clickTime="null";
	private String clickPage="null";
	private String clickModule="null";
	private String clickElement="null";
	private String clickPosition="null";
	private String duration="null";
	private String userAgent="null";
	
	// 点击
	public BiInfoBean(String clickPage,String clickModule, String clickElement,String clickPosition){
		// Click record with no product details: duration keeps its "null" default, and product
		// becomes aApp followed by six "null" parts.
		product=pack(null, null, null, null, null, null);
		userAgent=SystemInfoUtils.getUserAgent();
		userId=SystemInfoUtils.getUserPhoneOrDeviceIMEI();
		// Integer division drops the milliseconds, so 12345678 ms becomes "12345".
		clickTime=(System.currentTimeMillis()/1000)+"";
		this.clickElement = clickElement==null?"null":clickElement;
		this.clickModule = clickModule==null?"null":clickModule;
		this.clickPage = clickPage==null?"null":clickPage;
		this.clickPosition = clickPosition==null?"null":clickPosition;
	}
	
	//停留
	public BiInfoBean(String clickPage,String clickModule,int duration){
		// Stay record: clickElement and clickPosition stay "null", and a duration of 0 is also
		// written as "null" (45 becomes "45").
		product=pack(null, null, null, null, null, null);
		userAgent=SystemInfoUtils.getUserAgent();
		userId=SystemInfoUtils.getUserPhoneOrDeviceIMEI();
		clickTime=(System.currentTimeMillis()/1000)+"";
		this.clickModule = clickModule==null?"null":clickModule;
		this.clickPage = clickPage==null?"null":clickPage;
		this.duration = duration==0?"null":duration+"";
	}
	
	//点击
	public BiInfoBean(String clickPage,String clickModule,String clickElement,String clickPosition,int duration){
		// Carries both the click fields and a duration; as in the stay constructors, a duration of
		// 0 is reported as "null".
		product=pack(null, null, null, null, null, null);
		userAgent=SystemInfoUtils.getUserAgent();
		userId=SystemInfoUtils.getUserPhoneOrDeviceIMEI();
		clickTime=(System.currentTimeMillis()/1000)+"";
		this.clickElement = clickElement==null?"null":clickElement;
		this.clickModule = clickModule==null?"null":clickModule;
		this.clickPage = clickPage==null?"null":clickPage;
		this.clickPosition = clickPosition==null?"null":clickPosition;
		this.duration = duration==0?"null":duration+"";
	}
	
	
	//停留
	public BiInfoBean(String clickPage,String clickModule,int duration,String mapHotelCount,String listHotelCount,String outOfRange,String hotelStatus,String remainRoomCount,String keyWords){
		// Stay record with product details, where each null detail is written as "null" inside the
		// pipe-joined product string.
		product=pack(mapHotelCount, listHotelCount, outOfRange, hotelStatus, remainRoomCount, keyWords);
		userAgent=SystemInfoUtils.getUserAgent();
		userId=SystemInfoUtils.getUserPhoneOrDeviceIMEI();
		clickTime=(System.currentTimeMillis()/1000)+"";
		this.clickModule = clickModule==null?"null":clickModule;
		this.clickPage = clickPage==null?"null":clickPage;
		this.duration = duration==0?"null":duration+"";
	}
	
	//停留，多加一个hotelID
	public BiInfoBean(String clickPage,String clickModule,int duration,String mapHotelCount,String listHotelCount,String outOfRange,String hotelStatus,String remainRoomCount,String keyWords,String hotelID){
		// Works like the previous stay constructor but packs hotelID as an extra detail through
		// packV2_6.
		product=packV2_6(mapHotelCount, listHotelCount, outOfRange, hotelStatus, remainRoomCount, keyWords,hotelID);
		userAgent=SystemInfoUtils.getUserAgent();
		userId=SystemInfoUtils.getUserPhoneOrDeviceIMEI();
		clickTime=(System.currentTimeMillis()/1000)+"";
		this.clickModule = clickModule==null?"null":clickModule;
		this.clickPage = clickPage==null?"null":clickPage;
		this.duration = duration==0?"null":duration+"";
	}
	
	//点击
	public BiInfoBean(String clickPage,String clickModule,String clickElement,String clickPosition,String mapHotelCount,String listHotelCount,String outOfRange,String hotelStatus,String remainRoomCount,String keyWords){
		// Click record with product details; duration is not set here and keeps "null".
		product=pack(mapHotelCount, listHotelCount, outOfRange, hotelStatus, remainRoomCount, keyWords);
		userAgent=SystemInfoUtils.getUserAgent();
		userId=SystemInfoUtils.getUserPhoneOrDeviceIMEI();
		clickTime=(System.currentTimeMillis()/1000)+"";
		this.clickElement = clickElement==null?"null":clickElement;
		this.clickModule = clickModule==null?"null":clickModule;
		this.clickPage = clickPage==null?"null":clickPage;
		this.clickPosition = clickPosition==null?"null":clickPosition;
	}

	/**
	 * Fills only the four automatic fields, so every click and stay field keeps its "null" default
	 * until a setter runs.
	 */
	public BiInfoBean() {
		super();
		product=pack(null, null, null, null, null, null);
		userAgent=SystemInfoUtils.getUserAgent();
		userId=SystemInfoUtils.getUserPhoneOrDeviceIMEI();
		clickTime=(System.currentTimeMillis()/1000)+"";
	}
	
	/**
	 * Joins the fixed prefix aApp and six details with '|', mapping each null to "null"; for
	 * example ("12", "30", null, "1", "5", "spa") gives aApp|12|30|null|1|5|spa.
	 */
	private String pack(String mapHotelCount,String listHotelCount,String outOfRange,String hotelStatus,String remainRoomCount,String keyWords){
		StringBuilder sb=new StringBuilder();
		sb.append("aApp").append("|")
		  .append(mapHotelCount==null?"null":mapHotelCount).append("|")
		  .append(listHotelCount==null?"null":listHotelCount).append("|")
		  .append(outOfRange==null?"null":outOfRange).append("|")
		  .append(hotelStatus==null?"null":hotelStatus).append("|")
		  .append(remainRoomCount==null?"null":remainRoomCount).append("|")
		  .append(keyWords==null?"null":keyWords);
		return sb.toString();
	}
	
	/**
	 * Joins the same way as pack but appends hotelID as an eighth part, so with every argument
	 * null the result is aApp followed by seven "null" parts.
	 */
	private String packV2_6(String mapHotelCount,String listHotelCount,String outOfRange,String hotelStatus,String remainRoomCount,String keyWords,String hotelID){
		StringBuilder sb=new StringBuilder();
		sb.append("aApp").append("|")
		  .append(mapHotelCount==null?"null":mapHotelCount).append("|")
		  .append(listHotelCount==null?"null":listHotelCount).append("|")
		  .append(outOfRange==null?"null":outOfRange).append("|")
		  .append(hotelStatus==null?"null":hotelStatus).append("|")
		  .append(remainRoomCount==null?"null":remainRoomCount).append("|")
		  .append(keyWords==null?"null":keyWords).append("|")
		  .append(hotelID==null?"null":hotelID);
		return sb.toString();
	}
	
	public String getProduct() {
		return product;
	}

	/**
	 * Setters store values as given, without the null-to-"null" mapping that the constructors
	 * apply.
	 */
	public void setProduct(String product) {
		this.product = product;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getClickTime() {
		return clickTime;
	}

	public void setClickTime(String clickTime) {
		this.clickTime = clickTime;
	}

	public String getClickPage() {
		return clickPage;
	}

	public void setClickPage(String clickPage) {
		this.clickPage = clickPage;
	}

	public String getClickModule() {
		return clickModule;
	}

	public void setClickModule(String clickModule) {
		this.clickModule = clickModule;
	}

	public String getClickElement() {
		return clickElement;
	}

	public void setClickElement(String clickElement) {
		this.clickElement = clickElement;
	}

	public String getClickPosition() {
		return clickPosition;
	}

	public void setClickPosition(String clickPosition) {
		this.clickPosition = clickPosition;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	
}
