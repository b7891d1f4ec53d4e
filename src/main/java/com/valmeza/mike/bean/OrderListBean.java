/*
 * Result wrapper whose order list has no setter and may be null.
 */
package com.valmeza.mike.bean;

import java.util.List;

/**
 * One page of orders.
 */
public class OrderListBean extends ResultBean {

	private List<OrderBean> order;

	public List<OrderBean> getOrder() {
		return order;
	}

}
