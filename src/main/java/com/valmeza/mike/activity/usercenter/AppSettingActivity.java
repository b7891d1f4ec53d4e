/*
 * Runs the settings screen: a shake toggle, two push-message switches, app version, update check,
 * help, phone binding, WeChat binding and logout. The stored user info from SharedPreferrdUtils is
 * read again on every resume through setView and updataUserInfo. That read decides whether logout
 * is shown and which click handler the WeChat row gets. WeChat flows run in order: a WeiXinUtils
 * login callback, then an HttpCilent POST, then on success a saved UserInfo and a refreshed
 * binding row. Logout clears the stored user, notifies the login listener, resets coupon flags and
 * sends two broadcasts before finishing.
 */
package com.valmeza.mike.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.android.pushservice.PushManager;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.login.BindingPhoneActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.main.HelperActivity;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelMapFragment;
import com.valmeza.mike.activity.web.SimpleWebViewActivity;
import com.valmeza.mike.bean.BindingUnionIdAndPhoneResultBean;
import com.valmeza.mike.bean.CheckUnionIdAndPhoneResultBean;
import com.valmeza.mike.bean.ResultBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.BaiduUtils;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.wxapi.OnWeiXinLoginListener;
import com.valmeza.mike.wxapi.WeiXinUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class AppSettingActivity extends BaseActivity implements View.OnClickListener {

	private Button btnGotoHelper,log_out;
	private LinearLayout check_update,weixin_bind;
	private TextView version,weixin_bind_state;
	/**
	 * A cached copy of the stored user. updataUserInfo reloads it, and both the WeChat binding
	 * callback and the unbind dialog read it.
	 */
	private UserInfo userInfo;
    private ToggleButton tbYaoyiyao;
    private ToggleButton reminder_message,broadcast_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_setting);
		userInfo = SharedPreferrdUtils.getUserInfo();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from BindingPhoneActivity or WeChat authorization
		// refreshes the logout button and the WeChat row.
		setView();
	}

	private void initView() {
		setTitleName("设置");
		getTitleRightBt().setVisibility(View.GONE);
		btnGotoHelper = (Button) findViewById(R.id.helper);
		// The phone-binding row is wired here with no field kept for it; its click is handled by
		// the bindphone case in onClick.
		findViewById(R.id.bindphone).setOnClickListener(this);
		weixin_bind = (LinearLayout) contentView.findViewById(R.id.weixin_bind); // 微信绑定
		weixin_bind_state = (TextView) contentView.findViewById(R.id.weixin_bind_state); // 微信绑定状态
		check_update = (LinearLayout) contentView.findViewById(R.id.check_update);
		version = (TextView) contentView.findViewById(R.id.version);
		log_out = (Button) contentView.findViewById(R.id.log_out);

        tbYaoyiyao = (ToggleButton) findViewById(R.id.tbYaoyiyao);

        reminder_message = (ToggleButton) contentView.findViewById(R.id.reminder_message);
        broadcast_message = (ToggleButton) contentView.findViewById(R.id.broadcast_message);
        // The saved state is applied before the listener is attached, so setting the initial value
        // does not call saveYaoyiYaoEnabled.
        tbYaoyiyao.setChecked(SharedPreferrdUtils.isYaoyiYaoEnabled());

		check_update.setOnClickListener(this);
		btnGotoHelper.setOnClickListener(this);
		log_out.setOnClickListener(this);
		// A NameNotFoundException is only printed, and the version view then keeps whatever text
		// the layout gave it.
		try {
			version.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

        tbYaoyiyao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferrdUtils.saveYaoyiYaoEnabled(isChecked);
            }
        }); // 摇一摇

        // Set before the listener is attached, so restoring the state at startup neither starts
        // nor unbinds push.
        reminder_message.setChecked(BaiduUtils.hasBind(this));
        // On each toggle, the preference is saved, the bind state is recorded, and then Baidu push
        // is started, or unbound once neither switch is on, in that order.
        reminder_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferrdUtils.saveReminderMessageEnabled(isChecked);
                ////百度推送状态改变监听
                BaiduUtils.setBind(AppSettingActivity.this, isChecked || broadcast_message.isChecked());
                // This key is passed to PushManager.startWork. The broadcast listener uses the
                // same literal.
                String appkey = "YOUR_BAIDU_PUSH_API_KEY";
                if (isChecked) {
                    // startWork is called every time this switch turns on, even if the other
                    // switch is already on.
                    PushManager.startWork(getApplicationContext(), 0, appkey);
                } else if (!broadcast_message.isChecked()) {
                    PushManager.unbind(AppSettingActivity.this);
                }
            }
        });

        // Starts from the same BaiduUtils bind state as reminder_message. Both switches write that
        // state and start the same PushManager registration, which stays while either is on.
        broadcast_message.setChecked(BaiduUtils.hasBind(this));
        broadcast_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferrdUtils.saveBroadcastMessageEnabled(isChecked);
                ////百度推送状态改变监听
                BaiduUtils.setBind(AppSettingActivity.this, isChecked || reminder_message.isChecked());
                String appkey = "YOUR_BAIDU_PUSH_API_KEY";
                if (isChecked) {
                    PushManager.startWork(getApplicationContext(), 0, appkey);
                } else if (!reminder_message.isChecked()) {
                    PushManager.unbind(AppSettingActivity.this);
                }
            }
        });
	}

	private void setView() {
		UserInfo bean = SharedPreferrdUtils.getUserInfo();
		// Logout visibility depends only on whether SharedPreferrdUtils.getUserInfo returns null.
		if (bean == null) {
			log_out.setVisibility(View.GONE);
 		}else{
			log_out.setVisibility(View.VISIBLE);
		}
		updataUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_update: // 检查更新
			umengUpdate();
			break;
		case R.id.helper: // 使用帮助
			ActivityUtil.jumpNotForResult(mActivity, HelperActivity.class, null, false);
			break;
		case R.id.bindphone: // 绑定手机
			ActivityUtil.jumpNotForResult(mActivity, BindingPhoneActivity.class, null, false);
			break;
		case R.id.log_out: // 退出登录
			// The dialog is not cancelable, so it closes only through one of its two buttons.
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage("是否要退出登录");
			builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					// On confirm, the stored user is replaced by an empty UserInfo before
					// listeners are told about the logout. Anyone reading user info from the
					// callback then sees the logged-out state.
					SharedPreferrdUtils.saveUserInfo(new UserInfo());
					if (null != LoginActivity.onLoginListener) {
						LoginActivity.onLoginListener.onGetLoginListenerState(false);
					}
					// Clears the static coupon flags in Constants on logout.
					Constants.hasCoupon10plus1 = false;// 初始化优惠券信息
					Constants.hasCoupon15 = false;
					Intent logOffIntent = new Intent(HotelMapFragment.INTENT_ACTION_LOG_OFF);
					// Two broadcasts go out in this order, both using HotelMapFragment action
					// constants: first the log-on/off change, then the log-off. The activity
					// finishes after that.
					sendBroadcast(new Intent(HotelMapFragment.INTENT_ACTION_LOG_ON_OFF_CHANGE));
					sendBroadcast(logOffIntent);
					AppSettingActivity.this.finish();
				}
			});
			builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});
			builder.show();
			break;
		 
		case R.id.about_mike: // 关于我们
			Bundle bundle = new Bundle();
			// The web page address is Url.HTML_HOST followed by a fixed path. It is passed with a
			// title to SimpleWebViewActivity.
			bundle.putString("EXTRA_WEB_URL", Url.HTML_HOST + "appfaq/aboutus"); 
			bundle.putString("EXTRA_WEB_TITLE", "关于我们");
			ActivityUtil.jump(this, SimpleWebViewActivity.class, 0, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * The loading dialog is hidden in two places: in the listener, whatever status comes back, or
	 * in the catch block if setup throws. Auto popup is turned off, so only the listener decides
	 * what the user sees. Status 0 shows the update dialog, 1 and 3 show toasts, 2 calls
	 * forceUpdate again, and any other value only hides the loading dialog.
	 */
	private void umengUpdate() {
		try {
			showLoadingDialog(true);
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					hideLoadingDialog();
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(mActivity, updateInfo);
						break;
					case 1: // has no update
						ToastUtil.show(mActivity, "已是最新版本");
						break;
					case 2:
						UmengUpdateAgent.forceUpdate(mActivity);
						break;
					case 3: // time out
						ToastUtil.show(mActivity, "检查超时");
						break;
					}
				}
			});
			// Starts the check; its result arrives in the listener registered above.
			UmengUpdateAgent.forceUpdate(mActivity);
		} catch (Exception e) {
			hideLoadingDialog();
			e.printStackTrace();
		}
	}

	/**
	 * Picks one of three click handlers for the WeChat row. With no stored user, WeChat login
	 * leads to checkUnionId. With a non-empty unionId, a confirm dialog leads to reliveUnionid.
	 * Otherwise, WeChat authorization leads to BindingUnionIdAndPhone with the stored phone. Each
	 * call replaces the row's previous listener.
	 */
	private void updataUserInfo() {
		// 微信绑定
		userInfo = SharedPreferrdUtils.getUserInfo();
		if (userInfo == null) {
			weixin_bind_state.setText("未绑定");
			weixin_bind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The unionid listener is set before WeixinLogin, so the callback reaches the
					// handler for this branch.
					WeiXinUtils.setOnWeiXinLoginListener(new OnWeiXinLoginListener() {
						@Override
						public void onGetWeiXinUnionID(String unionID, String nickname) {
							checkUnionId(unionID, nickname);
						}
					});
					WeiXinUtils.WeixinLogin(AppSettingActivity.this);
				}
			});
		} else if (!CheckUtil.isEmpty(userInfo.getUnionId())) { // 如果绑定了微信则显示已绑定，点击时显示解除绑定
			weixin_bind_state.setText("已绑定");
			weixin_bind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(AppSettingActivity.this);
					builder.setCancelable(false);
					builder.setMessage("是否要解除微信绑定");
					builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							reliveUnionid(userInfo);
						}
					});
					builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					builder.show();
				}
			});
		} else { // 如果未绑定微信则显示未绑定，点击时微信授权后绑定到当前手机号
			weixin_bind_state.setText("未绑定");
			weixin_bind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					WeiXinUtils.setOnWeiXinLoginListener(new OnWeiXinLoginListener() {

						@Override
						public void onGetWeiXinUnionID(String unionID, String nickname) {
							// Reads the userInfo field when the callback fires, not when the
							// listener was attached.
							BindingUnionIdAndPhone(userInfo.getPhone(), unionID, nickname);
						}
					});
					WeiXinUtils.WeixinLogin(AppSettingActivity.this);
				}
			});
		}
	}

	/**
	 * 检查是否绑定了手机，没绑定手机则跳转手机号绑定页面
	 * 
	 * @param UnionId
	 */
	public void checkUnionId(final String UnionId, final String nickname) {
		// The request adds unionid, ostype 2 and the stored Baidu channel id to the common
		// parameters from ParamsUtil.
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("unionid", UnionId);
		params.put("ostype", 2);
		params.put("channelid", SharedPreferrdUtils.getBaiduChannelID());
		HttpCilent.sendHttpPost(Url.GET_CHECK_UNION_ID_AND_PHONE, params, CheckUnionIdAndPhoneResultBean.class,
				new JsonResultCallBack() {
					@Override
					public void onSuccess(Object object) {
						CheckUnionIdAndPhoneResultBean checkUnionIdAndPhoneResultBean = (CheckUnionIdAndPhoneResultBean) object;
						UserInfo userInfoBean = new UserInfo();
						// When check is true, the response supplies the phone, token and unionId
						// for a new saved UserInfo. The login listener is told of a successful
						// login and the WeChat row is refreshed. When false, BindingPhoneActivity
						// opens with the unionid and nickname so a phone can be linked.
						if (checkUnionIdAndPhoneResultBean.getCheck()) { 
							userInfoBean.setPhone(checkUnionIdAndPhoneResultBean.getPhone());
							userInfoBean.setToken(checkUnionIdAndPhoneResultBean.getToken());
							userInfoBean.setUnionId(checkUnionIdAndPhoneResultBean.getUnionId());
							SharedPreferrdUtils.saveUserInfo(userInfoBean);
							if (null != LoginActivity.onLoginListener) { // 登录成功
								LoginActivity.onLoginListener.onGetLoginListenerState(true);
							}
							updataUserInfo();
						} else { 
							Bundle bundle = new Bundle();
							bundle.putString("EXTRA_UNIONID", UnionId);
							bundle.putString("EXTRA_NICKNAME", nickname);
							ActivityUtil.jump(AppSettingActivity.this, BindingPhoneActivity.class, 0, bundle);
						}
					}

					@Override
					public void onError(int statusCode, String errorMsg) {
						ToastUtil.show(AppSettingActivity.this, errorMsg);
					}
				});
	}

	/**
	 * 写在授权后，用于绑定unionid
	 * 
	 * @param phone
	 * @param UnionId
	 */
	public void BindingUnionIdAndPhone(final String phone, final String UnionId, final String weixinname) {
		// Sends the phone, unionid, ostype, channel id and WeChat nickname. On success only the
		// token comes from the response; phone and unionid are the values sent.
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("phone", phone);
		params.put("unionid", UnionId);
		params.put("ostype", 2);
		params.put("channelid", SharedPreferrdUtils.getBaiduChannelID());
		params.put("weixinname", weixinname);
		HttpCilent.sendHttpPost(Url.GET_BINDING_UNION_ID_AND_PHONE, params, BindingUnionIdAndPhoneResultBean.class,
				new JsonResultCallBack() {

					@Override
					public void onSuccess(Object object) {
						BindingUnionIdAndPhoneResultBean bindingUnionIdAndPhoneResultBean = (BindingUnionIdAndPhoneResultBean) object;
						UserInfo userInfoBean = new UserInfo();
						// If isCheck is true, a fresh UserInfo replaces the stored one, so fields
						// other than phone, token and unionId are not carried over. If false, the
						// server's error type is shown as a toast.
						if (bindingUnionIdAndPhoneResultBean.isCheck()) { // 通过验证，成功绑定
							userInfoBean.setPhone(phone);
							userInfoBean.setToken(bindingUnionIdAndPhoneResultBean.getToken());
							userInfoBean.setUnionId(UnionId);
							SharedPreferrdUtils.saveUserInfo(userInfoBean);
							if (null != LoginActivity.onLoginListener) { // 登录成功
								LoginActivity.onLoginListener.onGetLoginListenerState(true);
							}
							// The cached field is updated as well as the stored copy.
							userInfo = userInfoBean;
							AppSettingActivity.this.tip("您已成功绑定微信");
						} else {
							Toast.makeText(AppSettingActivity.this, bindingUnionIdAndPhoneResultBean.getCheckErrorType(), Toast.LENGTH_SHORT)
									.show();
						}
						// Runs whether or not binding succeeded, so the row always shows the
						// current stored state.
						updataUserInfo();
					}

					@Override
					public void onError(int statusCode, String errorMsg) {
						ToastUtil.show(AppSettingActivity.this, errorMsg);
					}
				});
	}

	/**
	 * 取消绑定UnionID
	 * 
	 * @param userInfo
	 */
	private void reliveUnionid(final UserInfo userInfo) {
		// Sends only the token. On success, the unionId on the passed-in object (the cached
		// userInfo) is set to "" and saved, then the row is rebuilt from storage.
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("token", userInfo.getToken());
		HttpCilent.sendHttpPost(Url.GET_RELIVE_UNIONID, params, ResultBean.class, new JsonResultCallBack() {
			@Override
			public void onSuccess(Object object) {
				userInfo.setUnionId("");
				SharedPreferrdUtils.saveUserInfo(userInfo);
				updataUserInfo();
			}

			@Override
			public void onError(int statusCode, String errorMsg) {
				ToastUtil.show(AppSettingActivity.this, errorMsg);
			}
		});
	}
}
