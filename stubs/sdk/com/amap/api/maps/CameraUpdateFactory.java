// Stand-in for the AMap SDK's camera change factory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Centres on the point and keeps the zoom.
     */
    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, current.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, zoom);
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom);
            }
        };
    }

    private static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, current.zoom + amount);
            }
        };
    }

    /**
     * Centres on the bounds and picks the largest zoom at which they fit inside the map less the
     * padding on each side. Before the map has a size, or for bounds that are a single point, only
     * the centre changes.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double west = Projection.lngToX(bounds.southwest.longitude);
                double east = Projection.lngToX(bounds.northeast.longitude);
                double north = Projection.latToY(bounds.northeast.latitude);
                double south = Projection.latToY(bounds.southwest.latitude);
                LatLng centre = new LatLng(Projection.yToLat((north + south) / 2d), Projection.xToLng((west + east) / 2d));
                double spanX = east - west;
                double spanY = south - north;
                int usableWidth = width - 2 * padding;
                int usableHeight = height - 2 * padding;
                if (usableWidth <= 0 || usableHeight <= 0 || (spanX <= 0d && spanY <= 0d)) {
                    return new CameraPosition(centre, current.zoom);
                }
                double zoomX = spanX > 0d ? log2(usableWidth / (spanX * Projection.worldSize(0f))) : Double.MAX_VALUE;
                double zoomY = spanY > 0d ? log2(usableHeight / (spanY * Projection.worldSize(0f))) : Double.MAX_VALUE;
                return new CameraPosition(centre, (float) Math.min(zoomX, zoomY));
            }
        };
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2d);
    }
}
