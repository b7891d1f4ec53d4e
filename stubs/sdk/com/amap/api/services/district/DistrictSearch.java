// Stand-in for the AMap district search service: answers from a small table of cities (the same as the backend stand-in's) instead of a server.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.util.ArrayList;

/**
 * The answer comes on the main looper, like a server reply. Municipalities and cities are both
 * found whatever the query's keyword level.
 */
public class DistrictSearch {

    /** Name without 市, adcode, centre latitude, centre longitude. */
    private static final Object[][] CITIES = {
            {"上海", "310000", 31.229670, 121.476161},
            {"北京", "110000", 39.904200, 116.407400},
            {"杭州", "330100", 30.274085, 120.155070},
            {"重庆", "500000", 29.563010, 106.551556},
    };

    private static final int ERROR_NOT_FOUND = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the query up by adcode when its keywords are digits, else by name (a trailing 市 is
     * ignored on both sides). A city not in the table gives an empty list and a non-zero error
     * code. The listener set at the time of the answer receives it.
     */
    public void searchDistrictAnsy() {
        final DistrictSearchQuery asked = query;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DistrictItem found = asked == null ? null : find(asked.getKeywords());
                ArrayList<DistrictItem> items = new ArrayList<DistrictItem>();
                AMapException exception;
                if (found != null) {
                    items.add(found);
                    exception = new AMapException(0, "");
                } else {
                    exception = new AMapException(ERROR_NOT_FOUND, "no district found for " + (asked == null ? null : asked.getKeywords()));
                }
                if (listener != null) {
                    listener.onDistrictSearched(new DistrictResult(items, exception));
                }
            }
        });
    }

    /**
     * The table city with this adcode or name, or null.
     */
    private static DistrictItem find(String keywords) {
        if (keywords == null) {
            return null;
        }
        String key = stripCitySuffix(keywords.trim());
        for (Object[] city : CITIES) {
            if (key.equals(city[1]) || key.equals(city[0])) {
                return toItem(city);
            }
        }
        return null;
    }

    /**
     * The table city whose centre is nearest to the point.
     */
    public static DistrictItem nearest(double latitude, double longitude) {
        Object[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double dLat = (Double) city[2] - latitude;
            double dLng = ((Double) city[3] - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return toItem(best);
    }

    private static DistrictItem toItem(Object[] city) {
        return new DistrictItem(city[0] + "市", (String) city[1]);
    }

    private static String stripCitySuffix(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
