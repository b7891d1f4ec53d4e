// Stand-in for the AMap route search's drive path (see Path).
package com.amap.api.services.route;

public class DrivePath extends Path {

    DrivePath() {
    }
}
