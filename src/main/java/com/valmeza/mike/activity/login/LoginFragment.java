/*
 * Runs a login screen that takes a phone number and a verification code inside a LoginActivity,
 * and signs the user in. A code is requested by SMS through the counting button, or by voice
 * through a popup whose confirm button runs confirmListener; both go through sendMessageByPhone.
 * The login button checks both inputs and calls checkVerifycode, which saves the returned user
 * info, posts a LoginEvent and finishes the host activity. The host is cast once in onAttach and
 * kept in mActivity for toasts, window dimming, keyboard control and SMS receiver registration.
 * Views are bound in onCreateView and released in onDestroyView, and network callbacks return
 * early once the view is gone.
 */
package com.valmeza.mike.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.Token;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.LoginEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.web.SimpleWebViewActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.CountDownButton;
import com.valmeza.mike.view.VoiceCodePopup;
import com.valmeza.tools.EventBusManager;
import com.valmeza.tools.NetworkUtil;
import com.valmeza.tools.StringUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.Tracker;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class LoginFragment extends BaseFragment {

    @Bind(R.id.login)
    Button login;
    @Bind(R.id.bottom)
    LinearLayout bottom;
    @Bind(R.id.login_hint)
    TextView loginHint;
    @Bind(R.id.voiceCounting)
    CountDownButton voiceCounting;
    @Bind(R.id.iv_clean)
    ImageView ivClean;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.counting)
    CountDownButton counting;
    @Bind(R.id.tips)
    ImageView tips;
    @Bind(R.id.voiceCode)
    TextView voiceCode;
    @Bind(R.id.verCode)
    EditText verCode;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.top)
    LinearLayout top;

    /**
     * Trimmed phone number last read by the SMS or the voice request path before calling
     * sendMessageByPhone.
     */
    private String phoneText = "";
    private String comefromId;
    private String comrfromType;
    private boolean isclick = false;
    LoginActivity mActivity;
    private String hotelId;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The fragment can only be hosted by a LoginActivity, because this cast fails for any
        // other activity.
        this.mActivity = (LoginActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments all three extras stay null. With arguments, a missing key yields an
        // empty string instead.
        if (getArguments() != null) {
            comefromId = getArguments().getString("comefrom", "");
            comrfromType = getArguments().getString("comefromtype", "");
            hotelId = getArguments().getString("hotel_id", "");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters here: ButterKnife.bind must run before initView, which dereferences
        // the bound fields. The SMS receiver is registered here and unregistered in onDestroyView,
        // so it lasts as long as the view.
        View view = inflater.inflate(R.layout.activity_login, container, false);
        FontManager.applyFont(view);
        ButterKnife.bind(this, view);
        initView();
        registerSMSReceiver();
        return view;
    }

    @OnClick(R.id.iv_clean)
    public void setIvClean() {
        // Clearing the text fires the TextWatcher added in initView, which hides ivClean again.
        phone.setText("");
    }

    private void initView() {
        // Hidden at start because the phone field is empty; the TextWatcher below toggles it from
        // then on.
        ivClean.setVisibility(View.GONE);
        phone.requestFocus();
        // confirmListener is an instance field set at construction, so it is already non-null
        // here. The popup must exist before its dismiss listener is attached further down.
        popupVoiceCode = new VoiceCodePopup(mActivity, confirmListener);

        voiceCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled counting button means an SMS countdown is running, so the voice popup
                // is refused until that countdown's onFinish re-enables it.
                if (!counting.isEnabled()) {
                    ToastUtil.show(mActivity, "倒计时中，请稍后再试.");
                } else {
                    verCode.requestFocus();
                    getVoiceCode();
                }
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        loginHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the agreement page under Url.HTML_HOST in the in-app web view, titled from
                // R.string.userProtocol.
                bundle.putString("EXTRA_WEB_URL", Url.HTML_HOST + "mobile/agreement");
                bundle.putString("EXTRA_WEB_TITLE", getString(R.string.userProtocol));
                ActivityUtil.startActivity(mActivity, SimpleWebViewActivity.class, bundle);
            }
        });

        popupVoiceCode.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming from getVoiceCode, however the popup is closed, including the
                // dismiss done by confirmListener.
                setWindowAlpha(false);
                collapseSoftInputMethod();
            }
        });

        initCountDownButton();

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Example: typing "1" makes the length 1 and shows the clear icon, and deleting
                // back to "" hides it.
                if (s.length() != 0) {

                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Fills the code field for an outside caller. It does nothing after ButterKnife.unbind has
     * nulled verCode, or when code is null or empty.
     */
    public void setVerCode(String code) {
        if (verCode != null && !TextUtils.isEmpty(code)) {
            verCode.setText(code);

        }

    }

    private void collapseSoftInputMethod() {
        if (mActivity != null) {
            mActivity.collapseSoftInputMethod();
        }
    }

    /**
     * Forwards to the host. true dims the window while the voice popup is open, and false restores
     * it.
     */
    private void setWindowAlpha(boolean isDim) {
        if (mActivity != null) {
            mActivity.setWindowAlpha(isDim);
        }
    }

    private void getVoiceCode() {
        mActivity.collapseSoftInputMethod();
        // Anchored to the bottom centre of the fragment's root view. The keyboard is collapsed
        // just before the popup shows, and the window is dimmed after.
        popupVoiceCode.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(true);
    }

    private void login() {
        // Both inputs are trimmed, and the phone is checked first, so with both fields empty only
        // the phone toast appears. The phone format is not checked on this path.
        String vercode = verCode.getText().toString().trim();
        String phonete = phone.getText().toString().trim();
        if (!TextUtils.isEmpty(phonete)) {
            if (!TextUtils.isEmpty(vercode)) {
                checkVerifycode(phonete, vercode);
            } else {
                ToastUtil.show(mActivity, "请输入正确的验证码");
            }

        } else {
            ToastUtil.show(mActivity, "请输入正确的手机号");
        }

    }

    private void initCountDownButton() {
        // Each CountDownButton is disabled while it counts and re-enabled by its onFinish. Other
        // handlers test this enabled state to tell whether a countdown is running.
        counting.setOnCountDownListener(new CountDownButton.OnCountDownListener() {
            @Override
            public void onTick() {

            }

            @Override
            public void onFinish() {
                counting.setEnabled(true);
            }
        });
        counting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown with a count of 60 starts before the phone text is read and the
                // request is sent. Type MSG_TYPE (1) asks for an ordinary SMS code.
                if (isPrepared()) {
                    isclick = true;
                    verCode.requestFocus();
                    counting.setCount(60);
                    counting.setEnabled(false);
                    counting.runCountButton();
                    phoneText = phone.getText().toString().trim();
                    if (phoneText.equals("")) {
                        Toast.makeText(mActivity, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                    } else {
                        sendMessageByPhone(phoneText, MSG_TYPE);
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
                // This countdown is started by performClick in sendMessageByPhone after a
                // successful voice request. While it runs, isPrepared refuses SMS requests.
                voiceCounting.setCount(60);
                voiceCounting.setEnabled(false);
                voiceCounting.runCountButton();
            }
        });


    }

    private VoiceCodePopup popupVoiceCode;

    /**
     * Returns true only when the phone passes StringUtil.isCellPhone, the network is connected and
     * voiceCounting is enabled. The checks run in that order, and each failing check shows its own
     * toast and falls through to false, so a malformed number is reported even when offline.
     */
    private boolean isPrepared() {
        String tel = phone.getText().toString().trim();
        if (!StringUtil.isCellPhone(tel)) {
            ToastUtil.show(mActivity, "电话号码格式不正确");

        } else if (!NetworkUtil.isNetworkConnected(mActivity)) {
            ToastUtil.show(mActivity, "网络不给力啊");
        } else if (voiceCounting.isEnabled()) {
            return true;
        } else {
            ToastUtil.show(mActivity, "正在获取语音验证码，请稍后再试.");
        }
        return false;
    }


    private static final int MSG_TYPE = 1;//普通

    /**
     * Logs a tracking event, then requests a voice code (type 2) only for a valid number. It
     * dismisses the popup in every case, which triggers the restore in onDismiss.
     */
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.getInstance(getContext()).addLog(new LogData.Builder(getContext()).event(Event.E_USERCENTER_LOGIN_VOICE));
            phoneText = phone.getText().toString().trim();//手机号
            if (!StringUtil.isCellPhone(phoneText)) {
                ToastUtil.show(mActivity, "请输入正确的手机号");
            } else {
                sendMessageByPhone(phoneText, MSG_TYPE_VOICE);//电话获取验证码
            }
            popupVoiceCode.dismiss();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    // 1普通验证码，2为语音验证码
    private static final int MSG_TYPE_VOICE = 2;

    /**
     * Asks the server to send a code of the given type to the phone, passing
     * MikeApplication.realCityCode as well. Only a successful voice request has a visible effect
     * here: a hint toast and a click on voiceCounting that starts its countdown. HTTP errors, null
     * bodies and unsuccessful results return with no message, and only onFailure shows the
     * exception text.
     */
    public void sendMessageByPhone(String phone, final int Type) {
        Call<ResultBean> resultCall = ApiFactory.getVerificationApiApi().sendVerifyCode(phone, Type, MikeApplication.realCityCode);
        resultCall.enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Response<ResultBean> response, Retrofit retrofit) {
                // The response can arrive after the view is destroyed, and returning here keeps
                // the code from touching fields that unbind has nulled.
                if (getView() == null || getActivity().isFinishing()) {
                    return;
                }

                if (response == null || !response.isSuccess()) {
                    return;
                }

                ResultBean result = response.body();
                if (result == null) {
                    return;
                }

                if (result.isSuccess()) {
                    if (Type == MSG_TYPE_VOICE) {
                        ToastUtil.show(mActivity, getString(R.string.phoneMessageHint));
                        voiceCounting.performClick();
                    }
                }


            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtil.show(mActivity, t.getMessage());
            }
        });


    }

    /**
     * Shows the loading dialog, then sends the phone, the code and the channel id stored in
     * SharedPrefsUtil to the login call.
     */
    public void checkVerifycode(String phone, String vercode) {
        showLoadingDialog(true);
        String channelid = SharedPrefsUtil.getBaiduChannelID();
        Call<Token> tokenCall = ApiFactory.getVerificationApiApi().doLogin(phone, vercode, channelid);
        tokenCall.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Response<Token> response, Retrofit retrofit) {
                if (getView() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response == null || !response.isSuccess()) {
                    hideLoadingDialog();
                    EventBusManager.getInstance().post(new LoginEvent(false));
                    ToastUtil.show(mActivity, response.message());
                    return;
                }
                Token token = response.body();
                if (token == null) {
                    return;
                }
                // On success, the phone, token and union id are saved as the stored user info, and
                // the phone becomes the tracker's user id before LoginEvent(true) is posted.
                // Unsuccessful tokens and transport failures hide the dialog and post
                // LoginEvent(false) with a toast.
                if (token.isSuccess()) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setPhone(token.getPhone());
                    userInfo.setToken(token.getToken());
                    userInfo.setUnionId(token.getUnionId());
                    SharedPrefsUtil.saveUserInfo(userInfo);
                    if (getContext() != null) {
                        Tracker.getInstance(getContext()).setUserId(token.getPhone());
                    }
                    hideLoadingDialog();
                    EventBusManager.getInstance().post(new LoginEvent(true));
                    // The result code is set before finish so that it is delivered along with the
                    // finishing activity.
                    setResult(888);
                    finish();
                } else {
                    hideLoadingDialog();
                    EventBusManager.getInstance().post(new LoginEvent(false));
                    ToastUtil.show(mActivity, token.getErrmsg());
                }


            }

            @Override
            public void onFailure(Throwable t) {
                hideLoadingDialog();
                ToastUtil.show(mActivity, t.getMessage());
                EventBusManager.getInstance().post(new LoginEvent(false));

            }
        });


    }

    /**
     * Both helpers forward to the host and are skipped when no activity was attached.
     */
    private void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    private void setResult(int res) {
        if (mActivity != null) {
            mActivity.setResult(res);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors onCreateView in reverse: the receiver is unregistered, then the view fields are
        // nulled by unbind.
        unRegisterSMSReceiver();
        ButterKnife.unbind(this);
    }

    private void registerSMSReceiver() {
        if (mActivity != null) {
            mActivity.registerSMSReceiver(11);
        }
    }

    private void unRegisterSMSReceiver() {
        if (mActivity != null) {
            mActivity.unRegisterSMSReceiver();
        }
    }

    @OnClick(R.id.back)
    public void setBack() {
        onFragmentEmpty();
    }

}
