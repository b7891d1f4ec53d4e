/*
 * Runs a one-second countdown through three phases in order: time to start, time to end, then time
 * to next. Each remaining time goes to optional hour, minute and second TextViews and to a
 * listener. startTimer turns three offsets in seconds from now into phase lengths and picks the
 * first phase, then start runs one shared Runnable on a Handler that shows, decrements and reposts
 * itself. When a phase reaches zero, onFinish gets that phase and the next phase begins; after the
 * last phase the ticking ends, and stopTimer halts it early and shows zeros.
 */
package com.valmeza.mike.util;

import android.os.Handler;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.tools.TimeUtil;

public class TimerHelper {

	public interface OnCountDownListener {
		/**
		 * 计时过程
		 */
		void onTick(String[] times);

		/**
		 * 计时完成
		 */
		void onFinish(EndType type);
	}

	public enum EndType {
		START("start_time_finished"), END("end_time_finished"), NEXT("next_time_finished");
		private String desc;

		EndType(String desc) {
			this.desc = desc;
		}

		public String getDesc() {
			return desc;
		}
	}

	private TextView tvHour;
	private TextView tvMinute;
	private TextView tvSecond;
	private TextView timeTips;
	private Handler mHandler;
	private Runnable mTicker;
	/**
	 * Checked by the Runnable on each tick; while true, the Runnable does nothing and does not
	 * repost, which ends the loop.
	 */
	private boolean stop;
	private int timeLeft;
	private int timeToStart;
	private int timeToEnd;
	private int timeToNext;
	private OnCountDownListener onCountDownListener;

	/**
	 * The current phase, one of the TYPE_ constants; it stays -1 until startTimer matches a case.
	 */
	private int type = -1;

	private static final int TYPE_START = 1;
	private static final int TYPE_END = 2;
	private static final int TYPE_NEXT = 3;

	private static final long DELAY_MILLIS = 1000;

	public static TimerHelper newInstance() {
		return new TimerHelper();
	}

	public TimerHelper setTvHour(TextView tvHour) {
		this.tvHour = tvHour;
		return this;
	}

	public TimerHelper setTvMinute(TextView tvMinute) {
		this.tvMinute = tvMinute;
		return this;
	}

	public TimerHelper setTvSecond(TextView tvSecond) {
		this.tvSecond = tvSecond;
		return this;
	}

	public TimerHelper setTimeTips(TextView timeTips) {
		this.timeTips = timeTips;
		return this;
	}

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public TimerHelper init(TextView tvHour, TextView tvMinute, TextView tvSecond, TextView timeTips) {
		this.tvHour = tvHour;
		this.tvMinute = tvMinute;
		this.tvSecond = tvSecond;
		this.timeTips = timeTips;
		return this;
	}

	private void start() {
		if (mHandler == null) {
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, such as the UI thread that owns the TextViews.
			mHandler = new Handler();
		}
		if (mTicker == null) {
			mTicker = new Runnable() {
				@Override
				public void run() {
					if (!stop) {

						// Fields 0, 1 and 2 of the split string go to hour, minute and second.
						String[] times = TimeUtil.secToTime(timeLeft).split(":");
						if (tvHour != null) {
							tvHour.setText(times[0]);
						}
						if (tvMinute != null) {
							tvMinute.setText(times[1]);
						}
						if (tvSecond != null) {
							tvSecond.setText(times[2]);
						}
						if (onCountDownListener != null) {
							onCountDownListener.onTick(times);
						}
						if (type == TYPE_START) {
							if (timeTips != null) {
								timeTips.setText(R.string.promotion_start_time);
							}
							// Zero is shown for one tick before the phase switches, so a phase of
							// n seconds spans n + 1 ticks up to onFinish.
							if (timeLeft == 0) {
								if (onCountDownListener != null) {
									onCountDownListener.onFinish(EndType.START);
								}
								type = TYPE_END;
								timeLeft = timeToEnd;
							} else {
								timeLeft--;
							}
						} else if (type == TYPE_END) {
							if (timeTips != null) {
								timeTips.setText(R.string.promotion_end_time);
							}
							if (timeLeft == 0) {
								if (onCountDownListener != null) {
									onCountDownListener.onFinish(EndType.END);
								}
								type = TYPE_NEXT;
								timeLeft = timeToNext;
							} else {
								timeLeft--;
							}
						} else if (type == TYPE_NEXT) {
							if (timeTips != null) {
								timeTips.setText(R.string.promotion_start_time);
							}
							if (timeLeft == 0) {
								if (onCountDownListener != null) {
									onCountDownListener.onFinish(EndType.NEXT);
								}
								// The last phase ends by not reposting; stop stays false, so
								// isStop does not report this end.
								mHandler.removeCallbacks(mTicker);
								return;
							} else {
								timeLeft--;
							}
						}
						mHandler.postDelayed(mTicker, DELAY_MILLIS);
					}
				}
			};
		}
		// The first tick runs at once on the caller's thread; later ticks follow every
		// DELAY_MILLIS.
		mTicker.run();
	}

	/**
	 * 开始倒计时
	 */
	public void startTimer(int secStart, int secEnd, int secNext) {
		stop = false;

		// Arguments are seconds from now to each boundary. Example startTimer(10, 30, 100): START
		// with timeLeft 10, then END for 20, then NEXT for 70. If no case matches, type and
		// timeLeft keep their previous values.
		if (secStart > 0 && secStart < secEnd) {
			type = TYPE_START;

			timeToStart = secStart;
			timeToEnd = secEnd - secStart;
			timeToNext = secNext - secEnd;

			timeLeft = timeToStart;
		} else if (secStart <= 0 && secEnd > 0) {
			type = TYPE_END;

			timeToEnd = secEnd;
			timeToNext = secNext - secEnd;
			timeLeft = timeToEnd;
		} else if (secEnd <= 0 && secNext > 0) {
			type = TYPE_NEXT;

			timeToNext = secNext;

			timeLeft = timeToNext;
		}
		// Removes any pending tick first, so a restart does not leave two posting chains running
		// at once.
		if (mHandler != null) {
			mHandler.removeCallbacks(mTicker);
		}
		start();
	}

	public void stopTimer() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mTicker);
			// Dropping the handler makes the next start create a new one; the Runnable reads the
			// field, so it then posts to the new handler.
			mHandler = null;
		}
		stop = true;
		if (tvHour != null) {
			tvHour.setText("00");
		}
		if (tvMinute != null) {
			tvMinute.setText("00");
		}
		if (tvSecond != null) {
			tvSecond.setText("00");
		}
		if (onCountDownListener != null) {
			onCountDownListener.onTick(new String[]{"00", "00", "00"});
		}
	}

	public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
		this.onCountDownListener = onCountDownListener;
	}
}
