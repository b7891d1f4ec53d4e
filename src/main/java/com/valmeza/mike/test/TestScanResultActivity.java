/*
 * Shows the scan result passed in under the "scan_string" key in a TextView.
 */
package com.valmeza.mike.test;

import android.os.Bundle;
import android.widget.TextView;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.util.ActivityUtil;

public class TestScanResultActivity extends BaseActivity {
	private String resultString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the starting activity to have passed a bundle; a missing key leaves the text
		// empty.
		Bundle bundle = ActivityUtil.getComingBundle(mActivity);
		resultString = bundle.getString("scan_string");
		TextView textView = new TextView(mActivity);
		textView.setText(resultString);
		setContentView(textView);
		setTitleName("扫一扫的结果");
	}
}
