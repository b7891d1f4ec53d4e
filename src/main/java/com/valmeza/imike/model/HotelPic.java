/*
 * Response holding a list of Image entries for a hotel's pictures.
 */
package com.valmeza.imike.model;

import java.util.ArrayList;

public class HotelPic extends ResultBean {
	private static final long serialVersionUID = 223129782656670627L;

	private ArrayList<Image> pic;
	private String name;

	public ArrayList<Image> getPic() {
		return pic;
	}

	public void setPic(ArrayList<Image> pic) {
		this.pic = pic;
	}

	/**
	 * Prints only the picture list; the name field is left out of the output.
	 */
	@Override
	public String toString() {
		return "HotelPic [pic=" + pic + "]";
	}
}
