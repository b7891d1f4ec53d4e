package com.valmeza.mike.usercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valmeza.mike.AppTestCase;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.common.Url;
import com.valmeza.imike.provider.Domain;
import com.valmeza.mike.util.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class Explore9bTest extends AppTestCase {

    @Test
    public void explore() throws Exception {
        MainActivity main = startApp();
        for (int i = 0; i < 3; i++) { main.findViewById(R.id.tv_csr_name).performClick(); idleFor(10);}
        main.findViewById(R.id.rl_right_action).performClick();
        main.findViewById(R.id.rl_left_action).performClick();
        main.findViewById(R.id.tv_csr_name).performClick();
        com.valmeza.mike.activity.main.HomeFragment h = (com.valmeza.mike.activity.main.HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.rl_fragment_content);
        System.out.println("h " + h.logoClickedTimes + " " + h.goToHiddenTestPanel + " vis " + main.findViewById(R.id.rl_right_action).getVisibility()+ " " + ((android.widget.TextView)main.findViewById(R.id.tv_csr_name)).getText());
        Activity dbg = next(main);
        idleFor(500);
        System.out.println("DBG: " + screenText(dbg));
        dbg.findViewById(R.id.test_environment).performClick();
        System.out.println("host " + Url.HOST + " " + Domain.URL);
        ((EditText) dbg.findViewById(R.id.customHttpAddress)).setText(server.getBaseUrl());
        dbg.findViewById(R.id.confirmUrl).performClick();
        System.out.println("host " + Url.HOST + " " + Domain.URL + " toast " + ShadowToast.getTextOfLatestToast());
        dbg.findViewById(R.id.switcher1).performClick();
        System.out.println("sim " + SharedPrefsUtil.loadSimulateWebError());
        dbg.findViewById(R.id.tvlooklast10logmsg).performClick();
        idleFor(500);
        System.out.println("LOG: " + screenText(dbg).substring(0, 600));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        Intent ni = shadowOf(main).getNextStartedActivity();
        System.out.println("next " + ni);
        Activity ns = launch(ni);
        System.out.println("NS: " + screenText(ns));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        System.out.println("ns finishing " + ns.isFinishing());
    }
}
