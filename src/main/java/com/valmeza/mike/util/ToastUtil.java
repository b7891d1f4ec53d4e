/*
 * Shows toasts from text, a string resource or a custom view, falling back to the application
 * instance when the given context is null.
 */
package com.valmeza.mike.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.valmeza.mike.application.MikeApplication;

public class ToastUtil {
	public static void show(Context context, String info) {
		if (context == null) {
			context = MikeApplication.getInstance();
		}
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resourseID) {
		if (context == null) {
			context = MikeApplication.getInstance();
		}
		Toast.makeText(context, resourseID, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, String info, int duration) {
		if (context == null) {
			context = MikeApplication.getInstance();
		}
		// Any positive duration gives LENGTH_LONG and zero or negative gives LENGTH_SHORT, so the
		// value works as a flag, not a time.
		Toast.makeText(context, info, duration > 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows a toast with a custom view instead of plain text.
	 */
	public static void show(Context context, View view) {
		if (context == null) {
			context = MikeApplication.getInstance();
		}
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
