package com.valmeza.mike.view.pulltorefreshview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valmeza.mike.view.pulltorefreshview.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical layout of a header, the refreshable view and a footer. The header and footer sit just
 * outside the visible area; pulling the refreshable view down at its top (or up at its end) scrolls
 * this layout to show them, so getScrollY() is negative while the header shows. Pulling further
 * than the header or footer height and releasing starts a refresh: the layout stays scrolled to
 * show it and the listener is called, until onRefreshComplete scrolls back.
 *
 * @param <T> the refreshable view, e.g. a ListView
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which ends can be pulled.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Called when a refresh starts: onPullDownToRefresh for the header, onPullUpToRefresh for the
     * footer.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * The finger moves this many times farther than the view.
     */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.BOTH;
    /**
     * The end being pulled or refreshed.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private final int mTouchSlop;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean mIsBeingDragged = false;
    private SmoothScrollRunnable mCurrentSmoothScrollRunnable;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
                mHeaderLayout.getContentSize()));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
                mFooterLayout.getContentSize()));
        // Negative padding moves the header above the top edge and the footer below the bottom.
        setPadding(getPaddingLeft(), -mHeaderLayout.getContentSize(), getPaddingRight(),
                -mFooterLayout.getContentSize());
    }

    /**
     * Creates the view that scrolls its content, e.g. a ListView.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its first content at its top, so a pull down may start.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the refreshable view shows its last content at its bottom, so a pull up may start.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            if (!isRefreshing()) {
                mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            }
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /**
     * This implementation pulls only by touch, not by flinging past the ends, so the flag only
     * switches the refreshable view's own over-scroll effect on or off.
     */
    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mRefreshableView.setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    /**
     * Height of the footer in pixels.
     */
    public int getFootHeight() {
        return mFooterLayout.getContentSize();
    }

    /**
     * Blanks the footer labels, e.g. while there is nothing more to load; false brings them back.
     */
    public void setEndLablesEmpty(boolean empty) {
        mFooterLayout.setLabelsEmpty(empty);
    }

    /**
     * Labels of the header (includeStart) and/or the footer (includeEnd); a setter on the result
     * applies to each of them.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.addLayout(mFooterLayout);
        }
        return proxy;
    }

    /**
     * Starts a refresh from the top, as if the header had been pulled and released, showing the
     * header.
     */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Starts a refresh from the top and calls onPullDownToRefresh. doScroll false leaves the header
     * hidden.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            mCurrentMode = Mode.PULL_FROM_START;
            setState(State.REFRESHING, doScroll && mMode.showHeaderLoadingLayout());
        }
    }

    /**
     * Ends the refresh in progress: the labels reset and the layout scrolls back.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    /**
     * Ends the refresh in progress; smoothScroll false jumps back at once instead of scrolling.
     */
    public final void onRefreshComplete(boolean smoothScroll) {
        if (isRefreshing()) {
            setState(State.RESET, smoothScroll);
        }
    }

    /**
     * Ends the refresh of the given end. After a load from the end (PULL_FROM_END) the footer is
     * hidden at once and the list moves up by the footer height, so the first new rows take the
     * place the footer had; other modes scroll back as onRefreshComplete() does.
     */
    public void onRefreshComplete(Mode mode) {
        if (mode == Mode.PULL_FROM_END) {
            onRefreshCompletePullUp();
        } else {
            onRefreshComplete();
        }
    }

    /**
     * Ends a load from the end; see onRefreshComplete(Mode).
     */
    public void onRefreshCompletePullUp() {
        boolean showingFooter = getScrollY() > 0;
        onRefreshComplete(false);
        if (showingFooter) {
            onPullUpCompleted(getFootHeight());
        }
    }

    /**
     * Called after a load from the end with the footer height, once the footer is hidden, to move
     * the refreshable view content up by that distance.
     */
    protected abstract void onPullUpCompleted(int footerHeight);

    private void setState(State state, boolean doScroll) {
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                if (doScroll) {
                    smoothScrollTo(0);
                } else {
                    stopSmoothScroll();
                    scrollTo(0, 0);
                }
                break;
            case PULL_TO_REFRESH:
                currentLoadingLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                currentLoadingLayout().releaseToRefresh();
                break;
            case REFRESHING:
                currentLoadingLayout().refreshing();
                if (doScroll) {
                    smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout.getContentSize()
                            : -mHeaderLayout.getContentSize());
                }
                callRefreshListener();
                break;
        }
    }

    private LoadingLayout currentLoadingLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void callRefreshListener() {
        if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The refreshable view takes exactly the visible height, so header and footer stay
        // outside it.
        final LayoutParams lp = (LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private boolean isReadyForPull() {
        return (mMode.showHeaderLoadingLayout() && isReadyForPullStart())
                || (mMode.showFooterLoadingLayout() && isReadyForPullEnd());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = event.getY();
                mLastMotionX = event.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, the content does not scroll.
                if (isRefreshing()) {
                    return true;
                }
                checkStartDrag(event);
                break;
        }
        return mIsBeingDragged;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop, mostly vertically, towards an
     * end that may be pulled and that the content has reached.
     */
    private void checkStartDrag(MotionEvent event) {
        final float diff = event.getY() - mLastMotionY;
        final float absDiff = Math.abs(diff);
        if (absDiff > mTouchSlop && absDiff > Math.abs(event.getX() - mLastMotionX)) {
            if (diff >= 1f && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                mCurrentMode = Mode.PULL_FROM_START;
                mIsBeingDragged = true;
            } else if (diff <= -1f && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                mCurrentMode = Mode.PULL_FROM_END;
                mIsBeingDragged = true;
            }
            if (mIsBeingDragged) {
                mLastMotionY = event.getY();
                mLastMotionX = event.getX();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) {
            return false;
        }
        if (isRefreshing()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event);
                } else {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Follows the finger while pulling and switches between the pull and release labels at the
     * header (or footer) height.
     */
    private void pullEvent() {
        final int newScrollValue;
        final int itemDimension;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            itemDimension = mFooterLayout.getContentSize();
        } else {
            newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            itemDimension = mHeaderLayout.getContentSize();
        }
        scrollTo(0, newScrollValue);
        if (newScrollValue != 0) {
            if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    private void stopSmoothScroll() {
        if (mCurrentSmoothScrollRunnable != null) {
            mCurrentSmoothScrollRunnable.stop();
            mCurrentSmoothScrollRunnable = null;
        }
    }

    private void smoothScrollTo(int scrollValue) {
        stopSmoothScroll();
        if (getScrollY() != scrollValue) {
            mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(getScrollY(), scrollValue);
            post(mCurrentSmoothScrollRunnable);
        }
    }

    /**
     * Scrolls this layout from one offset to another over SMOOTH_SCROLL_DURATION_MS.
     */
    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator = new DecelerateInterpolator();
        private final int mScrollToY;
        private final int mScrollFromY;
        private boolean mContinueRunning = true;
        private long mStartTime = -1;

        SmoothScrollRunnable(int fromY, int toY) {
            mScrollFromY = fromY;
            mScrollToY = toY;
        }

        @Override
        public void run() {
            if (mStartTime == -1) {
                mStartTime = SystemClock.uptimeMillis();
            }
            long elapsed = SystemClock.uptimeMillis() - mStartTime;
            float fraction = Math.min(1f, (float) elapsed / SMOOTH_SCROLL_DURATION_MS);
            int currentY = mScrollFromY
                    - Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(fraction));
            scrollTo(0, currentY);
            if (mContinueRunning && currentY != mScrollToY) {
                postDelayed(this, 16);
            }
        }

        void stop() {
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }

    /**
     * Passes label settings on to the header and/or footer.
     */
    static class LoadingLayoutProxy implements ILoadingLayout {
        private final List<LoadingLayout> mLayouts = new ArrayList<LoadingLayout>();

        void addLayout(LoadingLayout layout) {
            mLayouts.add(layout);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            for (LoadingLayout layout : mLayouts) {
                layout.setLastUpdatedLabel(label);
            }
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            for (LoadingLayout layout : mLayouts) {
                layout.setLoadingDrawable(drawable);
            }
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            for (LoadingLayout layout : mLayouts) {
                layout.setPullLabel(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            for (LoadingLayout layout : mLayouts) {
                layout.setRefreshingLabel(refreshingLabel);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            for (LoadingLayout layout : mLayouts) {
                layout.setReleaseLabel(releaseLabel);
            }
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            for (LoadingLayout layout : mLayouts) {
                layout.setTextTypeface(tf);
            }
        }

        @Override
        public void showHeaderProgress(boolean visible) {
            for (LoadingLayout layout : mLayouts) {
                layout.showHeaderProgress(visible);
            }
        }
    }
}
