/*
 * Repeatedly plays a shake animation on this image view by posting a message to a Handler that
 * starts the animation and re-posts itself 1500 ms later. startShakeAnim drops any queued message
 * before posting a fresh one, so repeated calls keep a single loop. stopShakeAnim only sets a flag
 * that the next message checks, which ends the loop without cancelling an animation already
 * running.
 */
package com.valmeza.mike.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valmeza.mike.R;

public class ShakeIconView extends ImageView {
	private Context mContext;
	private ImageView ivShakeIcon;
	private final int SHAKE_ICON = 1001;
	@SuppressLint("HandlerLeak")
	private Handler mHandler;
	private boolean isPause = false;
	private Animation shakeAnim = null;

	public ShakeIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Built without a Looper argument, so its messages run on the thread that constructed the
		// view.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case SHAKE_ICON:
						if (isPause) return;

						// Loaded once and reused; reset rewinds it so each tick replays it from
						// the start.
						if (shakeAnim == null) {
							shakeAnim = AnimationUtils.loadAnimation(mContext,
								R.anim.shake_anim);
						}
						shakeAnim.reset();
						ivShakeIcon.startAnimation(shakeAnim);

						// keep shaking periodically until paused
						mHandler.sendEmptyMessageDelayed(SHAKE_ICON, 1500);
						break;
				}
			}
		};
		initView(context);
	}

	public ShakeIconView(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		this.mContext = context;
		ivShakeIcon = this;
	}

	public void startShakeAnim() {
		isPause = false;
		mHandler.removeMessages(SHAKE_ICON);
		mHandler.sendEmptyMessage(SHAKE_ICON);
	}

	public void stopShakeAnim() {
		isPause = true;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
