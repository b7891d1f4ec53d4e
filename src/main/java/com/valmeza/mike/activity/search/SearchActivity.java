/*
 * Shows the keyword search screen. On first creation it adds a KeywordSearchFragment to the
 * content container and hands it the launching intent's extras as its arguments.
 */
package com.valmeza.mike.activity.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.NewBaseActivity;

public class SearchActivity extends NewBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // After recreation the fragment manager restores the fragment that was already added, so
        // adding another here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        KeywordSearchFragment fragment = new KeywordSearchFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.rl_fragment_content, fragment);
        ft.commit();
    }
}
