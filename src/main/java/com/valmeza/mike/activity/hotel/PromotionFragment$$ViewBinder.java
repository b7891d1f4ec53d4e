/*
 * Butter Knife view binder for PromotionFragment: it fills the fragment's view fields from an
 * inflated layout and clears them again. bind looks up each id through the Finder and then casts
 * the view to the field's declared type. unbind sets the same fields back to null. The fragment
 * calls ButterKnife.bind right after inflating and ButterKnife.unbind in onDestroyView, so the
 * fields hold views only between those two calls. Adding, removing or retyping a @Bind field in
 * the fragment needs the matching lookup pair in bind and the matching null assignment in unbind.
 */
package com.valmeza.mike.activity.hotel;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

/**
 * Generic over subtypes of PromotionFragment, so a subclass can reuse the binder for its inherited
 * fields. The fields it writes are package-private, which is why this class must sit in the same
 * package as the fragment.
 */
public class PromotionFragment$$ViewBinder<T extends PromotionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps: findRequiredView fails when the id is absent from the
        // layout, and castView fails when the view found is not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'");
        target.tvHour = (TextView) finder.castView(view, R.id.tv_hour, "field 'tvHour'");
        view = (View) finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
        target.tvCsrName = (TextView) finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
        view = (View) finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
        target.ivRightAction = (ImageView) finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
        view = (View) finder.findRequiredView(source, R.id.hourTip, "field 'hourTip'");
        target.hourTip = (TextView) finder.castView(view, R.id.hourTip, "field 'hourTip'");
        view = (View) finder.findRequiredView(source, R.id.bt_range, "field 'btRange'");
        target.btRange = (Button) finder.castView(view, R.id.bt_range, "field 'btRange'");
        view = (View) finder.findRequiredView(source, R.id.minTip, "field 'minTip'");
        target.minTip = (TextView) finder.castView(view, R.id.minTip, "field 'minTip'");
        view = (View) finder.findRequiredView(source, R.id.ll_range, "field 'llRange'");
        target.llRange = (LinearLayout) finder.castView(view, R.id.ll_range, "field 'llRange'");
        view = (View) finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
        target.rlLeftAction = (RelativeLayout) finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
        view = (View) finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
        target.rlRightAction = (RelativeLayout) finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
        view = (View) finder.findRequiredView(source, R.id.secTip, "field 'secTip'");
        target.secTip = (TextView) finder.castView(view, R.id.secTip, "field 'secTip'");
        view = (View) finder.findRequiredView(source, R.id.priceTitle, "field 'priceTitle'");
        target.priceTitle = (LinearLayout) finder.castView(view, R.id.priceTitle, "field 'priceTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
        target.tvCsrNameHint = (TextView) finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
        view = (View) finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
        target.ivLeftAction = (ImageView) finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
        // The layout must declare mListView with the custom PullToRefreshListView class; a plain
        // ListView under this id makes the cast fail at bind time.
        view = (View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = (PullToRefreshListView) finder.castView(view, R.id.mListView, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.tv_minute, "field 'tvMinute'");
        target.tvMinute = (TextView) finder.castView(view, R.id.tv_minute, "field 'tvMinute'");
        view = (View) finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
        target.rlCommonTitle = (RelativeLayout) finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
        target.tvRightAction = (TextView) finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
        view = (View) finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
        target.tvLeftAction = (TextView) finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
        view = (View) finder.findRequiredView(source, R.id.ll_type, "field 'llType'");
        target.llType = (LinearLayout) finder.castView(view, R.id.ll_type, "field 'llType'");
        view = (View) finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
        target.tvSecond = (TextView) finder.castView(view, R.id.tv_second, "field 'tvSecond'");
        view = (View) finder.findRequiredView(source, R.id.search_date, "field 'searchDate'");
        target.searchDate = (TextView) finder.castView(view, R.id.search_date, "field 'searchDate'");
        view = (View) finder.findRequiredView(source, R.id.bt_order, "field 'btOrder'");
        target.btOrder = (Button) finder.castView(view, R.id.bt_order, "field 'btOrder'");
        // overlay and popupline are declared as plain View, so the view is assigned directly with
        // no cast.
        view = (View) finder.findRequiredView(source, R.id.overlay, "field 'overlay'");
        target.overlay = view;
        view = (View) finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
        target.rlCustomWidget = (RelativeLayout) finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
        view = (View) finder.findRequiredView(source, R.id.ll_order, "field 'llOrder'");
        target.llOrder = (LinearLayout) finder.castView(view, R.id.ll_order, "field 'llOrder'");
        view = (View) finder.findRequiredView(source, R.id.search_white, "field 'searchWhite'");
        target.searchWhite = (RelativeLayout) finder.castView(view, R.id.search_white, "field 'searchWhite'");
        view = (View) finder.findRequiredView(source, R.id.search_text, "field 'searchText'");
        target.searchText = (TextView) finder.castView(view, R.id.search_text, "field 'searchText'");
        view = (View) finder.findRequiredView(source, R.id.priceTypeGrid, "field 'priceTypeGrid'");
        target.priceTypeGrid = (GridView) finder.castView(view, R.id.priceTypeGrid, "field 'priceTypeGrid'");
        view = (View) finder.findRequiredView(source, R.id.timeTips, "field 'timeTips'");
        target.timeTips = (TextView) finder.castView(view, R.id.timeTips, "field 'timeTips'");
        view = (View) finder.findRequiredView(source, R.id.bt_type, "field 'btType'");
        target.btType = (Button) finder.castView(view, R.id.bt_type, "field 'btType'");
        // popupline is the anchor the fragment's range, type and order pop-ups are shown under.
        view = (View) finder.findRequiredView(source, R.id.popupline, "field 'popupline'");
        target.popupline = view;
    }

    @Override
    public void unbind(T target) {
        // Runs from ButterKnife.unbind in onDestroyView, so the fragment stops holding views from
        // a destroyed hierarchy; any access after this, such as from a late network callback, sees
        // null.
        target.tvHour = null;
        target.tvCsrName = null;
        target.ivRightAction = null;
        target.hourTip = null;
        target.btRange = null;
        target.minTip = null;
        target.llRange = null;
        target.rlLeftAction = null;
        target.rlRightAction = null;
        target.secTip = null;
        target.priceTitle = null;
        target.tvCsrNameHint = null;
        target.ivLeftAction = null;
        target.mListView = null;
        target.tvMinute = null;
        target.rlCommonTitle = null;
        target.tvRightAction = null;
        target.tvLeftAction = null;
        target.llType = null;
        target.tvSecond = null;
        target.searchDate = null;
        target.btOrder = null;
        target.overlay = null;
        target.rlCustomWidget = null;
        target.llOrder = null;
        target.searchWhite = null;
        target.searchText = null;
        target.priceTypeGrid = null;
        target.timeTips = null;
        target.btType = null;
        target.popupline = null;
    }
}
