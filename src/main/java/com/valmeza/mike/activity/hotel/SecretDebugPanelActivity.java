/*
 * Debug screen for picking the API host the app talks to, entering a custom host, toggling
 * simulated network errors and a simulated full-house state, and opening the log viewer or a test
 * web page. The current host is compared against the fixed environment hosts to preselect a radio
 * button. Choosing a radio button calls Url.switchToEnvironment with 0 to 3. A valid custom URL is
 * saved, and index 4 is persisted and switched to.
 */
package com.valmeza.mike.activity.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelMapFragment;
import com.valmeza.mike.activity.main.CheckLogActivity;
import com.valmeza.mike.activity.web.SimpleWebViewActivity;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.view.ShSwitchView;

public class SecretDebugPanelActivity extends BaseActivity {
	Button btnConfirmURL;
	RadioGroup rgWebEnvironment;
	ShSwitchView switcherHttpHalfError, switcherFullHouse;
	EditText etHttp;
	TextView tvLookLast10Log, tvWebErrRemain;
	LinearLayout ll_10WebError;
	Button jsWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_debug_panel, R.string.title_debug_panel, true);

		// The radio button is checked before the listener is attached, so this initial check does
		// not call switchToEnvironment. Both calls also rely on findView having bound the views.
		iniValue();
		addEvent();
	}

	/**
	 * If the host matches none of the fixed hosts or the saved custom one, no radio button is
	 * checked and the text field stays empty.
	 */
	private void iniValue() {
		if (Url.HOST.equals("http://prod-api.example/")) {
			rgWebEnvironment.check(R.id.zhengshi_environment);
		} else if (Url.HOST.equals("http://sim-api.example/")) {
			rgWebEnvironment.check(R.id.moni_environment);
		} else if (Url.HOST.equals("http://test-api.example/")) {
			rgWebEnvironment.check(R.id.test_environment);
		} else if (Url.HOST.equals("http://cn.rapapi.net/mockjsdata/164/")) {
			rgWebEnvironment.check(R.id.rap_environment);
		} else if(Url.HOST.equals(Url.HOST_custom)){
			etHttp.setText(Url.HOST);
		}
	}

	private void addEvent() {
		tvLookLast10Log.setOnClickListener(btnClickListener);
		rgWebEnvironment.setOnCheckedChangeListener(onWebChangeListener);
		btnConfirmURL.setOnClickListener(btnClickListener);
		switcherHttpHalfError.setOnSwitchStateChangeListener(onSwitchStateChangeListener);
		switcherFullHouse.setOnSwitchStateChangeListener(onSwitchStateChangeListener);
		ll_10WebError.setOnClickListener(btnClickListener);
	}

	View.OnClickListener btnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvlooklast10logmsg:
				ActivityUtil.jump(mActivity, CheckLogActivity.class, 0);
				break;
			case R.id.confirmUrl:
				String textUrl = etHttp.getText().toString().trim();
				//需长于 "http://"
				if (textUrl!=null&&textUrl.length()>7) {
					SharedPreferrdUtils.saveWebUrlCustom(textUrl);
					// Index 4 marks the custom host, following the 0 to 3 used by the radio
					// buttons, so the choice can be restored later.
					SharedPreferrdUtils.saveWebUrl(4);
					Url.switchToEnvironment(4);
					tip("已使用自定义URL");
				} else {
					tip("自定义URL不合法");
				}
				
				break;
			}
		}
	};

	ShSwitchView.OnSwitchStateChangeListener onSwitchStateChangeListener = new ShSwitchView.OnSwitchStateChangeListener() {

		@Override
		public void onSwitchStateChange(View switcher, boolean isOn) {
			switch (switcher.getId()) {
			case R.id.switcher1:
				// The error-simulation flag is persisted. The full-house flag below is only a
				// static field on HotelMapFragment, so it lasts only while the process lives.
				SharedPreferrdUtils.saveSimulateWebError(isOn);
				break;
			case R.id.switcher2:
				HotelMapFragment.isSimulateFull = isOn;
				break;
			}
		}
	};

	RadioGroup.OnCheckedChangeListener onWebChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each radio button maps to a fixed environment index 0 to 3; custom is index 4 and is
			// set only from the confirm button.
			switch (checkedId) {
			case R.id.zhengshi_environment:
				Url.switchToEnvironment(0);
				break;
			case R.id.moni_environment:
				Url.switchToEnvironment(1);
				break;
			case R.id.test_environment:
				Url.switchToEnvironment(2);
				break;
			case R.id.rap_environment:
				Url.switchToEnvironment(3);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void findView() {
		btnConfirmURL = (Button) findViewById(R.id.confirmUrl);
		rgWebEnvironment = (RadioGroup) findViewById(R.id.webChange);
		switcherHttpHalfError = (ShSwitchView) findViewById(R.id.switcher1);
		switcherFullHouse = (ShSwitchView) findViewById(R.id.switcher2);
		etHttp = (EditText) findViewById(R.id.customHttpAddress);
		tvLookLast10Log = (TextView) findViewById(R.id.tvlooklast10logmsg);
		tvWebErrRemain = (TextView) findViewById(R.id.remain);
		ll_10WebError = (LinearLayout) findViewById(R.id.ll_10error);
		jsWebView=(Button)findViewById(R.id.jsWebView);
		// Opens a page bundled in the app's assets in the in-app web view, passing the URL, title
		// and a not-from-user-center flag as extras.
		jsWebView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = "file:///android_asset/demo.html";
				Bundle bundle = new Bundle();
				bundle.putString("EXTRA_WEB_URL", url);
				bundle.putString("EXTRA_WEB_TITLE", "jsWebView测试");
				bundle.putBoolean("EXTRA_WEB_FROM_USERCENTER", false);
				ActivityUtil.jump(SecretDebugPanelActivity.this,SimpleWebViewActivity.class, 0, bundle);
			}
		});
	}

}
