/*
 * Shows a full-screen call popup built from `popup_call_phone`. The cancel view dismisses it, the
 * call view runs the click listener passed by the caller, and a release anywhere above the
 * `pop_layout` panel dismisses it too. The constructor inflates the layout, wires the views and
 * then configures the window. `cs_call` and `cs_time` are public so the caller can fill them in.
 */
package com.valmeza.mike.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.util.LogUtil;

/**
 * 拨打电话底部弹窗
 */
public class CallPhonePopup extends PopupWindow {
    protected String tag = "CallPhonePopup";
    /** 电话号码 */
    public TextView cs_call;
    public TextView cs_time;

    // 弹窗消失监听
    OnDismissListener mOnDismissListener = null;
    // 取消按钮
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by the cancel view; dismissing also triggers any dismiss listener installed
            // in `init`.
            dismiss();
        }
    };
    Activity activity;
    Context mContext;
    View.OnClickListener mClickListener;

    /**
     * 当前popup view
     */
    View popupWindowView;

    public CallPhonePopup(Context context, View.OnClickListener clickListener, OnDismissListener dissmissListener) {
        super(context);
        // The cast needs an `Activity` context; any other `Context` fails here with a
        // `ClassCastException`.
        this.activity = (Activity) context;
        this.mContext = context;
        this.mClickListener = clickListener;
        mOnDismissListener = dissmissListener;
        popupWindowView = LayoutInflater.from(context).inflate(R.layout.popup_call_phone, null);
        // Views are looked up in the freshly inflated layout before `init` makes it the popup's
        // content.
        findViews(popupWindowView);
        init();
    }

    private void findViews(View view) {
        view.findViewById(R.id.cs_cancel).setOnClickListener(dismissListener);
        cs_call = (TextView) view.findViewById(R.id.cs_call);
        cs_time = (TextView) view.findViewById(R.id.cs_time);

        cs_call.setOnClickListener(mClickListener);
    }

    private void init() {
        setContentView(popupWindowView);
        // The window covers the whole screen, with a transparent background. The visible panel is
        // `pop_layout`, and the rest of the window counts as outside.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        new ColorDrawable(mContext.getResources().getColor(R.color.color_7f999999));
        ColorDrawable transparent_50 = new ColorDrawable(Color.parseColor("#00000000"));
        setBackgroundDrawable(transparent_50);
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A release above `pop_layout`'s top edge dismisses the popup; for example, with
                // the top at 1200, a release at y 800 closes it and one at y 1300 leaves it open.
                // Returning true consumes every touch that reaches the root.
                int height = popupWindowView.findViewById(R.id.pop_layout).getTop();

                float y = event.getY();
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {

                    if (y < height) {
                        dismiss();
                        LogUtil.i("在弹出框外面");
                    } else {
                        LogUtil.i("在弹出框里面");
                    }
                }
                return true;
            }
        });
        // Only a non-null listener is installed, so a null argument leaves the popup with no
        // dismiss callback.
        if (mOnDismissListener != null) {
            setOnDismissListener(mOnDismissListener);
        }
    }

}
