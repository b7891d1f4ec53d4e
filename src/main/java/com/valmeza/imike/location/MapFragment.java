package com.valmeza.imike.location;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.RouteSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the map view of R.layout.fragment_map and wraps its AMap for the map screens: hotel
 * markers with unselected and selected icons, camera moves, the my-location layer, POI overlays
 * and route search. The map exists from onCreateView on.
 */
public class MapFragment extends Fragment
{
	/**
	 * The selected marker, or null.
	 */
	public Marker mCurrentClickedMarker;

	private MapView mapView;

	/**
	 * Markers made by addListMarker, in the order of their Poi list.
	 */
	private List<Marker> mPoiBeanMarkers;

	/**
	 * Icons of the markers of addListMarker, by the same index as the markers.
	 */
	private final List<BitmapDescriptor> unSelectedBitmaps = new ArrayList<BitmapDescriptor>();
	private final List<BitmapDescriptor> selectedBitmaps = new ArrayList<BitmapDescriptor>();

	/**
	 * Icon of a selected marker that has no selected icon of its own; its info window shows the
	 * details instead.
	 */
	private BitmapDescriptor emptyBitmapDescriptor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_map, container, false);
		mapView = (MapView) view.findViewById(R.id.map);
		UiSettings uiSettings = mapView.getMap().getUiSettings();
		uiSettings.setScaleControlsEnabled(true);
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setTiltGesturesEnabled(true);
		mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(15));
		// Called after the start zoom, so a camera saved by onSaveInstanceState wins.
		mapView.onCreate(savedInstanceState);
		emptyBitmapDescriptor = BitmapDescriptorFactory.fromView(inflater.inflate(R.layout.empty, null));
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause()
	{
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (mapView != null)
		{
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroyView()
	{
		mapView.onDestroy();
		super.onDestroyView();
	}

	public AMap getMap()
	{
		return mapView.getMap();
	}

	public int getMapWidth()
	{
		return mapView.getWidth();
	}

	public int getMapHeight()
	{
		return mapView.getHeight();
	}

	/**
	 * Hands the location source to the map and turns on its my-location layer, which activates
	 * the source.
	 */
	public void initMyLocationStyle(LocationSource locationSource)
	{
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.anchor(0.5f, 0.5f)
				.strokeColor(Color.BLACK)
				.strokeWidth(0)
				.radiusFillColor(Color.parseColor("#263366ff"))
				.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
		AMap map = getMap();
		map.setMyLocationStyle(myLocationStyle);
		map.setLocationSource(locationSource);
		map.setMyLocationEnabled(true);
		map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	/**
	 * A provider whose fixes go to the listener and to this map's my-location layer.
	 */
	public MapLocationProvider getMapLocationProvider(SimpleMapLocationListener listener, Activity activity)
	{
		return new MapLocationProvider(listener, this, activity);
	}

	public RouteSearchUtils initRouteSearchUtils(Context context, RouteSearch.OnRouteSearchListener onRouteSearchListener)
	{
		return new RouteSearchUtils(context, getMap(), onRouteSearchListener);
	}

	/**
	 * Every place gets the same icon.
	 */
	public PoiOverlay initMyPoiOverlay(List<PoiItem> poiItems, BitmapDescriptor bitmapDescriptor)
	{
		return new MyPoiOverlay(getMap(), poiItems, bitmapDescriptor);
	}

	public BitmapDescriptor getBitmapDescriptor(View view)
	{
		return BitmapDescriptorFactory.fromView(view);
	}

	public BitmapDescriptor getBitmapDescriptor(int resourceId)
	{
		return BitmapDescriptorFactory.fromResource(resourceId);
	}

	public Marker addMarker(MarkerOptions options)
	{
		return getMap().addMarker(options);
	}

	/**
	 * A marker showing the view, with the bottom centre of the view on the point.
	 */
	public Marker addMarkerIcon(View view, LatLng latLng)
	{
		return getMap().addMarker(new MarkerOptions().anchor(0.5f, 1f).icon(getBitmapDescriptor(view)).position(latLng).setFlat(false));
	}

	/**
	 * Empties both icon lists, before the icons of a new marker list are added in order.
	 */
	public void clearMarkBitmapDescriptor()
	{
		unSelectedBitmaps.clear();
		selectedBitmaps.clear();
	}

	public void addUnSelectedBitmaps(BitmapDescriptor bitmapDescriptor)
	{
		unSelectedBitmaps.add(bitmapDescriptor);
	}

	public void addSelectedBitmaps(BitmapDescriptor bitmapDescriptor)
	{
		selectedBitmaps.add(bitmapDescriptor);
	}

	/**
	 * One marker per Poi, in list order, with the unselected icon of the same index. The new
	 * markers replace the list returned by getPoiBeanMarks; old markers must be destroyed first.
	 */
	public void addListMarker(ArrayList<Poi> pois)
	{
		ArrayList<MarkerOptions> optionsList = new ArrayList<MarkerOptions>();
		for (int i = 0; i < pois.size(); i++)
		{
			Poi poi = pois.get(i);
			optionsList.add(new MarkerOptions().anchor(0.5f, 1f)
					.position(new LatLng(poi.latitude, poi.longitude))
					.draggable(false)
					.title(poi.title)
					.snippet(poi.snippet)
					.icon(i < unSelectedBitmaps.size() ? unSelectedBitmaps.get(i) : null));
		}
		mPoiBeanMarkers = getMap().addMarkers(optionsList, false);
	}

	public List<Marker> getPoiBeanMarks()
	{
		return mPoiBeanMarkers;
	}

	public void setPoiBeanMarks(List<Marker> poiBeanMarks)
	{
		this.mPoiBeanMarkers = poiBeanMarks;
	}

	/**
	 * Puts every marker of the list back to its unselected icon with its info window closed, and
	 * clears the selection.
	 */
	public void resetmPoiBeanMarkers()
	{
		if (mPoiBeanMarkers != null)
		{
			for (Marker marker : mPoiBeanMarkers)
			{
				marker.setIcon(getMarkerIcon(marker, false));
				marker.hideInfoWindow();
			}
		}
		mCurrentClickedMarker = null;
	}

	/**
	 * The index of the marker in the list of addListMarker: -1 when there is no list, and 0 for
	 * a marker that is not in it, so the result can always be used as an index into the hotels.
	 */
	public int getMarkerIndex(Marker marker)
	{
		if (mPoiBeanMarkers == null)
		{
			return -1;
		}
		int index = mPoiBeanMarkers.indexOf(marker);
		return index < 0 ? 0 : index;
	}

	/**
	 * The previous selection gets its unselected icon back and closes its info window. The new
	 * one gets its selected icon, goes on top and opens its info window; with moveToCenter the
	 * camera then moves to it.
	 */
	public void selectMarker(Marker marker, boolean moveToCenter)
	{
		if (mCurrentClickedMarker != null)
		{
			mCurrentClickedMarker.setIcon(getMarkerIcon(mCurrentClickedMarker, false));
			mCurrentClickedMarker.hideInfoWindow();
		}
		mCurrentClickedMarker = marker;
		marker.setIcon(getMarkerIcon(marker, true));
		marker.setToTop();
		if (!marker.isInfoWindowShown())
		{
			marker.showInfoWindow();
		}
		if (moveToCenter)
		{
			animateCamera(marker.getPosition());
		}
	}

	/**
	 * Puts the marker on top and centres the map on it at once.
	 */
	public void selectMarkerToCenter(Marker marker)
	{
		marker.setToTop();
		getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), getCameraPositionZoom()));
	}

	/**
	 * Moves the camera to the marker at the index of the list, at once or animated; with select,
	 * the marker is selected first.
	 */
	public void moveToMarker(int index, boolean select, boolean animate)
	{
		Marker marker = mPoiBeanMarkers.get(index);
		if (select)
		{
			selectMarker(marker, false);
		}
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), getCameraPositionZoom());
		if (animate)
		{
			getMap().animateCamera(update);
		}
		else
		{
			getMap().moveCamera(update);
		}
	}

	/**
	 * A marker outside the list of addListMarker keeps its own icon.
	 */
	private BitmapDescriptor getMarkerIcon(Marker marker, boolean isSelected)
	{
		int index = mPoiBeanMarkers == null ? -1 : mPoiBeanMarkers.indexOf(marker);
		if (index < 0)
		{
			return marker.getIcon();
		}
		if (isSelected)
		{
			return index < selectedBitmaps.size() ? selectedBitmaps.get(index) : emptyBitmapDescriptor;
		}
		return index < unSelectedBitmaps.size() ? unSelectedBitmaps.get(index) : marker.getIcon();
	}

	/**
	 * Animates to the point and keeps the zoom.
	 */
	public void animateCamera(LatLng latLng)
	{
		getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, getCameraPositionZoom()));
	}

	public void animateCamera(LatLng latLng, int durationMs, AMap.CancelableCallback callback)
	{
		getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, getCameraPositionZoom()), durationMs, callback);
	}

	public void animateCamera(CameraUpdate update)
	{
		getMap().animateCamera(update);
	}

	public void animateCameraLatLng(LatLng latLng)
	{
		animateCamera(latLng);
	}

	public float getCameraPositionZoom()
	{
		return getMap().getCameraPosition().zoom;
	}

	public boolean iszoomMax()
	{
		return getCameraPositionZoom() >= getMap().getMaxZoomLevel();
	}

	public boolean iszoomMin()
	{
		return getCameraPositionZoom() <= getMap().getMinZoomLevel();
	}

	/**
	 * The point under the pixel of the map view.
	 */
	public LatLng getfromLatLng(int x, int y)
	{
		return getMap().getProjection().fromScreenLocation(new Point(x, y));
	}

	public void setMyLocationRotateAngle(float angle)
	{
		getMap().setMyLocationRotateAngle(angle);
	}

	public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter)
	{
		getMap().setInfoWindowAdapter(adapter);
	}

	public void setOnCameraChangeListener(AMap.OnCameraChangeListener listener)
	{
		getMap().setOnCameraChangeListener(listener);
	}

	public void setOnMapClickListener(AMap.OnMapClickListener listener)
	{
		getMap().setOnMapClickListener(listener);
	}

	public void setOnMapTouchListener(AMap.OnMapTouchListener listener)
	{
		getMap().setOnMapTouchListener(listener);
	}

	public void setOnMarkerClickListener(AMap.OnMarkerClickListener listener)
	{
		getMap().setOnMarkerClickListener(listener);
	}
}
