// Stand-in for the AMap SDK's route layer: start and end markers of a path, removable together, camera fit to the path.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The route line itself is drawing and is not kept; its points stay readable on the path.
 */
public class RouteOverlay {

    private static final int SPAN_PADDING = 50;

    private final AMap map;
    private final Path path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<Marker> markers = new ArrayList<Marker>();

    RouteOverlay(AMap map, Path path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    public void addToMap() {
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点")));
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(end)).title("终点")));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();
    }

    /**
     * Moves the camera so that the whole path shows.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(toLatLng(start)).include(toLatLng(end));
        for (LatLonPoint point : path.getPolyline()) {
            bounds.include(toLatLng(point));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), SPAN_PADDING));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
