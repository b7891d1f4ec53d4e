// Stand-in for the AMap route search's drive answer (see RouteResult).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class DriveRouteResult extends RouteResult<DrivePath> {

    DriveRouteResult(ArrayList<DrivePath> paths, LatLonPoint startPos, LatLonPoint targetPos) {
        super(paths, startPos, targetPos);
    }
}
