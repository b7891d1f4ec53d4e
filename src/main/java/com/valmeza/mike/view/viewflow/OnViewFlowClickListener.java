/*
 * Callback receiving a clicked view in a ViewFlow with its position.
 */
package com.valmeza.mike.view.viewflow;

import android.view.View;

public interface OnViewFlowClickListener {
	public void onClick(View view, int position);
}
