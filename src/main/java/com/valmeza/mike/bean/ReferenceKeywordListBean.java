/*
 * Wraps a list of AreaModel entries with the inherited result fields; toString prints only that
 * list.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class ReferenceKeywordListBean extends ResultBean {
	
	
	List<AreaModel> datas;

	public List<AreaModel> getDatas() {
		return datas;
	}

	public void setDatas(List<AreaModel> datas) {
		this.datas = datas;
	}

	@Override
	public String toString() {
		return "ReferenceKeywordListBean [datas=" + datas + "]";
	}
	
	

}
