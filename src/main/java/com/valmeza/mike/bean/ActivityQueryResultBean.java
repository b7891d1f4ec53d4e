/*
 * Wraps the list of activities from a query; actives is null until set, and toString prints each
 * ActivityBean through its own toString.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class ActivityQueryResultBean extends ResultBean {

	List<ActivityBean> actives;

	public List<ActivityBean> getActives() {
		return actives;
	}

	public void setActives(List<ActivityBean> actives) {
		this.actives = actives;
	}

	@Override
	public String toString() {
		return "ActivityQueryResultBean [actives=" + actives + "]";
	}
	
	
	
	
}
