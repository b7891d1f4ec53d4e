/*
 * Response that splits promotion entries into two FrontPromo lists, normal and promo, each stored
 * and returned as given.
 */
package com.valmeza.imike.model;

import java.util.List;

public class FrontPromoList extends ResultBean{
	List<FrontPromo> normal;
	List<FrontPromo> promo;

	public List<FrontPromo> getPromo() {
		return promo;
	}

	public void setPromo(List<FrontPromo> promo) {
		this.promo = promo;
	}

	public List<FrontPromo> getNormal() {
		return normal;
	}

	public void setNormal(List<FrontPromo> normal) {
		this.normal = normal;
	}

	/**
	 * Prints normal before promo, following field order rather than accessor order.
	 */
	@Override
	public String toString() {
		return "FrontPromoList{" +
				"normal=" + normal +
				", promo=" + promo +
				'}';
	}
}
