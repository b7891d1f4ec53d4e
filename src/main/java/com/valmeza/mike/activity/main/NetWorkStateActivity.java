/*
 * Shows a notice screen built in code, with a message and one button. It closes itself when the
 * button is pressed or when a broadcast with action "com.android.network.ok" arrives. The receiver
 * is registered in onCreate and unregistered in onDestroy, so it lives as long as the activity
 * does.
 */
package com.valmeza.mike.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无网络提示页：NetWorkMonitorReceiver 在网络断开时打开，网络恢复或点"知道了"后关闭。
 * It is a plain Activity: a BaseActivity would register the network receiver again and reopen itself.
 */
public class NetWorkStateActivity extends Activity {

    /**
     * Any matching broadcast ends the screen; the intent's contents are not read.
     */
    private BroadcastReceiver networkOkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView hint = new TextView(this);
        hint.setText("网络连接不可用，请检查网络设置");
        content.addView(hint);
        Button ok = new Button(this);
        ok.setText("知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content.addView(ok);
        setContentView(content);
        // This registration is paired with the unregister in onDestroy; removing either side leaks
        // the receiver or makes unregisterReceiver throw.
        registerReceiver(networkOkReceiver, new IntentFilter("com.android.network.ok"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkOkReceiver);
        super.onDestroy();
    }
}
