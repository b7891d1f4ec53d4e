// Stand-in for the AMap SDK's marker: keeps position, texts, icon, visibility and info-window state on its AMap; draws nothing.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;

/**
 * Made by AMap.addMarker. Two markers are equal only when they are the same object.
 */
public final class Marker {

    private final AMap map;
    private LatLng position;
    private Point pinnedPixel;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private boolean visible = true;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    /**
     * A marker pinned by setPositionByPixels reports the point now under that pixel.
     */
    public LatLng getPosition() {
        if (pinnedPixel != null) {
            return map.getProjection().fromScreenLocation(pinnedPixel);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pinnedPixel = null;
        map.onMarkerMoved(this);
    }

    /**
     * Pins the marker to a pixel of the map view, so it stays there while the camera moves.
     */
    public void setPositionByPixels(int x, int y) {
        this.pinnedPixel = new Point(x, y);
        map.onMarkerMoved(this);
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Hiding a marker also closes its info window.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            map.hideInfoWindow(this);
        }
    }

    /**
     * Puts this marker above all others on its map.
     */
    public void setToTop() {
        map.bringToTop(this);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    /**
     * Removes the marker from its map. Calling it again does nothing.
     */
    public void destroy() {
        map.removeMarker(this);
    }
}
