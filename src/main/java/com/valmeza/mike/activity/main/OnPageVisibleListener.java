/*
 * Callback for a page becoming visible, given its index and tag.
 */
package com.valmeza.mike.activity.main;

public interface OnPageVisibleListener {
    public void onPageVisible(int index, String tag);
}
