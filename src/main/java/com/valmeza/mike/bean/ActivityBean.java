/*
 * Carries one activity's details as strings: id, title, detail, description, type, begin and end
 * times, a link URL and picture paths, with plain get/set pairs and a toString for debugging.
 */
package com.valmeza.mike.bean;

public class ActivityBean extends ResultBean {
	/**
	 * Fields are package-private and start null, except activeurl, activepic and bannerpic, whose
	 * getters return an empty string until a value is set.
	 */
	String activeid;
	String activetitle;
	String activedetil;
	String activeurl="";
	String activedescription;
	String activetype;
	String begintime;
	String endtime;
	String activepic="";
 
	 /**
	  * banner图片
	  */
	 String bannerpic="";
	
	
	/**
	 * Returns "" rather than null when no URL was ever set, so callers can test for emptiness
	 * without a null check.
	 */
	public String getActiveurl() {
		return activeurl;
	}

	public void setActiveurl(String activeurl) {
		this.activeurl = activeurl;
	}
	
	
	public String getActivepic() {
		return activepic;
	}

	public void setActivepic(String activepic) {
		this.activepic = activepic;
	}
	
	public String getBannerpic() {
		return bannerpic;
	}

	public void setBannerpic(String bannerpic) {
		this.bannerpic = bannerpic;
	}

	public String getActiveid() {
		return activeid;
	}

	public void setActiveid(String activeid) {
		this.activeid = activeid;
	}

	public String getActivetitle() {
		return activetitle;
	}

	public void setActivetitle(String activetitle) {
		this.activetitle = activetitle;
	}

	public String getActivedetil() {
		return activedetil;
	}

	public void setActivedetil(String activedetil) {
		this.activedetil = activedetil;
	}

	public String getActivedescription() {
		return activedescription;
	}

	public void setActivedescription(String activedescription) {
		this.activedescription = activedescription;
	}

	public String getActivetype() {
		return activetype;
	}

	public void setActivetype(String activetype) {
		this.activetype = activetype;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	
	
	/**
	 * Prints only the id, title, detail, description, type and time fields, so the URL and picture
	 * fields never appear in this text.
	 */
	@Override
	public String toString() {
		return "ActivityBean [activeid=" + activeid + ", activetitle="
				+ activetitle + ", activedetil=" + activedetil
				+ ", activedescription=" + activedescription + ", activetype="
				+ activetype + ", begintime=" + begintime + ", endtime="
				+ endtime + "]";
	}
	
	
	
}
