/*
 * Hosts the payment flow. It opens a PayFragment with the launching intent's extras and routes the
 * back key according to which fragment is on top. When relaunched with a payment-result tag, it
 * moves on to the order screen. onNewIntent only queues the extras to handler, which starts
 * OrderActivity with them and finishes this activity.
 */
package com.valmeza.mike.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.order.OrderActivity;
import com.valmeza.mike.util.LogUtil;

public class OrderPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("onCreate");
        // getExtras may return null; the extras are passed to the fragment unchanged as its
        // arguments.
        Bundle bundle=getIntent().getExtras();
        PayFragment fragment=new PayFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            // Only the tag value PaymentResultFragment triggers the hand-off. Other new intents
            // are ignored, and getIntent still returns the original intent.
            if(bundle.containsKey("EXTRA_pay_TAG")&&bundle.getString("EXTRA_pay_TAG").equals("PaymentResultFragment")){
                Message message=new Message();
                message.obj=bundle;
                // Posting defers the hand-off until onNewIntent has returned and the looper
                // reaches the message.
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. A PayFragment handles it itself, a result page
        // ends the flow through onFragmentEmpty, and anything else falls to handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getCurrentFragment() instanceof PayFragment) {
                ((PayFragment) getCurrentFragment()).backActivity();
            } else if (getCurrentFragment() instanceof PaymentResultFragment) {
                onFragmentEmpty();
            } else {
                super.handleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle=(Bundle)msg.obj;
            Intent intent=new Intent(OrderPayActivity.this,OrderActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

            // finish removes this activity from the back stack, so pressing back on the order
            // screen does not return to payment.
            finish();
        }
    };
}
