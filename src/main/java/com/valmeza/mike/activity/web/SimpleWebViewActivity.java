package com.valmeza.mike.activity.web;

import android.os.Bundle;

import com.valmeza.mike.activity.base.BaseActivity;

/**
 * Shows a web page in SimpleWebViewFragment; the intent extras ("EXTRA_WEB_URL",
 * "EXTRA_WEB_TITLE") are the fragment's arguments.
 */
public class SimpleWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleWebViewFragment fragment = new SimpleWebViewFragment();
        fragment.setArguments(getIntent().getExtras());
        pushFragment(fragment);
    }
}
