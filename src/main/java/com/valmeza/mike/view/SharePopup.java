/*
 * A full-screen share popup. The constructor requires an Activity context, stores the share text,
 * link and picture URL, inflates umeng_share_pop, wires its buttons, then sets the window
 * properties in init. The favorite and phone entries are hidden, and the two share buttons pass
 * the stored data to UmengShareUtils. A release above pop_layout's top edge dismisses the popup,
 * and an optional dismiss listener is attached.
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

import com.valmeza.mike.R;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.UmengShareUtils;

/**
 * 分享弹出框
 */
public class SharePopup extends PopupWindow {

    protected String tag = "CallPhonePopup";
    PopupWindow.OnDismissListener mOnDismissListener = null;
    Activity activity;
    Context mContext;
    String tel;
    private String shareDetail;
    private String shareUrl;
    private String sharePicUrl;
    View popupWindowView;

    public SharePopup(Context context, String shareDetail, String shareUrl, String sharePicUrl, PopupWindow.OnDismissListener dissmissListener) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity; the activity is
        // handed to every share call.
        activity = (Activity) context;
        this.mContext = context;
        mOnDismissListener = dissmissListener;
        this.shareDetail = shareDetail;
        this.shareUrl = shareUrl;
        this.sharePicUrl = sharePicUrl;

        popupWindowView = LayoutInflater.from(context).inflate(R.layout.umeng_share_pop, null);
        findViews(popupWindowView);
        init();
    }


    private void findViews(View view) {
        // Cancel only dismisses; the dismiss listener attached in init still runs.
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.shoucang).setVisibility(View.GONE);
        view.findViewById(R.id.tel).setVisibility(View.GONE);

        // 微信好友
        view.findViewById(R.id.weixin_haoyou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShareUtils.postShareWeixinhaoyou(shareDetail, shareUrl, sharePicUrl, activity, false);
            }
        });

        // 朋友圈
        view.findViewById(R.id.weixin_weixin_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShareUtils.postShareWeixinpengyouquan(shareDetail, shareUrl, sharePicUrl, activity, false);
            }
        });
    }

    private void init() {
        this.setContentView(popupWindowView);
        // Both dimensions are MATCH_PARENT, so the window covers the screen and taps outside the
        // panel land on popupWindowView, where the touch listener handles them.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.color_7f999999));
        ColorDrawable dw_pressed = new ColorDrawable(Color.parseColor("#00000000"));
        // A fully transparent background is installed; the translucent grey dw is built but not
        // applied here.
        this.setBackgroundDrawable(dw_pressed);
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The boundary is pop_layout's top edge within popupWindowView, the same frame as
                // event.getY(). If that top is 800 px, a release at y=500 dismisses and one at
                // y=900 does not. Only ACTION_UP is acted on, and every event is reported as
                // consumed.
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
                return true;
            }
        });

        // The listener is attached only when one was given to the constructor.
        if (mOnDismissListener != null)
            this.setOnDismissListener(mOnDismissListener);

    }
}
