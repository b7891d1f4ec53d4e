// Stand-in for the AMap SDK's route layer: start and end markers of a path, removable together, camera fit to the path.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The route line itself is drawing and is not kept. The route search's paths are straight lines
 * between the start and the end, so those two points span the whole path, and the bus, driving
 * and walking layers take the path only to keep the SDK's constructors.
 */
public class RouteOverlay {

    private static final int SPAN_PADDING = 50;

    private final AMap map;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<Marker> markers = new ArrayList<Marker>();

    RouteOverlay(AMap map, LatLonPoint start, LatLonPoint end) {
        this.map = map;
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
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), SPAN_PADDING));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
