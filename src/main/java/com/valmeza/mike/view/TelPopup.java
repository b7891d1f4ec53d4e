/*
 * Shows a full-screen popup that offers to dial one or two phone numbers parsed from a
 * comma-separated string. The constructor splits the string into tel1 and tel2, then findViews
 * fills and wires the call rows, then init installs the inflated view as the window content along
 * with the touch and dismiss handling. Tapping a row starts a call and logs a tracking event.
 * Tapping the cancel button or the area above the pop_layout panel closes the popup.
 */
package com.valmeza.mike.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.tools.IntentUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.Tracker;

public class TelPopup extends PopupWindow {

    protected String tag = "CallPhonePopup";
    PopupWindow.OnDismissListener mOnDismissListener = null;
    Activity activity;
    Context mContext;
    View popupWindowView;
    String tel1;
    String tel2;
    String[] tels;

    public TelPopup(Context context, String tel, PopupWindow.OnDismissListener dissmissListener) {
        super(context);

        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        mContext = context;
        mOnDismissListener = dissmissListener;

        popupWindowView = LayoutInflater.from(context).inflate(
                R.layout.call_phone_pop, null);

        // tel must not be null, since contains is called on it directly. Only the first two
        // comma-separated parts are used: "a,b,c" gives tel1 "a" and tel2 "b".
        if(tel.contains(",")){
            tels = tel.split(",");
        }
        // tels stays null when there is no comma. String.split drops trailing empty parts, so "a,"
        // yields a one-element array and reaches the last branch, where tel1 becomes the whole
        // string "a,".
        if(tels ==null || tel.length()==0){
            tel1 = tel;
        }else if(tels.length>=2){
            tel1 = tels[0];
            tel2 = tels[1];
        }else{
            tel1 = tel;
        }
        findViews(popupWindowView);


        init();
    }

    private void findViews(View popupWindowView) {

        popupWindowView.findViewById(R.id.cs_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView tv_call_0 = (TextView) popupWindowView.findViewById(R.id.cs_call_0);

        tv_call_0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                LogUtil.i("tel--"+tel1);
                IntentUtil.call(mContext, tel1);
                Tracker.getInstance(mContext).addLog(new LogData.Builder(mContext).event(Event.E_HOTEL_DETAIL_CELLPHONE));

            }
        });
        tv_call_0.setText(tel1);

        LinearLayout ll2 = (LinearLayout) popupWindowView.findViewById(R.id.cs_call_1);
        // The second row is hidden when there is no second number, so tel2 can only be dialed when
        // it is non-empty.
        if(TextUtils.isEmpty(tel2)){
            ll2.setVisibility(View.GONE);
        }else{
            ll2.setVisibility(View.VISIBLE);
        }

        TextView tv_call_1 = (TextView) popupWindowView.findViewById(R.id.tv_call_1);
        ll2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LogUtil.i("tel--" + tel2);
                IntentUtil.call(mContext, tel2);
                Tracker.getInstance(mContext).addLog(new LogData.Builder(mContext).event(Event.E_HOTEL_DETAIL_CELLPHONE));
            }
        });
        tv_call_1.setText(tel2);

    }

    /**
     * 初始化popupwindow
     */
    private void init() {

        setContentView(popupWindowView);

        // -1 is MATCH_PARENT, so the popup covers the whole screen and taps anywhere reach the
        // touch listener set below.
        setWidth(-1);

        setHeight(-1);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);

        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.color_7f999999)); // 半透明色
        ColorDrawable dw2 = new ColorDrawable(Color.parseColor("#00000000")); // 透明色
        setBackgroundDrawable(dw2);
        // 点击弹出框上方的区域时关闭
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top is measured within popupWindowView, the same frame as
                // event.getY(), so y < height means the touch ended above the panel.
                int height = popupWindowView.findViewById(R.id.pop_layout).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        LogUtil.i("在弹出框外面");
                    } else {
                        LogUtil.i("在弹出框里面");
                    }
                }
                // Returning true consumes each touch that reaches this view, which is what makes
                // the later ACTION_UP arrive after ACTION_DOWN.
                return true;
            }
        });
        if (mOnDismissListener != null) {
            setOnDismissListener(mOnDismissListener);
        }


    }


}
