/*
 * Drives the user center screen: it shows the cached login state, opens the login, message, hotel,
 * about, feedback and debug pages, offers a customer-service call popup and handles logout. The
 * shared state is the UserInfo cached by SharedPrefsUtil. updataUserInfo copies it into the
 * userInfo field and the header views, and it runs on view creation, on every resume, on a login
 * event and after logout. While the view exists, the fragment stays registered on the event bus.
 * getNews fetches the unread message count in the background, toggles the red dot and rebroadcasts
 * the count as a MessageEvent.
 */
package com.valmeza.mike.activity.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.NewsMessageList;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.LoginEvent;
import com.valmeza.mike.Event.MessageEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.usercenter.myhotel.MyHotelsActivity;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.BadgeView;
import com.valmeza.mike.view.CallPhonePopup;
import com.valmeza.tools.EventBusManager;
import com.valmeza.tools.IntentUtil;
import com.valmeza.track.Tracker;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UserCenterFragment extends BaseFragment {

    /**
     * Created in onCreateView and re-created on demand in setContactCustomerService. Its dismiss
     * listener undoes the dimming applied when it is shown.
     */
    CallPhonePopup popupCallPhone;
    @Bind(R.id.rl_logout)
    LinearLayout rlLogout;
    @Bind(R.id.log_out)
    Button logOut;
    @Bind(R.id.looksystem)
    Button looksystem;
    @Bind(R.id.queryHome)
    Button queryHome;
    @Bind(R.id.user_hint)
    TextView userHint;
    @Bind(R.id.about_mike)
    LinearLayout aboutMike;
    @Bind(R.id.FAQ)
    LinearLayout FAQ;
    @Bind(R.id.red_dian)
    TextView redDian;
    @Bind(R.id.contact_customer_service)
    LinearLayout contactCustomerService;
    @Bind(R.id.user_phone)
    TextView userPhone;
    @Bind(R.id.tv_xiaoxi)
    TextView tvXiaoxi;
    @Bind(R.id.my_news)
    LinearLayout myNews;
    @Bind(R.id.login_layout)
    LinearLayout loginLayout;
    @Bind(R.id.my_hotel)
    LinearLayout myHotel;
    /**
     * Holds the copy of the cache taken by the last updataUserInfo call. setMyNews and setMyHotel
     * treat null as logged out, so it is only as fresh as that last refresh.
     */
    public UserInfo userInfo;
    BadgeView badgeUnreadCount;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.user_center_fragment, container, false);
        FontManager.applyFont(view);
        // Must come before any use of the bound fields below, which stay null until binding.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so each created view registers once and
        // onEvent runs only while the views exist.
        EventBusManager.getInstance().register(this);
        looksystem.setVisibility(View.GONE);
        popupCallPhone = new CallPhonePopup(getActivity(), dialClickListener,
                onDismissListener);
        getNews();
        updataUserInfo();
        return view;
    }

    View.OnClickListener dialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            IntentUtil.call(getActivity(), getActivity().getString(R.string.mikeTel));
        }
    };
    /**
     * Restores full opacity whenever the popup closes, however it was closed, pairing with the
     * dimming in setContactCustomerService.
     */
    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setWindowAlpha(false);
        }
    };

    /**
     * Dims the whole activity window to half opacity when true and restores full opacity when
     * false. The null check skips the change if the fragment is no longer attached.
     */
    private void setWindowAlpha(boolean bool) {
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            if (bool) {
                lp.alpha = 0.5f;
            } else {
                lp.alpha = 1f;
            }
            window.setAttributes(lp);
        }
    }

    @Override
    public void onResume() {
        LogUtil.i("个人中心====onResume====");
        // Refreshes on every return to this screen, so a login or logout done in another activity
        // shows here even without an event.
        updataUserInfo();
        super.onResume();
    }

    private void updataUserInfo() {
        //拿到缓存信息
        userInfo = SharedPrefsUtil.getUserInfo();
        // Logged out: show the login prompt, clear the verified hint, let the header open
        // LoginActivity and hide the logout row.
        if (userInfo == null) {
            userPhone.setText("立即登录");
            userHint.setText("");
            LogUtil.i("个userInfo==null");
            loginLayout.setClickable(true);
            rlLogout.setVisibility(View.GONE);
        } else {
            //认证
            userHint.setText("已验证");
            LogUtil.i("个userInfo!=null");
            userPhone.setText(userInfo.getPhone());
            // A non-clickable header ignores taps even though its click listener stays attached,
            // so setLoginLayout cannot fire while a user is cached.
            loginLayout.setClickable(false);
            rlLogout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 登录
     */
    @OnClick(R.id.login_layout)
    public void setLoginLayout() {
        ActivityUtil.startActivity(getActivity(), LoginActivity.class);
    }

    /**
     * 客服电话
     */
    @OnClick(R.id.contact_customer_service)
    public void setContactCustomerService() {
        if (popupCallPhone == null) {
            popupCallPhone = new CallPhonePopup(getActivity(), dialClickListener, onDismissListener);
        }
        // The popup is anchored to the fragment's root view at the bottom centre with no offset.
        // The window then stays dimmed until onDismissListener restores it.
        popupCallPhone.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(true);
    }

    /**
     * 消息
     */
    @OnClick(R.id.my_news)
    public void setMyNews() {
        // Decides from the userInfo field set by the last refresh, not from the cache, whether to
        // send the user to log in or open the message page.
        if (userInfo == null) {
            ActivityUtil.startActivity(getActivity(), LoginActivity.class);
        } else {
            // The message, about, feedback and debug pages all open CommonActivity and differ only
            // in the EXTRA_TAG string.
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("EXTRA_TAG", "message");
            startActivity(intent);
        }
    }

    /**
     * 关于迈客
     */
    @OnClick(R.id.about_mike)
    public void setAboutMike() {
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtra("EXTRA_TAG", "about_us");
        startActivity(intent);
    }

    /**
     * 我的酒店
     */
    @OnClick(R.id.my_hotel)
    public void setMyHotel() {
        // Uses the same login gate as setMyNews: without cached user info, the tap leads to
        // LoginActivity instead of MyHotelsActivity.
        if (userInfo == null) {
            ActivityUtil.startActivity(getActivity(), LoginActivity.class);
        } else {
            ActivityUtil.startActivity(getActivity(), MyHotelsActivity.class);
        }
    }

    /**
     * 问题反馈
     */
    @OnClick(R.id.FAQ)
    public void setFAQ() {
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtra("EXTRA_TAG", "FAQ");
        startActivity(intent);
    }

    /**
     * xinxi  debug
     */
    @OnClick(R.id.looksystem)
    public void setLooksystem() {
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtra("EXTRA_TAG", "debug");
        startActivity(intent);
    }

    /**
     * 注销登录
     */
    @OnClick(R.id.log_out)
    public void setLogOut() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it; only the two
        // buttons close it.
        dialog.setCancelable(false);
        dialog.setMessage("是否要退出登录");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                //注销系统时，一定要把userInfo置空，否则在“登出返回界面”判空就无效
                SharedPrefsUtil.saveUserInfo(new UserInfo());
                // After the cached user is replaced with an empty UserInfo, the tracker user id is
                // cleared and LoginEvent(false) is posted for other screens. This fragment's own
                // onEvent ignores false, so the screen is refreshed directly at the end of this
                // handler.
                Tracker.getInstance(getContext()).setUserId("");
                //使用EventBus广播注销操作，在“登出返回页面”中把数据置空
                EventBusManager.getInstance().post(new LoginEvent(false));
                //清空优惠券数据
                Constants.hasCoupon10plus1 = false;
                // The coupon flags are shared static fields in Constants and are reset on logout
                // together with the user data.
                Constants.hasCoupon15 = false;
                rlLogout.setVisibility(View.GONE);
                //更新个人中心界面
                updataUserInfo();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 在登录界面登录成功之后，刷新UI使用此方法
     */
    public void onEvent(LoginEvent loginEvent) {
        // Only a successful login triggers a refresh; logout updates this screen inside setLogOut.
        if (loginEvent.isLogin()) {
            updataUserInfo();
        }
    }


    private void getNews() {
        UserInfo info = SharedPrefsUtil.getUserInfo();
        // Without cached user info there is nothing to query, so the red dot is hidden and no
        // request is sent.
        if (info == null) {
            redDian.setVisibility(View.GONE);
        } else {
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("msgstatus", "1");
            Call<NewsMessageList> call = ApiFactory.getSystemApi().getMessageList(map2);
            call.enqueue(new Callback<NewsMessageList>() {
                @Override
                public void onResponse(Response<NewsMessageList> response, Retrofit retrofit) {
                    if (response != null && response.isSuccess()) {
                        // The reply can arrive after onDestroyView has unbound the fields, when
                        // redDian would be null. Leaving when there is no view avoids touching it.
                        if (getView() == null) {
                            return;
                        }
                        NewsMessageList info = response.body();
                        if (info != null && info.isSuccess()) {
                            // A positive count, for example 3, shows the red dot and posts
                            // MessageEvent(3, true). Zero or less hides the dot and posts
                            // MessageEvent(0, false), so listeners get the current state after
                            // each successful reply.
                            if (info.getUnReadCount() > 0) {
                                redDian.setVisibility(View.VISIBLE);
                                EventBusManager.getInstance().post(new MessageEvent(info
                                        .getUnReadCount(), true));
                            } else {
                                redDian.setVisibility(View.GONE);
                                EventBusManager.getInstance().post(new MessageEvent(0, false));
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    ToastUtil.show(getActivity(), t.getMessage());

                }
            });
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Undoes the binding and event registration made in onCreateView, so a later onCreateView can
     * bind and register again on a fresh view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusManager.getInstance().unregister(this);

    }

}
