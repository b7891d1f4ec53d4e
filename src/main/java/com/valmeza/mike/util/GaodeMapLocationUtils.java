/*
 * Connects an AMap my-location layer to the AMap location manager and routes location fixes to the
 * caller's AMapLocationListener. The first constructor, or the second with isFrist true (through
 * actLoc), styles the marker and installs locationSource on the map. The map then calls
 * locationSource's activate, which creates a LocationManagerProxy and requests network location
 * updates. Its deactivate removes those updates and destroys the manager. startLocating requests
 * updates without going through the map, and pauseLocation stops them but keeps the manager.
 * isGetLatlngData selects the update interval: Locate_Interval when true, 5000 ms otherwise.
 */
package com.valmeza.mike.util;

import android.app.Activity;
import android.graphics.Color;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 高德地图定位工具类
 */

public class GaodeMapLocationUtils {


    public GaodeMapLocationUtils(AMapLocationListener onLocationChangedListener, AMap amap, Activity mActivity) {
        this.locationListener = onLocationChangedListener;
        // The cast means mActivity has to be a BaseActivity, or construction throws
        // ClassCastException.
        this.mActivity = (BaseActivity) mActivity;
        if (null != amap) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Anchor 0.5,0.5 centres the icon on the fix and stroke width 0 hides the accuracy
            // circle's outline; the fill string is ARGB, so its first byte sets the circle's
            // transparency.
            myLocationStyle
                    .anchor(0.5f, 0.5f)
                    .strokeColor(Color.BLACK)
                    .strokeWidth(0)
                    .radiusFillColor(Color.parseColor("#263366ff"))
                    .myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
            amap.setMyLocationStyle(myLocationStyle);
            // Enabling the location layer on the next line lets the map call activate on this
            // source.
            amap.setLocationSource(locationSource);
            amap.setMyLocationEnabled(true);
            amap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        }

    }

    public GaodeMapLocationUtils(AMapLocationListener onLocationChangedListener, AMap amap, Activity mActivity, boolean isFrist) {
        this.locationListener = onLocationChangedListener;
        this.mActivity = (BaseActivity) mActivity;
        // With isFrist false, no map setup is done; actLoc must be called later before the map
        // will request locations through locationSource.
        if (isFrist) {
            actLoc(amap);
        }
    }

    /**
     * Same map setup as the first constructor, for callers that create the object before the map
     * is ready.
     */
    public void actLoc(AMap amap) {
        if (null != amap) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle
                    .anchor(0.5f, 0.5f)
                    .strokeColor(Color.BLACK)
                    .strokeWidth(0)
                    .radiusFillColor(Color.parseColor("#263366ff"))
                    .myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
            amap.setMyLocationStyle(myLocationStyle);
            amap.setLocationSource(locationSource);
            amap.setMyLocationEnabled(true);
            amap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        }
    }

    /**
     * 用于定位的句柄
     */
    private LocationManagerProxy mAMapLocationManager;
    /**
     * 地图定位层的位置变化监听
     */
    private LocationSource.OnLocationChangedListener onLocationChangedListener;
    private BaseActivity mActivity;
    /**
     * Milliseconds between updates when isGetLatlngData is true; otherwise 5 * 1000 is used.
     */
    int Locate_Interval = 30000;

    /**
     * @return the isGetLatlngData
     */
    public boolean isGetLatlngData() {
        return isGetLatlngData;
    }

    /**
     * @param isGetLatlngData the isGetLatlngData to set
     */
    public void setGetLatlngData(boolean isGetLatlngData) {
        this.isGetLatlngData = isGetLatlngData;
    }

    /**
     * Read only when updates are requested, so a change takes effect at the next activate or
     * startLocating call.
     */
    boolean isGetLatlngData = false;
    /**
     * 定位小圈圈的接口
     */
    LocationSource locationSource = new LocationSource() {

        @Override
        public void deactivate() {
            // Clearing the map's listener means getOnLocationChangedListener returns null after
            // deactivation. The manager is destroyed and set to null so that a later activate or
            // startLocating creates a new one.
            onLocationChangedListener = null;
            if (mAMapLocationManager != null) {
                mAMapLocationManager.removeUpdates(locationListener);
                mAMapLocationManager.destroy();
            }
            mAMapLocationManager = null;
        }

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            GaodeMapLocationUtils.this.onLocationChangedListener = onLocationChangedListener;
            // A manager already created by startLocating is reused and no new request is made, so
            // in that case activate only records the map's listener.
            if (mAMapLocationManager == null) {
                mAMapLocationManager = LocationManagerProxy
                        .getInstance(mActivity);
                // GPS is enabled only when the device reports it on; both branches still request
                // from the network provider.
                boolean isGPSOn = CommonUtils.isGPSOn();
                mAMapLocationManager.setGpsEnable(isGPSOn);
                LogUtil.i("isGPSOn="+isGPSOn);
                if (isGetLatlngData) {
                    mAMapLocationManager.requestLocationData(
                            LocationProviderProxy.AMapNetwork, Locate_Interval, 10,
                            locationListener);
                } else {
                    LogUtil.i("定位请求locationSource activate  requestLocationData ");
                    mAMapLocationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 5 * 1000, 10,
                            locationListener);
                }
            }
        }
    };

    AMapLocationListener locationListener = null;

    /**
     * Method: startLocating 开始定位
     *
     * @param aMapLocationListener
     */
    public void startLocating(AMapLocationListener aMapLocationListener) {

        // Updates registered for the old listener are removed before the new request, so repeated
        // calls do not stack requests. A null argument keeps the previous listener.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(mActivity);
        }
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(locationListener);
            if (aMapLocationListener != null) {
                locationListener = aMapLocationListener;
            }

            boolean isGPSOn = CommonUtils.isGPSOn();
            mAMapLocationManager.setGpsEnable(isGPSOn);
            LogUtil.i("isGPSOn="+isGPSOn);
            if (isGetLatlngData) {
                mAMapLocationManager.requestLocationData(
                        LocationProviderProxy.AMapNetwork, Locate_Interval, 10,
                        locationListener);
            } else {
                LogUtil.i("定位请求startLocating null ");
                mAMapLocationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 5 * 1000, 10,
                        locationListener);
            }
        }

    }

    /**
     * Method: pauseLocation 暂停定位
     */
    public void pauseLocation() {
        // The manager is kept, so startLocating can resume with it; deactivateLocation is the call
        // that destroys it.
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(locationListener);
        }
    }

    public void deactivateLocation() {
        if (locationSource != null) {
            locationSource.deactivate();
        }
    }

    /**
     * @return the onLocationChangedListener
     */
    public LocationSource.OnLocationChangedListener getOnLocationChangedListener() {
        return onLocationChangedListener;
    }

    public static LatLng currentLatLng;

    /**
     * 将毫秒时间转换为日期字符串
     *
     * @param time
     * @return
     */
    public static String convertToTime(long time) {
        // Uses the default locale and time zone; e.g. 0 ms prints as 1970-01-01 00:00:00 only in a
        // UTC zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return df.format(date);
    }


}
