/*
 * Binds the views of the payment-type picker into a PayTypeView from an inflated root. Each of the
 * four ids is looked up as required, so a missing id fails with the quoted field description. The
 * two rows also get click handlers that call the target's selection methods. unbind clears the
 * four fields again.
 */
package com.valmeza.mike.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class PayTypeView$$ViewBinder<T extends com.valmeza.mike.view.PayTypeView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.weixinpay_rl, "field 'weixinpayRl' and method 'setBtnWeiPay'");
    target.weixinpayRl = (TableRow) finder.castView(view, R.id.weixinpay_rl, "field 'weixinpayRl'");
    // The debouncing listener drops repeated clicks in quick succession, so one tap selects the
    // row once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnWeiPay();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_wei_pay, "field 'btnWeiPay'");
    target.btnWeiPay = (ImageView) finder.castView(view, R.id.btn_wei_pay, "field 'btnWeiPay'");
    view = (View) finder.findRequiredView(source, R.id.alipay_rl, "field 'alipayRl' and method 'setBtnAlipay'");
    target.alipayRl = (TableRow) finder.castView(view, R.id.alipay_rl, "field 'alipayRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnAlipay();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_alipay, "field 'btnAlipay'");
    target.btnAlipay = (ImageView) finder.castView(view, R.id.btn_alipay, "field 'btnAlipay'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.weixinpayRl = null;
    target.btnWeiPay = null;
    target.alipayRl = null;
    target.btnAlipay = null;
  }
}
