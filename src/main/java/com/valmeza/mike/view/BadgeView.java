package com.valmeza.mike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Badge of an unread count. UserCenterFragment declares one but never shows it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
