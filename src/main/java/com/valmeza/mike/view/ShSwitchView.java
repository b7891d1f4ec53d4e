/*
 * The on state lives in isOn, which only the click listener set up in the constructor flips.
 * onDraw reads it to pick the track color and knob side, and onMeasure asks for a fixed size in
 * dp. The switch starts off, and no method in the class sets the state directly.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob: green with the knob on the right when
 * on, grey with the knob on the left when off. A tap flips it and reports the new state.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(View switcher, boolean isOn);
    }

    private static final int COLOR_ON = Color.rgb(0x4c, 0xd8, 0x64);
    private static final int COLOR_OFF = Color.rgb(0xd1, 0xd1, 0xd1);

    private boolean isOn = false;
    private OnSwitchStateChangeListener onSwitchStateChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips and a redraw is queued before the listener runs, so the listener
                // gets the new value.
                isOn = !isOn;
                invalidate();
                if (onSwitchStateChangeListener != null) {
                    onSwitchStateChangeListener.onSwitchStateChange(ShSwitchView.this, isOn);
                }
            }
        });
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.onSwitchStateChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The preferred size is 52 by 32 dp, e.g. 104 by 64 px at density 2; an EXACTLY spec
        // overrides it.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // A corner radius of half the height makes both ends of the track semicircles.
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // Example: height 64 gives radius 32 and inset 4, so the knob has radius 28 and a 4 px rim
        // of track color shows around it.
        float inset = height / 16;
        // The knob center sits one radius in from the chosen end: at width 104, x is 72 when on
        // and 32 when off.
        float knobX = isOn ? getWidth() - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, radius, radius - inset, paint);
    }
}
