/*
 * Bundles two lists for an area filter: distance options as KeyValuePair entries and area entries
 * as AreaModel objects, each null until its setter runs.
 */
package com.valmeza.mike.bean;

import java.util.List;
import com.valmeza.imike.model.KeyValuePair;

public class AreaFieldResponseBean extends ResultBean {

	List<KeyValuePair> distance;
	
	List<AreaModel> datas;

	public List<KeyValuePair> getDistance() {
		return distance;
	}

	public void setDistance(List<KeyValuePair> distance) {
		this.distance = distance;
	}

	public List<AreaModel> getDatas() {
		return datas;
	}
	
	public void setDatas(List<AreaModel> datas) {
		this.datas = datas;
	}

	@Override
	public String toString() {
		return "AreaFieldResponseBean [distance=" + distance + ", datas="
				+ datas + "]";
	}

	
	
}
