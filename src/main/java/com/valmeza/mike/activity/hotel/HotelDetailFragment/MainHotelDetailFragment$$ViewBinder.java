/*
 * Connects each annotated widget field of MainHotelDetailFragment to the view with the matching
 * resource id inside the given source, and clears those fields again on unbind. bind looks up each
 * view with findRequiredView, which raises an error naming the field when the id is not found, and
 * then castView converts the view to the field's declared type. unbind sets all nineteen fields
 * back to null, so the fragment must not touch them after it runs.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.view.dragtoplayout.DragTopLayout;

public class MainHotelDetailFragment$$ViewBinder<T extends MainHotelDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A single missing or wrongly typed view stops binding at that point: fields assigned before it
   * stay set, and the ones after it keep their old values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is passed only so that a failed lookup or cast can name the field in
    // its error message.
    view = finder.findRequiredView(source, R.id.hotel_scoretv, "field 'hotelScoretv'");
    target.hotelScoretv = finder.castView(view, R.id.hotel_scoretv, "field 'hotelScoretv'");
    view = finder.findRequiredView(source, R.id.descriptionfragment_bt, "field 'descriptionfragmentBt'");
    target.descriptionfragmentBt = finder.castView(view, R.id.descriptionfragment_bt, "field 'descriptionfragmentBt'");
    // The layout must declare the support ViewPager for this id, because that is the type the
    // field expects.
    view = finder.findRequiredView(source, R.id.hotel_viewpage, "field 'hotelViewpage'");
    target.hotelViewpage = finder.castView(view, R.id.hotel_viewpage, "field 'hotelViewpage'");
    view = finder.findRequiredView(source, R.id.hotel_detail_fragment_radiogroup, "field 'hotelDetailFragmentRadiogroup'");
    target.hotelDetailFragmentRadiogroup = finder.castView(view, R.id.hotel_detail_fragment_radiogroup, "field 'hotelDetailFragmentRadiogroup'");
    view = finder.findRequiredView(source, R.id.hotel_pic_num, "field 'hotelPicNum'");
    target.hotelPicNum = finder.castView(view, R.id.hotel_pic_num, "field 'hotelPicNum'");
    view = finder.findRequiredView(source, R.id.hotel_address, "field 'hotelAddress'");
    target.hotelAddress = finder.castView(view, R.id.hotel_address, "field 'hotelAddress'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.mapfotelroutefragment_bt, "field 'mapfotelroutefragmentBt'");
    target.mapfotelroutefragmentBt = finder.castView(view, R.id.mapfotelroutefragment_bt, "field 'mapfotelroutefragmentBt'");
    view = finder.findRequiredView(source, R.id.hotel_fangxin_bt, "field 'hotelFangxinBt'");
    target.hotelFangxinBt = finder.castView(view, R.id.hotel_fangxin_bt, "field 'hotelFangxinBt'");
    view = finder.findRequiredView(source, R.id.hotel_scoreBar, "field 'hotelScoreBar'");
    target.hotelScoreBar = finder.castView(view, R.id.hotel_scoreBar, "field 'hotelScoreBar'");
    view = finder.findRequiredView(source, R.id.hotel_image, "field 'hotelImage'");
    target.hotelImage = finder.castView(view, R.id.hotel_image, "field 'hotelImage'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.hotel_hint, "field 'hotelHint'");
    target.hotelHint = finder.castView(view, R.id.hotel_hint, "field 'hotelHint'");
    view = finder.findRequiredView(source, R.id.criticalfragment_bt, "field 'criticalfragmentBt'");
    target.criticalfragmentBt = finder.castView(view, R.id.criticalfragment_bt, "field 'criticalfragmentBt'");
    view = finder.findRequiredView(source, R.id.nearbyView, "field 'nearbyView'");
    target.nearbyView = finder.castView(view, R.id.nearbyView, "field 'nearbyView'");
    // dragLayout is cast to the project's DragTopLayout, so the layout must use that class for
    // this id or the cast fails.
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'dragLayout'");
    target.dragLayout = finder.castView(view, R.id.drag_layout, "field 'dragLayout'");
    view = finder.findRequiredView(source, R.id.nearbyHotel, "field 'nearbyHotel'");
    target.nearbyHotel = finder.castView(view, R.id.nearbyHotel, "field 'nearbyHotel'");
  }

  /**
   * Drops every reference to the destroyed view tree; the fragment calls this through
   * ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.hotelScoretv = null;
    target.descriptionfragmentBt = null;
    target.hotelViewpage = null;
    target.hotelDetailFragmentRadiogroup = null;
    target.hotelPicNum = null;
    target.hotelAddress = null;
    target.rlCustomWidget = null;
    target.tvCsrNameHint = null;
    target.rlCommonTitle = null;
    target.mapfotelroutefragmentBt = null;
    target.hotelFangxinBt = null;
    target.hotelScoreBar = null;
    target.hotelImage = null;
    target.tvCsrName = null;
    target.hotelHint = null;
    target.criticalfragmentBt = null;
    target.nearbyView = null;
    target.dragLayout = null;
    target.nearbyHotel = null;
  }
}
