/*
 * Recomputes a shared network bit mask in Constants on each broadcast other than its own two
 * actions, and tells the app whether it is offline. With no mobile or Wi-Fi connection it opens
 * NetWorkStateActivity and broadcasts the no-net action. Otherwise it broadcasts the ok action,
 * which the early branch turns into hiding the current fragment's hint.
 */
package com.valmeza.mike.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.LoadingActivity;
import com.valmeza.mike.activity.main.NetWorkStateActivity;
import com.valmeza.mike.common.Constants;

/**
 * 网络监控
 */
public class NetWorkMonitorReceiver extends BroadcastReceiver {

    /**
     * Reassigned on every onReceive and used only within that call.
     */
    ConnectivityManager connectMgr;// 取得系统的连接服务
    NetworkInfo mobNetInfo;// 取得mobile网络连接信息
    NetworkInfo wifiNetInfo;// 取得WiFi连接信息

    @Override
    public void onReceive(Context context, Intent intent) {

        // 非网络状态变化通知
        if (intent != null) {
            String action = intent.getAction();
            // The two custom actions, sent by this receiver itself, update the current fragment's
            // hint when it runs in a BaseActivity. They always return before connectivity is
            // re-read, or each would be sent again without end.
            if (!TextUtils.isEmpty(action) && "com.valmeza.mike.NO_NET".equals(action)) {
                if (context instanceof BaseActivity && ((BaseActivity) context).getCurrentFragment() != null)
                    ((BaseActivity) context).getCurrentFragment().showNoNetHint();
                return;
            } else if (!TextUtils.isEmpty(action) && "com.android.network.ok".equals(action)) {
                if (context instanceof BaseActivity && ((BaseActivity) context).getCurrentFragment() != null)
                    ((BaseActivity) context).getCurrentFragment().hideNoNetHint();
                return;
            }
        }

        connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Cleared first so bits from an earlier state cannot linger: bit 1 is mobile and bit 2 is
        // Wi-Fi, so both connected gives 3.
        Constants.networkState = 0;
        // A network counts only when it is both connected and available.
        if (mobNetInfo != null && mobNetInfo.isConnected() && mobNetInfo.isAvailable()) {
            Constants.networkState |= 1;
        }
        if (wifiNetInfo != null && wifiNetInfo.isConnected() && wifiNetInfo.isAvailable()) {
            Constants.networkState |= 2;
        }

        if (Constants.networkState == 0) {
            if (!(context instanceof LoadingActivity)) {//引导页不弹没网提示
                Intent networkMonitorIntent = new Intent(context, NetWorkStateActivity.class);
                // Needed because a receiver's context is usually not an activity, and starting an
                // activity from a non-activity context requires a new task.
                networkMonitorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(networkMonitorIntent);
                context.sendBroadcast(new Intent("com.valmeza.mike.NO_NET"));
            }
        } else {
            // Sent on every online broadcast, including a switch between mobile and Wi-Fi.
            Intent intent2 = new Intent("com.android.network.ok");
            context.sendBroadcast(intent2);
        }

    }

}
