/*
 * Callback that receives a string tag when a tab becomes the current one.
 */
package com.valmeza.mike.activity.hotel.hotelfragment;

public interface CurrentTabSelectListener {

    void onCurrentTabSelectListener(String tag);

}
