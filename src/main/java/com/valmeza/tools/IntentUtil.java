package com.valmeza.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Common system intents.
 */
public class IntentUtil {

	/**
	 * Opens the dialer with the number filled in; the user places the call. Callers may pass the
	 * label their popup shows (e.g. "呼叫：400-000-0000"): only the dialable characters are kept.
	 */
	public static void call(Context context, String phone) {
		String number = String.valueOf(phone).replaceAll("[^0-9+*#,;-]", "");
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
