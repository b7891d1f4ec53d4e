package com.valmeza.mike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.valmeza.mike.activity.main.HomeFragment32;

/**
 * Home page ScrollView with a banner at the top. A drag that starts on the banner is left to the
 * banner while it is mostly sideways, so the banner can be swiped; other drags scroll the page.
 */
public class MyScrollView extends ScrollView {
    private HomeFragment32 homeFragment32;
    private float downX;
    private float downY;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fragment then gives the banner bottom through getViewFlowBottomCoor.
     */
    public void setHomeFragment32(HomeFragment32 homeFragment32) {
        this.homeFragment32 = homeFragment32;
    }

    /**
     * Banner bottom relative to the top of this view; 0 (no banner) until the fragment is set.
     */
    private int getBannerBottom() {
        if (homeFragment32 != null) {
            return homeFragment32.getViewFlowBottomCoor();
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < getBannerBottom()
                        && Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
