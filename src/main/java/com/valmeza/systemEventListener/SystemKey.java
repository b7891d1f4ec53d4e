package com.valmeza.systemEventListener;

/**
 * System keys reported through Event.SystemKeyEvent.
 */
public class SystemKey {
	public static final int SYSTEM_KEY_HOME = 1;
}
