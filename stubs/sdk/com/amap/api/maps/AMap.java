// Stand-in for the AMap SDK's map object: keeps markers, camera, listeners and the my-location feed, and turns touches into map events; draws nothing.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Owned by a MapView, which gives it its size. Camera listeners hear of every camera change on
 * the next pass of the main looper; animated changes also land then, in one step.
 */
public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    /** Camera before any move: the centre of 北京 in the district search's city table. */
    private static final LatLng DEFAULT_TARGET = new LatLng(39.904200, 116.407400);
    private static final float DEFAULT_ZOOM = 10f;
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;
    /** Half the side, in dp, of the square a tap must hit to count as a tap on a marker. */
    private static final float MARKER_HIT_DP = 24f;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Bottom to top: the last marker is drawn above the others. */
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(DEFAULT_TARGET, DEFAULT_ZOOM);
    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMapTouchListener onMapTouchListener;
    private OnMarkerClickListener onMarkerClickListener;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType;
    private boolean movedToMyLocation;

    private Marker infoWindowMarker;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * With moveToCenter the camera is fitted to all the new markers.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> optionsList, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (MarkerOptions options : optionsList) {
            added.add(addMarker(options));
            if (options.getPosition() != null) {
                bounds.include(options.getPosition());
            }
        }
        if (moveToCenter && !added.isEmpty()) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    /**
     * The markers now on the map, bottom to top.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void removeMarker(Marker marker) {
        if (infoWindowMarker == marker) {
            hideInfoWindow(marker);
        }
        markers.remove(marker);
    }

    public void bringToTop(Marker marker) {
        if (markers.remove(marker)) {
            markers.add(marker);
        }
    }

    /**
     * Opens the marker's info window, closing any other. The view comes from the
     * InfoWindowAdapter (getInfoWindow, else getInfoContents); without one, a marker with a title
     * shows its title and snippet. The view is placed in the MapView above the marker.
     */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        View content = null;
        if (infoWindowAdapter != null) {
            content = infoWindowAdapter.getInfoWindow(marker);
            if (content == null) {
                content = infoWindowAdapter.getInfoContents(marker);
            }
        } else if (marker.getTitle() != null) {
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            content = text;
        }
        if (content == null) {
            return;
        }
        infoWindowMarker = marker;
        mapView.showInfoWindow(content, pixelOf(marker));
    }

    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker && marker != null) {
            infoWindowMarker = null;
            mapView.removeInfoWindow();
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && infoWindowMarker == marker;
    }

    /**
     * Called by a marker whose position changed, so its open info window follows it.
     */
    public void onMarkerMoved(Marker marker) {
        if (infoWindowMarker == marker) {
            mapView.moveInfoWindow(pixelOf(marker));
        }
    }

    /**
     * The marker's pixel in the map view, where its info window stands.
     */
    private Point pixelOf(Marker marker) {
        return getProjection().toScreenLocation(marker.getPosition());
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, mapView.getWidth(), mapView.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Applies the change at once and cancels a pending animation.
     */
    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        applyCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * The change lands in one step on the next pass of the main looper, then the callback's
     * onFinish runs. Nothing is drawn in between, so the duration is not waited for. A newer
     * camera change first cancels this one, with onCancel.
     */
    public void animateCamera(final CameraUpdate update, long durationMs, final CancelableCallback callback) {
        cancelAnimation();
        pendingCallback = callback;
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                pendingAnimation = null;
                pendingCallback = null;
                applyCamera(update);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.post(pendingAnimation);
    }

    private void cancelAnimation() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
            CancelableCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void applyCamera(CameraUpdate update) {
        CameraPosition next = update.apply(cameraPosition, mapView.getWidth(), mapView.getHeight());
        setCamera(new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom))));
        final CameraPosition position = cameraPosition;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    private void setCamera(CameraPosition position) {
        cameraPosition = position;
        if (infoWindowMarker != null) {
            mapView.moveInfoWindow(pixelOf(infoWindowMarker));
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /**
     * While my-location is on, a new source replaces the old one: the old is deactivated and the
     * new activated.
     */
    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            movedToMyLocation = false;
            source.activate(myLocationListener);
        }
    }

    /**
     * Turning my-location on activates the location source; turning it off deactivates it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                movedToMyLocation = false;
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
    }

    /**
     * The my-location dot is not drawn, so its look does not matter.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * With LOCATION_TYPE_LOCATE the camera moves to the first fix after my-location is turned on.
     */
    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    /**
     * The my-location dot is not drawn, so it has nothing to turn.
     */
    public void setMyLocationRotateAngle(float angle) {
    }

    /**
     * Takes the fixes of the active location source. A null fix, or one at exactly 0,0 (how a
     * failed fix reports its position), is ignored.
     */
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null || (location.getLatitude() == 0d && location.getLongitude() == 0d)) {
                return;
            }
            if (myLocationType == LOCATION_TYPE_LOCATE && !movedToMyLocation) {
                movedToMyLocation = true;
                moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        }
    };

    /**
     * Every event goes to the OnMapTouchListener. A drag pans the camera (onCameraChange while
     * moving, onCameraChangeFinish on release). A tap on a marker goes to the
     * OnMarkerClickListener, which opens the info window unless it returns true; a tap elsewhere
     * closes the info window and goes to the OnMapClickListener.
     */
    boolean onTouch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    cancelAnimation();
                }
                if (dragging) {
                    pan(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (onCameraChangeListener != null) {
                        onCameraChangeListener.onCameraChangeFinish(cameraPosition);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    tap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void pan(float dx, float dy) {
        Point newCentre = new Point(Math.round(mapView.getWidth() / 2f - dx), Math.round(mapView.getHeight() / 2f - dy));
        setCamera(new CameraPosition(getProjection().fromScreenLocation(newCentre), cameraPosition.zoom));
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    private void tap(float x, float y) {
        Marker hit = markerAt(x, y);
        if (hit != null) {
            boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(hit);
            if (!consumed) {
                hit.showInfoWindow();
            }
            return;
        }
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /**
     * The topmost visible marker whose icon square, placed by its anchor, holds the point.
     */
    private Marker markerAt(float x, float y) {
        float side = 2f * MARKER_HIT_DP * mapView.getResources().getDisplayMetrics().density;
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            float left = p.x - side * marker.getAnchorU();
            float top = p.y - side * marker.getAnchorV();
            if (x >= left && x <= left + side && y >= top && y <= top + side) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Called when the MapView is destroyed: pending camera work is dropped and the location
     * source is deactivated.
     */
    void destroy() {
        handler.removeCallbacksAndMessages(null);
        pendingAnimation = null;
        pendingCallback = null;
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        myLocationEnabled = false;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
