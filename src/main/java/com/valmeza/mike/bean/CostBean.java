/*
 * One cost entry with an amount, a cost type and a date, all kept as strings exactly as set.
 */
package com.valmeza.mike.bean;

public class CostBean extends ResultBean{
	private String cost;// 花费
	private String typestr;// 花费类型
	private String date;// 日期
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public String getTypestr() {
		return typestr;
	}
	public void setTypestr(String typestr) {
		this.typestr = typestr;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}

}
