/*
 * Describes one wallet transaction: an id, an int cashflowtype, a price as text, a source id and a
 * creation time. Values pass through plain accessors unchanged, and toString lists them all.
 */
package com.valmeza.mike.bean;

/**
 * 钱包流水列表实体类
 * 
 *
 */
public class WalletDetailBean extends ResultBean {

	private static final long serialVersionUID = 8691421618846226824L;

	private String id;

	/**
	 * cashflowtype 流水类型
	 */
	private int cashflowtype;
	//金额
	private String price;
	//来源id
	private String sourceid;
	//创建时间
	private String createtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * cashflowtype is a bare int with no constants or range check here, and it reads 0 when never
	 * set.
	 */
	public int getCashflowtype() {
		return cashflowtype;
	}

	public void setCashflowtype(int cashflowtype) {
		this.cashflowtype = cashflowtype;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * price stays a string, so sums or sign checks need parsing by the caller.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	@Override
	public String toString() {
		return "WalletDetailBean [id=" + id + ", cashflowtype=" + cashflowtype + ", price=" + price + ", sourceid="
				+ sourceid + ", createtime=" + createtime + "]";
	}

}
