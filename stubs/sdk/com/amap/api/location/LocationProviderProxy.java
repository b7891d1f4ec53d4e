// Stand-in for the AMap location SDK's provider names.
package com.amap.api.location;

public final class LocationProviderProxy {

    /** The network (cell and Wi-Fi) provider. */
    public static final String AMapNetwork = "lbs";

    private LocationProviderProxy() {
    }
}
