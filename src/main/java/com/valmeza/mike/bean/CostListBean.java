/*
 * Wraps a list of CostBean entries under datas, which stays null until set.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class CostListBean extends ResultBean{
	private List<CostBean> datas;

	public List<CostBean> getDatas() {
		return datas;
	}

	public void setDatas(List<CostBean> datas) {
		this.datas = datas;
	}
	
}
