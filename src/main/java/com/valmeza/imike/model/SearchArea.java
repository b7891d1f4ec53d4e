/*
 * Describes a search area: id and name, a numeric type with its display name, optional coordinates
 * and a child list of subway stations. Ten static type codes 0–9 name the kinds of area, and a
 * filter list built once at class load holds five of them (airport, subway, scene, hospital,
 * college), which isInFilter checks against. hashCode joins type and id as a string, so type 1
 * with id 23 and type 12 with id 3 both hash "123".
 */
package com.valmeza.imike.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchArea implements Serializable {
	/**
	 * These codes are static but not final; the filter list copies their values once, at class
	 * load.
	 */
	public static int AREA_TYPE_ID_NEAR = 0;
	public static int AREA_TYPE_ID_BUSINESS = 1;
	public static int AREA_TYPE_ID_AIRPORT = 2;
	public static int AREA_TYPE_ID_SUBWAY = 3;
	public static int AREA_TYPE_ID_DISTRICT = 4;
	public static int AREA_TYPE_ID_SCENE = 5;
	public static int AREA_TYPE_ID_HOSPITAL = 6;
	public static int AREA_TYPE_ID_COLLEGE = 7;
	public static int AREA_TYPE_ID_HOTEL_NAME = 8;
	public static int AREA_TYPE_ID_ADDRESS = 9;
	
	/**
	 * Filled by the static block below and read only by isInFilter.
	 */
	private static List<Integer> filter = new ArrayList<Integer>();
	static{
		filter.add(AREA_TYPE_ID_AIRPORT);
		filter.add(AREA_TYPE_ID_SUBWAY);
		filter.add(AREA_TYPE_ID_SCENE);
		filter.add(AREA_TYPE_ID_HOSPITAL);
		filter.add(AREA_TYPE_ID_COLLEGE);
	}
	
	/**
	 * No no-arg constructor is declared, so every instance needs all four values; coordinates and
	 * child stay null until set.
	 */
	public SearchArea(int areaId, String areaName, int areaTypeId, String areaTypeName){
		id = areaId;
		name = areaName;
		type = areaTypeId;
		tname = areaTypeName;
	}

	int type;
	String tname;
    int id;
    String name;
    String coordinates;
    
	List<SubwayStation> child;
	
	public List<SubwayStation> getChild() {
		return child;
	}

	public void setChild(List<SubwayStation> child) {
		this.child = child;
	}

	public String getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(String coordinates) {
		this.coordinates = coordinates;
	}

	public int getAreatypeid() {
		return type;
	}

	public void setAreatypeid(int areatypeid) {
		this.type = areatypeid;
	}

	public String getAreatypename() {
		return tname;
	}

	public void setAreatypename(String areatypename) {
		this.tname = areatypename;
	}

	public int getAreaid() {
		return id;
	}

	public void setAreaid(int areaid) {
		this.id = areaid;
	}

	public String getAreaname() {
		return name;
	}

	public void setAreaname(String areaname) {
		this.name = areaname;
	}
	
	@Override
	public int hashCode() {
		// Concatenates type then id as text and hashes that string, e.g. type 3 and id 15 hash
		// "315".
		return (getAreatypeid() + "" + getAreaid()).hashCode();
	}

	@Override
	public String toString() {
		return "SearchArea [type=" + type + ", tname=" + tname + ", id=" + id
				+ ", name=" + name + ", coordinates=" + coordinates + "]";
	}

	/**
	 * 是否是有效的商圈
	 */
	public static boolean isInFilter(int type){
		// Boxes type to Integer and scans the five-element list: 3 (subway) returns true, while 0
		// (near) or 8 returns false.
		return filter.contains(type);
	}
}
