package com.valmeza.mike.view.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager over an Adapter, one full-width page at a time. Only the current page and up
 * to mSideBuffer pages on each side are built, so an adapter may report a huge count (e.g.
 * Integer.MAX_VALUE for an endless banner). Pages are swiped or turned by the auto-flow timer; a
 * tap reports the page through OnViewFlowClickListener with its position modulo mSideBuffer, the
 * number of real images.
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Called when a page becomes the current one, with its view and adapter position.
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private static final int SNAP_VELOCITY = 1000;
    private static final int INVALID_SCREEN = -1;

    private Adapter mAdapter;
    private final List<View> mLoadedViews = new ArrayList<View>();
    /**
     * Adapter position of the first loaded view.
     */
    private int mFirstPosition = 0;
    private int mCurrentAdapterIndex = 0;
    private int mCurrentBufferIndex = 0;
    private int mNextScreen = INVALID_SCREEN;
    private int mSideBuffer = 2;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMaximumVelocity;
    private float mDownX;
    private float mLastMotionX;
    private boolean mDragging = false;

    private ViewSwitchListener mViewSwitchListener;
    private OnViewFlowClickListener mOnViewFlowClickListener;
    private FlowIndicatorListener mIndicator;

    private long timeSpan = 3000;
    private boolean autoFlow = false;
    private final Handler handler = new Handler();
    private final Runnable autoFlowTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mCurrentAdapterIndex + 1 < mAdapter.getCount()) {
                snapToScreen(mCurrentBufferIndex + 1);
            }
            handler.postDelayed(this, timeSpan);
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setSelection(mCurrentAdapterIndex);
        }

        @Override
        public void onInvalidated() {
            setSelection(mCurrentAdapterIndex);
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Pages built on each side of the current one. The home banners set it to the number of real
     * images, which is also the number of indicator dots and the modulus of click positions.
     */
    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
    }

    public int getViewsCount() {
        return mSideBuffer;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    /**
     * Turns to the next page every timeSpan milliseconds from then on. A touch pauses the turning
     * until the finger is lifted.
     */
    public void startAutoFlowTimer() {
        autoFlow = true;
        restartAutoFlow();
    }

    /**
     * (Re)schedules the next turn timeSpan milliseconds from now, dropping one already pending.
     */
    private void restartAutoFlow() {
        handler.removeCallbacks(autoFlowTask);
        handler.postDelayed(autoFlowTask, timeSpan);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    public void setOnViewFlowClickListener(OnViewFlowClickListener listener) {
        mOnViewFlowClickListener = listener;
    }

    public void setFlowIndicator(FlowIndicatorListener indicator) {
        mIndicator = indicator;
        mIndicator.setViewFlow(this);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        for (View view : mLoadedViews) {
            removeViewInLayout(view);
        }
        mLoadedViews.clear();
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
    }

    /**
     * Shows the page at position at once, without scrolling to it.
     */
    @Override
    public void setSelection(int position) {
        mNextScreen = INVALID_SCREEN;
        mScroller.forceFinished(true);
        if (mAdapter == null || mAdapter.getCount() == 0) {
            for (View view : mLoadedViews) {
                removeViewInLayout(view);
            }
            mLoadedViews.clear();
            mCurrentAdapterIndex = 0;
            mCurrentBufferIndex = 0;
            requestLayout();
            return;
        }
        position = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        loadViewsAround(position);
        notifySwitched();
    }

    /**
     * Builds the pages from position - mSideBuffer to position + mSideBuffer. Pages already
     * loaded for a position in that range are kept; the others go back to the adapter as convert
     * views.
     */
    private void loadViewsAround(int position) {
        int count = mAdapter.getCount();
        int first = Math.max(0, position - mSideBuffer);
        int last = (int) Math.min((long) count - 1, (long) position + mSideBuffer);
        List<View> recycled = new ArrayList<View>();
        for (int i = 0; i < mLoadedViews.size(); i++) {
            int viewPosition = mFirstPosition + i;
            if (viewPosition < first || viewPosition > last) {
                recycled.add(mLoadedViews.get(i));
            }
            removeViewInLayout(mLoadedViews.get(i));
        }
        List<View> views = new ArrayList<View>();
        for (int p = first; p <= last; p++) {
            // A loaded view for p is in range, so it is handed back as its convert view.
            int oldIndex = p - mFirstPosition;
            View view;
            if (oldIndex >= 0 && oldIndex < mLoadedViews.size()) {
                view = mAdapter.getView(p, mLoadedViews.get(oldIndex), this);
            } else {
                View convertView = recycled.isEmpty() ? null : recycled.remove(0);
                view = mAdapter.getView(p, convertView, this);
            }
            views.add(view);
        }
        mLoadedViews.clear();
        mLoadedViews.addAll(views);
        for (View view : mLoadedViews) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(view, -1, params, true);
        }
        mFirstPosition = first;
        mCurrentAdapterIndex = position;
        mCurrentBufferIndex = position - first;
        layoutPagesNow();
        requestLayout();
    }

    private void notifySwitched() {
        View current = getSelectedView();
        if (mViewSwitchListener != null && current != null) {
            mViewSwitchListener.onSwitched(current, mCurrentAdapterIndex);
        }
        if (mIndicator != null) {
            mIndicator.onSwitched(current, mCurrentAdapterIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, height);
        }
        if (mScroller.isFinished() && !mDragging) {
            scrollTo(mCurrentBufferIndex * width, 0);
        }
    }

    /**
     * Places the pages right away after the buffer changed, so the view shows the right page in
     * the next frame already.
     */
    private void layoutPagesNow() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0) {
            return;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthSpec, heightSpec);
            child.layout(i * width, 0, (i + 1) * width, height);
        }
        scrollTo(mCurrentBufferIndex * width, 0);
    }

    private void snapToScreen(int whichScreen) {
        if (getChildCount() == 0 || getWidth() == 0) {
            return;
        }
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mNextScreen = whichScreen;
        int newX = whichScreen * getWidth();
        int delta = newX - getScrollX();
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        removeCallbacks(scrollStep);
        post(scrollStep);
    }

    private void snapToDestination() {
        int width = getWidth();
        if (width > 0) {
            snapToScreen((getScrollX() + width / 2) / width);
        }
    }

    /**
     * Moves the snap scroll on by one frame; once it is done, the page it reached becomes the
     * current one.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                postDelayed(this, 16);
            } else if (mNextScreen != INVALID_SCREEN) {
                int newPosition = mFirstPosition + mNextScreen;
                mNextScreen = INVALID_SCREEN;
                if (newPosition != mCurrentAdapterIndex) {
                    loadViewsAround(newPosition);
                    notifySwitched();
                } else {
                    scrollTo(mCurrentBufferIndex * getWidth(), 0);
                }
            }
        }
    };

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null && getWidth() > 0) {
            // The indicator gets the offset as if all pages were laid out from position 0,
            // wrapped at the number of real images.
            long offset = (long) mFirstPosition * getWidth();
            long perceived = h + offset;
            long oldPerceived = oldh + offset;
            if (mSideBuffer > 0) {
                long period = (long) mSideBuffer * getWidth();
                perceived %= period;
                oldPerceived %= period;
            }
            mIndicator.onScrolled((int) perceived, v, (int) oldPerceived, oldv);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDragging(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onUp(false);
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDragging(ev.getX());
                }
                if (mDragging) {
                    int deltaX = (int) (mLastMotionX - ev.getX());
                    mLastMotionX = ev.getX();
                    int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
                    scrollTo(Math.max(0, Math.min(maxX, getScrollX() + deltaX)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) mVelocityTracker.getXVelocity();
                    if (velocityX > SNAP_VELOCITY && mCurrentBufferIndex > 0) {
                        snapToScreen(mCurrentBufferIndex - 1);
                    } else if (velocityX < -SNAP_VELOCITY && mCurrentBufferIndex < getChildCount() - 1) {
                        snapToScreen(mCurrentBufferIndex + 1);
                    } else {
                        snapToDestination();
                    }
                } else if (getScrollX() != mCurrentBufferIndex * getWidth()) {
                    // A tap while the page is not aligned settles it instead of clicking.
                    snapToDestination();
                } else if (mOnViewFlowClickListener != null && getSelectedView() != null) {
                    int position = mSideBuffer > 0 ? mCurrentAdapterIndex % mSideBuffer : mCurrentAdapterIndex;
                    mOnViewFlowClickListener.onClick(getSelectedView(), position);
                }
                onUp(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    snapToDestination();
                }
                onUp(true);
                return true;
        }
        return true;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void onDown(MotionEvent ev) {
        if (!mScroller.isFinished()) {
            // The page being scrolled to becomes current at once.
            mScroller.abortAnimation();
            removeCallbacks(scrollStep);
            scrollStep.run();
        }
        mDownX = mLastMotionX = ev.getX();
        mDragging = false;
        // The timer waits while the finger is down.
        handler.removeCallbacks(autoFlowTask);
    }

    private void startDragging(float x) {
        mDragging = true;
        mLastMotionX = x;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onUp(boolean recycleTracker) {
        mDragging = false;
        if (recycleTracker && mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        if (autoFlow) {
            restartAutoFlow();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFlow) {
            restartAutoFlow();
        }
    }

    /**
     * The timer pauses while the view is off the window and resumes when it comes back.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoFlowTask);
        super.onDetachedFromWindow();
    }
}
