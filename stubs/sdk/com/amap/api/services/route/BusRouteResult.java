// Stand-in for the AMap route search's bus answer (see RouteResult).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class BusRouteResult extends RouteResult<BusPath> {

    BusRouteResult(ArrayList<BusPath> paths, LatLonPoint startPos, LatLonPoint targetPos) {
        super(paths, startPos, targetPos);
    }
}
