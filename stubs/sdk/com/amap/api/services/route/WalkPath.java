// Stand-in for the AMap route search's walk path (see Path).
package com.amap.api.services.route;

public class WalkPath extends Path {

    WalkPath() {
    }
}
