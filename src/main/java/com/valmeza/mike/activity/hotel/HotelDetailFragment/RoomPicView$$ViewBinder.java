/*
 * Generated binder that looks up the page counter label and the image pager inside a RoomPicView's
 * inflated root, assigns them to its package-private fields, and sets both back to null on unbind.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.view.AutoScrollViewPager.AutoScrollViewPager;

public class RoomPicView$$ViewBinder<T extends RoomPicView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing either id fails here instead of leaving a null
   * field for later use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hotel_pic_num, "field 'hotelPicNum'");
    target.hotelPicNum = finder.<TextView>castView(view, R.id.hotel_pic_num, "field 'hotelPicNum'");
    view = finder.findRequiredView(source, R.id.image_viewpager, "field 'imageViewpager'");
    target.imageViewpager = finder.<AutoScrollViewPager>castView(view, R.id.image_viewpager, "field 'imageViewpager'");
  }

  @Override public void unbind(T target) {
    target.hotelPicNum = null;
    target.imageViewpager = null;
  }
}
