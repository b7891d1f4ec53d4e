// Stand-in for the AMap SDK's look of the my-location dot; the values are kept, nothing is drawn.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private int strokeColor;
    private float strokeWidth;
    private int radiusFillColor;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }
}
