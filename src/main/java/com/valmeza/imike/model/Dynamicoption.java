/*
 * Response describing a dynamic pricing period, pairing its bounds and display text with price and
 * payment settings.
 */
package com.valmeza.imike.model;

/**
 * @descrition: 查询加价时间段信息
 */
public class Dynamicoption extends ResultBean{
	private int dynamictype;
	/**
	 * Start and end are boxed Integers, so unlike the int fields they stay null when absent
	 * instead of defaulting to 0.
	 */
	private Integer dynamicstart;
	private Integer dynamicend;
	private String dynamictext;
	/**
	 * The dynamic price is held as a string while originprice is an int, so comparing the two
	 * needs a parse first.
	 */
	private String dynamicprice;
	private int originprice;
	private int paytype;   //0：预付， 1：到店付
	private int redpackage; //标记是否参加时间段使 用红包，0:不参与，用户需要输入ota的31 位防作弊码，1：参与。
	public int getDynamictype() {
		return dynamictype;
	}
	public void setDynamictype(int dynamictype) {
		this.dynamictype = dynamictype;
	}
	public Integer getDynamicstart() {
		return dynamicstart;
	}
	public void setDynamicstart(Integer dynamicstart) {
		this.dynamicstart = dynamicstart;
	}
	public Integer getDynamicend() {
		return dynamicend;
	}
	public void setDynamicend(Integer dynamicend) {
		this.dynamicend = dynamicend;
	}
	public String getDynamictext() {
		return dynamictext;
	}
	public void setDynamictext(String dynamictext) {
		this.dynamictext = dynamictext;
	}
	public String getDynamicprice() {
		return dynamicprice;
	}
	public void setDynamicprice(String dynamicprice) {
		this.dynamicprice = dynamicprice;
	}
	/**
	 * The int fields default to 0 when never set, which matches the 0 codes noted for paytype and
	 * redpackage.
	 */
	public int getOriginprice() {
		return originprice;
	}
	public void setOriginprice(int originprice) {
		this.originprice = originprice;
	}
	public int getPaytype() {
		return paytype;
	}
	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}
	public int getRedpackage() {
		return redpackage;
	}
	public void setRedpackage(int redpackage) {
		this.redpackage = redpackage;
	}
}
