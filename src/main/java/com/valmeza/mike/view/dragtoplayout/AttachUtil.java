/*
 * Static checks for whether a list or scroll view sits at its top. A null view, an empty list or
 * zero scroll counts as at top; a list needs position 0 first with a non-negative top.
 */
package com.valmeza.mike.view.dragtoplayout;

import android.widget.AbsListView;
import android.widget.ScrollView;

public class AttachUtil {

	/**
	 * 证明AdapterView 支持下拉<br>
	 * 大概意思是，AdapterView 的第一个子View是可见的，并且top=0
	 */
	public static boolean isAdapterViewAttach(AbsListView adapterView) {
		return adapterView == null || adapterView.getChildCount() <= 0
				|| (adapterView.getFirstVisiblePosition() == 0
						&& adapterView.getChildAt(0).getTop() >= 0);
	}

	/**
	 * 证明ScrollView 支持下拉<br> 大概意思是， ScrollView 以及滚动就意味着子View
	 * 不在页面顶端，那么就应该支持Layout 的下拉了
	 */
	public static boolean isScrollViewAttach(ScrollView scrollView) {
		return scrollView == null || scrollView.getScrollY() <= 0;
	}
}
