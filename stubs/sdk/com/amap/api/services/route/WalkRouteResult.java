// Stand-in for the AMap route search's walk answer (see RouteResult).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class WalkRouteResult extends RouteResult<WalkPath> {

    WalkRouteResult(ArrayList<WalkPath> paths, LatLonPoint startPos, LatLonPoint targetPos) {
        super(paths, startPos, targetPos);
    }
}
