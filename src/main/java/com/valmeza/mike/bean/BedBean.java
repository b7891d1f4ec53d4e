/*
 * Holds a list of bed types together with a count.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class BedBean extends ResultBean{
	private static final long serialVersionUID = -2770211407547278582L;
	private List<BedTypeBean> beds;
	/**
	 * count is set on its own and is not derived from beds, so it can differ from beds.size().
	 */
	private int count;
	
	public List<BedTypeBean> getBeds() {
		return beds;
	}
	public void setBeds(List<BedTypeBean> beds) {
		this.beds = beds;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	@Override
	public String toString() {
		return "BedBean [beds=" + beds + ", count=" + count + "]";
	}
	
	
}
