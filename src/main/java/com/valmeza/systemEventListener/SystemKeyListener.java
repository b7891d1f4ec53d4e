package com.valmeza.systemEventListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valmeza.tools.EventBusManager;

/**
 * Listens for the Home key (the system closes its dialogs with reason "homekey") and posts a
 * SystemKeyEvent on the EventBus. One receiver serves the whole app: starting again while it
 * listens does nothing.
 */
public class SystemKeyListener {

	private static final String REASON = "reason";
	private static final String REASON_HOME_KEY = "homekey";

	private static BroadcastReceiver receiver;

	public static synchronized void startListening(Context context) {
		if (receiver != null) {
			return;
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (REASON_HOME_KEY.equals(intent.getStringExtra(REASON))) {
					EventBusManager.getInstance().post(new Event.SystemKeyEvent(SystemKey.SYSTEM_KEY_HOME));
				}
			}
		};
		context.getApplicationContext().registerReceiver(receiver,
				new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public static synchronized void stopListening(Context context) {
		if (receiver != null) {
			context.getApplicationContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
