/*
 * Wraps a list of CheckInuesrBean entries under datas; the list is null until setDatas is called.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class CheckInuesrListBean extends ResultBean {

	private static final long serialVersionUID = 7484737875459893688L;

	private List<CheckInuesrBean> datas;

	public List<CheckInuesrBean> getDatas() {
		return datas;
	}

	public void setDatas(List<CheckInuesrBean> datas) {
		this.datas = datas;
	}

}
