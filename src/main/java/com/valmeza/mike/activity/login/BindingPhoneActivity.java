/*
 * Screen that verifies a phone number by SMS or voice code and then links it to a union id
 * received in the launching intent. The SMS path runs: countdown button, isPrepared,
 * sendMessageByPhone with type 1. The voice path runs: the voiceCode text, the confirmation popup,
 * confirmListener, sendMessageByPhone with type 2. The login button chains checkVerifycode,
 * checkPhone and, when no static checkPhoneListener is set, BindingUnionIdAndPhone. That last step
 * saves the user info and token and notifies LoginActivity. An SMS receiver lives from onCreate to
 * onDestroy, only when a SIM is ready.
 */
package com.valmeza.mike.activity.login;

import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.BindingUnionIdAndPhoneResult;
import com.valmeza.imike.model.CheckUnionIdAndPhoneResult;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.NewBaseActivity;
import com.valmeza.mike.activity.web.SimpleWebViewActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.common.CheckPhoneListener;
import com.valmeza.mike.common.DeviceInfo;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.receiver.SmsVerifyCodeReceiver;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.SystemInfoUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.CountDownButton;
import com.valmeza.mike.view.VoiceCodePopup;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BindingPhoneActivity extends NewBaseActivity{

	@Bind(R.id.comefromTips)
	TextView comefromTips;
	@Bind(R.id.rl_common_title)
	RelativeLayout rlCommonTitle;
	@Bind(R.id.verCode)
	EditText verCode;
	@Bind(R.id.login)
	Button login;
	@Bind(R.id.tips)
	TextView tips;
	@Bind(R.id.iv_right_action)
	ImageView ivRightAction;
	@Bind(R.id.rl_right_action)
	RelativeLayout rlRightAction;
	@Bind(R.id.tv_csr_name)
	TextView tvCsrName;
	@Bind(R.id.voiceCounting)
	CountDownButton voiceCounting;
	@Bind(R.id.tv_left_action)
	TextView tvLeftAction;
	@Bind(R.id.rl_custom_widget)
	RelativeLayout rlCustomWidget;
	@Bind(R.id.tv_right_action)
	TextView tvRightAction;
	@Bind(R.id.tv_csr_name_hint)
	TextView tvCsrNameHint;
	@Bind(R.id.comefrom)
	EditText comefrom;
	@Bind(R.id.phone)
	EditText phone;
	@Bind(R.id.wxLogin)
	LinearLayout wxLogin;
	@Bind(R.id.login_hint)
	TextView loginHint;
	@Bind(R.id.counting)
	CountDownButton counting;
	@Bind(R.id.voiceCode)
	TextView voiceCode;
	@Bind(R.id.rl_left_action)
	RelativeLayout rlLeftAction;
	@Bind(R.id.iv_left_action)
	ImageView ivLeftAction;

	private boolean isclick=false;
	/**
	 * Stays null when no ready SIM was found. unRegisterSMSReceiver also resets it to null, and
	 * relies on that to skip unregistering.
	 */
	SmsVerifyCodeReceiver smsCodeReceiver;

	/**
	 * Taken from EXTRA_UNIONID and may stay null if the extra is absent. It is sent as-is to the
	 * binding request.
	 */
	private String unionIdText;
	private String nickname;
	private VoiceCodePopup popupVoiceCode;
	private String phoneText;

	/**
	 * Static, so it is shared by every instance and outlives them. When it is set, checkPhone
	 * reports to it and finishes instead of binding the phone here.
	 */
	public static CheckPhoneListener checkPhoneListener;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must run before initView, which dereferences the bound fields.
		ButterKnife.bind(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("EXTRA_UNIONID")) {
				unionIdText = bundle.getString("EXTRA_UNIONID");
			}

			if (bundle.containsKey("EXTRA_NICKNAME")) {
				nickname = bundle.getString("EXTRA_NICKNAME");
			}
		}
		initView();
		// Registered after the views exist, so a code arriving by SMS has a verCode field to land
		// in.
		registerSMSReceiver();
	}



	@Override
	protected void onDestroy() {
		// Unregistered before the base class tears down, so the receiver is never left attached to
		// a destroyed activity.
		unRegisterSMSReceiver();
		super.onDestroy();
	}

	public void setVerifyCodeAutomatically(String verifyCode) {
		// Ignores a null code, and does nothing if the field has not been bound.
		if (verCode != null && verifyCode != null) {
			verCode.setText(verifyCode);
		}
	}


	private void initView() {
		// 初始化标题栏
		tvCsrName.setText(R.string.check_phone);
		ivLeftAction.setImageResource(R.drawable.fanhui);
		ivLeftAction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The layout is shared with the login screen, so its other sign-in section is hidden here.
		wxLogin.setVisibility(View.GONE);

		//点击弹出语音验证码提示面板
		popupVoiceCode = new VoiceCodePopup(this, confirmListener);
		voiceCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// counting stays disabled for its whole SMS countdown. This blocks a voice request
				// until onFinish re-enables it.
				if (!counting.isEnabled()){
					ToastUtil.show(BindingPhoneActivity.this, "倒计时中，请稍后再试.");
					return;
				}
				verCode.requestFocus();
				getVoiceCode();
			}
		});
		// Runs however the popup closes, whether by confirm or by dismissal. It always restores
		// full window opacity and hides the keyboard.
		popupVoiceCode.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(false);
				collapseSoftInputMethod();
			}
		});


		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				login();
			}
		});

		loginHint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("EXTRA_WEB_URL", Url.HTML_HOST + "mobile/agreement");
				bundle.putString("EXTRA_WEB_TITLE", getString(R.string.userProtocol));
				ActivityUtil.jump(BindingPhoneActivity.this,SimpleWebViewActivity.class, 0, bundle);
			}
		});

		initCountDownButton();

	}

	/**
	 * Dims the whole window to half opacity while the voice popup is open (true), and restores 1
	 * afterwards (false).
	 */
	private void setWindowAlpha(boolean isAlpha) {
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		if(isAlpha) {
			wl.alpha = 0.5f;
		} else {
			wl.alpha = 1f;
		}
		window.setAttributes(wl);
	}


	/*
	 * 登录
	 */
	private void login() {
		String vercode = verCode.getText().toString().trim();
		String phonete = this.phone.getText().toString().trim();
		// Only emptiness is checked here, for both phone and code. The server's verdict in
		// checkVerifycode decides the rest.
		if (CheckUtil.isEmpty(phonete)) {
			ToastUtil.show(this, "请输入正确的手机号");
		} else {
			if (!CheckUtil.isEmpty(vercode)) {
				checkVerifycode(phonete, vercode);
			} else {
				ToastUtil.show(this, "请输入正确的验证码");
			}
		}

	}

	/**
	 * Sends with type 2 (voice) when the field is non-empty. It dismisses the popup in every case,
	 * including the empty-number toast.
	 */
	View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			phoneText = phone.getText().toString().trim();

			if (phoneText.equals("")) {
				Toast.makeText(BindingPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			} else {
				sendMessageByPhone(phoneText, 2);
			}
			popupVoiceCode.dismiss();
		}
	};

	//点击获取语音验证码
	private void getVoiceCode() {
		collapseSoftInputMethod();
		// Anchored to the title bar's window and shown bottom-centred with no offset.
		popupVoiceCode.showAtLocation(rlCommonTitle, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		setWindowAlpha(true);
	}
	public void collapseSoftInputMethod() {

		InputMethodManager imm = (InputMethodManager) BindingPhoneActivity.this.getSystemService(INPUT_METHOD_SERVICE);
		if(imm != null) {
			imm.hideSoftInputFromWindow(BindingPhoneActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
		}

	}

	private void initCountDownButton() {
		// Looks up the same view that binding already assigned, so counting is unchanged.
		counting = (CountDownButton) findViewById(R.id.counting);
		counting.setOnCountDownListener(new CountDownButton.OnCountDownListener() {
			@Override
			public void onTick() {

			}

			@Override
			public void onFinish() {
				// Re-enabling marks the end of the countdown. Both voiceCode clicks and new SMS
				// requests check isEnabled.
				counting.setEnabled(true);
			}
		});
		counting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens unless the number is well formed, the network is up and no voice
				// countdown is running.
				if (isPrepared()) {
					verCode.requestFocus();
					// The 60-count countdown starts before the request is sent and regardless of
					// its outcome, so a failed send still locks the button until onFinish.
					counting.setCount(60);
					counting.setEnabled(false);
					counting.runCountButton();
					//发送短信验证码
					phoneText = phone.getText().toString().trim();
					if (phoneText.equals("")) {
						Toast.makeText(BindingPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					} else {
						sendMessageByPhone(phoneText, 1);
					}

				}
			}
		});

		voiceCounting.setOnCountDownListener(new CountDownButton.OnCountDownListener() {
			@Override
			public void onFinish() {
				voiceCounting.setEnabled(true);
			}

			@Override
			public void onTick() {

			}
		});

		voiceCounting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Only starts a 60-count countdown and disables the button, which makes
					// isPrepared refuse SMS requests meanwhile. No request is sent from here.
					voiceCounting.setCount(60);
					voiceCounting.setEnabled(false);
					voiceCounting.runCountButton();
			}
		});
	}

	/**
	 * Checks run in order: number format, network, then voice countdown. The first that fails
	 * shows its own toast and the method returns false. It returns true only if all three pass.
	 */
	private boolean isPrepared() {
		String tel = phone.getText().toString().trim();
		if (!CheckUtil.isCellPhone(tel)) {
			ToastUtil.show(this, "电话号码格式不正确");
		}else if (!ActivityUtil.isNetWorkAvailable(this)) {
			ToastUtil.show(this, "网络不给力啊");
		}else if (!voiceCounting.isEnabled()) {
			ToastUtil.show(this, "正在获取语音验证码，请稍后再试.");
		}else {
			return true;
		}
		return false;
	}

	/**
	 * Type 1 is the SMS path and 2 the voice path. Only a successful type 2 shows a hint, since
	 * the SMS path already shows a running countdown. An unsuccessful HTTP status is dropped
	 * silently, while a transport failure shows the exception message.
	 */
	public void sendMessageByPhone(String phone,final int Type){
		Call<ResultBean> call= ApiFactory.getVerificationApiApi().sendVerifyCode(phone,Type, MikeApplication.realCityCode);
		call.enqueue(new Callback<ResultBean>() {
			@Override
			public void onResponse(Response<ResultBean> response, Retrofit retrofit) {
				if (response == null || !response.isSuccess()) {
					return;
				}
				ResultBean result = response.body();
				if (result != null && result.isSuccess()&&Type==2) {
					tip(getString(R.string.phoneMessageHint));
				}

			}

			@Override
			public void onFailure(Throwable t) {
				tip(t.getMessage());
			}
		});
	}

	/**
	 * A successful check goes straight on to checkPhone with the same number. A rejected code
	 * shows the server's errmsg. An unsuccessful HTTP status is dropped without any message.
	 */
	public  void  checkVerifycode(final String phone, String code){
		Call<ResultBean> call=ApiFactory.getVerificationApiApi().checkVerifyCode(phone,code);
		call.enqueue(new Callback<ResultBean>() {
			@Override
			public void onResponse(Response<ResultBean> response, Retrofit retrofit) {
				if (response == null || !response.isSuccess()) {
					return;
				}
				ResultBean result = response.body();
				if (result != null){
					if (result.isSuccess()){
						checkPhone(phone);
					}else{
						ToastUtil.show(BindingPhoneActivity.this, result.getErrmsg());
					}

				}

			}

			@Override
			public void onFailure(Throwable t) {
				tip(t.getMessage());
			}
		});
	}

	/**
	 * A non-empty union id in the reply means the phone is already linked: the listener gets false
	 * and a notice is shown. An empty id means the phone is free. A set listener then gets true
	 * and the screen closes; otherwise the phone is bound to unionIdText here.
	 */
	public void checkPhone(final String phone){
		Call<CheckUnionIdAndPhoneResult> call = ApiFactory.getVerificationApiApi().checkUnionidByPhone(phone,MikeApplication.realCityCode,2, SharedPreferrdUtils.getBaiduChannelID(),new DeviceInfo(this).getDeviceInfo());
		call.enqueue(new Callback<CheckUnionIdAndPhoneResult>() {
			@Override
			public void onResponse(Response<CheckUnionIdAndPhoneResult> response, Retrofit retrofit) {
				if (response == null || !response.isSuccess()) {
					return;
				}
				CheckUnionIdAndPhoneResult result = response.body();
				if (result != null && result.isSuccess()) {
					UserInfo userInfo = new UserInfo();

					if (!CheckUtil.isEmpty(result.getUnionId())){
						if (checkPhoneListener != null){
							checkPhoneListener.onGetCheckPhoneListener(false,phone);
						}
						Toast.makeText(BindingPhoneActivity.this, R.string.messageHint, Toast.LENGTH_LONG).show();
					}else {
						if (checkPhoneListener != null){
							checkPhoneListener.onGetCheckPhoneListener(true,phone);
							// Finishing happens only in the listener branch. The binding branch
							// finishes later, from its own callback, and only on success.
							BindingPhoneActivity.this.finish();

						}else {
							BindingUnionIdAndPhone(phone,unionIdText);
						}


					}

				}
			}

			@Override
			public void onFailure(Throwable t) {
				tip(t.getMessage());
			}
		});
	}

	/**
	 * Sends the phone, the union id and a map of device and app details. The three optional keys
	 * are copied from the intent extras only when present, so absent keys are simply omitted.
	 */
	public void  BindingUnionIdAndPhone(final String phone, final String UnionId){

		HashMap<String, String> map = new HashMap<>();
		map.put("sysno",SystemInfoUtils.getDeviceID2());
		map.put("devicetype", ActivityUtil.getDeviceType());
		map.put("marketsource", SystemInfoUtils.getChannelId(this));
		map.put("appversion", ActivityUtil.getVersionCode(this)+ "");
		map.put("osver",SystemInfoUtils.getSystemVersion());
		map.put("channelid", SharedPreferrdUtils.getBaiduChannelID());
		// nickname is null when EXTRA_NICKNAME was missing, and HashMap accepts the null value.
		map.put("weixinname",nickname);
		map.put("citycode", MikeApplication.realCityCode);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("comefromtype")) {
				map.put("comefromtype", bundle.getString("comefromtype"));
			}

			if (bundle.containsKey("hotel_id")) {
				map.put("hotel_id", bundle.getString("hotel_id"));
			}

			if (bundle.containsKey("comefrom")) {
				map.put("comefrom", bundle.getString("comefrom"));
			}


		}
		Call<BindingUnionIdAndPhoneResult> call = ApiFactory.getVerificationApiApi().bindPhoneAndUnionid(phone,UnionId,MikeApplication.realCityCode,2,map);
		call.enqueue(new Callback<BindingUnionIdAndPhoneResult>() {
			@Override
			public void onResponse(Response<BindingUnionIdAndPhoneResult> response, Retrofit retrofit) {
				if (response == null || !response.isSuccess()) {
					return;
				}
				BindingUnionIdAndPhoneResult result = response.body();
				if (result != null && result.isSuccess()) {
					UserInfo userInfo = new UserInfo();

					// isCheck true: stores phone, token and union id, hands the token to
					// ApiFactory, signals a successful login to LoginActivity's listener if one is
					// set, then closes. Otherwise the reason from getCheckErrorType is shown and
					// the screen stays open.
					if (result.isCheck()){
						userInfo.setPhone(phone);
						userInfo.setToken(result.getToken());
						userInfo.setUnionId(UnionId);
						SharedPreferrdUtils.saveUserInfo(userInfo);
						ApiFactory.setToken(userInfo.getToken());
						if (LoginActivity.onLoginListener != null){
							LoginActivity.onLoginListener.onGetLoginListenerState(true);
						}
						BindingPhoneActivity.this.finish();
					}else {
						Toast.makeText(BindingPhoneActivity.this, result.getCheckErrorType(), Toast.LENGTH_SHORT).show();

					}

				}
			}

			@Override
			public void onFailure(Throwable t) {
				tip(t.getMessage());
			}
		});
	}

	public static CheckPhoneListener getCheckPhoneListener() {
		return checkPhoneListener;
	}

	/**
	 * Writes the static field, so the listener applies to every later BindingPhoneActivity until
	 * it is replaced or cleared.
	 */
	public static void setCheckPhoneListener(CheckPhoneListener checkPhoneListener) {
		BindingPhoneActivity.checkPhoneListener = checkPhoneListener;
	}

	protected void registerSMSReceiver() {
		// Only a SIM in the ready state gets a receiver. Any other state leaves smsCodeReceiver
		// null.
		if (SystemInfoUtils.hasSimCard() == TelephonyManager.SIM_STATE_READY) {
			smsCodeReceiver = new SmsVerifyCodeReceiver(BindingPhoneActivity.this);
			IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
			registerReceiver(smsCodeReceiver, filter);
		}
	}

	protected void unRegisterSMSReceiver() {
		if (smsCodeReceiver != null) {
			this.unregisterReceiver(smsCodeReceiver);
			// Cleared after unregistering so that a second call is a no-op instead of
			// unregistering twice.
			smsCodeReceiver = null;
		}
	}



}
