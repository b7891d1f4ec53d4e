/*
 * Binds the three views in MyCostFragment's layout to its fields, and clears them again. bind
 * finds each id in the source through the Finder, casts the view to the field's type and stores
 * it. unbind nulls the same three fields.
 */
package com.valmeza.mike.activity.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

public class MyCostFragment$$ViewBinder<T extends MyCostFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // Each lookup passes the field name so that a missing or wrongly typed view is reported
        // against the field it was meant to fill.
        view = (View) finder.findRequiredView(source, R.id.cost_bg, "field 'costBg'");
        target.costBg = (LinearLayout) finder.castView(view, R.id.cost_bg, "field 'costBg'");

        view = (View) finder.findRequiredView(source, R.id.history_checkuser_list, "field 'historyCheckuserList'");
        target.historyCheckuserList = (PullToRefreshListView) finder.castView(view, R.id.history_checkuser_list, "field 'historyCheckuserList'");

        view = (View) finder.findRequiredView(source, R.id.mycost, "field 'mycost'");
        target.mycost = (TextView) finder.castView(view, R.id.mycost, "field 'mycost'");
    }

    @Override
    public void unbind(T target) {
        target.costBg = null;
        target.historyCheckuserList = null;
        target.mycost = null;
    }
}
