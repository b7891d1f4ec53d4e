/*
 * Adapter data comes in through setAdapter and the data observer, and resetViews turns it into one
 * child per position. onMeasure then adds up the child widths, and onLayout places the children
 * side by side, shifted left by mScrollX. onInterceptTouchEvent and onTouchEvent share mDownX,
 * mLastX and mDragging. A move past the touch slop turns the gesture into a drag, which
 * scrollRowBy applies by offsetting the children without a new layout; a touch that never becomes
 * a drag ends as an item click. mMaxX, computed in onLayout, both allows dragging and bounds
 * mScrollX.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * AdapterView that lays its items out in one row from left to right. The row can be dragged
 * sideways when it is wider than the view, and a tap on an item is reported through the
 * OnItemClickListener. Every item view is built at once, so it suits short lists.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * How far the row is scrolled to the left, from 0 to mMaxX.
     */
    private int mScrollX = 0;
    /**
     * Largest useful mScrollX, set by each onLayout as content width minus inner width; 0 when the
     * items fit, which also turns dragging off.
     */
    private int mMaxX = 0;
    /**
     * X of the last down event, used only for the touch slop test.
     */
    private float mDownX;
    /**
     * X at which the previous scroll step ended; each move scrolls by the distance from here.
     */
    private float mLastX;
    private boolean mDragging = false;
    /**
     * Scaled touch slop from ViewConfiguration: how far in pixels the finger must travel sideways
     * before a move counts as a drag.
     */
    private final int mTouchSlop;

    /**
     * Both a change and an invalidation rebuild every child; mScrollX is kept and gets clamped
     * again by the layout that resetViews requests.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter is unregistered so its later changes no longer rebuild this row.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts at the left edge.
        mScrollX = 0;
        resetViews();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Items are not selectable.
    }

    /**
     * Rebuilds every item view. When the adapter has a single view type, the old views are handed
     * back to it as convert views.
     */
    private void resetViews() {
        List<View> oldViews = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            oldViews.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View convertView = null;
                // Old view i is offered only for the same index; with several view types a view
                // could reach the wrong type, so none is reused.
                if (i < oldViews.size() && mAdapter.getViewTypeCount() == 1) {
                    convertView = oldViews.get(i);
                }
                View child = mAdapter.getView(i, convertView, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // A view without params gets the full height and its own width.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Passing preventRequestLayout avoids one layout request per child; the single
                // requestLayout below covers them all.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int totalWidth = getPaddingLeft() + getPaddingRight();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A fixed width is enforced; WRAP_CONTENT and MATCH_PARENT both get UNSPECIFIED, so a
            // MATCH_PARENT item takes its content width rather than the row's.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
            child.measure(childWidthSpec, childHeightSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize caps the summed width by an AT_MOST or EXACTLY spec, so the view can be
        // narrower than its content, which is what makes mMaxX positive.
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
                resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: three items of 120 px in a 300 px wide view without padding give contentWidth
        // 360 and mMaxX 60.
        mMaxX = Math.max(0, contentWidth - (right - left - getPaddingLeft() - getPaddingRight()));
        // Clamping keeps a gap from showing on the right after the content shrinks.
        mScrollX = Math.min(mScrollX, mMaxX);
        int childLeft = getPaddingLeft() - mScrollX;
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
    }

    private void scrollRowBy(int dx) {
        // Example: mScrollX 50, mMaxX 60 and dx 30 give newScrollX 60, so the children move only
        // 10 px left.
        int newScrollX = Math.max(0, Math.min(mMaxX, mScrollX + dx));
        int delta = newScrollX - mScrollX;
        if (delta != 0) {
            mScrollX = newScrollX;
            for (int i = 0; i < getChildCount(); i++) {
                // Offsetting moves the children without a new layout; onLayout also places them
                // from mScrollX, so the two stay consistent.
                getChildAt(i).offsetLeftAndRight(-delta);
            }
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here because a clickable child may consume the down event, so
                // onTouchEvent never sees it.
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Sideways drags over clickable items scroll the row instead.
                if (mMaxX > 0 && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDragging(ev.getX());
                    return true;
                }
                break;
        }
        return false;
    }

    private void startDragging(float x) {
        mDragging = true;
        // Starting from the current x rather than the down x keeps the row from jumping by the
        // slop distance on the first step.
        mLastX = x;
        if (getParent() != null) {
            // Keeps an enclosing scroller, such as a vertical list, from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                // A row that neither scrolls nor reports taps leaves the touch to its parent, e.g.
                // the list row it sits in.
                return mMaxX > 0 || getOnItemClickListener() != null;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mMaxX > 0 && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDragging(ev.getX());
                }
                if (mDragging) {
                    // A finger moving left lowers x and gives a positive dx: going from mLastX 200
                    // to x 180 scrolls the row 20 px further left.
                    scrollRowBy((int) (mLastX - ev.getX()));
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // Touch points and child bounds share this view's coordinates, offsets
                    // included, and children are in adapter order, so the child index is the
                    // adapter position.
                    int position = childIndexAt((int) ev.getX(), (int) ev.getY());
                    if (position >= 0 && mAdapter != null) {
                        performItemClick(getChildAt(position), position, mAdapter.getItemId(position));
                    }
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        return true;
    }

    private int childIndexAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Half-open bounds give a point on the shared edge of two items to the right one; -1
            // means padding or empty space.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }
}
