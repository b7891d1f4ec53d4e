/*
 * Builds the online-payment panel of the pay screen and drives payment of one order from the
 * confirm press to the result page. On confirm it saves the check-in guest's name and phone. It
 * then checks that Weixin is installed when that method is chosen, asks the server for payment
 * data and hands the data to PayUtils. An Alipay status that reads as paid is checked against the
 * order's paid status before the result page opens. Network callbacks report back only by posting
 * to the shared handler, whose message codes pick the next step. payType is read from the
 * PayTypeView at confirm time and used by several later steps. The PayFragment owns the loading
 * dialog that each branch shows or hides.
 */
package com.valmeza.mike.activity.pay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.Contacts;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.PayResult;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.imike.payment.PayUtils;
import com.valmeza.imike.payment.alipay.Result;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.PayResultEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.receiver.PayReceiver;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.PayTypeView;
import com.valmeza.mike.wxapi.WeiXinUtils;
import com.valmeza.tools.EventBusManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 在线支付
 */
public class OnlinePayView {
    /**
     * Message code the handler reads as payment data arrived. The other codes in handler are bare
     * numbers: 19 means the request failed, 21 means payment was not confirmed and 22 means
     * payment was confirmed.
     */
    private static final int CREATE_PAY = 51;

    private Context context;

    private View root;

    @Bind(R.id.phoneNum)
    EditText phoneNum;
    @Bind(R.id.important_hint)
    TextView importantHint;
    @Bind(R.id.bottom_hint_view)
    LinearLayout bottomHintView;

    @Bind(R.id.ll_pay)
    LinearLayout llPay;
    @Bind(R.id.add_person)
    ImageView addPerson;
    @Bind(R.id.userName)
    EditText userName;

    /**
     * Payment-method selector shown inside llPay; its getSelectedType value becomes payType when
     * the user confirms.
     */
    private PayTypeView onlinePayView;

    PayReceiver payReceiver;

    private PayFragment payFragment;
    private int payType = 0; // 支付方式：0未选择，10支付宝，11微信
    private Order order = new Order();
    /**
     * Method code sent to the server, set by createPay: "1" for payType 11 and "2" for payType 10.
     * Any other payType leaves the previous value in place.
     */
    private String pay_onlinepaytype;

    /**
     * Everything is built eagerly, so the fragment must already be attached for getContext to
     * return a context for inflation.
     */
    public OnlinePayView(PayFragment payFragment, Order order) {
        this.payFragment = payFragment;
        this.context = payFragment.getContext();
        this.order = order;
        init();
    }

    //供支付宝支付使用
    public void checkAlipayResult(String resultStatus) {
        // The dialog stays up only on the 9000 branch, where checkPayResult's reply moves on to
        // the result page; every other status hides it at once.
        payFragment.showLoadingDialog(true);
        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
        if (TextUtils.equals(resultStatus, "9000")) {
            checkPayResult();
        } else {
            payFragment.hideLoadingDialog();
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000:代表支付结果确认中”
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.show(context, "支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // “6001:代表取消支付”
                ToastUtil.show(context, "用户取消支付");
            } else {
                // 其他判定失败
                ToastUtil.show(context, "支付失败");
            }
        }
    }

    /**
     * Opens the result page in CommonActivity with the success flag, the order number and the
     * whole order, then calls payFragment.onFragmentEmpty. Handler code 22 calls it with true and
     * code 21 with false.
     */
    public void doPayResult(boolean isSuccess) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_pay_sucess", isSuccess);
        bundle.putString("EXTRA_TAG", "pay_result");
        bundle.putString("EXTRA_ORDER_ID", order.getOrderNo());
        bundle.putSerializable("EXTRA_ORDER", order);
        ActivityUtil.startActivity(payFragment.getContext(), CommonActivity.class, bundle);
        payFragment.onFragmentEmpty();
    }

    public void show(LinearLayout llRoot) {
        // root is inflated without a parent, so it can be added to one container; adding it to a
        // second while still attached makes addView throw.
        llRoot.addView(root);
    }

    public void destroy() {
        // Only the reference to the selector is dropped; the views and any request in flight are
        // left as they are.
        if (onlinePayView != null) {
            onlinePayView = null;
        }
    }

    private void init() {
        // Inflated with no parent so that show decides where the view goes. bind must follow
        // inflation because it looks up ids in root.
        root = LayoutInflater.from(context).inflate(R.layout.view_online_pay, null);
        ButterKnife.bind(this, root);
        FontManager.applyFont(root);
        initView();
    }

    public Context getContext() {
        return this.context;
    }

    private void initView() {
        onlinePayView = new PayTypeView(this);
        onlinePayView.show(llPay);
        // setView runs last because it writes into fields that bind has just filled.
        setView(order);
    }

    private void setView(Order order) {
        // A null order leaves the fields as the layout declares them; otherwise the stored contact
        // name, phone and user message are shown so the guest can be checked or edited.
        if (order != null) {
            LogUtil.i("订单order=-----" + order.toString());
            userName.setText(order.getContacts());
            phoneNum.setText(order.getContactsPhone());
            importantHint.setText(order.getUserMessage());
        }
    }

    // 点击确认支付
    public void setOnlineCreatePay() {
        // The choice is read only here, so changing the selector has no effect until the next
        // confirm.
        payType = onlinePayView.getSelectedType();
        if (payType == 0) {
            MyToast.showToast(context, "亲，请选择支付方式哦！");
            MobclickAgent.onEvent(context, "ORDER_PAY_CONFIRM_CLICK");
        } else {
            // A blank name or phone stops the flow with only a prompt: no guest update and no
            // payment request. With both filled, modifyCheckinUser starts the chain that ends in
            // createPay.
            if (!checkDataEmpty()) {
                modifyCheckinUser(userName.getText().toString().trim(), phoneNum.getText().toString().trim());
            } else {
                MyToast.showToast(context, "请填写真实入住人姓名和手机，否则无法正常入住！");
            }
            // Analytics are sent whether or not the guest check passed. For example, payType 11
            // sends ORDER_ID with PAY_TYPE wx, while any other nonzero value besides 10 sends an
            // empty map.
            if (payType != 0) {
                Map<String, String> value = new HashMap<>();
                if (payType == 10) {
                    value.put("PAY_TYPE", "alipay");
                    value.put("ORDER_ID", order.getOrderNo());
                } else if (payType == 11) {
                    value.put("ORDER_ID", order.getOrderNo());
                    value.put("PAY_TYPE", "wx");
                }
                MobclickAgent.onEvent(context, "ORDER_PAY_CONFIRM_CLICK", value);
            }
        }
    }

    @OnClick(R.id.add_person)
    public void setAddPerson() {
        // A new history list is pushed for every tap; its onSelected callback overwrites both
        // fields, so a pick replaces whatever the user typed.
        HistorycheckinUserFragment historycheckinUserFragment = new HistorycheckinUserFragment();
        payFragment.addFragment(historycheckinUserFragment);
        historycheckinUserFragment.setHistorycheckinUserListener(new HistorycheckinUserFragment.HistorycheckinUserListener() {
            @Override
            public void onSelected(String name, String phone) {
                phoneNum.setText(phone);
                userName.setText(name);
            }
        });
    }

    private boolean checkDataEmpty() {
        // Trims before testing, so a field holding only spaces counts as empty; the same trimmed
        // values are what modifyCheckinUser sends.
        return TextUtils.isEmpty(userName.getText().toString().trim()) || TextUtils.isEmpty(phoneNum.getText().toString().trim());
    }

    private void checkWeixinAPK() {
        // For Weixin, getApplicationInfo throws NameNotFoundException when the named package is
        // not installed, which ends the flow with a prompt instead of a payment request. Every
        // other type goes straight to createPay.
        if (payType == 11) {
            try {
                context.getPackageManager().getApplicationInfo("com.tencent.mm", PackageManager.GET_UNINSTALLED_PACKAGES);
                createPay();
            } catch (PackageManager.NameNotFoundException e) {
                payFragment.hideLoadingDialog();
                ToastUtil.show(context, "您没有安装微信，无法使用微信支付！");
            }
        } else {
            createPay();
        }
    }

    /**
     * 获取支付方式
     * 0:未选择;10:支付宝;11:微信
     */
    public int getPayType() {
        return payType;
    }

    private void createPay() {
        payFragment.showLoadingDialog(true);

        if (payType == 11) {
            pay_onlinepaytype = "1";
        } else if (payType == 10) {
            pay_onlinepaytype = "2";
        }

        Call<PayResult> call = ApiFactory.getOrderApi().createPay(order.getOrderNo(), "1", pay_onlinepaytype);
        // The callback does not touch views; it only posts to handler. It posts CREATE_PAY with
        // the body when both HTTP and the body report success. Otherwise it posts 19 with the
        // server's errmsg, the HTTP message or the exception message.
        call.enqueue(new retrofit.Callback<PayResult>() {
            @Override
            public void onResponse(Response<PayResult> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    if (response.body().isSuccess()) {
                        Message msg = new Message();
                        msg.what = CREATE_PAY;
                        msg.obj = response.body();
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 19;
                        msg.obj = response.body().getErrmsg();
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 19;
                    msg.obj = response.message();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Message msg = new Message();
                msg.what = 19;
                msg.obj = t.getMessage();
                handler.sendMessage(msg);
            }
        });
    }

    private void payOrder(PayResult result) {
        // Validates only the part of the reply that the chosen method needs. For example, with
        // payType 10 a missing Alipay key stops here with a toast even if Weixin data is present.
        // Any other payType skips validation.
        switch (payType) {
            case 10:
                if (result.getAliPay() == null || result.getAliPay().getAliPayKey() == null) {
                    ToastUtil.show(getContext(), "获取支付信息失败");
                    payFragment.hideLoadingDialog();
                    return;
                }
                break;
            case 11:
                if (result.getWeinxinPay() == null || result.getWeinxinPay().getAppId() == null) {
                    ToastUtil.show(getContext(), "获取支付信息失败");
                    payFragment.hideLoadingDialog();
                    return;
                }
                break;
        }
        try {
            // The order is stored in WeiXinUtils' static field before PayUtils.pay runs, and
            // handler is passed to PayUtils along with the activity and order.
            WeiXinUtils.order = this.order;
            PayUtils.pay(payFragment.getActivity(), result, this.order, this.handler, payType);

            payReceiver = new PayReceiver();
            payReceiver.onReceive(context, null);
        } catch (Exception e) {
            payFragment.hideLoadingDialog();
            ToastUtil.show(getContext(), "pay error");
        }
    }

    //查询订单支付状态
    private void checkPayResult() {
        // Asks the server whether the order is now paid. Each outcome posts 22 or 21 to handler
        // for the result page and also posts a PayResultEvent with the same verdict for other
        // listeners.
        Call<ResultBean> call = ApiFactory.getOrderApi().checkPay(order.getOrderNo());
        call.enqueue(new retrofit.Callback<ResultBean>() {
            @Override
            public void onResponse(Response<ResultBean> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    ResultBean result = response.body();
                    if (result.isSuccess()) {
                        Message msg = new Message();
                        msg.what = 22;
                        handler.sendMessage(msg);
                        EventBusManager.getInstance().post(new PayResultEvent(true));
                    } else {
                        Message msg = new Message();
                        msg.what = 21;
                        msg.obj = result.getErrmsg();
                        handler.sendMessage(msg);
                        EventBusManager.getInstance().post(new PayResultEvent(false));
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 21;
                    msg.obj = response.message();
                    handler.sendMessage(msg);
                    EventBusManager.getInstance().post(new PayResultEvent(false));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Message msg = new Message();
                msg.what = 21;
                msg.obj = t.getMessage();
                handler.sendMessage(msg);
                EventBusManager.getInstance().post(new PayResultEvent(false));
            }
        });
    }

    /**
     * @param name  入住人的姓名
     * @param phone 入住人的手机
     */
    private void modifyCheckinUser(String name, String phone) {
        // The guest details are saved before payment. Only a successful reply continues to
        // checkWeixinAPK; an unsuccessful body or a request error stops with the server's message
        // and hides the dialog.
        OrderHelper.modifyCheckinuser(order.getOrderNo(), name, phone, new OrderHelper.OrderListener() {
            @Override
            public void onSuccess(Object object) {
                //有数据
                Contacts contacts = (Contacts) object;
                if (contacts.isSuccess()) {
                    //修改入住人接口调用成功
                    checkWeixinAPK();
                } else {
                    //修改入住人接口调用失败
                    ToastUtil.show(context, contacts.getErrmsg());
                    payFragment.hideLoadingDialog();
                }
            }

            @Override
            public void onError(String message) {
                //请求错误
                ToastUtil.show(context, message);
                payFragment.hideLoadingDialog();
            }
        });
    }

    /**
     * The field initializer runs before the constructor body, so the handler exists before init.
     * Handler() binds to the constructing thread's looper, so payOrder, checkAlipayResult and
     * doPayResult all run on that thread when triggered here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String resultData;
            switch (msg.what) {
                case CREATE_PAY:
                    PayResult result = (PayResult) msg.obj;
                    if (result != null && !result.equals("")) {
                        // An onlinePay value of "0" together with success skips payOrder and
                        // re-posts code 22, going straight to the result page as paid.
                        if (result.getOnlinePay().equals("0") && result.isSuccess()) {
                            OnlinePayView.this.handler.sendEmptyMessage(22);
                        } else if (result.getAliPay() == null && result.getWeinxinPay() == null) {
                            payFragment.hideLoadingDialog();
                            ToastUtil.show(context, "获取支付数据失败");
                        } else {
                            payOrder(result);
                        }
                    } else {
                        payFragment.hideLoadingDialog();
                        ToastUtil.show(context, "获取支付数据失败");
                    }
                    break;
                case 19:
                    // String concatenation turns a null obj into text instead of throwing, so the
                    // toast always has something to show.
                    resultData = msg.obj + "";
                    payFragment.hideLoadingDialog();
                    ToastUtil.show(context, resultData);
                    break;
                case 23:
                    payFragment.hideLoadingDialog();
                    resultData = (String) msg.obj;
                    ToastUtil.show(context, resultData);
                    break;
                case 1114113:
                    // Parses the string in obj into a Result and passes its resultStatus to
                    // checkAlipayResult, which either verifies the payment with the server or
                    // shows a status toast.
                    Result alipaysResult = new Result((String) msg.obj);
                    String resultStatus = alipaysResult.resultStatus;
                    checkAlipayResult(resultStatus);
                    break;
                case 22:
                    doPayResult(true);
                    break;
                case 21:
                    doPayResult(false);
                    break;
            }
        }
    };
}
