package com.valmeza.mike.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmeza.tools.IntentUtil;
import com.valmeza.tools.NetworkUtil;

/**
 * Screen navigation. The bundle travels as the intent extras, so the started screen reads it with
 * getIntent().getExtras() (getComingBundle). startActivity is the current style; jump and
 * jumpNotForResult are the older names.
 */
public class ActivityUtil {

	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, null);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		context.startActivity(newIntent(context, cls, bundle));
	}

	/**
	 * finishSelf also finishes the calling activity once the new one is started.
	 */
	public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle,
			boolean finishSelf) {
		activity.startActivityForResult(newIntent(activity, cls, bundle), requestCode);
		if (finishSelf) {
			activity.finish();
		}
	}

	public static void jump(Context context, Class<?> cls, int requestCode) {
		jump(context, cls, requestCode, null);
	}

	/**
	 * Started for a result when the context is an activity, otherwise started plainly.
	 */
	public static void jump(Context context, Class<?> cls, int requestCode, Bundle bundle) {
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(newIntent(context, cls, bundle), requestCode);
		} else {
			startActivity(context, cls, bundle);
		}
	}

	/**
	 * As jump, then finishSelf and the transition: enterAnim for the new screen, exitAnim for this
	 * one.
	 */
	public static void jump(Activity activity, Class<?> cls, int requestCode, Bundle bundle, boolean finishSelf,
			int enterAnim, int exitAnim) {
		startActivityForResult(activity, cls, requestCode, bundle, finishSelf);
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	public static void jumpNotForResult(Activity activity, Class<?> cls, Bundle bundle, boolean finishSelf) {
		activity.startActivity(newIntent(activity, cls, bundle));
		if (finishSelf) {
			activity.finish();
		}
	}

	/**
	 * The extras the activity was started with; null when there are none.
	 */
	public static Bundle getComingBundle(Activity activity) {
		return activity.getIntent().getExtras();
	}

	public static void call(Context context, String phone) {
		IntentUtil.call(context, phone);
	}

	public static boolean isNetWorkAvailable(Context context) {
		return NetworkUtil.isNetworkConnected(context);
	}

	public static boolean isNetWorkOpen(Context context) {
		return NetworkUtil.isNetworkConnected(context);
	}

	public static String getDeviceType() {
		return SystemInfoUtils.getDeviceType();
	}

	public static int getVersionCode(Context context) {
		return CommonUtils.getCurrentVersion(context);
	}

	private static Intent newIntent(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
