/*
 * Holds a map from string keys to float prices. It does not extend ResultBean, and the map
 * reference is stored and returned as given.
 */
package com.valmeza.imike.model;

import java.util.Map;

public class DatePrice {
	Map<String,Float> pricemap;

	public Map<String, Float> getPricemap() {
		return pricemap;
	}

	public void setPricemap(Map<String, Float> pricemap) {
		this.pricemap = pricemap;
	}
	
}
