// Stand-in for the AMap location SDK's manager: reports the fix named by the system property amap.location instead of asking a device.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;

import java.util.HashMap;
import java.util.Map;

/**
 * The system property amap.location, read at each report, says what the device would report:
 * "lat,lng" for a fix there, "none" for no fix (an AMapLocation at 0,0 naming no city), unset
 * for the default fix at 31.229670,121.476161 (人民广场, 上海). A fix names the table city of the
 * district search whose centre is nearest. Reports come on the main looper.
 */
public class LocationManagerProxy {

    private static final String LOCATION_PROPERTY = "amap.location";
    private static final double DEFAULT_LATITUDE = 31.229670;
    private static final double DEFAULT_LONGITUDE = 121.476161;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy() {
    }

    /**
     * Each call gives a new manager with its own requests.
     */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * The first report follows on the main looper. A positive minTime repeats it every minTime
     * milliseconds until removeUpdates; otherwise it is reported once. A listener asked for again
     * replaces its earlier request.
     */
    public void requestLocationData(String provider, final long minTime, float minDistance, final AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        removeUpdates(listener);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (minTime > 0) {
                    handler.postDelayed(this, minTime);
                } else {
                    requests.remove(listener);
                }
                listener.onLocationChanged(currentFix());
            }
        };
        requests.put(listener, report);
        handler.post(report);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable report = requests.remove(listener);
        if (report != null) {
            handler.removeCallbacks(report);
        }
    }

    /**
     * The reported fix comes from the setting whatever the GPS state.
     */
    public void setGpsEnable(boolean enabled) {
    }

    /**
     * Stops every request of this manager.
     */
    public void destroy() {
        for (Runnable report : requests.values()) {
            handler.removeCallbacks(report);
        }
        requests.clear();
    }

    private static AMapLocation currentFix() {
        AMapLocation location = new AMapLocation(LocationProviderProxy.AMapNetwork);
        location.setTime(System.currentTimeMillis());
        String setting = System.getProperty(LOCATION_PROPERTY);
        double[] point = setting == null || setting.trim().length() == 0
                ? new double[] {DEFAULT_LATITUDE, DEFAULT_LONGITUDE} : parsePoint(setting);
        if (point == null) {
            return location;
        }
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        DistrictItem city = DistrictSearch.nearest(point[0], point[1]);
        location.setCity(city.getName());
        location.setAdCode(city.getAdcode());
        return location;
    }

    /**
     * "lat,lng" as two numbers, or null for "none" and for anything else that names no point.
     */
    private static double[] parsePoint(String setting) {
        String[] parts = setting.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
