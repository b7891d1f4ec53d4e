/*
 * Pushes UserCenterFragment as its content through BaseActivity's pushFragment, right after the
 * base setup in onCreate.
 */
package com.valmeza.mike.activity.usercenter;

import android.os.Bundle;

import com.valmeza.mike.activity.base.BaseActivity;

/**
 * 个人中心：承载 UserCenterFragment，供不在主页标签里的页面打开。
 */
public class UserCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushFragment(new UserCenterFragment());
    }
}
