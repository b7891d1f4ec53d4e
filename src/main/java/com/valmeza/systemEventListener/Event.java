package com.valmeza.systemEventListener;

/**
 * Events posted on the EventBus by SystemKeyListener.
 */
public class Event {

	public static class SystemKeyEvent {
		/** One of the SystemKey constants. */
		public final int key;

		public SystemKeyEvent(int key) {
			this.key = key;
		}
	}
}
