/*
 * Names one value-added item by id and name, both strings; RoomTypeForDetailBean keeps a list of
 * these. It declares Serializable directly, and toString prints both fields in brackets for
 * logging.
 */
package com.valmeza.mike.bean;

import java.io.Serializable;

public class Valueaddedfa extends ResultBean implements Serializable {

	private static final long serialVersionUID = 869918947064864705L;
	private String valueaddedfaid,valueaddedfaname;

	public String getValueaddedfaid() {
		return valueaddedfaid;
	}

	public void setValueaddedfaid(String valueaddedfaid) {
		this.valueaddedfaid = valueaddedfaid;
	}

	public String getValueaddedfaname() {
		return valueaddedfaname;
	}

	public void setValueaddedfaname(String valueaddedfaname) {
		this.valueaddedfaname = valueaddedfaname;
	}

	@Override
	public String toString() {
		return "Valueaddedfa [valueaddedfaid=" + valueaddedfaid + ", valueaddedfaname=" + valueaddedfaname + "]";
	}

	
	
}
