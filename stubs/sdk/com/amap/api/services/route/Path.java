// Stand-in for the AMap route search's path. This stand-in's paths are straight lines between the query's two points, which the result carries, so a path holds nothing of its own.
package com.amap.api.services.route;

public class Path {

    Path() {
    }
}
