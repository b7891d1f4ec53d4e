/*
 * Shows the string passed in the incoming bundle under the key scan_string as plain text, with the
 * title set to the scan-result caption.
 */
package com.valmeza.mike.activity.main;

import android.os.Bundle;
import android.widget.TextView;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.util.ActivityUtil;

/**
 * 显示点击扫一扫后的结果
 * 
 */
public class TestScanResultActivity extends BaseActivity {

	private String resultString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resultString = ActivityUtil.getComingBundle(mActivity).getString("scan_string");
		TextView textView = new TextView(mActivity);
		textView.setText(resultString);
		setContentView(textView);
		setTitleName("扫一扫的结果");
	}

}
