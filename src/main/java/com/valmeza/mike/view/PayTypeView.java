/*
 * A payment-type picker with two rows, inflated with the pay view's context, bound with
 * ButterKnife and given the app font. The chosen type is held as a code: 10 for the alipay row, 11
 * for the weixin row and 0 for none. Each selection change also updates the selected state of both
 * icons, so at most one icon is marked. Callers add and remove the root view from a LinearLayout
 * with show and remove.
 */
package com.valmeza.mike.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.pay.OnlinePayView;
import com.valmeza.mike.util.FontManager;

public class PayTypeView {
    private View root;
    @Bind(R.id.weixinpay_rl)
    TableRow weixinpayRl;
    @Bind(R.id.btn_wei_pay)
    ImageView btnWeiPay;
    @Bind(R.id.alipay_rl)
    TableRow alipayRl;
    @Bind(R.id.btn_alipay)
    ImageView btnAlipay;
    private OnlinePayView payView;
    private int selectedType = 0;

    public PayTypeView(OnlinePayView onlinePayView) {
        payView = onlinePayView;
        init();
    }

    public void show(LinearLayout payTypeList) {
        // A view can have only one parent, so show must not run again before remove.
        payTypeList.addView(root);
    }

    public void remove(LinearLayout payTypeList) {
        payTypeList.removeView(root);
    }

    private void init() {
        root = LayoutInflater.from(payView.getContext())
                .inflate(R.layout.view_online_paytype, null);
        ButterKnife.bind(this, root);
        FontManager.applyFont(root);
    }

    @OnClick(R.id.alipay_rl)
    public void setBtnAlipay() {
        selectedType = 10;
        btnAlipay.setSelected(true);
        btnWeiPay.setSelected(false);
    }

    @OnClick(R.id.weixinpay_rl)
    public void setBtnWeiPay() {
        selectedType = 11;
        btnAlipay.setSelected(false);
        btnWeiPay.setSelected(true);
    }
    /**
     * Resets the code to 0 and unmarks both icons.
     */
    public void clearSelected(){
        selectedType =0;
        btnAlipay.setSelected(false);
        btnWeiPay.setSelected(false);
    }

    /**
     * Unknown codes are stored as given with no icon marked; for example, setSelectedType(5)
     * leaves both icons off and getSelectedType returns 5.
     */
    public void setSelectedType(int type){
        clearSelected();
        selectedType = type;
        switch (type){
            case 10:
                btnAlipay.setSelected(true);
                break;
            case 11:
                btnWeiPay.setSelected(true);
                break;
        }
    }
    public int getSelectedType() {
        return selectedType;
    }
}
