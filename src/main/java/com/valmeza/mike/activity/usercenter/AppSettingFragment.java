/*
 * Runs the settings screen: app version, two push-message toggles, an update check, an about page,
 * WeChat binding and logout. onCreateView binds the views, loads the saved user and starts both
 * toggles from the Baidu bind flag. Every onResume re-reads the saved user to show or hide logout
 * and to choose what the WeChat row does. A WeChat login result goes to checkUnionId when nobody
 * is logged in, and to BindingUnionIdAndPhone when a logged-in user has no unionId; unbinding goes
 * through reliveUnionid. Each successful network callback saves the user through
 * SharedPreferrdUtils and then calls updataUserInfo to redraw the row.
 */
package com.valmeza.mike.activity.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.valmeza.imike.model.BindingUnionIdAndPhoneResult;
import com.valmeza.imike.model.CheckUnionIdAndPhoneResult;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelMapFragment;
import com.valmeza.mike.activity.login.BindingPhoneActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.web.SimpleWebViewActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.common.DeviceInfo;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.BaiduUtils;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.wxapi.OnWeiXinLoginListener;
import com.valmeza.mike.wxapi.WeiXinUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AppSettingFragment extends BaseFragment {


    /**
     * These fields are package-private so the generated binder in the same package can assign
     * them. They are valid only between onCreateView and onDestroyView.
     */
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.log_out)
    Button logOut;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.reminder_message)
    ToggleButton reminderMessage;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.broadcast_message)
    ToggleButton broadcastMessage;
    @Bind(R.id.check_update)
    LinearLayout checkUpdate;
    @Bind(R.id.weixin_bind)
    LinearLayout weixinBind;
    @Bind(R.id.weixin_bind_state)
    TextView weixinBindState;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    // UserInfo用来判断用户有无登录
    private UserInfo userInfo;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. Network callbacks that finish later go through
        // updataUserInfo, which checks weixinBind and weixinBindState for null first.
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.activity_app_setting, container, false);
        ButterKnife.bind(this, view);
        userInfo = SharedPreferrdUtils.getUserInfo();
        initView();
        return view;
    }
    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle commonTitle = new CommonTitle();
        commonTitle.setTitle("设置");
        commonTitle.setLeftActionImage(R.drawable.fanhui);
        return commonTitle;
    }

    // 初始化
    private void initView() {
        try {
            // Shows "V" plus the versionName of this app's own package. If the lookup throws, the
            // label keeps the text from the layout.
            version.setText("V" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // setChecked fires the listeners wired during binding whenever it changes the state. For
        // example, with the bind flag true: reminder turns on, setReminderMessage(true) saves its
        // preference, sets the flag to true and calls startWork. Then broadcast turns on and does
        // the same.
        reminderMessage.setChecked(BaiduUtils.hasBind(getActivity()));
        // Both toggles read the same Baidu flag, not the per-toggle preferences saved in the
        // handlers, so after a reload both show on if either was on before.
        broadcastMessage.setChecked(BaiduUtils.hasBind(getActivity()));

    }

    @OnCheckedChanged(R.id.broadcast_message)
    public void setBroadcastMessage(CompoundButton buttonView, boolean isChecked) {
        // Each toggle keeps its own saved preference but writes the shared Baidu bind flag.
        // Push is unbound only once both are off.
        SharedPreferrdUtils.saveBroadcastMessageEnabled(isChecked);
        //百度主动推送消息的设置
        BaiduUtils.setBind(getActivity(), isChecked || reminderMessage.isChecked());
        String appkey = "YOUR_BAIDU_PUSH_API_KEY";
        // Example: reminder is on and broadcast is switched off. setBind gets false || true, which
        // is true, and the else-if sees reminder checked, so push stays bound.
        if (isChecked) {
            PushManager.startWork(getActivity(), 0, appkey);
        } else if (!reminderMessage.isChecked()) {
            PushManager.unbind(getActivity());
        }
    }

    /**
     * Mirrors setBroadcastMessage with the two toggles swapped. The saved preference is this
     * toggle's own, while the bind flag and the unbind decision depend on both.
     */
    @OnCheckedChanged(R.id.reminder_message)
    public void setReminderMessage(CompoundButton buttonView, boolean isChecked) {
        SharedPreferrdUtils.saveReminderMessageEnabled(isChecked);
        //百度主动推送消息的设置
        BaiduUtils.setBind(getActivity(), isChecked || broadcastMessage.isChecked());
        String appkey = "YOUR_BAIDU_PUSH_API_KEY";
        // Turning either toggle on calls startWork again even when the other one already had push
        // running.
        if (isChecked) {
            PushManager.startWork(getActivity(), 0, appkey);
        } else if (!broadcastMessage.isChecked()) {
            PushManager.unbind(getActivity());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after the phone-binding page or a login
        // elsewhere, so the screen reflects whatever user info was saved meanwhile.
        setView();
    }

    // 控制退出登录按钮的显示
    private void setView() {
        // Logout visibility depends only on whether getUserInfo returns null. This local shadows
        // the field; updataUserInfo below refreshes the field itself.
        UserInfo userInfo = SharedPreferrdUtils.getUserInfo(); // 判断用户是否登录
        if (userInfo == null) {
            logOut.setVisibility(View.GONE);
        } else {
            logOut.setVisibility(View.VISIBLE);
        }

        //判断微信是否绑定

        updataUserInfo();
    }

    /**
     * 关于眯客
     */
    @Nullable
    @OnClick(R.id.about_mike)
    public void setAboutMike() {
        // Opens the about page in the app's web view activity, passing the URL and the title under
        // the extra keys that activity is given here.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_WEB_URL",Url.HTML_HOST + "appfaq/aboutus");
        bundle.putString("EXTRA_WEB_TITLE", "关于眯客");
        ActivityUtil.jump(getActivity(), SimpleWebViewActivity.class, 0, bundle);
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.log_out)
    public void setLogOut() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so only the two buttons close the dialog, and the back key can't dismiss
        // it.
        builder.setCancelable(false);
        builder.setMessage("是否要退出登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Logout saves an empty UserInfo over the stored one rather than removing it.
                // After that it notifies the static login listener, if set, that the user is
                // logged out.
                SharedPreferrdUtils.saveUserInfo(new UserInfo());
                if (LoginActivity.onLoginListener != null) {
                    LoginActivity.onLoginListener.onGetLoginListenerState(false);
                }
                // The coupon flags are static state in Constants, so they are reset here on
                // logout.
                Constants.hasCoupon10plus1 = false;
                Constants.hasCoupon15 = false;
                Intent intent = new Intent(HotelMapFragment.INTENT_ACTION_LOG_OFF);
                // Sends the log on/off change broadcast first, then the log-off broadcast, both
                // from HotelMapFragment's actions. Only then does it leave the screen.
                getActivity().sendBroadcast(new Intent(HotelMapFragment.INTENT_ACTION_LOG_ON_OFF_CHANGE));
                getActivity().sendBroadcast(intent);
                handleBack();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();


    }

    //友盟更新
    @OnClick(R.id.check_update)
    public void setCheckUpdate() {
        umengUpdate();
    }

    /**
     * Set to true on each manual check and cleared in onDestroy. It decides whether the "already
     * latest" toast appears for status 1.
     */
    private boolean isForceUpdate;

    /**
     * 检测版本更新
     */
    private void umengUpdate() {
        try {
            // The loading dialog opens before the request and is hidden when the listener gets a
            // result, or in the catch block if starting the check throws.
            isForceUpdate = true;

            showLoadingDialog(true);
            // With auto popup off, the SDK shows nothing by itself; the listener below decides
            // which dialog or toast appears.
            UmengUpdateAgent.setUpdateAutoPopup(false);

            // The listener is registered on the static UmengUpdateAgent, so each check replaces
            // the previous one. onDestroy clears it.
            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                    // A result can arrive after the fragment has left its activity. Returning
                    // early avoids using a null context, and at that point the dialog is left as
                    // it was.
                    if (getActivity() == null) {
                        return;
                    }
                    hideLoadingDialog();
                    switch (updateStatus) {
                        case 0: // has update
                            UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
                            break;
                        case 1: // has no update
                            if (isForceUpdate)
                                ToastUtil.show(getActivity(), "已是最新版本");
                            break;
                        case 2: // none wifi
                            // Status 2 starts a second forceUpdate, whose result arrives at this
                            // same listener. Any status not listed only hides the dialog.
                            UmengUpdateAgent.forceUpdate(getActivity());
                            break;
                        case 3: // time out
                            ToastUtil.show(getActivity(), "检查超时");
                            break;
                    }
                }
            });
            UmengUpdateAgent.forceUpdate(getActivity());
        } catch (Exception e) {
            hideLoadingDialog();
            e.printStackTrace();
        }


    }

    /**
     * 更新个人信息，获取与微信有关的信息，未登录，未绑定等情况处理
     */
    private void updataUserInfo() {
        // Re-reads the saved user into the field. The click listeners below read that field when
        // they fire, not at the moment this runs.
        userInfo = SharedPreferrdUtils.getUserInfo();
        // Network callbacks may call this after onDestroyView has nulled the views, so it stops
        // here instead of touching them.
        if (weixinBind == null || weixinBindState == null) {
            return;
        }
        // Not logged in: tapping starts a WeChat login, and the returned unionId goes to
        // checkUnionId, which can log the user in.
        if (userInfo == null) {
            weixinBindState.setText("未绑定");
            // Each refresh installs a new click listener, replacing the one from the previous
            // state.
            weixinBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login callback is registered before WeixinLogin starts, so it is in
                    // place when the result comes back.
                    WeiXinUtils.setOnWeiXinLoginListener(new OnWeiXinLoginListener() {
                        @Override
                        public void onGetWeiXinUnionID(String unionID, String nickname) {
                            checkUnionId(unionID, nickname);
                        }
                    });
                    WeiXinUtils.WeixinLogin(getActivity());
                }
            });
        } else if (!CheckUtil.isEmpty(userInfo.getUnionId())) {
            // Logged in with a unionId: the row shows bound, and tapping asks for confirmation
            // before unbinding.
            weixinBindState.setText("已绑定");
            weixinBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setMessage("是否要解除微信绑定");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the field as it is when the button is pressed. reliveUnionid
                            // changes that object and saves it.
                            reliveUnionid(userInfo);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
        } else {
            // Logged in without a unionId: the WeChat login result is bound to the saved user's
            // phone. The phone is read from the field when the callback fires.
            weixinBindState.setText("未绑定");
            weixinBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeiXinUtils.setOnWeiXinLoginListener(new OnWeiXinLoginListener() {
                        @Override
                        public void onGetWeiXinUnionID(String unionID, String nickname) {
                            BindingUnionIdAndPhone(userInfo.getPhone(), unionID, nickname);
                        }
                    });
                    WeiXinUtils.WeixinLogin(getActivity());
                }
            });
        }
    }

    /**
     * 检测微信ID是否被绑定（已绑定则直接登录）
     */
    public void checkUnionId(final String UnionId, final String nickname) {
        // Asks the server about this unionId, sending the city code, the Baidu channel id and the
        // device info.
        Call<CheckUnionIdAndPhoneResult> call = ApiFactory.getVerificationApiApi().checkUnionidByUnionid(UnionId, MikeApplication.realCityCode, 2, SharedPreferrdUtils
                .getBaiduChannelID (), new DeviceInfo(getActivity ()).getDeviceInfo ());
        call.enqueue(new Callback<CheckUnionIdAndPhoneResult>() {
            @Override
            public void onResponse(Response<CheckUnionIdAndPhoneResult> response, Retrofit retrofit) {
                // Nothing happens unless both the HTTP response and the body report success. Any
                // other case, including a null body, is silently ignored.
                if (response != null && response.isSuccess()) {
                    CheckUnionIdAndPhoneResult body = response.body();
                    if (body != null && body.isSuccess()) {
                        UserInfo userInfo = new UserInfo();
                        // With getCheck true, the phone, token and unionId from the response
                        // become the saved user, the login listener is told about the login, and
                        // the row is redrawn. Otherwise the WeChat unionId and nickname are handed
                        // to BindingPhoneActivity so the user can link a phone.
                        if (body.getCheck()) {
                            userInfo.setPhone(body.getPhone());
                            userInfo.setToken(body.getToken());
                            userInfo.setUnionId(body.getUnionId());
                            SharedPreferrdUtils.saveUserInfo(userInfo);
                            if (LoginActivity.onLoginListener != null) {
                                LoginActivity.onLoginListener.onGetLoginListenerState(true);
                            }
                            updataUserInfo();
                        } else {
                            // 微信号未绑定手机号，进入绑定手机页面
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_UNIONID", UnionId);
                            bundle.putString("EXTRA_NICKNAME", nickname);
                            // The activity may already be gone when the response arrives.
                            if (getActivity() != null)
                                ActivityUtil.jump(getActivity(), BindingPhoneActivity.class, 0, bundle);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() != null)
                    ToastUtil.show(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * 微信与手机号进行绑定（从新绑微信（已登录））
     */
    public void BindingUnionIdAndPhone(final String phone, final String UnionId, String weixinname) {
        // The channel id and WeChat nickname travel as extra fields beside the phone, unionId and
        // city code.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("channelid", SharedPreferrdUtils.getBaiduChannelID());
        map.put("weixinname", weixinname);
        Call<BindingUnionIdAndPhoneResult> call = ApiFactory.getVerificationApiApi().bindPhoneAndUnionid(phone, UnionId, MikeApplication.realCityCode, 2, map);
        call.enqueue(new Callback<BindingUnionIdAndPhoneResult>() {
            @Override
            public void onResponse(Response<BindingUnionIdAndPhoneResult> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    BindingUnionIdAndPhoneResult body = response.body();
                    if (body != null) {
                        if (body.isSuccess()) {
                            UserInfo userInfo = new UserInfo();
                            // With isCheck true, the user is saved with the local phone and
                            // unionId and the token from the server. That token is also given to
                            // ApiFactory, and the field is updated. With isCheck false, the
                            // server's check error type is shown instead.
                            if (body.isCheck()) {
                                userInfo.setPhone(phone);
                                userInfo.setToken(body.getToken());
                                userInfo.setUnionId(UnionId);
                                SharedPreferrdUtils.saveUserInfo(userInfo);
                                ApiFactory.setToken(userInfo.getToken());
                                if (LoginActivity.onLoginListener != null) {
                                    LoginActivity.onLoginListener.onGetLoginListenerState(true);
                                }
                                AppSettingFragment.this.userInfo = userInfo;
                                if (getActivity() != null)
                                    ToastUtil.show(getActivity(), "您已成功绑定微信");
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), body.getCheckErrorType(), Toast.LENGTH_SHORT).show();
                            }
                            // The row is redrawn after either check outcome. A failed body only
                            // shows its error code.
                            updataUserInfo();
                        } else {
                            if (getActivity() != null)
                                ToastUtil.show(getActivity(), body.getErrcode());
                        }

                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() != null)
                    ToastUtil.show(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * 解除微信绑定
     */
    private void reliveUnionid(final UserInfo userInfo) {

        Call<ResultBean> call = ApiFactory.getVerificationApiApi().unBindPhoneAndUnionid("");
        call.enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Response<ResultBean> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    ResultBean body = response.body();
                    if (body != null) {
                        if (body.isSuccess()) {
                            // On success the unionId on the same UserInfo object is cleared and
                            // saved. The redraw then picks its branch from what was saved.
                            userInfo.setUnionId("");
                            SharedPreferrdUtils.saveUserInfo(userInfo);
                            updataUserInfo();
                        } else {
                            if (getActivity() != null)
                                ToastUtil.show(getActivity(), body.getErrmsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network failures show the throwable's message as a toast, but only while the
                // fragment still has an activity.
                if (getActivity() != null)
                    ToastUtil.show(getActivity(), t.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Umeng listener is removed here so it no longer refers to this fragment.
        isForceUpdate = false;
        UmengUpdateAgent.setUpdateListener(null);
    }
}
