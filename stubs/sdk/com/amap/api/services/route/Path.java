// Stand-in for the AMap route search's path: the points it runs through; this stand-in's paths are straight lines.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Path {

    private final List<LatLonPoint> polyline;

    Path(LatLonPoint from, LatLonPoint to) {
        polyline = new ArrayList<LatLonPoint>();
        polyline.add(from);
        polyline.add(to);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
