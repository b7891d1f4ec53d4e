package com.valmeza.mike.activity.order;

import android.content.Intent;
import android.os.Bundle;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.pay.HistorycheckinUserFragment;

/**
 * Hosts HistorycheckinUserFragment (past guests). The picked name and phone go back to the
 * opening screen with result code 801 as CONTACTNAME / CONTACTPHONE.
 */
public class HistorycheckinUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HistorycheckinUserFragment fragment = new HistorycheckinUserFragment();
        // The fragment pops itself after a pick; with the stack empty this activity finishes.
        fragment.setHistorycheckinUserListener(new HistorycheckinUserFragment.HistorycheckinUserListener() {
            @Override
            public void onSelected(String name, String phone) {
                Intent data = new Intent();
                data.putExtra("CONTACTNAME", name);
                data.putExtra("CONTACTPHONE", phone);
                setResult(801, data);
            }
        });
        pushFragment(fragment);
    }
}
