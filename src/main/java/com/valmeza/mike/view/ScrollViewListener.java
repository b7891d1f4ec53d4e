/*
 * Callback that receives a ScrollViewExtend with its new and previous scroll offsets.
 */
package com.valmeza.mike.view;

public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldx, int oldy);
}
