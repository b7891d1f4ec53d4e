// Stand-in for the AMap POI search service: answers from a small list of places laid out around the search centre instead of a server.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The places are the query's category (or keyword) numbered 1 to 5, at fixed distances and
 * bearings from the bound's centre. Those inside the bound's radius are answered nearest first
 * (so distance sorting changes nothing), one page at a time. The answer comes on the main looper
 * with code 0; a search without a bound has no centre and answers an empty page.
 */
public class PoiSearch {

    /** Distance in metres and bearing in degrees (0 north, 90 east) of each place, nearest first. */
    private static final double[][] PLACES = {
            {250, 30},
            {600, 140},
            {1100, 250},
            {1700, 320},
            {2600, 80},
    };
    private static final double EARTH_RADIUS_METRES = 6371008.8d;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> page = search();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, page), 0);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<PoiItem> found = new ArrayList<PoiItem>();
        if (bound != null) {
            String name = query.ctgr != null && query.ctgr.length() > 0 ? query.ctgr : query.query;
            for (int i = 0; i < PLACES.length && PLACES[i][0] <= bound.radiusInMeters; i++) {
                LatLonPoint point = offset(bound.center, PLACES[i][0], PLACES[i][1]);
                found.add(new PoiItem(point, name + " " + (i + 1), Math.round(PLACES[i][0]) + "米"));
            }
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    /**
     * The point at the distance and bearing from the start, on a sphere.
     */
    private static LatLonPoint offset(LatLonPoint start, double distance, double bearingDegrees) {
        double angle = distance / EARTH_RADIUS_METRES;
        double bearing = Math.toRadians(bearingDegrees);
        double lat1 = Math.toRadians(start.getLatitude());
        double lng1 = Math.toRadians(start.getLongitude());
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(angle) + Math.cos(lat1) * Math.sin(angle) * Math.cos(bearing));
        double lng2 = lng1 + Math.atan2(Math.sin(bearing) * Math.sin(angle) * Math.cos(lat1),
                Math.cos(angle) - Math.sin(lat1) * Math.sin(lat2));
        return new LatLonPoint(Math.toDegrees(lat2), Math.toDegrees(lng2));
    }

    public static class Query {

        private final String query;
        private final String ctgr;
        private int pageSize = 20;
        private int pageNum;

        /**
         * A keyword, a category and a city; an empty keyword searches the category alone. The
         * places lie around the search bound, so the city narrows nothing.
         */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Pages count from 0.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * The stand-in's places carry no discounts, so the limit removes none.
         */
        public void setLimitDiscount(boolean limitDiscount) {
        }

        /**
         * The stand-in's places carry no group buys, so the limit removes none.
         */
        public void setLimitGroupbuy(boolean limitGroupbuy) {
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }
}
