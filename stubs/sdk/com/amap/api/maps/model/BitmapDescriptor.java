// Stand-in for the AMap SDK's marker image: a handle markers carry; nothing is rendered, so it holds no pixels.
package com.amap.api.maps.model;

/**
 * Made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
