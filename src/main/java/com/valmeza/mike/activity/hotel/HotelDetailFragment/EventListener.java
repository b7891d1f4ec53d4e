/*
 * Callback interface with one method that receives a boolean flag.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

public interface EventListener {
    public void setEventListener(boolean tf);
}
