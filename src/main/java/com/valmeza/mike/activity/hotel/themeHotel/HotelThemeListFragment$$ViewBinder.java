/*
 * Copies each view field of HotelThemeListFragment out of a source view by resource id, and clears
 * the same twenty fields again. ButterKnife calls bind with a Finder that searches the source.
 * findRequiredView fails if an id is absent, and the quoted field description goes into that error
 * message. castView converts the found view to the field's declared type. unbind nulls every field
 * so the fragment no longer holds views; the fragment triggers this from onDestroyView through
 * ButterKnife.unbind.
 */
package com.valmeza.mike.activity.hotel.themeHotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

/**
 * Typed on the fragment so the binder can assign its package-private fields directly; ButterKnife
 * finds this binder by the fragment's class name.
 */
public class HotelThemeListFragment$$ViewBinder<T extends HotelThemeListFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required, so the layout must contain all twenty ids or binding stops at the
	 * first missing one. The single local view is reused for each lookup.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
		target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
		// Fields declared as plain View take the found view without a castView call; only typed
		// fields need the cast check.
		view = finder.findRequiredView(source, R.id.overlay, "field 'overlay'");
		target.overlay = view;
		view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
		target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
		view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
		target.view1 = view;
		view = finder.findRequiredView(source, R.id.default_sort, "field 'defaultSort'");
		target.defaultSort = finder.castView(view, R.id.default_sort, "field 'defaultSort'");
		view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
		target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
		// The layout id differs from the field name: R.id.mListView fills pullListView, and the
		// quoted description names the field so an error points at the Java side.
		view = finder.findRequiredView(source, R.id.mListView, "field 'pullListView'");
		target.pullListView = finder.castView(view, R.id.mListView, "field 'pullListView'");
		view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
		target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
		view = finder.findRequiredView(source, R.id.search_text, "field 'searchText'");
		target.searchText = finder.castView(view, R.id.search_text, "field 'searchText'");
		view = finder.findRequiredView(source, R.id.search_date, "field 'searchDate'");
		target.searchDate = finder.castView(view, R.id.search_date, "field 'searchDate'");
		view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
		target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
		// R.id.bedtype fills tvFilter, the room-type filter label the fragment uses to open its
		// room-type popup.
		view = finder.findRequiredView(source, R.id.bedtype, "field 'tvFilter'");
		target.tvFilter = finder.castView(view, R.id.bedtype, "field 'tvFilter'");
		view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
		target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
		view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
		target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
		view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
		target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
		view = finder.findRequiredView(source, R.id.neardistance, "field 'tvNearDistance'");
		target.tvNearDistance = finder.castView(view, R.id.neardistance, "field 'tvNearDistance'");
		view = finder.findRequiredView(source, R.id.popupline, "field 'popupline'");
		target.popupline = view;
		view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
		target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
		view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
		target.view2 = view;
		view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
		target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
	}

	/**
	 * Nulls the same fields bind set, in the same order, so a destroyed view hierarchy is not kept
	 * alive through the fragment.
	 */
	@Override public void unbind(T target) {
		target.ivLeftAction = null;
		target.overlay = null;
		target.tvLeftAction = null;
		target.view1 = null;
		target.defaultSort = null;
		target.rlLeftAction = null;
		target.pullListView = null;
		target.tvRightAction = null;
		target.searchText = null;
		target.searchDate = null;
		target.ivRightAction = null;
		target.tvFilter = null;
		target.tvCsrName = null;
		target.rlCommonTitle = null;
		target.tvCsrNameHint = null;
		target.tvNearDistance = null;
		target.popupline = null;
		target.rlCustomWidget = null;
		target.view2 = null;
		target.rlRightAction = null;
	}
}
