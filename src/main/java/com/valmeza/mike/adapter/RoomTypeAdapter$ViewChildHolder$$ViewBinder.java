/*
 * Fills the seven view fields of RoomTypeAdapter.ViewChildHolder from one price-option row. It
 * looks up each id in the source view and casts the result to the field's declared type. unbind
 * sets those same fields back to null.
 */
package com.valmeza.mike.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class RoomTypeAdapter$ViewChildHolder$$ViewBinder<T extends RoomTypeAdapter.ViewChildHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: a required lookup, then a cast into the field's type. The quoted
   * text names the field in the error that ButterKnife raises when the id is absent or the view
   * has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.originprice, "field 'originprice'");
    target.originprice = finder.castView(view, R.id.originprice, "field 'originprice'");
    view = finder.findRequiredView(source, R.id.roomtype, "field 'roomtype'");
    target.roomtype = finder.castView(view, R.id.roomtype, "field 'roomtype'");
    view = finder.findRequiredView(source, R.id.promo_tip, "field 'promoTip'");
    target.promoTip = finder.castView(view, R.id.promo_tip, "field 'promoTip'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.promo_tip_iv, "field 'promoTipIv'");
    target.promoTipIv = finder.castView(view, R.id.promo_tip_iv, "field 'promoTipIv'");
    view = finder.findRequiredView(source, R.id.paytype, "field 'paytype'");
    target.paytype = finder.castView(view, R.id.paytype, "field 'paytype'");
    view = finder.findRequiredView(source, R.id.rl_create, "field 'rlCreate'");
    target.rlCreate = finder.castView(view, R.id.rl_create, "field 'rlCreate'");
  }

  /**
   * Nulls every field assigned in bind, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.originprice = null;
    target.roomtype = null;
    target.promoTip = null;
    target.price = null;
    target.promoTipIv = null;
    target.paytype = null;
    target.rlCreate = null;
  }
}
