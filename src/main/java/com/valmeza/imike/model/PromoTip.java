/*
 * Response holding a promotion count, a double price and a String option code, with plain
 * accessors and no checks.
 */
package com.valmeza.imike.model;

public class PromoTip extends ResultBean{


	private int count;//crowd促销总数
	/**
	 * A double keeps fractional prices such as 99.5 as they are.
	 */
	private double price;//营销价格
	private String promoOption;//营销code
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getPromoOption() {
		return promoOption;
	}
	public void setPromoOption(String promoOption) {
		this.promoOption = promoOption;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}

	
}
