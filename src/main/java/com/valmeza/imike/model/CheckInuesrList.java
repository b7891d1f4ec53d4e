/*
 * Response wrapping a list of CheckInuesr entries.
 */
package com.valmeza.imike.model;

import java.util.List;

public class CheckInuesrList extends ResultBean{
	/**
	 * A fixed serialization version keeps the id from being computed from the class shape.
	 */
	private static final long serialVersionUID = 7484737875459893688L;
	private List<CheckInuesr> data;

	public List<CheckInuesr> getData() {
		return data;
	}

	public void setData(List<CheckInuesr> data) {
		this.data = data;
	}

}
