package com.valmeza.mike.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that counts down once per second after runCountButton, showing the seconds left in place
 * of its label. Enabling and disabling is left to the caller, usually in onFinish.
 */
public class CountDownButton extends Button {

    /**
     * onTick runs after every one-second step, onFinish once the count reaches 0 and the label is
     * back.
     */
    public interface OnCountDownListener {
        void onTick();

        void onFinish();
    }

    private static final long TICK_MILLIS = 1000;

    private int count = 60;
    private int remaining;
    private CharSequence label;
    private boolean running = false;
    private OnCountDownListener onCountDownListener;
    private Handler mHandler = new Handler();

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                setText(remaining + "秒");
                mHandler.postDelayed(this, TICK_MILLIS);
                if (onCountDownListener != null) {
                    onCountDownListener.onTick();
                }
            } else {
                running = false;
                setText(label);
                if (onCountDownListener != null) {
                    onCountDownListener.onFinish();
                }
            }
        }
    };

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Seconds for the next runCountButton.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    /**
     * Starts the countdown from the set count. A countdown already running is restarted; the
     * label saved by the first one is kept.
     */
    public void runCountButton() {
        if (running) {
            mHandler.removeCallbacks(tick);
        } else {
            label = getText();
        }
        running = true;
        remaining = count;
        setText(remaining + "秒");
        mHandler.postDelayed(tick, TICK_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            mHandler.removeCallbacks(tick);
            mHandler.postDelayed(tick, TICK_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
