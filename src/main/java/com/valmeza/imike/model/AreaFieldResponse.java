/*
 * Response carrying two independent lists: distance key-value pairs and searchable areas, each
 * stored and returned as given.
 */
package com.valmeza.imike.model;

import java.util.List;

/**
 * @descrition: 判断有多少条距离限制的区域
 */
public class AreaFieldResponse extends ResultBean {
	/**
	 * Stays null until setDistance is called; toString then prints null for it.
	 */
	List<KeyValuePair> distance;

	List<SearchArea> datas;

	public List<KeyValuePair> getDistance() {
		return distance;
	}

	public void setDistance(List<KeyValuePair> distance) {
		this.distance = distance;
	}

	public List<SearchArea> getDatas() {
		return datas;
	}

	public void setDatas(List<SearchArea> datas) {
		this.datas = datas;
	}

	@Override
	public String toString() {
		return "AreaFieldResponse{" +
				"distance=" + distance +
				", datas=" + datas +
				'}';
	}
}
