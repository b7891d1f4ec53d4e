/*
 * Extends ResultBean2, unlike most sibling models, and adds a promotion type, a promotion id and a
 * price kept as a string.
 */
package com.valmeza.imike.model;

public class PromoInfo extends ResultBean2 {
	private int promotype;// 优惠类型，
	private int promoid;// 时段列表id
	/**
	 * The price stays a string, so any arithmetic on it needs a parse first.
	 */
	private String promoprice;// 优惠价格

	public int getPromotype() {
		return promotype;
	}

	public void setPromotype(int promotype) {
		this.promotype = promotype;
	}

	public int getPromoid() {
		return promoid;
	}

	public void setPromoid(int promoid) {
		this.promoid = promoid;
	}

	public String getPromoprice() {
		return promoprice;
	}

	public void setPromoprice(String promoprice) {
		this.promoprice = promoprice;
	}

}
