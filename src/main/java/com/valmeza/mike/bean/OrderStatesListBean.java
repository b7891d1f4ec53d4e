/*
 * Wraps a list of OrderStatesBean progress entries with the inherited result fields; datas stays
 * null until setDatas runs.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class OrderStatesListBean extends ResultBean {

	/**
	 * 查询订单进度 返回数据
	 */
	private static final long serialVersionUID = -2181833949790166472L;
	
	private List<OrderStatesBean> datas;
	
	

	public List<OrderStatesBean> getDatas() {
		return datas;
	}

	public void setDatas(List<OrderStatesBean> datas) {
		this.datas = datas;
	}
	
	
	
}
