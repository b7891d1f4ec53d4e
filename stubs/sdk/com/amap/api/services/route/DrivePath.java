// Stand-in for the AMap route search's drive path (see Path).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DrivePath extends Path {

    DrivePath(LatLonPoint from, LatLonPoint to) {
        super(from, to);
    }
}
