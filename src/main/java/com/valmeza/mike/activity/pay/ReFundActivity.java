/*
 * Shows a refund request screen with the amount passed in EXTRA_CANCEL_PAY, prefixed by a yuan
 * sign. Pressing back sets RESULT_OK and finishes, so the caller receives an OK result.
 */
package com.valmeza.mike.activity.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;

public class ReFundActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("EXTRA_CANCEL_PAY")) {
			// The amount is kept as the string sent by the caller and is shown without any parsing
			// or formatting.
			money = bundle.getString("EXTRA_CANCEL_PAY");
		}
		initView();
		leftButtonClickForOrder();
	}

	private void initView() {
		setTitleName("退款申请");
		getTitleRightBt().setVisibility(View.GONE);
		TextView money_tv = (TextView) findViewById(R.id.refund_money);
		money_tv.setText("￥" + money);
	}

	private String money;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back sets RESULT_OK and finishes, then still passes the key on to the superclass
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backActivity() {
		setResult(Activity.RESULT_OK);
		finish();
	}

}
