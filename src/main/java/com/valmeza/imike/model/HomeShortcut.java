/*
 * Response wrapping a list of ShortcutInfo entries under the shortcut field, stored and returned
 * as given.
 */
package com.valmeza.imike.model;

import java.util.List;

public class HomeShortcut extends ResultBean {
	List<ShortcutInfo> shortcut;

	public List<ShortcutInfo> getShortcut() {
		return shortcut;
	}

	public void setShortcut(List<ShortcutInfo> shortcut) {
		this.shortcut = shortcut;
	}

	

}
