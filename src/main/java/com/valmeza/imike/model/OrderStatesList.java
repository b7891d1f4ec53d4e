/*
 * Response wrapping a list of OrderStates entries under the datas field, with a fixed
 * serialization version id.
 */
package com.valmeza.imike.model;

import java.util.List;

public class OrderStatesList extends ResultBean {
	private static final long serialVersionUID = -2181833949790166472L;

	private List<OrderStates> datas;

	public List<OrderStates> getDatas() {
		return datas;
	}

	public void setDatas(List<OrderStates> datas) {
		this.datas = datas;
	}

}
