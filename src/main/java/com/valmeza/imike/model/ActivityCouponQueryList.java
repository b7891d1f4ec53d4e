/*
 * Response wrapping a list of ActivityCouponQuery entries; the list is stored and returned as
 * given, and stays null until set.
 */
package com.valmeza.imike.model;

import java.util.List;

public class ActivityCouponQueryList extends ResultBean{
	List<ActivityCouponQuery> actives;

	public List<ActivityCouponQuery> getActives() {
		return actives;
	}

	public void setActives(List<ActivityCouponQuery> actives) {
		this.actives = actives;
	}

	@Override
	public String toString() {
		return "ActivityCouponQueryList [actives=" + actives + "]";
	}
	
	
}
