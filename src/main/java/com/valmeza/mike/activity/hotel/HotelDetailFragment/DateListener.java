/*
 * Callback that passes a single date string to its implementer.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

public interface DateListener {
	 void setDateListener(String datestr);
}
