/*
 * Serializable promotion entry with an icon, text and two integer ids, used in both lists of
 * FrontPromoList and in HomePageData.
 */
package com.valmeza.imike.model;

import java.io.Serializable;

public class FrontPromo implements Serializable {
	String promoicon;
	String promotext;
	/**
	 * Both ids are ints that default to 0, so an id of 0 cannot be told apart from one never set.
	 */
	int promoid;
	int normalid;
	public String getPromoicon() {
		return promoicon;
	}
	public void setPromoicon(String promoicon) {
		this.promoicon = promoicon;
	}
	public String getPromotext() {
		return promotext;
	}
	public void setPromotext(String promotext) {
		this.promotext = promotext;
	}
	public int getPromoid() {
		return promoid;
	}
	public void setPromoid(int promoid) {
		this.promoid = promoid;
	}
	public int getNormalid() {
		return normalid;
	}
	public void setNormalid(int normalid) {
		this.normalid = normalid;
	}
	@Override
	public String toString() {
		return "FrontPromo{" +
				"normalid=" + normalid +
				", promoicon='" + promoicon + '\'' +
				", promoid=" + promoid +
				", promotext='" + promotext + '\'' +
				'}';
	}
}
