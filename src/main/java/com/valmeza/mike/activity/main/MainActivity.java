/*
 * Hosts the app's three bottom tabs (home, orders, user center) and swaps one fragment per tab
 * into a shared container. Every selection goes through onTabSelected, whether it comes from the
 * tab bar, a TabCheckedEvent or a restored index. onTabSelected creates each page once, keeps it
 * in a field and passes it to addFragment, which shows it and hides the rest. The orders tab needs
 * stored user info; without it the login screen opens instead, and onResume puts the tab highlight
 * back on the last shown page. The back key exits only when pressed twice within 2.5 seconds.
 */
package com.valmeza.mike.activity.main;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.mike.Event.TabCheckedEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.order.MyOrderFragment;
import com.valmeza.mike.activity.usercenter.UserCenterFragment;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.BottomTabView;
import com.valmeza.track.Tracker;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

public class MainActivity extends BaseActivity implements BottomTabView.OnTabSelectedListener{
    
    /**
     * Tab positions, in the same order as the icons passed to setTabResIds and as the index saved
     * in the instance state.
     */
    public static final int HOME = 0;
    public static final int ORDER = 1;
    public static final int USER = 2;

    @Bind(R.id.tabView)
    BottomTabView tabView;
    /**
     * Set while the exit tip is pending. The threads started by each back press read and write it,
     * hence volatile and the lock in doubleClickToExit.
     */
    private volatile boolean isExist = false;
    private Handler mHandler = new Handler();
    /**
     * mIndex is the tab last requested, even when login blocked it; mLastIndex is the tab whose
     * page was last actually shown.
     */
    private int mIndex;
    private int mLastIndex;
    
    /**
     * A launch-time position and city, read by the older home pages. MainActivity is started
     * without one, so they stay unset and those pages locate the user themselves.
     */
    public double originalLat;
    public double originalLng;
    public String originalCityName;

    private HomeFragment homePage;
    private MyOrderFragment orderPage;
    private UserCenterFragment userPage;
    
    @Override
    public void startActivity(Intent intent){
        super.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (null != savedInstanceState) {
            // Without saved state mIndex stays 0, so the home tab opens first.
            this.mIndex = savedInstanceState.getInt("index");
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        tabView.setOnTabSelectedListener(this);
        tabView.setTabResIds(new int[] { R.drawable.bottom_tab_home,
                R.drawable.bottom_tab_order, R.drawable.bottom_tab_personal });
        onTabSelected(mIndex);
        
        setUmengUpdate();
    }
    
    private void setUmengUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(true);
    }
    
    @Override
    protected void onResume() {
        // Runs after returning from the login screen that handleOrderPage opened. If no login
        // happened, the tab bar is pointed back at mLastIndex; if it did, the orders page is now
        // added.
        if (this.mIndex == ORDER) {
            if (SharedPrefsUtil.getUserInfo() == null) {
                tabView.setTabDisplay(mLastIndex);
            } else {
                onTabSelected(mIndex);
            }
        }
        super.onResume();
    }
    
    @Override
    public void onTabSelected(int index) {
        this.mIndex = index;
        switch (index) {
        case HOME: //首页
            handleHomePage(index);
            break;
        case ORDER: //我的订单
            handleOrderPage(index);
            break;
        case USER: //个人中心
            handleUserPage(index);
            break;
        default:
            break;
        }
    }
    
    private void handleHomePage(int index) {
        if (homePage == null) {
            homePage = new HomeFragment();
        }
        addFragment(homePage);
        mLastIndex = index;
    }
    
    private void handleOrderPage(int index) {
        // mLastIndex is left unchanged here, so onResume can restore the highlight to the page
        // still on screen.
        if (SharedPrefsUtil.getUserInfo() == null) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        } else {
            if (orderPage == null) {
                orderPage = new MyOrderFragment();
            }
            addFragment(orderPage);
            mLastIndex = index;
        }
    }
    
    private void handleUserPage(int index) {
        if (userPage == null) {
            userPage = new UserCenterFragment();
        }
        addFragment(userPage);
        mLastIndex = index;
    }
    
    @Override
    protected void addFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are looked up by their name as tag, so each page is added to the container
        // once and later only shown or hidden.
        String tag = fragment.getName();
        // An already added fragment is shown and every other fragment is hidden. A new fragment is
        // added and every other fragment is hidden.
        Fragment existing = fm.findFragmentByTag(tag);
        if (existing != null) {
            ft.show(existing);
            List<Fragment> list = fm.getFragments();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i) != existing) {
                    ft.hide(list.get(i));
                }
            }
        } else {
            ft.add(R.id.rl_fragment_content, fragment, tag);
            List<Fragment> list = fm.getFragments();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) {
                        ft.hide(list.get(i));
                    }
                }
            }
        }
        // Allows the commit even after state has been saved, as from onResume or an event; such a
        // change is not kept in the saved state.
        ft.commitAllowingStateLoss();
    }
    
    /**
     * Switches both the tab bar's highlight and the shown page to the page index carried by the
     * event.
     */
    public void onEvent(TabCheckedEvent event) {
        tabView.setTabDisplay(event.getPage());
        onTabSelected(event.getPage());
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", mIndex);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onDestroy(){
        super.onDestroy();
        CommonUtils.clearCache(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickToExit();
        }
        return true;
    }

    /**
     * Each back press starts a thread. Example: a press at 0 s flags isExist, shows the tip and
     * sleeps; a second press at 1 s finds the flag set, saves the tracker and finishes. At 2.5 s
     * the first thread clears the flag and, finding it false, does nothing, so a press at 3 s
     * shows the tip again.
     */
    private void doubleClickToExit() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean firstPress;
                // Check and set happen under one lock so two quick presses cannot both count as
                // the first.
                synchronized (MainActivity.this) {
                    firstPress = !isExist;
                    if (firstPress) {
                        isExist = true;
                    }
                }
                if (firstPress) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.show(getApplicationContext(),
                                    R.string.exit_tip);
                        }
                    });
                    try {
                        Thread.sleep(2500);
                        isExist = false;
                    } catch (InterruptedException e) {
                        isExist = false;
                        e.printStackTrace();
                    }
                }
                // The first-press thread has just cleared the flag, so only a later press within
                // the window gets here.
                if (isExist) {
                    Tracker.getInstance(MainActivity.this.getApplicationContext()).save();
                    MainActivity.this.finish();
                }
            }
        }).start();
    }

}
