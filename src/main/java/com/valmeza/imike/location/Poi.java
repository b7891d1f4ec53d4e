/*
 * Mutable holder for one map point's title, coordinates, snippet and view.
 */
package com.valmeza.imike.location;

import android.view.View;

public class Poi
{
	public String title;
	public double latitude;
	public double longitude;
	public View view;
	public String snippet;

}
