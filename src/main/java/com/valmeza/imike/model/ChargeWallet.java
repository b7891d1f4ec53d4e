/*
 * Response carrying a charge price as a double, which is 0.0 until setChargeprice is called.
 */
package com.valmeza.imike.model;

/**
 * @descrition: 主要用于钱包充值返回实体 充值成功， 设置一个提供商品充值价格
 */
public class ChargeWallet extends ResultBean {
	private double chargeprice;

	public double getChargeprice() {
		return chargeprice;
	}

	public void setChargeprice(double chargeprice) {
		this.chargeprice = chargeprice;
	}
	
}
