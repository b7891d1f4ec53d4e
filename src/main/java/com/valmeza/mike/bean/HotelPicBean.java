/*
 * Holds a hotel's pictures as a list of ImageBean on top of the inherited result fields.
 */
package com.valmeza.mike.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelPicBean extends ResultBean implements Serializable{
	
	/**
	 * 酒店图片信息
	 * 
	 */
	private static final long serialVersionUID = 223129782656670627L;
	
	/**
	 * Declared as ArrayList rather than List, so setPic accepts only that concrete type.
	 */
	private ArrayList<ImageBean> pic;

	public ArrayList<ImageBean> getPic() {
		return pic;
	}

	public void setPic(ArrayList<ImageBean> pic) {
		this.pic = pic;
	}

	@Override
	public String toString() {
		return "HotelPicBean [pic=" + pic + "]";
	}

}
