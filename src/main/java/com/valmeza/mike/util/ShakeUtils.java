/*
 * Holds one shake detector at a time by wrapping a ShakeListener. Each getInstance call destroys
 * the previous instance and builds a new one with the given Context and callback. Callers then use
 * start and stop. setOnShakeListener and getOnShakeListener dereference the listener without a
 * check, so they must not be called after destroy.
 */
package com.valmeza.mike.util;

import android.content.Context;

import com.valmeza.mike.common.ShakeListener;

/**
 * 作用 : 使用shake动作的工具类  
 */
public class ShakeUtils {

	static ShakeUtils instance;
	
	/**
	 * Any reference a caller still holds to an older instance is left destroyed, and its start and
	 * stop do nothing.
	 */
	public static ShakeUtils getInstance(Context context ,ShakeListener.OnShakeListener onShakeListener ){
		if (instance != null) {
			instance.destroy();
			instance = null;
		}
		instance = new ShakeUtils(context,onShakeListener);
		return instance;
	};
	
	private ShakeUtils(Context context ,ShakeListener.OnShakeListener onShakeListener ){
		mShakeListener = new ShakeListener(context);
		setOnShakeListener(onShakeListener);
	}
	
	public void setOnShakeListener(ShakeListener.OnShakeListener onShakeListener) {
		mShakeListener.setOnShakeListener(onShakeListener);
	}
	
	public ShakeListener.OnShakeListener getOnShakeListener() {
		return mShakeListener.getOnShakeListener();
	}
	
	public void start() {
	
		if (mShakeListener != null) {
			mShakeListener.start();
		}
	}
	
	public void stop() {
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
	}
	
	public void destroy() {
		// Stops detection before the listener reference is released.
		stop();
		mShakeListener = null;
	}
	
	ShakeListener mShakeListener;
	
	
}
