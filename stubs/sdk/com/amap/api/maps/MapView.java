// Stand-in for the AMap SDK's map view: a plain FrameLayout owning an AMap; it draws no map, only hosts the open info window.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String KEY_LATITUDE = "com.amap.api.maps.MapView.latitude";
    private static final String KEY_LONGITUDE = "com.amap.api.maps.MapView.longitude";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final AMap map = new AMap(this);
    private FrameLayout infoWindow;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Restores the camera kept by onSaveInstanceState, if the bundle holds one.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(KEY_LATITUDE), savedInstanceState.getDouble(KEY_LONGITUDE));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    /**
     * A real map resumes drawing here; this one draws no map, so there is nothing to resume.
     */
    public void onResume() {
    }

    /**
     * A real map stops drawing here; this one draws no map, so there is nothing to stop.
     */
    public void onPause() {
    }

    public void onDestroy() {
        removeInfoWindow();
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(KEY_LATITUDE, map.getCameraPosition().target.latitude);
        outState.putDouble(KEY_LONGITUDE, map.getCameraPosition().target.longitude);
        outState.putFloat(KEY_ZOOM, map.getCameraPosition().zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event);
    }

    /**
     * Adds the info window's view with its bottom centre on the marker's pixel. A tap on the
     * window that its own views do not take stops there and does not reach the map.
     */
    void showInfoWindow(View content, Point markerPixel) {
        removeInfoWindow();
        infoWindow = new FrameLayout(getContext());
        infoWindow.addView(content);
        infoWindow.setClickable(true);
        addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        moveInfoWindow(markerPixel);
    }

    void moveInfoWindow(Point markerPixel) {
        if (infoWindow == null) {
            return;
        }
        infoWindow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        infoWindow.setTranslationX(markerPixel.x - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setTranslationY(markerPixel.y - infoWindow.getMeasuredHeight());
    }

    void removeInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
    }
}
