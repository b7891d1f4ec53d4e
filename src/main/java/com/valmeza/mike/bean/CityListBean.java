/*
 * Wraps a list of CityBean entries; the field is named cityes but is exposed as getCityList and
 * setCityList.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class CityListBean extends ResultBean {
	/**
	 * 城市List
	 */
	List<CityBean> cityes;

	public List<CityBean> getCityList() {
		return cityes;
	}

	public void setCityList(List<CityBean> cityList) {
		this.cityes = cityList;
	}

	@Override
	public String toString() {
		return "CityListBean [cityes=" + cityes + "]";
	}

}
