// Stand-in for the AMap SDK's navigation request: the point to navigate to.
package com.amap.api.maps.model;

public final class NaviPara {

    private LatLng targetPoint;

    public void setTargetPoint(LatLng targetPoint) {
        this.targetPoint = targetPoint;
    }

    public LatLng getTargetPoint() {
        return targetPoint;
    }
}
