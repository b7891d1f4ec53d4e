/*
 * Declares two ways to install an empty view on an implementing view.
 */
package com.valmeza.mike.view.pulltorefreshview.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}
