/*
 * Draws POI search results on an AMap map with one icon for the whole overlay. The icon is chosen
 * by the type passed to the constructor, where 0, 1 and 2 each select a different drawable.
 */
package com.valmeza.mike.common;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;
import com.valmeza.mike.R;

import java.util.List;

/**
 * 按 POI 类型为所有标记使用同一个自定义图标
 */
public class MyPoiOverlay extends PoiOverlay {
    BitmapDescriptor bitmapMarker;
    public MyPoiOverlay(AMap amap, List<PoiItem> poiItems,int type) {
        super(amap, poiItems);
        switch (type){
            case 0:
                bitmapMarker = BitmapDescriptorFactory.fromResource(R.drawable.grey7);
                break;
            case 1:
                bitmapMarker = BitmapDescriptorFactory.fromResource(R.drawable.grey6);
                break;
            case 2:
                bitmapMarker = BitmapDescriptorFactory.fromResource(R.drawable.carpark2);
                break;
        }
    }
    @Override
    protected BitmapDescriptor getBitmapDescriptor(int arg0) {
        return bitmapMarker;
    }

}
