/*
 * Splash screen built in code: the app name in white, centred on orange, shown for 1.5 seconds
 * before MainActivity opens and the splash finishes, so Back does not return to it.
 */
package com.valmeza.mike.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;

/**
 * 启动页：显示片刻后进入首页。
 */
public class LoadingActivity extends BaseActivity {

    /**
     * Delay in milliseconds, as postDelayed expects.
     */
    private static final long SPLASH_TIME = 1500;

    /** 启动时的定位结果，旧版地图页读取 */
    public static AMapLocation aMapLocation;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setText(R.string.app_name);
        splash.setTextSize(32);
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(getResources().getColor(R.color.orange));
        splash.setGravity(Gravity.CENTER);
        setContentView(splash);
        // The handler was created on the main thread, so the runnable runs there, as startActivity
        // and finish need.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                finish();
            }
        }, SPLASH_TIME);
    }
}
