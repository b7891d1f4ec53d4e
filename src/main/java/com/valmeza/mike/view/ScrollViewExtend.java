package com.valmeza.mike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the hotel detail layout. Nothing sets a ScrollViewListener on it, so it scrolls
 * as a plain ScrollView.
 */
public class ScrollViewExtend extends ScrollView {

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
