/*
 * Response wrapping a list of FrontHotelList promotion groups under the promolist field; toString
 * nests each group's own output.
 */
package com.valmeza.imike.model;

import java.util.List;

public class FrontListlist extends ResultBean{
	List<FrontHotelList> promolist;

	public List<FrontHotelList> getPromolist() {
		return promolist;
	}

	public void setPromolist(List<FrontHotelList> promolist) {
		this.promolist = promolist;
	}

	@Override
	public String toString() {
		return "FrontListlist{" +
				"promolist=" + promolist +
				'}';
	}
}
