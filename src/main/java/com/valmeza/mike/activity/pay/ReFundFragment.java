/*
 * Inflates the refund layout and writes the amount from argument "EXTRA_CANCEL_PAY", prefixed with
 * the yuan sign, into its refund_money text.
 */
package com.valmeza.mike.activity.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;

/**
 * 退款申请：显示退款金额（参数 "EXTRA_CANCEL_PAY"），与 ReFundActivity 相同。
 */
public class ReFundFragment extends BaseFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_refund, container, false);
		// getArguments() is checked before it is read, so the fragment also runs when it was given
		// no arguments.
		String money = getArguments() == null ? null : getArguments().getString("EXTRA_CANCEL_PAY");
		((TextView) view.findViewById(R.id.refund_money)).setText("￥" + money);
		return view;
	}
}
