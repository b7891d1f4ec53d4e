/*
 * Carries a location field id, its type id, and either a distance value or a station id, as a
 * serializable value. Any of these that was not supplied stays at -1, which marks it as unset.
 */
package com.valmeza.mike.bean;

import java.io.Serializable;

public class LocationFieldModel implements Serializable{
	/**
	 * Exposed through getCurrentLocationID and setCurrentLocationID.
	 */
	private int currentFieldID = -1;
	/**
	 * Exposed through getCurrentLocationIDType and setCurrentLocationIDType.
	 */
	private int currentFieldTypeID = -1;
	private int distanceValue = -1;
	private int stationID = -1;
	
	/**
	 * The distance form: stationID stays -1.
	 */
	public LocationFieldModel(int currentLocationID,int currentLocationIDType, int distanceValue){
		this.currentFieldID = currentLocationID;
		this.currentFieldTypeID = currentLocationIDType;
		this.distanceValue = distanceValue;
	}
	
	/**
	 * The station form: distanceValue stays -1. The fourth int gives this constructor a signature
	 * distinct from the three-int one, and its value is not stored.
	 */
	public LocationFieldModel(int currentLocationID,int currentLocationIDType, int stationID,int unused){
		this.currentFieldID = currentLocationID;
		this.currentFieldTypeID = currentLocationIDType;
		this.stationID = stationID;
	}
	
	public int getStationID(){return stationID;}
	
	public void setStationID(int stationID){this.stationID = stationID;}
	
	public int getCurrentLocationID() {
		return currentFieldID;
	}
	
	public void setCurrentLocationID(int currentLocationID) {
		this.currentFieldID = currentLocationID;
	}
	
	public int getCurrentLocationIDType() {
		return currentFieldTypeID;
	}
	
	public void setCurrentLocationIDType(int currentLocationIDType) {
		this.currentFieldTypeID = currentLocationIDType;
	}
	
	public int getDistanceValue() {
		return distanceValue;
	}
	public void setDistanceValue(int distanceValue) {
		this.distanceValue = distanceValue;
	}
	@Override
	public String toString() {
		// stationID is not included in this string.
		return "LocationFieldModel [currentFieldID=" + currentFieldID
				+ ", currentFieldTypeID=" + currentFieldTypeID
				+ ", distanceValue=" + distanceValue + "]";
	}
	
	
}
