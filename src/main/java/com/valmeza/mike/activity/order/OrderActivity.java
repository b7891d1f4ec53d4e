/*
 * Chooses the first fragment for the shared container layout from the intent's extras.
 * OrderDetailsFragment is used when extra_order_detail is true or when a WebJsbean under
 * EXTRA_WEBJSBEAN names OrderDetailsFragment; otherwise OrderFragment is used. The back key is
 * swallowed while AddHotelCommentFragment is current.
 */
package com.valmeza.mike.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.bean.WebJsbean;

public class OrderActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		ButterKnife.bind(this);
		
		/**
		 * 判断是否要跳转到订单详情页，是就进入详情页，不是就进入列表。
		 */
		Bundle bundle = this.getIntent().getExtras();
		
		if (null != bundle) {
			if (bundle.containsKey("extra_order_detail") && bundle.getBoolean("extra_order_detail")) {
				OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
				// The whole extras bundle becomes the fragment's arguments.
				orderDetailsFragment.setArguments(bundle);
				addFragment(orderDetailsFragment);
				return;
			} 
			
			if (bundle.containsKey("EXTRA_WEBJSBEAN")) {
				WebJsbean webJsbean = (WebJsbean) bundle.getSerializable("EXTRA_WEBJSBEAN");
				if (webJsbean.getAndroid().getAndroidFragment().equals("OrderDetailsFragment")) {
					OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
					// Copies the bean's order number into EXTRA_ORDER_ID, so the detail fragment
					// gets it in the same bundle as the bean.
					bundle.putString("EXTRA_ORDER_ID", webJsbean.getParam().getOrderNo());
					orderDetailsFragment.setArguments(bundle);
					addFragment(orderDetailsFragment);
					return;
				}
			} 
		}
		
		// Used when there are no extras or when neither branch above returned.
		OrderFragment orderFragment = new OrderFragment();
		addFragment(orderFragment);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(getCurrentFragment() instanceof AddHotelCommentFragment){				
				// Consuming the key here keeps the back key from leaving AddHotelCommentFragment.
				return true;
			}else{	
				handleBack();
				// handleBack does the back handling, and false is returned without calling super.
				return false;
			}
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
