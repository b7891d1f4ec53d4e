/*
 * Shows the request log that the network layer keeps: onCreate pushes one CheckLogFragment, with
 * no arguments, through pushFragment.
 */
package com.valmeza.mike.activity.main;

import android.os.Bundle;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.usercenter.debug.CheckLogFragment;

/**
 * 查看最近的请求日志：承载 CheckLogFragment。
 */
public class CheckLogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushFragment(new CheckLogFragment());
    }
}
