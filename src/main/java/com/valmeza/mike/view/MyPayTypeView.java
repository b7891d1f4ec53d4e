/*
 * Payment-method picker with three rows whose clicks share payListener. A click clears every check
 * mark, marks the clicked row, records its code in selectedType (10, 11 or 4115) and calls the
 * matching method on the OrderPayActivity given by initActivity. initCoseBack shows or hides the
 * cashback badges, and initPayType hides the hotel-pay row for promo orders. setSelectedType and
 * clearSelected change the selection without notifying the activity, and selectedType is 0 while
 * nothing is chosen.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.order.OrderPayActivity;

public class MyPayTypeView extends LinearLayout {

    private ImageView  alipay_fanxian,weixin_pay_fanxian,btn_alipay,btn_wei_pay,btn_hotel_pay;
    private View hotelpay_line;
    private TableRow alipay_rl,weixinpay_rl,hotelpay_rl;
    private OrderPayActivity oActivity;
    /**
     * Cashback amount; an exact 0.0 hides both badges, any other value shows them.
     */
    private double coseback=0.0;
    private int selectedType=0;
    private Context context;

    public MyPayTypeView(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * Only this constructor inflates myview_paytype and runs initView, which every other method
     * relies on.
     */
    public MyPayTypeView(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.myview_paytype, this);
        initView();
    }

    public void initCoseBack(double coseback){
        this.coseback=coseback;
        //没有返现
        if(coseback==0.0){
            alipay_fanxian.setVisibility(View.GONE);
            weixin_pay_fanxian.setVisibility(View.GONE);
        }else{
            alipay_fanxian.setVisibility(View.VISIBLE);
            weixin_pay_fanxian.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before any row is clicked, since payListener calls oActivity without a null
     * check.
     */
    public void initActivity(OrderPayActivity oActivity){
        this.oActivity=oActivity;
    }

    View.OnClickListener payListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Clearing all three marks first keeps at most one row marked after each click.
            btn_alipay.setSelected(false);
            btn_wei_pay.setSelected(false);
            btn_hotel_pay.setSelected(false);
            switch(view.getId()){
                case R.id.alipay_rl:
                    selectedType=10;
                    btn_alipay.setSelected(true);
                    oActivity.selectedAlipay();
                    break;
                case R.id.weixinpay_rl:
                    selectedType=11;
                    btn_wei_pay.setSelected(true);
                    oActivity.selectedWeixinPay();
                    break;
                case R.id.hotelpay_rl:
                    selectedType=4115;
                    btn_hotel_pay.setSelected(true);
                    oActivity.selectedHotelPay();
                    break;
            }
        }
    };

    private void initView(){
        alipay_fanxian=(ImageView)findViewById(R.id.alipay_fanxian);
        weixin_pay_fanxian=(ImageView)findViewById(R.id.weixin_pay_fanxian);
        btn_alipay=(ImageView)findViewById(R.id.btn_alipay);
        btn_wei_pay=(ImageView)findViewById(R.id.btn_wei_pay);
        btn_hotel_pay=(ImageView)findViewById(R.id.btn_hotel_pay);
        hotelpay_line=(View)findViewById(R.id.hotelpay_line);

        alipay_rl=(TableRow)findViewById(R.id.alipay_rl);
        weixinpay_rl=(TableRow)findViewById(R.id.weixinpay_rl);
        hotelpay_rl=(TableRow)findViewById(R.id.hotelpay_rl);

        // All three rows share one listener, which tells them apart by view id.
        alipay_rl.setOnClickListener(payListener);
        weixinpay_rl.setOnClickListener(payListener);
        hotelpay_rl.setOnClickListener(payListener);




        //没有返现
        if(coseback==0.0){
            // During construction coseback still holds its initial 0.0, so this branch runs and
            // both badges start hidden until initCoseBack is called.
            alipay_fanxian.setVisibility(View.GONE);
            weixin_pay_fanxian.setVisibility(View.GONE);
        }else{
            alipay_fanxian.setVisibility(View.VISIBLE);
            weixin_pay_fanxian.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isonpromo 0 shows the hotel-pay row and its divider, 1 hides them, and any other value
     * leaves them as they were.
     */
    public void initPayType(int isonpromo,String roomticket){
        // isonpromo: 1-on promo, 0-not
        if(isonpromo==0){
            hotelpay_rl.setVisibility(View.VISIBLE);
            hotelpay_line.setVisibility(View.VISIBLE);
        }else if(isonpromo==1){
            hotelpay_rl.setVisibility(View.GONE);
            hotelpay_line.setVisibility(View.GONE);
        }
    }

    /**
     * Resets to the no-selection code 0 without calling the activity.
     */
    public void clearSelected(){
        selectedType=0;
        btn_alipay.setSelected(false);
        btn_wei_pay.setSelected(false);
        btn_hotel_pay.setSelected(false);
    }

    /**
     * Updates the check marks and selectedType for a known code, so getSelectedType reports it.
     * An unknown code leaves every mark cleared.
     */
    public void setSelectedType(int type ){
        btn_alipay.setSelected(false);
        btn_wei_pay.setSelected(false);
        btn_hotel_pay.setSelected(false);

        // Unlike a click, this does not call oActivity; for an unknown code selectedType keeps its
        // previous value.
        switch(type){
            case 10:
                selectedType=type;
                btn_alipay.setSelected(true);
                break;
            case 11:
                selectedType=type;
                btn_wei_pay.setSelected(true);
                break;
            case 4115:
                selectedType=type;
                btn_hotel_pay.setSelected(true);
                break;
        }
    }

    public int getSelectedType(){
        return selectedType;
    }
}
