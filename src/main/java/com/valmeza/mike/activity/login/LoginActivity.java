/*
 * Hosts the login screen and serves the fragment's calls back into it: it forwards login results
 * from EventBus to a static listener and registers an SMS receiver so that an arriving
 * verification code can be filled in. It also hides the keyboard and dims the window. The fragment
 * is created in onCreate, so its callbacks only work after that.
 */
package com.valmeza.mike.activity.login;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valmeza.mike.Event.LoginEvent;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.receiver.SmsVerifyCodeReceiver;

/**
 * Hosts LoginFragment; the intent extras ("comefrom", "comefromtype", "hotel_id") are its
 * arguments. Screens that need to hear about the result set onLoginListener.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Static and shared by all instances, so the last listener set hears every LoginEvent that any
     * LoginActivity receives.
     */
    public static LoginListener onLoginListener;
    private LoginFragment loginFragment;
    private SmsVerifyCodeReceiver smsCodeReceiver;

    public static void setLoginListener(LoginListener listener) {
        onLoginListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginFragment = new LoginFragment();
        loginFragment.setArguments(getIntent().getExtras());
        pushFragment(loginFragment);
    }

    /**
     * Called by EventBus for each LoginEvent while this activity is registered; with no listener
     * set the event is dropped.
     */
    public void onEvent(LoginEvent event) {
        if (onLoginListener != null) {
            onLoginListener.onGetLoginListenerState(event.isLogin());
        }
    }

    /**
     * 短信验证码自动填入
     */
    public void setVerifyCodeAutomatically(String verifyCode) {
        // loginFragment is only set in onCreate, so this must not be called earlier.
        loginFragment.setVerCode(verifyCode);
    }

    public void registerSMSReceiver(int priority) {
        // Repeat calls are harmless: only the first registers, and later priorities are ignored
        // until unRegisterSMSReceiver clears the receiver.
        if (smsCodeReceiver == null) {
            smsCodeReceiver = new SmsVerifyCodeReceiver(this);
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            // A higher priority lets this receiver see the ordered SMS_RECEIVED broadcast before
            // others.
            filter.setPriority(priority);
            registerReceiver(smsCodeReceiver, filter);
        }
    }

    public void unRegisterSMSReceiver() {
        if (smsCodeReceiver != null) {
            unregisterReceiver(smsCodeReceiver);
            smsCodeReceiver = null;
        }
    }

    public void collapseSoftInputMethod() {
        View focus = getCurrentFocus();
        // With nothing focused there is no window token, so the keyboard is left as it is.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 弹出语音验证码窗口时压暗背景，关闭时恢复
     */
    public void setWindowAlpha(boolean isDim) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = isDim ? 0.5f : 1f;
        getWindow().setAttributes(lp);
    }
}
