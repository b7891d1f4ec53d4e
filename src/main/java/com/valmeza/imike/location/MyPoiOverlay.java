/*
 * Draws a list of POIs on an AMap just as PoiOverlay does, except that every marker uses the
 * single bitmap given to the constructor.
 */
package com.valmeza.imike.location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class MyPoiOverlay extends PoiOverlay {
	BitmapDescriptor bitmapMarker;
	public MyPoiOverlay(AMap amap, List<PoiItem> pois,BitmapDescriptor bitmapMarker) {
		super(amap, pois);
		this.bitmapMarker = bitmapMarker;
	}

	@Override
	protected BitmapDescriptor getBitmapDescriptor(int arg0) {
		return bitmapMarker;
	}

}
