/*
 * Screen shown after shaking succeeds, offering a share button that opens the share panel with the
 * app share text and a store link, using this activity as context. The button is bound in findView
 * and its listener is attached in onCreate.
 */
package com.valmeza.mike.activity.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.util.UmengShareUtils;

public class ShakeCompleteActivity extends BaseActivity {
	Button btnShareTo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_shake_complete, R.string.title_yaoyiyao_complete, true);
		// Relies on findView having already set btnShareTo; otherwise attaching the listener would
		// fail.
		addEvent();
	}

	private void addEvent() {
		btnShareTo.setOnClickListener(btnListener);
	}

	View.OnClickListener btnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			UmengShareUtils.openShare(getString(R.string.appshare),"http://app.qq.com/#id=detail&appid=YOUR_APP_ID","", mActivity, true);
		}
	};
	
	@Override
	protected void findView() {
		btnShareTo =(Button)findViewById(R.id.share_to);
		super.findView();
	}
}
