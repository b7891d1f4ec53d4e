/*
 * Callback for a tapped item, given its container, its view and its position.
 */
package com.valmeza.mike.activity.main.homeviewhelper;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    public void onItemClick(ViewGroup parent, View view, int position);
}
