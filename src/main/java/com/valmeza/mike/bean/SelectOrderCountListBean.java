/*
 * Wraps a list of SelectOrderCountBean entries under the name statuscount in a ResultBean, with a
 * plain getter and setter.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class SelectOrderCountListBean extends ResultBean {

	private List<SelectOrderCountBean> statuscount;

	public List<SelectOrderCountBean> getStatuscount() {
		return statuscount;
	}

	public void setStatuscount(List<SelectOrderCountBean> statuscount) {
		this.statuscount = statuscount;
	}
}
