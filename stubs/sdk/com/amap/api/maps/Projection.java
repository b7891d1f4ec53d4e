// Stand-in for the AMap SDK's screen/geo conversion: Web Mercator with 256-pixel tiles around the camera target.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * A snapshot of the camera and map size taken by AMap.getProjection. The camera target sits at
 * the centre pixel of the map view.
 */
public final class Projection {

    private static final double TILE_SIZE = 256d;
    private static final double MAX_LATITUDE = 85.05112878d;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = worldSize(camera.zoom);
        double x = lngToX(camera.target.longitude) + (point.x - width / 2d) / scale;
        double y = latToY(camera.target.latitude) + (point.y - height / 2d) / scale;
        return new LatLng(yToLat(y), xToLng(x));
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = worldSize(camera.zoom);
        double x = (lngToX(latLng.longitude) - lngToX(camera.target.longitude)) * scale + width / 2d;
        double y = (latToY(latLng.latitude) - latToY(camera.target.latitude)) * scale + height / 2d;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /**
     * Width of the whole world in pixels at the given zoom.
     */
    static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2d, zoom);
    }

    /**
     * Longitude to a fraction of the world width, 0 at -180 and 1 at 180.
     */
    static double lngToX(double longitude) {
        return (longitude + 180d) / 360d;
    }

    /**
     * Latitude to a fraction of the world height, 0 at the top.
     */
    static double latToY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5d - Math.log((1d + sin) / (1d - sin)) / (4d * Math.PI);
    }

    static double xToLng(double x) {
        return x * 360d - 180d;
    }

    static double yToLat(double y) {
        return 90d - 360d * Math.atan(Math.exp((y - 0.5d) * 2d * Math.PI)) / Math.PI;
    }
}
