/*
 * Plans bus, drive or walk routes with AMap and draws the first returned path on the map.
 * startSearchRoute only sends an asynchronous request; results come back through the listener
 * given to the constructor and reach the map only when passed to the matching display method. Each
 * display method first clears any route overlay, so at most one route shows at a time. It then
 * reports success through onRouteSearchResultListener with the same type number used for the
 * request (1 bus, 2 drive, 3 walk), or shows a toast and reports failure.
 */
package com.valmeza.imike.location;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;

public class RouteSearchUtils
{
	/**
	 * Built once in the constructor with the caller's listener and reused for every search.
	 */
	RouteSearch mRouteSearch;
	/**
	 * Each of these three fields keeps the last successful result of its mode; a failure leaves
	 * the previous value in place.
	 */
	private DriveRouteResult driveRouteResult;// 驾车模式查询结果
	private BusRouteResult busRouteResult; // 公交模式查询结果
	private WalkRouteResult walkRouteResult;// 步行模式查询结果
	/**
	 * 绘制线路的地图显示实现类，驾车 步行 公交
	 */
	DrivingRouteOverlay mOverlayDrivingRoute;
	/**
	 * At most one of the three overlays is non-null at a time, because every display method calls
	 * removeAllRouteOverlays before storing its new overlay.
	 */
	WalkRouteOverlay mOverlayWalkRoute;
	BusRouteOverlay mOverlayBusRoute;

	/**
	 * onSearchSuccess receives 1 for bus, 2 for drive and 3 for walk, matching routeTypeIndex in
	 * startSearchRoute.
	 */
	public interface OnRouteSearchResultListener
	{
		public void onSearchSuccess(int routeType);

		public void onSearchFailure();
	}

	/**
	 * Optional; every notification checks it for null, so with none set, failures are reported
	 * only by toast.
	 */
	public OnRouteSearchResultListener onRouteSearchResultListener;
	Context mContext;
	AMap mAMap;

	/**
	 * The listener given here receives the raw results and must pass them to the display methods
	 * to draw anything.
	 */
	public RouteSearchUtils(Context applicationContext, AMap mAMap, RouteSearch.OnRouteSearchListener onRouteSearchListener)
	{

		this.mContext = applicationContext;
		this.mAMap = mAMap;
		mRouteSearch = new RouteSearch(applicationContext);
		mRouteSearch.setRouteSearchListener(onRouteSearchListener);
	}

	/**
	 * 开始搜索路径规划方案
	 */
	public void startSearchRoute(LatLonPoint startLatLonPoint, LatLonPoint endLatLonPoint, int routeTypeIndex, String cityCode)
	{
		// FromAndTo is built before the null check; with either point null, no request is sent and
		// no callback of any kind follows.
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint);
		if (startLatLonPoint != null && endLatLonPoint != null)
		{
			// An index other than 1, 2 or 3 sends no request.
			if (routeTypeIndex == 1)
			{
				// 公交路径规划
				RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0, cityCode, 0);
				mRouteSearch.calculateBusRouteAsyn(query);
			}
			else if (routeTypeIndex == 2)
			{
				// 驾车路径规划
				RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
				mRouteSearch.calculateDriveRouteAsyn(query);
			}
			else if (routeTypeIndex == 3)
			{
				// 步行路径规划
				RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
				mRouteSearch.calculateWalkRouteAsyn(query);
			}
		}
	}

	/**
	 * 显示公交结果
	 */
	public void displayBusRouteResult(BusRouteResult result, int rCode)
	{

		// rCode 0 counts as success; any other code is appended to the toast, so rCode 27 shows
		// the message followed by (27).
		if (rCode == 0)
		{
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0)
			{
				busRouteResult = result;
				// Only the first of the returned paths is drawn.
				BusPath busPath = ((ArrayList<BusPath>) busRouteResult.getPaths()).get(0);
				BusRouteOverlay routeOverlay = new BusRouteOverlay(mContext, mAMap, busPath, busRouteResult.getStartPos(), busRouteResult.getTargetPos());
				// Removes earlier routes of every mode before the new one is added.
				removeAllRouteOverlays();
				mOverlayBusRoute = routeOverlay;
				routeOverlay.addToMap();
				// Moves the camera so the whole route fits on screen.
				routeOverlay.zoomToSpan();
				if (onRouteSearchResultListener != null)
				{
					onRouteSearchResultListener.onSearchSuccess(1);
				}
			}
			else
			{
				Toast.makeText(mContext, "暂无搜索到路线", Toast.LENGTH_SHORT).show();
				if (onRouteSearchResultListener != null)
				{
					onRouteSearchResultListener.onSearchFailure();
				}
			}
		}
		else
		{
			Toast.makeText(mContext, "暂无搜索到路线" + "(" + rCode + ")", Toast.LENGTH_SHORT).show();
			if (onRouteSearchResultListener != null)
			{
				onRouteSearchResultListener.onSearchFailure();
			}
		}
	}

	/**
	 * 显示开车的路线
	 */
	public void displayDriveRouteResult(DriveRouteResult result, int rCode)
	{
		// Same flow as the bus version, with a driving overlay and success code 2.
		if (rCode == 0)
		{
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0)
			{
				driveRouteResult = result;
				final DrivePath drivePath = driveRouteResult.getPaths().get(0);
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mContext, mAMap, drivePath, driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				removeAllRouteOverlays();
				mOverlayDrivingRoute = drivingRouteOverlay;
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();

				if (onRouteSearchResultListener != null)
				{
					onRouteSearchResultListener.onSearchSuccess(2);
				}
			}
			else
			{
				Toast.makeText(mContext, "暂无搜索到路线", Toast.LENGTH_SHORT).show();
				if (onRouteSearchResultListener != null)
				{
					onRouteSearchResultListener.onSearchFailure();
				}
			}
		}
		else
		{
			Toast.makeText(mContext, "暂无搜索到路线" + "(" + rCode + ")", Toast.LENGTH_SHORT).show();
			if (onRouteSearchResultListener != null)
			{
				onRouteSearchResultListener.onSearchFailure();
			}
		}

	}

	/**
	 * 显示步行路线
	 */
	public void displayWalkRouteResult(WalkRouteResult result, int rCode)
	{
		// Same flow as the bus version, with a walking overlay and success code 3.
		if (rCode == 0)
		{
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0)
			{
				walkRouteResult = result;
				final WalkPath walkPath = walkRouteResult.getPaths().get(0);
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(mContext, mAMap, walkPath, walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
				removeAllRouteOverlays();
				mOverlayWalkRoute = walkRouteOverlay;
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
				if (onRouteSearchResultListener != null)
				{
					onRouteSearchResultListener.onSearchSuccess(3);
				}
			}
			else
			{
				Toast.makeText(mContext, "暂无搜索到路线", Toast.LENGTH_SHORT).show();
				if (onRouteSearchResultListener != null)
				{
					onRouteSearchResultListener.onSearchFailure();
				}
			}
		}
		else
		{
			Toast.makeText(mContext, "暂无搜索到路线（" + rCode + ")", Toast.LENGTH_SHORT).show();
			if (onRouteSearchResultListener != null)
			{
				onRouteSearchResultListener.onSearchFailure();
			}
		}
	}

	/**
	 * 清除路线
	 */
	public void removeAllRouteOverlays()
	{

		// Each overlay is removed and then nulled, so a second call does nothing.
		if (mOverlayDrivingRoute != null)
		{
			mOverlayDrivingRoute.removeFromMap();
			mOverlayDrivingRoute = null;
		}
		if (mOverlayBusRoute != null)
		{
			mOverlayBusRoute.removeFromMap();
			mOverlayBusRoute = null;
		}
		if (mOverlayWalkRoute != null)
		{
			mOverlayWalkRoute.removeFromMap();
			mOverlayWalkRoute = null;
		}
	}

	public OnRouteSearchResultListener getOnRouteSearchResultListener()
	{
		return onRouteSearchResultListener;
	}

	/**
	 * Replacing the listener affects only results displayed after this call.
	 */
	public void setOnRouteSearchResultListener(OnRouteSearchResultListener onRouteSearchResultListener)
	{
		this.onRouteSearchResultListener = onRouteSearchResultListener;
	}

}
