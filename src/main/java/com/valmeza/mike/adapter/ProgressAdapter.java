/*
 * Supplies a single disabled row holding a centered ProgressBar. The row is built in code on first
 * request and handed back unchanged afterwards.
 */
package com.valmeza.mike.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Single row with a spinner, shown in a list while its first page loads.
 */
public class ProgressAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The row carries no data item.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row has no content that depends on position, so any recycled view can be returned
        // untouched.
        if (convertView != null) {
            return convertView;
        }
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER);
        // 24dp of vertical padding in pixels; at density 2.0 this is 48 above and below the
        // spinner.
        int padding = (int) (24 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        row.addView(new ProgressBar(parent.getContext()));
        return row;
    }
}
