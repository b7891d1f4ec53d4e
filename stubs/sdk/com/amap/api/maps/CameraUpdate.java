// Stand-in for the AMap SDK's camera change, made by CameraUpdateFactory and applied by AMap.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /**
     * The camera after this change, from the current camera and the map size in pixels. The zoom
     * is not yet limited to the map's range.
     */
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
