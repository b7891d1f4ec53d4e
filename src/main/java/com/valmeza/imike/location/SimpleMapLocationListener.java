package com.valmeza.imike.location;

import android.location.Location;
import android.os.Bundle;

/**
 * Receives what a MapLocationProvider passes on from the location service. Subclasses implement
 * onLocationChanged(MapLocation), which gets every fix the service reports (possibly null); the
 * other callbacks do nothing unless overridden.
 */
public abstract class SimpleMapLocationListener
{
	public abstract void onLocationChanged(MapLocation location);

	public void onLocationChanged(Location location)
	{
	}

	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	public void onProviderEnabled(String provider)
	{
	}

	public void onProviderDisabled(String provider)
	{
	}
}
