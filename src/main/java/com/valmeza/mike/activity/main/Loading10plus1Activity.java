/*
 * Splash screen that cycles three sets of holographic images every 400 ms and offers two buttons
 * that both open MainActivity and finish this screen. A Handler drives the loop: onCreate sends
 * message 1, each handling swaps the images by flashCount and reposts itself, and onDestroy
 * removes the pending message 1 so the loop stops. findView also places the three images by
 * fractions of the screen height.
 */
package com.valmeza.mike.activity.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.UnitUtil;

public class Loading10plus1Activity extends BaseActivity {

	ImageButton btnSkip, btnJoin;

	ImageView ivHoloSpark, ivHoloText, ivHoloPoints;// 全息闪亮转灯,全息文字,全息点

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_loading_10plus1, -1,
				true);
		addEvent();
		mHandler.sendEmptyMessage(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Without removing the pending message, the handler would keep reposting every 400 ms and
		// touch the views of a destroyed activity.
		if (mHandler.hasMessages(1)) {
			mHandler.removeMessages(1);
		}
		super.onDestroy();
	}

	@Override
	protected void findView() {
		btnSkip = (ImageButton) findViewById(R.id.btnskip);
		btnJoin = (ImageButton) findViewById(R.id.btnQuickJoin);
		ivHoloSpark = (ImageView) findViewById(R.id.holo_spark);
		ivHoloText = (ImageView) findViewById(R.id.holo_text);
		ivHoloPoints = (ImageView) findViewById(R.id.holo_points);

		// Runs later via post; each top margin is screen height times a fraction, rounded by
		// adding 0.5 and truncating, so on a 1920 px screen 0.419 gives 804 px, 0.08 gives 154 px,
		// and the spark image gets 0.
		ivHoloText.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) ivHoloText
						.getLayoutParams();
				lp.topMargin = (int) (UnitUtil.getScreenHeightPixels(mActivity) * 0.419 + 0.5);
				ivHoloText.setLayoutParams(lp);

				RelativeLayout.LayoutParams lp2 = (android.widget.RelativeLayout.LayoutParams) ivHoloSpark
						.getLayoutParams();
				lp2.topMargin = (int) (UnitUtil.getScreenHeightPixels(mActivity) * 0 + 0.5);
				ivHoloSpark.setLayoutParams(lp2);

				RelativeLayout.LayoutParams lp3 = (android.widget.RelativeLayout.LayoutParams) ivHoloPoints
						.getLayoutParams();
				lp3.topMargin = (int) (UnitUtil.getScreenHeightPixels(mActivity) * 0.08 + 0.5);
				ivHoloPoints.setLayoutParams(lp3);
			}
		});
	}

	private void addEvent() {
		btnJoin.setOnClickListener(btnListener);
		btnSkip.setOnClickListener(btnListener);
	}

	private View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnskip:
				// Cancels any pending delayed message 0 so it cannot open MainActivity a second
				// time after this jump.
				if (mHandler.hasMessages(0)) {
					mHandler.removeMessages(0);
				}
				ActivityUtil.jumpNotForResult(mActivity, MainActivity.class, null,
						false);
				finish();
				break;
			case R.id.btnQuickJoin:
				Bundle bundle = new Bundle();
				bundle.putBoolean("ten_plus_one", true);// 表明是10+1点进入的
				ActivityUtil.jumpNotForResult(mActivity, MainActivity.class, bundle,
						false);
				finish();
				break;
			default:
				break;
			}
		}
	};

	int flashCount = 0;// 记录闪亮次数

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 启动图延时
				ActivityUtil.jumpNotForResult(mActivity, MainActivity.class, null,
						false);
				finish();
				break;
			case 1:
				// flashCount modulo 3 picks the image set, so counts 0, 1, 2, 3, 4 show yellow,
				// green, purple, yellow, green in turn.
				int mod = (flashCount%3) ;
				if(mod==0){
					ivHoloSpark.setImageResource(R.drawable.holo_yellow);
					ivHoloText.setImageResource(R.drawable.holo_text_left);
					ivHoloPoints.setImageResource(R.drawable.pt1);
				}else if(mod==1){
					ivHoloSpark.setImageResource(R.drawable.holo_green);
					ivHoloText.setImageResource(R.drawable.holo_text_middle);
					ivHoloPoints.setImageResource(R.drawable.pt2);
				}else if(mod==2){
					ivHoloSpark.setImageResource(R.drawable.holo_purple);
					ivHoloText.setImageResource(R.drawable.holo_text_right);
					ivHoloPoints.setImageResource(R.drawable.pt3);
				}
				flashCount++;
				// Reposting makes a 400 ms cycle that continues until message 1 is removed in
				// onDestroy.
				mHandler.sendEmptyMessageDelayed(1, 400);
				break;
			}
		};
	};

}
