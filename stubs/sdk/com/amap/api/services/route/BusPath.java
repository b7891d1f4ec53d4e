// Stand-in for the AMap route search's bus path (see Path).
package com.amap.api.services.route;

public class BusPath extends Path {

    BusPath() {
    }
}
