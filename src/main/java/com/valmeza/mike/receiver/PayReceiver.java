/*
 * Each broadcast stores the context and schedules a timer task for 1.5 s later. The task reads the
 * top activity of the most recent task. It sets isOnlinePay when that class name contains either
 * of two external package names, and clears it once the app's own package is on top after such a
 * visit.
 */
package com.valmeza.mike.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类似于支付宝，微信会弹出的广播接收器
 */
public class PayReceiver extends BroadcastReceiver {

    Context mContext;

    String TAG = "PayReceiver";

    boolean isOnlinePay = false;

    /**
     * The task cancels this timer at the end of its first run, so the timer runs the task at most
     * once.
     */
    Timer timer = new Timer();

    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo cinfo = runningTaskInfos.get(0);
            ComponentName component = cinfo.topActivity;
            Log.d(TAG, "正在展示的Activity:" + component.getClassName());

            if (component.getClassName().contains("com.tencent.mm")) {
                Log.d(TAG, "进入微信");
                isOnlinePay = true;
            }

            if (component.getClassName().contains("com.alipay.sdk.app")) {
                Log.d(TAG, "进入支付宝");
                isOnlinePay = true;
            }

            if (component.getClassName().contains("com.valmeza.mike") && isOnlinePay) {
                Log.d(TAG, "返回眯客");
                isOnlinePay = false;

            }
            timer.cancel();
        }
    };


    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field because the task runs later on the timer's thread and needs a context to
        // get the activity manager.
        mContext = context;
        timer.schedule(task, 1500);
    }
}
