/*
 * Pairs a facility id with its display name, both plain strings, on top of the inherited result
 * fields.
 */
package com.valmeza.mike.bean;

import java.io.Serializable;

public class Infrastructure extends ResultBean implements Serializable{
	
	/**
	 * 酒店设施类型及类型描述
	 * 
	 */
	private static final long serialVersionUID = -4090051593546823450L;
	
	/**
	 * Both strings stay null until their setters run.
	 */
	private String infrastructureid,infrastructurename;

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

	@Override
	public String toString() {
		// Prints only the two facility fields, not the inherited success flag, code or message.
		return "Infrastructure [infrastructureid=" + infrastructureid
				+ ", infrastructurename=" + infrastructurename + "]";
	}
	
	

}
