/*
 * Wraps the search history words in one serializable object, so the whole list is stored and read
 * back as a single JSON value.
 */
package com.valmeza.mike.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Search history words, kept in preferences as JSON.
 */
public class HistoryWordListModel implements Serializable {

	private static final long serialVersionUID = 6385960313497730214L;

	/**
	 * Null until setStrings is called, so readers must check it before iterating.
	 */
	private List<String> strings;

	public List<String> getStrings() {
		return strings;
	}

	public void setStrings(List<String> strings) {
		this.strings = strings;
	}

}
