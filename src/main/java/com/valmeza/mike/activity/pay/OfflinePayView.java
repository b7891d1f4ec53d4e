/*
 * Offline payment panel shown inside PayFragment. It inflates a form prefilled with the order's
 * contact name, phone and message, and lets the user pick a past guest through a pushed fragment.
 * On confirm it first saves the guest through OrderHelper and only then asks the order API to
 * create the payment. API outcomes go to a Handler, which hides the loading dialog, shows a toast
 * and opens the pay-result screen. The host calls show to attach the panel and setOffineCreatePay
 * to submit.
 */
package com.valmeza.mike.activity.pay;

import android.content.Context;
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
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class OfflinePayView {

    private View root;

    @Bind(R.id.important_hint)
    TextView importantHint;
    @Bind(R.id.add_person)
    ImageView addPerson;
    @Bind(R.id.phoneNum)
    EditText phoneNum;
    @Bind(R.id.userName)
    EditText userName;
    @Bind(R.id.bottom_hint_view)
    LinearLayout bottomHintView;

    /**
     * Fixed at 2, so createPay always sends this type and setOffineCreatePay always tags its event
     * as onsite.
     */
    private final String payType = "2";
    private Order order = new Order();
    private Context context;
    private PayFragment payFragment;

    public OfflinePayView(PayFragment payFragment,Order mOrder) {
        this.payFragment = payFragment;
        // The fragment must be attached when this runs, since both the context and the inflater
        // used in init come from it.
        this.context = payFragment.getContext();
        order = mOrder;
        init();
    }

    /**
     * 跳转支付结果页
     */
    public void doPayResult(boolean isPaySuccess) {
        Bundle args = new Bundle();
        args.putBoolean("is_pay_sucess", isPaySuccess);
        args.putString("EXTRA_TAG", "pay_result");
        args.putString("EXTRA_ORDER_ID", order.getOrderNo());
        args.putSerializable("EXTRA_ORDER",order);
        ActivityUtil.startActivity(payFragment.getContext(), CommonActivity.class, args);
        // After the result activity is launched, the host fragment is told to empty itself. The
        // order goes along both as its number and as a serialized object.
        payFragment.onFragmentEmpty();
    }

    /**
     * Attaches the single root; a View can have only one parent, so this is called once per
     * instance.
     */
    public void show(LinearLayout layout) {
        layout.addView(root);

    }

    public void init() {
        root = LayoutInflater.from(payFragment.getContext()).inflate(R.layout.view_offline_pay, null);
        ButterKnife.bind(this, root);

        initView(order);

    }

    private void initView(Order order){
        if(order!=null){
            userName.setText(order.getContacts());
            phoneNum.setText(order.getContactsPhone());
            importantHint.setText(order.getUserMessage());
        }
    }

    public void setOffineCreatePay() {
        // Submission goes ahead only when both name and phone are non-blank after trimming.
        // Otherwise a toast asks for them and no request is sent.
        if (!checkDataEmpty()) {
            payFragment.showLoadingDialog(false);
            modifyCheckinUser(userName.getText().toString().trim(), phoneNum.getText().toString().trim());
        } else {
            MyToast.showToast(payFragment.getContext(),"请填写真实入住人姓名和手机，否则无法正常入住！");
        }
        // The analytics event is recorded on every press, whether or not the form passed the
        // check.
        Map<String, String>map=new HashMap< String, String>();
        if (payType.equals("2")) {
            map.put("PAY_TYPE", "onsite");
        }
        map.put("ORDER_ID",order.getOrderNo());
        MobclickAgent.onEvent(payFragment.getContext(), "ORDER_PAY_CONFIRM_CLICK",map);
    }

    /**
     * 填写真实入住人
     */
    @OnClick(R.id.add_person)
    public void setAddPerson() {

        HistorycheckinUserFragment fragment = new HistorycheckinUserFragment();
        payFragment.addFragment(fragment);
        fragment.setHistorycheckinUserListener(new HistorycheckinUserFragment.HistorycheckinUserListener() {
            @Override
            public void onSelected(String contactsName, String contactsPhone) {
                phoneNum.setText(contactsPhone);
                userName.setText(contactsName);
            }
        });

    }

    private boolean checkDataEmpty(){
        // True when either field is blank after trimming; for example, a name made only of spaces
        // counts as empty.
        return TextUtils.isEmpty(userName.getText().toString().trim()) || TextUtils.isEmpty(phoneNum.getText().toString().trim());
    }

    private void createPay() {
        Call<PayResult> call = ApiFactory.getOrderApi().createPay(order.getOrderNo(), payType, "");
        call.enqueue(new retrofit.Callback<PayResult>() {
            @Override
            public void onResponse(Response<PayResult> response, Retrofit retrofitInstance) {
                // A 2xx reply with a successful body posts code 4115 to the handler. Every other
                // outcome posts 19, with the error text in obj.
                if (response.isSuccess()) {
                    if (response.body().isSuccess()) {
                        Message message = Message.obtain();
                        message.what = 4115;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 19;
                        message.obj = response.body().getErrmsg();
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 19;
                    // For a non-2xx reply, the HTTP status message becomes the toast text.
                    message.obj = response.message();
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Message message = new Message();
                message.what = 19;
                message.obj = t.getMessage();
                handler.sendMessage(message);
            }
        });
    }

    private void modifyCheckinUser(String checkinuser, String mobile) {

        // Creating the payment depends on the guest update succeeding. Both failure paths hide the
        // loading dialog here, because createPay never runs for them.
        OrderHelper.modifyCheckinuser(order.getOrderNo(), checkinuser, mobile, new OrderHelper.OrderListener() {
            @Override
            public void onSuccess(Object object) {
                Contacts resultBean = (Contacts) object;
                if (resultBean.isSuccess()) {
                    createPay();
                } else {
                    ToastUtil.show(context, resultBean.getErrmsg());
                    payFragment.hideLoadingDialog();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(context, msg);
                payFragment.hideLoadingDialog();
            }
        });

    }
    /**
     * Bound to the looper of the thread that builds this object; the API callbacks reach the
     * fragment only through these messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message;
            switch (msg.what) {
                case 19:
                    // Concatenating with an empty string turns a null obj into the text "null"
                    // instead of throwing.
                    message = msg.obj + "";
                    payFragment.hideLoadingDialog();
                    ToastUtil.show(payFragment.getContext(), message);
                    // A failed payment still opens the result screen, with isPaySuccess set to
                    // false.
                    doPayResult(false);
                    break;
                case 4115:
                    // On success the loading dialog is not hidden here; doPayResult empties the
                    // host fragment instead.
                    doPayResult(true);
                    break;
                case 23:
                    payFragment.hideLoadingDialog();
                    ToastUtil.show(payFragment.getContext(), (String) msg.obj);

                    break;

                default:
                    break;
            }
        }
    };
}
