// Stand-in for the AMap SDK's helpers: great-circle distance, and hand-over to the AMap navigation app.
package com.amap.api.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;

public final class AMapUtils {

    private static final double EARTH_RADIUS_METRES = 6371008.8d;

    private AMapUtils() {
    }

    /**
     * Distance in metres along the earth's surface (haversine formula on a sphere).
     */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2d) * Math.sin(dLat / 2d)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2d) * Math.sin(dLng / 2d);
        return (float) (2d * EARTH_RADIUS_METRES * Math.asin(Math.min(1d, Math.sqrt(h))));
    }

    /**
     * Opens the AMap app's navigation to the target point. Throws when no installed app takes the
     * request.
     */
    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        LatLng target = para.getTargetPoint();
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&lat=" + target.latitude + "&lon=" + target.longitude + "&dev=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new AMapException(1, "未安装高德地图，无法导航");
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
