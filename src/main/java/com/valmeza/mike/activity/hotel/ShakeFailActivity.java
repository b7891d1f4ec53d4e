/*
 * Screen shown when shaking fails, with a single button that returns to the main activity and
 * closes this one.
 */
package com.valmeza.mike.activity.hotel;

import android.os.Bundle;
import android.view.View;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.MainActivity;

public class ShakeFailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_yaoyiyao_fail, R.string.title_yaoyiyao, true);
		findViewById(R.id.btnbackhome).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				returnToActivity(MainActivity.class);
				// Finishing after the jump removes this screen, so pressing back from the main
				// screen does not come back here.
				finish();
			}
		});
	}
}
