/*
 * Carries one location fix as an android Location together with eleven place strings, so a
 * listener gets the coordinates and the address parts in one object. Of the place strings, only
 * city can be read back, through getCity; the rest are written by their setters.
 */
package com.valmeza.imike.location;

import android.location.Location;

import com.amap.api.location.AMapLocation;

/**
 * The app's copy of an AMap fix. The constructor copies the android Location part (position,
 * time, bearing, accuracy); MapLocationProvider then copies the place fields one by one.
 */
public class MapLocation extends Location
{
	private String city;
	private String cityCode;
	private String adCode;
	private String address;
	private String country;
	private String district;
	private String floor;
	private String poiId;
	private String poiName;
	private String province;
	private String road;

	public MapLocation(AMapLocation aMapLocation)
	{
		// AMapLocation is itself a Location, so the Location copy constructor accepts it; the
		// place strings stay null until their setters run.
		super(aMapLocation);
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public void setCityCode(String cityCode)
	{
		this.cityCode = cityCode;
	}

	public void setAdCode(String adCode)
	{
		this.adCode = adCode;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public void setDistrict(String district)
	{
		this.district = district;
	}

	public void setFloor(String floor)
	{
		this.floor = floor;
	}

	public void setPoiId(String poiId)
	{
		this.poiId = poiId;
	}

	public void setPoiName(String poiName)
	{
		this.poiName = poiName;
	}

	public void setProvince(String province)
	{
		this.province = province;
	}

	public void setRoad(String road)
	{
		this.road = road;
	}
}
