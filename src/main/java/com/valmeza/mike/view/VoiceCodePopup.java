/*
 * Shows a popup built from the popup_voice_code layout: the cancel and cha views close it, the
 * confirm view runs the caller's listener, and a tap above the pop_layout region closes it. The
 * constructor inflates first because init installs that inflated view as the window content.
 */
package com.valmeza.mike.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valmeza.mike.R;
import com.valmeza.mike.util.LogUtil;

public class VoiceCodePopup extends PopupWindow {
	protected String tag = "VoiceCodePopup";
	View popupWindowView;
	OnClickListener mClickListener;
	Activity activity;

	public VoiceCodePopup(Context ctx, OnClickListener clickListener) {
		super(ctx);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		activity = (Activity) ctx;
		mClickListener = clickListener;
		popupWindowView = LayoutInflater.from(ctx).inflate(
				R.layout.popup_voice_code, null);
		findViews(popupWindowView);

		init();
	}

	private void findViews(View v) {
		// dismissListener is already set here, because field initializers run before the
		// constructor body.
		v.findViewById(R.id.cancel).setOnClickListener(dismissListener);
		v.findViewById(R.id.cha).setOnClickListener(dismissListener);
		v.findViewById(R.id.confirm).setOnClickListener(mClickListener);

	}

	OnClickListener dismissListener = new OnClickListener() {
		public void onClick(View v) {
			VoiceCodePopup.this.dismiss();
		}
	};

	private void init() {
		setContentView(popupWindowView);
		setWidth(WindowManager.LayoutParams.FILL_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);// 设置动画

		// 透明背景
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		setBackgroundDrawable(dw);

		// 点击弹出框以外的区域时关闭
		popupWindowView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touch coordinates are relative to the root view, so a y smaller than
				// pop_layout's top lies above the content; with a top of 400 px, releasing at y =
				// 250 dismisses while y = 600 does not.
				int viewHeight = popupWindowView
						.findViewById(R.id.pop_layout).getTop();
				float y = event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < viewHeight) {
						dismiss();
						LogUtil.i("在弹出框外面");
					} else {
						LogUtil.i("在弹出框里面");
					}
				}
				// Every touch reaching the root view is consumed, whether or not it dismissed.
				return true;
			}
		});

	}
}
