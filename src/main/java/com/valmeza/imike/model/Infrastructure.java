/*
 * Single facility entry pairing an id with a name, both kept as strings.
 */
package com.valmeza.imike.model;

import java.io.Serializable;

/**
 * Extends ResultBean and also declares Serializable directly, with its own fixed serialVersionUID.
 */
public class Infrastructure extends ResultBean implements Serializable{
	private static final long serialVersionUID = -4090051593546823450L;
	private String infrastructureid;// 设施id
	private String infrastructurename;// 设施

	public String getInfrastructureid() {
		return infrastructureid;
	}

	public void setInfrastructureid(String infrastructureid) {
		this.infrastructureid = infrastructureid;
	}

	public String getInfrastructurename() {
		return infrastructurename;
	}

	public void setInfrastructurename(String infrastructurename) {
		this.infrastructurename = infrastructurename;
	}

	/**
	 * Prints both fields, showing null for any field that was never set.
	 */
	@Override
	public String toString() {
		return "Infrastructure [infrastructureid=" + infrastructureid + ", infrastructurename=" + infrastructurename + "]";
	}

}
