// Stand-in for the Umeng self-update agent: every check finds no newer version.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A check reports status 1 (no newer version) with no response to the update listener, on the
 * main looper. With no newer version there is never an update dialog, so the dialog settings
 * have nothing to act on.
 */
public class UmengUpdateAgent {

    /** Status of a check that found no newer version. */
    private static final int STATUS_NO_UPDATE = 1;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static UmengUpdateListener updateListener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * No check finds a newer version, so there is no dialog to pop up.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    /**
     * The check asks no network, so the connection type does not matter.
     */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
        check();
    }

    /**
     * Checks whatever the Wi-Fi setting says.
     */
    public static void forceUpdate(Context context) {
        check();
    }

    /**
     * Shows the dialog for a newer version. No check of this stand-in finds one, so no response
     * ever reaches here and there is nothing to show.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    private static void check() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}
