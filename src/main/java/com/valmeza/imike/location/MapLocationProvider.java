/*
 * Wraps the AMap location proxy so its callbacks reach one replaceable SimpleMapLocationListener,
 * and doubles as the map's LocationSource so a map can show the device position. startLocation, or
 * the map calling activate, creates the proxy on first use and requests fixes through the single
 * locationListener. pauseLocation only unregisters that listener, while deactivate also destroys
 * the proxy and nulls it, so the next start builds a new one. AMapLocation fixes are copied into a
 * MapLocation before being passed on. Static helpers cover district search, time formatting and a
 * GPS-setting check.
 */
package com.valmeza.imike.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Tracks location events from the AMap location service and can feed them to a map through its
 * LocationSource. Instances come from newInstance or the public constructor.
 */
public class MapLocationProvider
{
	/**
	 * Starts at the same point as the two constants below; it is public, static and mutable, and
	 * nothing in this class assigns it afterwards.
	 */
	public static LatLng currentLatLng = new LatLng(31.229670, 121.476161);
	public static final double DEFAULT_PEOPLE_SQUARE_LAT = 31.229670; // 人民广场纬度
	public static final double DEFAULT_PEOPLE_SQUARE_LNG = 121.476161; // 人民广场经度

	/**
	 * These names are matched as substrings in searchDistrictAnsy, so a name that adds a suffix,
	 * such as 上海市, still matches.
	 */
	private static final String CITY_NAME_SHANGHAI = "上海";
	private static final String CITY_NAME_CHONGQING = "重庆";
	private static final String CITY_NAME_PEKING = "北京";
	private static final String CITY_NAME_TIANJING = "天津";

	/**
	 * Shared by all instances and built from the first Context passed to searchDistrictAnsy; later
	 * calls reuse it and only swap its listener and query.
	 */
	private static DistrictSearch districtSearch;

	/**
	 * Set by the map through locationSource.activate and cleared by deactivate; displayLocation
	 * does nothing while it is null.
	 */
	private LocationSource.OnLocationChangedListener onLocationChangedListener;
	private SimpleMapLocationListener simpleMapLocationListener;
	private int Locate_Interval = 1000 * 30;
	private boolean isGetLatlngData = false;
	private Activity mActivity;
	/**
	 * Created on first use by startLocation or activate, and set back to null by deactivate after
	 * being destroyed; the null checks elsewhere depend on that.
	 */
	private LocationManagerProxy mAMapLocationManager;

	/**
	 * Returns null for a null fix, which the listener then receives as is; otherwise it wraps the
	 * fix and copies its address fields one by one.
	 */
	private MapLocation getMapLocation(AMapLocation aMapLocation)
	{
		MapLocation mapLocation = null;
		if (aMapLocation != null)
		{
			mapLocation = new MapLocation(aMapLocation);
			mapLocation.setCity(aMapLocation.getCity());
			mapLocation.setCityCode(aMapLocation.getCityCode());
			mapLocation.setAdCode(aMapLocation.getAdCode());
			mapLocation.setAddress(aMapLocation.getAddress());
			mapLocation.setCountry(aMapLocation.getCountry());
			mapLocation.setDistrict(aMapLocation.getDistrict());
			mapLocation.setFloor(aMapLocation.getFloor());
			mapLocation.setPoiId(aMapLocation.getPoiId());
			mapLocation.setPoiName(aMapLocation.getPoiName());
			mapLocation.setProvince(aMapLocation.getProvince());
			mapLocation.setRoad(aMapLocation.getRoad());
		}
		return mapLocation;
	}

	/**
	 * Leaves the listener and map unset; until setLocationListener is called, every location
	 * callback is dropped.
	 */
	public static MapLocationProvider newInstance(Activity activity)
	{
		MapLocationProvider locationProvider = new MapLocationProvider(activity);

		return locationProvider;
	}

	private MapLocationProvider(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * Same as newInstance with setLocationListener and setMap. A null fragment is ignored.
	 */
	public MapLocationProvider(SimpleMapLocationListener simpleMapLocationListener, MapFragment fragment, Activity activity)
	{
		this(activity);
		setLocationListener(simpleMapLocationListener);
		setMap(fragment);
	}

	/**
	 * Returns this so it chains with setMap; passing null stops all forwarding.
	 */
	public MapLocationProvider setLocationListener(SimpleMapLocationListener simpleMapLocationListener)
	{
		this.simpleMapLocationListener = simpleMapLocationListener;
		return this;
	}

	/**
	 * Hands the fragment this provider's locationSource; a null fragment leaves everything
	 * unchanged.
	 */
	public MapLocationProvider setMap(MapFragment fragment)
	{
		if (fragment != null)
		{
			fragment.initMyLocationStyle(locationSource);
		}
		return this;
	}

	public void startLocation()
	{
		// Reuses an existing proxy, so a proxy created earlier by activate is shared here.
		if (mAMapLocationManager == null)
		{
			mAMapLocationManager = LocationManagerProxy.getInstance(this.mActivity);
		}
		if (mAMapLocationManager != null)
		{
			// Clears any earlier registration of locationListener before requesting again.
			mAMapLocationManager.removeUpdates(locationListener);

			// GPS use follows the device's GPS setting as read at each start.
			boolean isGPSOn = isGPSOn(mActivity);
			mAMapLocationManager.setGpsEnable(isGPSOn);

			if (isGetLatlngData)
			{
				mAMapLocationManager.requestLocationData("lbs", -1, 10, locationListener);
			}
			else
			{
				mAMapLocationManager.requestLocationData("lbs", -1, 10, locationListener);
			}
		}
	}

	/**
	 * Same as startLocation. A non-null listener first replaces the current one; null keeps it.
	 */
	public void startLocating(SimpleMapLocationListener simpleMapLocationListener)
	{
		if (simpleMapLocationListener != null)
		{
			this.simpleMapLocationListener = simpleMapLocationListener;
		}
		startLocation();
	}

	/**
	 * Only unregisters the listener; the proxy stays alive so startLocation can resume with the
	 * same instance.
	 */
	public void pauseLocation()
	{
		if (mAMapLocationManager != null)
		{
			mAMapLocationManager.removeUpdates(locationListener);
		}
	}

	/**
	 * Takes the same path as the map's own deactivate: clears the map listener, unregisters,
	 * destroys the proxy and nulls it.
	 */
	public void deactivateLocation()
	{
		if (locationSource != null)
		{
			locationSource.deactivate();
		}
	}

	public LocationSource.OnLocationChangedListener getOnLocationChangedListener()
	{
		return onLocationChangedListener;
	}

	public boolean isGetLatlngData()
	{
		return isGetLatlngData;
	}

	public void setGetLatlngData(boolean isGetLatlngData)
	{
		this.isGetLatlngData = isGetLatlngData;
	}

	/**
	 * The one listener registered with the proxy; each callback is forwarded only when
	 * simpleMapLocationListener is set, so events arriving earlier are lost.
	 */
	private AMapLocationListener locationListener = new AMapLocationListener()
	{

		@Override
		public void onLocationChanged(AMapLocation aMapLocation)
		{
			if (simpleMapLocationListener != null)
			{
				// The AMapLocation overload converts first; the plain Location overload below
				// passes the fix through unchanged.
				MapLocation mapLocation = getMapLocation(aMapLocation);
				simpleMapLocationListener.onLocationChanged(mapLocation);
			}
		}

		@Override
		public void onLocationChanged(Location location)
		{
			if (simpleMapLocationListener != null)
			{
				simpleMapLocationListener.onLocationChanged(location);
			}
		}

		@Override
		public void onStatusChanged(String s, int i, Bundle bundle)
		{
			if (simpleMapLocationListener != null)
			{
				simpleMapLocationListener.onStatusChanged(s, i, bundle);
			}
		}

		@Override
		public void onProviderEnabled(String s)
		{
			if (simpleMapLocationListener != null)
			{
				simpleMapLocationListener.onProviderEnabled(s);
			}
		}

		@Override
		public void onProviderDisabled(String s)
		{
			if (simpleMapLocationListener != null)
			{
				simpleMapLocationListener.onProviderDisabled(s);
			}
		}
	};

	/**
	 * Nothing in locationListener calls this, so fixes reach the map only if the caller forwards
	 * them here.
	 */
	public void displayLocation(Location location)
	{
		if (onLocationChangedListener != null)
		{
			onLocationChangedListener.onLocationChanged(location);
		}
	}

	private LocationSource locationSource = new LocationSource()
	{

		// Stores the map's listener and sends a request only when no proxy exists yet; if
		// startLocation already made one, the existing registration is left as it is.
		@Override
		public void activate(OnLocationChangedListener l)
		{
			onLocationChangedListener = l;
			if (mAMapLocationManager == null)
			{
				mAMapLocationManager = LocationManagerProxy.getInstance(mActivity);

				boolean isGPSOn = isGPSOn(mActivity);
				mAMapLocationManager.setGpsEnable(isGPSOn);

				if (isGetLatlngData)
				{
					mAMapLocationManager.requestLocationData("lbs", -1, 10, locationListener);
				}
				else
				{
					mAMapLocationManager.requestLocationData("lbs", -1, 10, locationListener);
				}
			}
		}

		// After this, the next startLocation or activate obtains a new proxy through getInstance.
		@Override
		public void deactivate()
		{
			onLocationChangedListener = null;
			if (mAMapLocationManager != null)
			{
				mAMapLocationManager.removeUpdates(locationListener);
				mAMapLocationManager.destroy();
			}
			mAMapLocationManager = null;
		}
	};

	/**
	 * The search is asynchronous and answers on listener. The listener is swapped before the name
	 * check, so an empty or null cityName still replaces it but starts no search.
	 */
	public static void searchDistrictAnsy(Context context, String cityName, DistrictSearch.OnDistrictSearchListener listener)
	{
		if (districtSearch == null)
		{
			districtSearch = new DistrictSearch(context);
		}
		districtSearch.setOnDistrictSearchListener(listener);
		if (!TextUtils.isEmpty(cityName))
		{
			// 当搜索上海、重庆、北京、天津的时候，级别修改为province
			DistrictSearchQuery query = new DistrictSearchQuery(cityName, DistrictSearchQuery.KEYWORDS_CITY, 0);
			// For example, 上海市 contains 上海, so it is searched at province level; names without one
			// of the four stay at city level.
			if (cityName.contains(CITY_NAME_SHANGHAI) || cityName.contains(CITY_NAME_CHONGQING) || cityName.contains(CITY_NAME_PEKING)
					|| cityName.contains(CITY_NAME_TIANJING))
			{
				query.setKeywordsLevel(DistrictSearchQuery.KEYWORDS_PROVINCE);
			}
			districtSearch.setQuery(query);
			districtSearch.searchDistrictAnsy();
		}
	}

	/**
	 * Formats epoch milliseconds in the default time zone with a new formatter on each call; in
	 * UTC, 0 gives 1970-01-01 00:00:00.
	 */
	public static String convertToTime(long time)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);
		return df.format(date);
	}

	/**
	 * Reports whether the system GPS provider is enabled in settings, not whether a fix is
	 * available.
	 */
	public static boolean isGPSOn(Context context)
	{
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
