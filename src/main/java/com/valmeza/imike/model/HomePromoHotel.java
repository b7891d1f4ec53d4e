/*
 * Promotion hotel block extending HotelInfoList. It adds promotion text, ids, an icon, timing in
 * seconds for the current and next sessions, and a supplement hotel list.
 */
package com.valmeza.imike.model;

import java.util.List;

public class HomePromoHotel extends HotelInfoList {
	private String promotext;
	private String promonote; // 优惠点描述
	private int promoid;
	private String promoicon;
	private int normalid;
	/**
	 * The second values are ints, so any value past Integer.MAX_VALUE, about 68 years of seconds,
	 * cannot be held.
	 */
	private int promosec;// 当前活动的开始秒数
	private int promosecend;// 当前活动结束的秒数
	private int nextpromosec;// 下一场活动的开始秒数
	/**
	 * This field is public, so it can be read or replaced directly as well as through its
	 * accessors.
	 */
	public List<HotelInfo> supplementhotel; // 补丁数据，当品牌特惠数据小于8时，将下一场的数据拼到品牌特惠后面；

	public String getPromotext() {
		return promotext;
	}

	public void setPromotext(String promotext) {
		this.promotext = promotext;
	}

	public String getPromonote() {
		return promonote;
	}

	public void setPromonote(String promonote) {
		this.promonote = promonote;
	}

	public int getPromoid() {
		return promoid;
	}

	public void setPromoid(int promoid) {
		this.promoid = promoid;
	}

	public String getPromoicon() {
		return promoicon;
	}

	public void setPromoicon(String promoicon) {
		this.promoicon = promoicon;
	}

	public int getNormalid() {
		return normalid;
	}

	public void setNormalid(int normalid) {
		this.normalid = normalid;
	}

	public int getPromosec() {
		return promosec;
	}

	public void setPromosec(int promosec) {
		this.promosec = promosec;
	}

	public int getPromosecend() {
		return promosecend;
	}

	public void setPromosecend(int promosecend) {
		this.promosecend = promosecend;
	}

	public int getNextpromosec() {
		return nextpromosec;
	}

	public void setNextpromosec(int nextpromosec) {
		this.nextpromosec = nextpromosec;
	}

	public List<HotelInfo> getSupplementhotel() {
		return supplementhotel;
	}

	public void setSupplementhotel(List<HotelInfo> supplementhotel) {
		this.supplementhotel = supplementhotel;
	}

}
