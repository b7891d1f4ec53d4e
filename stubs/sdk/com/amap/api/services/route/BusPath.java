// Stand-in for the AMap route search's bus path (see Path).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class BusPath extends Path {

    BusPath(LatLonPoint from, LatLonPoint to) {
        super(from, to);
    }
}
