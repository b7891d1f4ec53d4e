package com.valmeza.mike.view.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Layout with a top view (first child) and a content view (second child) that lies below it and
 * can be dragged up over it and down again. The content view is as tall as the layout, so once
 * dragged up it fills the layout. On release the content settles fully open or fully closed,
 * whichever is nearer. It starts open, with the top view shown.
 * <p>
 * A pull down is taken only while the content reports, through setTouchMode, that its scrolling
 * child is at its top (see AttachUtil); otherwise the child scrolls.
 */
public class DragTopLayout extends FrameLayout {
    private View topView;
    private View dragContentView;
    /**
     * Top edge of the content view: 0 when closed, the top view height when open.
     */
    private int contentTop = 0;
    /**
     * State the content rests in when not dragged or settling.
     */
    private boolean open = true;
    private boolean shouldIntercept = true;
    private boolean scrollEnabled = true;
    private boolean dragging = false;
    private float downY;
    private float lastY;
    private final int touchSlop;
    private final Scroller scroller;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Whether the scrolling child of the content is at its top, so a pull down may open the top
     * view.
     */
    public void setTouchMode(Boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept != null && shouldIntercept;
    }

    /**
     * Turns dragging on or off, e.g. off for a page that needs the drags itself, such as a map.
     */
    public void openScorll(boolean enable) {
        this.scrollEnabled = enable;
        if (!enable && dragging) {
            dragging = false;
            settle();
        }
    }

    private int getTopViewHeight() {
        return topView == null ? 0 : topView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (topView == null && getChildCount() >= 2) {
            topView = getChildAt(0);
            dragContentView = getChildAt(1);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dragContentView != null) {
            // The content is exactly as tall as the layout, whatever its own layout params say.
            dragContentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (topView == null || dragContentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int topHeight = getTopViewHeight();
        if (!dragging && scroller.isFinished()) {
            contentTop = open ? topHeight : 0;
        } else {
            contentTop = Math.min(contentTop, topHeight);
        }
        int width = right - left;
        topView.layout(0, contentTop - topHeight, width, contentTop);
        dragContentView.layout(0, contentTop, width, contentTop + dragContentView.getMeasuredHeight());
    }

    private void moveContentTo(int newTop) {
        newTop = Math.max(0, Math.min(getTopViewHeight(), newTop));
        int delta = newTop - contentTop;
        if (delta != 0) {
            contentTop = newTop;
            topView.offsetTopAndBottom(delta);
            dragContentView.offsetTopAndBottom(delta);
            invalidate();
        }
    }

    /**
     * Animates the content to open or closed, whichever is nearer.
     */
    private void settle() {
        open = contentTop > getTopViewHeight() / 2;
        int target = open ? getTopViewHeight() : 0;
        scroller.startScroll(0, contentTop, 0, target - contentTop, 250);
        removeCallbacks(settleStep);
        post(settleStep);
    }

    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                moveContentTo(scroller.getCurrY());
                postDelayed(this, 16);
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled || topView == null || dragContentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    // A touch ends the settling at once, in the state it was heading for.
                    scroller.abortAnimation();
                    removeCallbacks(settleStep);
                    moveContentTo(scroller.getFinalY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean pullDown = dy > 0 && contentTop < getTopViewHeight() && shouldIntercept;
                    boolean pushUp = dy < 0 && contentTop > 0;
                    if (pullDown || pushUp) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled || topView == null || dragContentView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                if (dragging) {
                    moveContentTo(contentTop + (int) (ev.getY() - lastY));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return true;
        }
        return true;
    }
}
