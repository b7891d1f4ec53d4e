/*
 * Carries the detail view of a room type: area, bed length, bed type name and bathroom type as
 * text, plus lists of ImageBean pictures, Infrastructure entries and Valueaddedfa entries. It
 * extends ResultBean and also declares Serializable, and each field is set and read through plain
 * accessors with no validation.
 */
package com.valmeza.mike.bean;

import java.io.Serializable;
import java.util.List;

public class RoomTypeForDetailBean extends ResultBean implements Serializable{
	/**
	 * Java serialization compares this value with the one recorded in a stream, so changing it
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 7587226213612853067L;
	private String area, bedlength, bedtypename, bathroomtype;
	private List<ImageBean> pic;
	private List<Infrastructure> infrastructure;
	private List<Valueaddedfa> valueaddedfa;

	
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getBedlength() {
		return bedlength;
	}

	public void setBedlength(String bedlength) {
		this.bedlength = bedlength;
	}

	public String getBedtypename() {
		return bedtypename;
	}

	public void setBedtypename(String bedtypename) {
		this.bedtypename = bedtypename;
	}

	public String getBathroomtype() {
		return bathroomtype;
	}

	public void setBathroomtype(String bathroomtype) {
		this.bathroomtype = bathroomtype;
	}

	public List<ImageBean> getPic() {
		return pic;
	}

	public void setPic(List<ImageBean> pic) {
		this.pic = pic;
	}

	public List<Infrastructure> getInfrastructure() {
		return infrastructure;
	}

	public void setInfrastructure(List<Infrastructure> infrastructure) {
		this.infrastructure = infrastructure;
	}

	public List<Valueaddedfa> getValueaddedfa() {
		return valueaddedfa;
	}

	public void setValueaddedfa(List<Valueaddedfa> valueaddedfa) {
		this.valueaddedfa = valueaddedfa;
	}

	/**
	 * Nested lists print through their elements' toString, so Valueaddedfa entries appear in their
	 * own bracketed form.
	 */
	@Override
	public String toString() {
		return "RoomTypeForDetailBean [area=" + area + ", bedlength=" + bedlength + ", bedtypename=" + bedtypename
				+ ", bathroomtype=" + bathroomtype + ", pic=" + pic + ", infrastructure=" + infrastructure
				+ ", valueaddedfa=" + valueaddedfa + "]";
	}

}
