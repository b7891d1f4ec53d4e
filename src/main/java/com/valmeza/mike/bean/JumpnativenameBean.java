/*
 * Holds the names of a native Activity and Fragment to open, as two serializable strings that stay
 * null until set.
 */
package com.valmeza.mike.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape.
 */
public class JumpnativenameBean implements Serializable {

	private String	androidActivity;		//跳转原生Activity的名称
	private String  androidFragment;		//跳转原生Fragment的名称
		
	public String getAndroidActivity() {
		return androidActivity;
	}
	public void setAndroidActivity(String androidActivity) {
		this.androidActivity = androidActivity;
	}
	public String getAndroidFragment() {
		return androidFragment;
	}
	public void setAndroidFragment(String androidFragment) {
		this.androidFragment = androidFragment;
	}
		
}
