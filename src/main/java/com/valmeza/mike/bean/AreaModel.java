/*
 * Describes one selectable area by id, name, area-type id and type name, with optional coordinates
 * and an optional list of subway stations as children; the AREA_TYPE_ID_* constants define the
 * type codes 0 through 9.
 */
package com.valmeza.mike.bean;

import java.io.Serializable;
import java.util.List;

	public class AreaModel implements Serializable {

	/**
	 * 附近
	 */
	public static int AREA_TYPE_ID_NEAR = 0;
	/**
	 * 商圈
	 */
	public static int AREA_TYPE_ID_BUSINESS = 1;
	/**
	 * 机场
	 */
	public static int AREA_TYPE_ID_AIRPORT = 2;
	/**
	 * 地铁
	 */
	public static int AREA_TYPE_ID_SUBWAY = 3;
	/**
	 * 行政区
	 */
	public static int AREA_TYPE_ID_DISTRICT = 4;
	/**
	 * 景点
	 */
	public static int AREA_TYPE_ID_SCENE = 5;
	/**
	 * 医院
	 */
	public static int AREA_TYPE_ID_HOSPITAL = 6;
	/**
	 * 学校
	 */
	public static int AREA_TYPE_ID_COLLEGE = 7;
	/**
	 * 酒店名称
	 */
	public static int AREA_TYPE_ID_HOTEL_NAME = 8;

	/**
	 * 地址
	 */
	public static int AREA_TYPE_ID_ADDRESS = 9;

	/**
	 * Field names differ from accessor names: type and tname back getAreatypeid and
	 * getAreatypename, id and name back getAreaid and getAreaname, and toString prints the field
	 * names.
	 */
	int type;
	String tname;
	String coordinates;
	/**
	 * Because the class is Serializable, serializing an instance also writes this list, so its
	 * elements must be serializable too.
	 */
	List<SubwayStationBean> child;

	public List<SubwayStationBean> getChild() {
		return child;
	}

	public void setChild(List<SubwayStationBean> child) {
		this.child = child;
	}

	int id;
	String name;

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

	/**
	 * This is the only constructor, so coordinates and child start null until their setters run.
	 */
	public AreaModel(int areaId, String areaName, int areaTypeId,
			String areaTypeName) {
		id = areaId;
		name = areaName;
		type = areaTypeId;
		tname = areaTypeName;
	}

	@Override
	public String toString() {
		return "AreaModel [type=" + type + ", tname=" + tname + ", id=" + id
				+ ", name=" + name + ", coordinates=" + coordinates + "]";
	}

}
