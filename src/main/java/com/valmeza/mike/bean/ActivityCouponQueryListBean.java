/*
 * Wraps a list of per-activity coupon states that stays null until setActives is called; toString
 * embeds each element's own toString.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class ActivityCouponQueryListBean extends ResultBean {

	List<ActivityCouponQueryBean> actives;

	public List<ActivityCouponQueryBean> getActives() {
		return actives;
	}

	public void setActives(List<ActivityCouponQueryBean> actives) {
		this.actives = actives;
	}

	@Override
	public String toString() {
		return "ActivityCouponQueryList [actives=" + actives + "]";
	}

	
	 
}
