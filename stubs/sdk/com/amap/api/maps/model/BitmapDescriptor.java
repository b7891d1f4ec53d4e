// Stand-in for the AMap SDK's marker image: keeps what the image was made from (a drawable id or a view); renders nothing.
package com.amap.api.maps.model;

import android.view.View;

/**
 * Made by BitmapDescriptorFactory. Exactly one of the two sources is set.
 */
public final class BitmapDescriptor {

    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /**
     * The drawable id this image was made from, or 0 for an image made from a view.
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * The view this image was made from, or null for an image made from a drawable.
     */
    public View getView() {
        return view;
    }
}
