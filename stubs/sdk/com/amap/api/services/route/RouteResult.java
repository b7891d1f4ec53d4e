// Stand-in for the AMap route search's answer: its paths and the two end points; the bus, drive and walk answers differ only in their kind of path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteResult<P extends Path> {

    private final ArrayList<P> paths;
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;

    RouteResult(ArrayList<P> paths, LatLonPoint startPos, LatLonPoint targetPos) {
        this.paths = paths;
        this.startPos = startPos;
        this.targetPos = targetPos;
    }

    public List<P> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
