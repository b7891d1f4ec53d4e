/*
 * Runs a hidden debug screen for switching the server environment and opening test tools.
 * onCreateView inflates the layout and binds the fields, and onViewCreated then relies on those
 * fields. iniValue reflects the current Url.HOST into the radio group or the custom-address box
 * before addEvent attaches any listener. After that, radio changes call Url.switchToEnvironment
 * with indexes 0 to 3, and the confirm button stores a custom host and switches to index 4. The
 * other handlers persist a simulated-network-error flag, open a log viewer, or open a web view at
 * a fixed test address.
 */
package com.valmeza.mike.activity.usercenter.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.web.SimpleWebViewFragment;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.ShSwitchView;

/**
 * 用户中心隐藏开关
 */
public class SecretDebugPanelFragment extends BaseFragment {

	@Bind(R.id.confirmUrl)
	Button confirmUrl;

	@Bind(R.id.customHttpAddress)
	EditText customHttpAddress;

	// 开关1
	@Bind(R.id.switcher1)
	ShSwitchView switcher1;
	// 开关2
	@Bind(R.id.switcher2)
	ShSwitchView switcher2;

	@Bind(R.id.ll_10error)
	LinearLayout ll10error;

	// 查看最近日志
	@Bind(R.id.tvlooklast10logmsg)
	TextView tvlooklast10logmsg;

	// 环境切换
	@Bind(R.id.webChange)
	RadioGroup webChange;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.activity_debug_panel, container, false);
		// Binding must happen here, before onViewCreated, because iniValue and addEvent
		// dereference the bound fields.
		ButterKnife.bind(this, v);

		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields once the view hierarchy is gone, so the fragment holds no
		// stale views while it stays on the back stack.
		ButterKnife.unbind(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// iniValue runs before addEvent, so the webChange.check call made on load does not reach
		// onWebChangeListener and does not switch the environment again.
		iniValue();
		addEvent();
	}

	@Nullable
	@Override
	protected CommonTitle initializeTitle() {
		CommonTitle titleInfo = new CommonTitle();
		titleInfo.setTitle("调试面板");
		titleInfo.setLeftActionImage(R.drawable.fanhui);
		return titleInfo;
	}

	private void iniValue() {

		// At most one branch applies. When the host matches the custom address, no radio button is
		// checked and only the text box shows the host.
		if (Url.HOST.equals(Url.HOST_zhengshi)) {
			webChange.check(R.id.zhengshi_environment);
		} else if (Url.HOST.equals(Url.HOST_moni)) {
			webChange.check(R.id.moni_environment);
		} else if (Url.HOST.equals(Url.HOST_test)) {
			webChange.check(R.id.test_environment);
		} else if (Url.HOST.equals("http://rap.taobao.org/mockjsdata/164/")) {
			webChange.check(R.id.rap_environment);
		} else if (Url.HOST.equals(Url.HOST_custom)) {
			customHttpAddress.setText(Url.HOST);
		}
	}

	private void addEvent() {

		tvlooklast10logmsg.setOnClickListener(btnClickListener);
		webChange.setOnCheckedChangeListener(onWebChangeListener);
		confirmUrl.setOnClickListener(btnClickListener);

		switcher1.setOnSwitchStateChangeListener(onSwitchStateChangeListener);
		switcher2.setOnSwitchStateChangeListener(onSwitchStateChangeListener);
		ll10error.setOnClickListener(btnClickListener);
	}

	View.OnClickListener btnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.confirmUrl: {
					String textUrl = customHttpAddress.getText().toString().trim();
					if (textUrl != null && textUrl.length() > 7) {
						// Both the custom address and the index 4 are persisted before switching,
						// so the choice is stored as well as applied at once.
						SharedPrefsUtil.saveWebUrlCustom(textUrl);
						SharedPrefsUtil.saveWebUrl(4);
						Url.switchToEnvironment(4);
						ToastUtil.show(getActivity(), "已使用自定义URL");
					} else {
						ToastUtil.show(getActivity(), "自定义URL不合法");
					}
				}
				break;

				case R.id.tvlooklast10logmsg: {
					CheckLogFragment fragment = new CheckLogFragment();
					pushFragment(fragment);
				}
				break;
			}

		}
	};

	ShSwitchView.OnSwitchStateChangeListener onSwitchStateChangeListener = new ShSwitchView.OnSwitchStateChangeListener() {

		@Override
		public void onSwitchStateChange(View switcher, boolean open) {

			// Only switcher1 has a case, so only its state is written to preferences.
			switch (switcher.getId()) {
				case R.id.switcher1: {
					SharedPrefsUtil.saveSimulateWebError(open);
				}
				break;
			}
		}
	};

	RadioGroup.OnCheckedChangeListener onWebChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Each radio id maps to a fixed environment index passed to Url.switchToEnvironment:
			// 0, 1, 2 and 3 in this order.
			switch (checkedId) {

				case R.id.zhengshi_environment: {
					Url.switchToEnvironment(0);
				}
				break;

				case R.id.moni_environment: {
					Url.switchToEnvironment(1);
				}
				break;

				case R.id.test_environment: {
					Url.switchToEnvironment(2);
				}
				break;

				case R.id.rap_environment: {
					Url.switchToEnvironment(3);
				}
				break;
			}
		}
	};

	@OnClick(R.id.jsWebView)
	public void setJsWebView() {
		String url = "http://203.0.113.57:3000/activitys/20151214/index.html";
		// The three extras are read by SimpleWebViewFragment under these exact keys, so renaming
		// any of them here requires the same change there.
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_WEB_URL", url);
		bundle.putString("EXTRA_WEB_TITLE", "jsWebView测试");
		bundle.putBoolean("EXTRA_WEB_FROM_USERCENTER", false);
		SimpleWebViewFragment fragment = new SimpleWebViewFragment();
		fragment.setArguments(bundle);
		pushFragment(fragment);
	}
}
