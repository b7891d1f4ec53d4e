/*
 * Shows the summary of one order awaiting payment, runs a countdown until the order times out, and
 * hands the actual payment to an online or offline sub-view chosen by the order's type. The order
 * arrives in the arguments under EXTRA_ORDER; onViewCreated reads it, and initView fills the
 * labels, builds the payment view and fetches server time, whose reply starts TimerHelper. Timer
 * ticks and other results travel as Message codes through the handler built in the constructor,
 * which updates the minute and second labels or moves on to PaymentResultFragment. Backing out
 * asks for confirmation and cancels the order through OrderHelper before leaving.
 */
package com.valmeza.mike.activity.pay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.CancelOrder;
import com.valmeza.imike.model.Order;
import com.valmeza.mike.bean.SystimeBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.orderCenter.OrderCenter;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.PayResultEvent;
import com.valmeza.mike.Event.RefreshOrderEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.TimerHelper;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.EventBusManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class PayFragment extends BaseFragment {

    /**
     * Static, so it holds the hotel id of the last order opened here and is visible without a
     * fragment instance; it is only written in onViewCreated.
     */
    public static String hotelid;

    /**
     * Message code that the timer's onTick uses to hand the time strings to the handler.
     */
    private final int MODIFY_TIME = 4148;

    @Bind(R.id.rl_common_title)//标题
    RelativeLayout rlCommonTitle;

    @Bind(R.id.ll_time)//限时框
    LinearLayout llTime;

    @Bind(R.id.ll_timer)//定时器
    RelativeLayout llTimer;

    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;

    @Bind(R.id.rl_hotel_info)//酒店基本信息
    RelativeLayout rlHotelInfo;

    @Bind(R.id.need_pay)//应付金额
    TextView needPay;

    @Bind(R.id.count_time_hint)//倒计时文字
    TextView countTimeHint;

    @Bind(R.id.order_num_day)//订单天数
    TextView orderNumDay;

    @Bind(R.id.create_pay)//支付按钮
    Button createPay;

    @Bind(R.id.room_type)//房间类型
    TextView roomType;


    @Bind(R.id.cdmaohao2)
    TextView cdmaohao2;


    @Bind(R.id.cdSecond)//定时器的显示秒
    TextView cdSecond;


    @Bind(R.id.check_in_time)//入住时间
    TextView checkInTime;

    @Bind(R.id.tv_right_action)
    TextView tvRightAction;


    @Bind(R.id.cdMinute)//定时器的显示分钟
    TextView cdMinute;


    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;


    @Bind(R.id.bottom_line)
    View bottomLine;


    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;


    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;


    @Bind(R.id.room_total_price)//房间总金额
    TextView roomTotalPrice;


    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;


    @Bind(R.id.cost_detail)//费用详情按钮
    TextView costDetail;


    @Bind(R.id.hotel_name)//酒店名字
    TextView hotelName;


    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;


    @Bind(R.id.check_out_time)//退房时间
    TextView checkOutTime;


    @Bind(R.id.timer_task)//定时器的框
    LinearLayout timerTask;


    @Bind(R.id.top)//头部布局
    LinearLayout top;

    //Layout
    @Bind(R.id.activity_order_pay_layout)
    RelativeLayout activityOrderPayLayout;


    @Bind(R.id.tv_pay_type)
    TextView tvPayType;


    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;


    @Bind(R.id.yuan)//元
    TextView yuan;


    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;


    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;


    @Bind(R.id.ll_paytype)//支付方式的展示
    LinearLayout llPaytype;


    /**
     * Starts as an empty Order so the type checks in setCreatePay and setCostDetail have an object
     * to read when the arguments carry no EXTRA_ORDER; onViewCreated replaces it otherwise.
     */
    private Order order = new Order();
    private TimerHelper timerHelper;

    /**
     * 线上支付view
     */
    OnlinePayView onlinePayView;

    /**
     * 线下支付view
     */

    OfflinePayView offlinePayView;

    CostDetailView costDetailView;//费用详情view

    public PayFragment() {
        // Created in the constructor so the timer exists before onDestroyView can stop it.
        timerHelper = TimerHelper.newInstance();
        // new Handler() binds to the Looper of the thread that constructs the fragment, so
        // messages sent from onTick are handled there rather than on whatever thread calls onTick.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 19:
                        // Concatenating with an empty string turns a null obj into the text null
                        // instead of failing, unlike case 23, which casts obj to String.
                        String errorMsg = msg.obj + "";
                        hideLoadingDialog();
                        ToastUtil.show(getActivity(), errorMsg);
                        break;

                    case 23:
                        hideLoadingDialog();
                        ToastUtil.show(getActivity(), (String) msg.obj);
                        break;

                    case 4115:
                        // Code 4115 counts as a successful submission and passes 2 as the pay type
                        // flag to the result screen.
                        doPayResult(true, 2);
                        break;


                    case MODIFY_TIME:
                        // Only elements 1 and 2 are shown, as minutes and seconds; the check below
                        // skips the update once the view is gone, because unbind has nulled
                        // cdMinute and cdSecond by then.
                        String times[] = (String[]) msg.obj;
                        View view = getView();
                        if (view == null) {
                            return;
                        }
                        cdMinute.setText(times[1]);
                        cdSecond.setText(times[2]);
                        break;

                }
            }
        };
    }

    /**
     * 支付结果
     */
    public void doPayResult(boolean submitSuccess, int isGlobalNetwork) {
        // Everything PaymentResultFragment needs goes into its arguments: the order under the same
        // EXTRA_ORDER key this fragment reads, the success flag and the pay type value.
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORDER", order);
        bundle.putBoolean("is_pay_sucess", submitSuccess);
        bundle.putInt("payTypeForPost", isGlobalNetwork);
        PaymentResultFragment paymentResultFragment = new PaymentResultFragment();
        paymentResultFragment.setArguments(bundle);
        pushFragment(paymentResultFragment);
        hideLoadingDialog();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pay, container, false);
        // Views are bound before registering for events so an event handler that touches views
        // finds them set; onDestroyView undoes both steps.
        ButterKnife.bind(this, rootView);
        EventBusManager.getInstance().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped before unbinding, so no further ticks queue label updates for views
        // that are about to be released.
        OrderCenter.getInstance(getContext()).clearOrderParamsMap();
        if (timerHelper != null) {
            timerHelper.stopTimer();
        }
        ButterKnife.unbind(this);
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();

        // Without arguments nothing is filled in and no countdown starts, leaving the layout's
        // default content.
        if (args == null) {
            return;
        }

        if (args.containsKey("EXTRA_ORDER")) {
            order = (Order) args.getSerializable("EXTRA_ORDER");

            // hotelid is overwritten each time an order is opened on this screen.
            hotelid = order.getHotelId();
            LogUtil.i("支付页面－－－" + hotelid);

        }
        initView();
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.setTitle("订单确认");
        title.setLeftActionImage(R.drawable.fanhui);
        return title;
    }

    private void initView() {
        // setView runs before getSysTime; both use the same order field, and the countdown reads
        // order.getTimeOutTime only when the server reply arrives.
        setCountTimeHint();
        setView(order);
        getSysTime();
    }

    private void setView(Order order) {

        // getView is null until onCreateView has returned a view, so a call made outside the view
        // lifecycle changes nothing.
        if (order == null || getView() == null) {
            return;
        }
        hotelName.setText(order.getHotelName());
        LogUtil.i("订单order=-----" + order.toString());
        setCheckInTime();
        checkOutTime.setText(CalendarUtil.absMonthAndDay(order.getEndTime()) + "退房");
        orderNumDay.setText("共" + order.getDayNumber() + "晚");
        roomType.setText(order.getRoomTypeName());
        // Both price labels show the same getOrderPrice value.
        roomTotalPrice.setText(order.getOrderPrice() + "");
        needPay.setText(order.getOrderPrice() + "");
        setPayTypeView();
    }

    /**
     * 根据支付类型设置支付视图
     */
    private void setPayTypeView() {
        // Type 1 builds an OnlinePayView, destroying any previous one first, and type 2 builds an
        // OfflinePayView; any other type adds no payment view, and the pay button then only shows
        // an error toast.
        if (order.getType() == 1) {//是在线
            if (onlinePayView != null) {
                onlinePayView.destroy();
            }
            onlinePayView = new OnlinePayView(this, order);
            onlinePayView.show(llPaytype);

        } else if (order.getType() == 2) {//线下支付
            offlinePayView = new OfflinePayView(this, order);
            offlinePayView.show(llPaytype);
        }

    }

    private void setCheckInTime() {
        String starDay = CalendarUtil.absMonthAndDay(order.getBeginTime());
        // Html.fromHtml applies the grey colour to both the date and the check-in word.
        String s = "<font color=#9e9e9e>" + starDay + "</font>";
        checkInTime.setText(Html.fromHtml(s + "<font color=#9e9e9e>入住</font>"));


    }


    private void setCountTimeHint() {
        StringBuilder sp = new StringBuilder();
        sp.append("<font color=#616161>请在</font>");
        // The 15-minute figure is fixed text; the countdown itself is derived from the server time
        // and the order's timeout time.
        sp.append("<font color=#ff2d4b>15分钟内</font>");
        sp.append("<font color=#616161>确认订单并付款！ 还剩余</font>");

        countTimeHint.setText(Html.fromHtml(sp.toString()));
    }

    /**
     * 费用详情
     */
    @OnClick(R.id.cost_detail)
    public void setCostDetail(View v) {
        // The selected state records whether the detail view is open, so each click flips between
        // showing and dismissing it and swaps the arrow icon to match.
        if (costDetail.isSelected()) {
            costDetail.setSelected(false);
            costDetail.setCompoundDrawablesWithIntrinsicBounds
                    (0, 0, R.drawable.ddqr_icon_dotarrow_down, 0);
            if (costDetailView != null) {
                costDetailView.dismiss();
            }
        } else {
            costDetail.setSelected(true);
            costDetail.setCompoundDrawablesWithIntrinsicBounds
                    (0, 0, R.drawable.ddqr_icon_dotarrow_up, 0);

            // The detail view is built once and reused, so its third argument, empty for an online
            // order with its pay view present and 0 otherwise, is fixed by the state at the first
            // open.
            if (costDetailView == null) {
                if (order.getType() == 1 && onlinePayView != null) {
                    costDetailView = new CostDetailView(getContext(), order, "");
                } else {
                    costDetailView = new CostDetailView(getContext(), order, "0");
                }
            }
            costDetailView.show(bottomLine);

        }

    }

    /**
     * 支付按钮点击
     */
    @Nullable
    @OnClick(R.id.create_pay)
    public void setCreatePay() {

        // The order type and the matching view must agree, so a type-1 order whose online view was
        // never built falls through to the error toast.
        if (order.getType() == 1 && onlinePayView != null) {
            onlinePayView.setOnlineCreatePay();
        } else if (order.getType() == 2 && offlinePayView != null) {
            offlinePayView.setOffineCreatePay();
        } else {
            ToastUtil.show(getContext(), "页面错误");
        }


    }

    private void getSysTime() {
        // Remaining time is measured against server time from the system API, not against the
        // device clock.
        Call<SystimeBean> call = ApiFactory.getSystemApi().getSysTime();
        call.enqueue(new retrofit.Callback<SystimeBean>() {
            @Override
            public void onResponse(Response<SystimeBean> response, Retrofit retrofit) {
                // The reply arrives asynchronously, so the fragment may have lost its view or its
                // activity may be finishing; the UI is only touched when neither has happened.
                if (getView() == null) {
                    return;
                }

                if (getActivity().isFinishing()) {
                    return;
                }
                // An unsuccessful HTTP response, or a body whose own success flag is false, leaves
                // the countdown unstarted.
                if (response == null || !response.isSuccess()) {
                    return;
                }
                SystimeBean body = response.body();
                if (body != null && body.isSuccess()) {
                    if (getView() == null) {
                        return;
                    }
                    LogUtil.i("body.getSysTime()--" + body.getSysTime());
                    LogUtil.i("body.getTimeOutTime()--" + order.getTimeOutTime());
                    setRemainderTime(body.getSysTime(), order.getTimeOutTime());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure only shows the error text; the timer is not started.
                ToastUtil.show(getActivity(), t.getMessage());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (onlinePayView != null) {
            // When the online view reports pay type 11, the loading dialog is hidden on returning
            // to this screen.
            if (onlinePayView.getPayType() == 11) {
                hideLoadingDialog();
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private Handler handler;

    /**
     * 剩余时间
     */
    private void setRemainderTime(String currentTime, String timeOutTime) {
        Calendar currentcalendar = CalendarUtil.parse(currentTime);
        Calendar timeOutcalendar = CalendarUtil.parse(timeOutTime);

        long time_begin = currentcalendar.getTimeInMillis();
        long time_end = timeOutcalendar.getTimeInMillis();

        //间隔秒
        int secEnd = (int) ((time_end - time_begin) / 1000);
        timerHelper.startTimer(0, secEnd, 0);
        // The listener is set right after startTimer; onFinish offers only one action, leaving the
        // screen and asking order lists to refresh.
        timerHelper.setOnCountDownListener(new TimerHelper.OnCountDownListener() {
            @Override
            public void onFinish(TimerHelper.EndType endType) {

                showHintDialog("由于您超过15min未支付，订单已失效！请选择您的操作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleBack();
                        EventBusManager.getInstance().post(new RefreshOrderEvent(true));

                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onTick(String[] times) {
                // onTick does not touch views directly; it forwards the strings to the handler
                // under MODIFY_TIME.
                Message msg = new Message();
                msg.what = MODIFY_TIME;
                msg.obj = times;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 回退
     */
    public void backActivity() {

        // Confirming logs an analytics event and cancels the order; the other button only closes
        // the dialog and keeps the user on this screen.
        showHintDoubleBtnDialog(getActivity(),
                R.drawable.tishi,
                "您的订单尚未支付，你确定要放弃支付吗？",
                "放弃支付", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(getActivity(), "ORDER_PAY_BACK_CONFIRM_CLICK");
                        cancelOrder();
                    }

                },
                "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void handleTitleLeftAction() {
        // The back arrow in the title goes through the cancel confirmation instead of leaving
        // directly.
        backActivity();
    }


    public void cancelOrder() {
        // The loading dialog opens first, and every branch below hides it.
        showLoadingDialog(false);
        UserInfo userInfo = SharedPrefsUtil.getUserInfo();
        // With no stored user the order is not cancelled; the user is sent to the login screen
        // instead.
        if (userInfo == null) {
            hideLoadingDialog();
            ActivityUtil.startActivity(getActivity(), LoginActivity.class);
        } else {
            // Cancels with reason code 5 and an empty string; a reply of either kind leaves this
            // screen, but only a successful cancel posts RefreshOrderEvent, while a failed one
            // shows the server's errmsg.
            OrderHelper.cancelOrder(order.getOrderNo(), 5, "", new OrderHelper.OrderListener() {
                @Override
                public void onSuccess(Object object) {
                    CancelOrder cancelOrder = (CancelOrder) object;
                    LogUtil.i("取消订单接口结果返回=" + cancelOrder.toString());


                    hideLoadingDialog();
                    if (cancelOrder.isSuccess()) {
                        handleBack();
                        EventBusManager.getInstance().post(new RefreshOrderEvent(true));
                    } else {
                        handleBack();
                        ToastUtil.show(getActivity(), cancelOrder.getErrmsg());
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // A request error also leaves the screen, with the error message and no
                    // refresh event.
                    hideLoadingDialog();
                    ToastUtil.show(getActivity(), errorMsg);
                    handleBack();

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The online view has destroy called and both references are dropped; the offline view is
        // only dereferenced.
        if(onlinePayView!=null){
            onlinePayView.destroy();
            onlinePayView=null;
        }
        if(offlinePayView!=null){
            offlinePayView=null;
        }

    }

    /**
     * A PayResultEvent from the bus, received while registered between onCreateView and
     * onDestroyView, calls onFragmentEmpty.
     */
    public void onEvent(PayResultEvent event){
        onFragmentEmpty();
    }

}
