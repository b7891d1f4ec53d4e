package com.valmeza.mike.bean;

import java.util.List;

/**
 * One page of orders; count is the total number of orders.
 */
public class OrderListBean extends ResultBean {

	private List<OrderBean> order;
	private int count;

	public List<OrderBean> getOrder() {
		return order;
	}

	public int getCount() {
		return count;
	}

}
