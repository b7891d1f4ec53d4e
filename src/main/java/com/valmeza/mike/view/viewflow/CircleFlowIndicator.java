/*
 * Draws a row of dots for the pages of a ViewFlow and slides the solid dot along with the flow's
 * horizontal scroll. Until setViewFlow is called, getCount is 0 and nothing is drawn. onScrolled
 * stores the raw scroll offset, onSwitched snaps it to a page boundary, and onDraw divides the
 * offset by the flow width to place the active dot between inactive ones.
 */
package com.valmeza.mike.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow, one per real image (ViewFlow.getViewsCount()). Inactive dots are
 * half-transparent white; the active dot is solid white and follows the scroll of the flow.
 */
public class CircleFlowIndicator extends View implements FlowIndicatorListener {
    private static final int ACTIVE_COLOR = Color.WHITE;
    private static final int INACTIVE_COLOR = 0x80FFFFFF;

    private final float radius;
    private final Paint paintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow viewFlow;
    /**
     * Horizontal scroll offset of the flow in pixels; divided by flowWidth it gives the page
     * position, fractional while scrolling.
     */
    private int currentScroll = 0;
    private int flowWidth = 0;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        paintInactive.setColor(INACTIVE_COLOR);
        paintActive.setColor(ACTIVE_COLOR);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        flowWidth = view.getWidth();
        requestLayout();
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        currentScroll = h;
        // The width is read again on each scroll; a zero width makes onDraw put the active dot on
        // the first dot.
        flowWidth = viewFlow == null ? 0 : viewFlow.getWidth();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        int count = getCount();
        if (viewFlow != null && count > 0) {
            flowWidth = viewFlow.getWidth();
            // The modulo folds positions past the real count onto a dot: position 5 with 3 dots
            // gives dot 2 and an offset of two widths.
            currentScroll = (position % count) * flowWidth;
            invalidate();
        }
    }

    private int getCount() {
        return viewFlow == null ? 0 : viewFlow.getViewsCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 0) {
            return;
        }
        float spacing = radius * 3;
        // Dot centres are 3 radii apart: with radius 4 and 3 dots, 24 + 2 × 4 = 32 pixels, centred
        // in the view.
        float rowWidth = count * 2 * radius + (count - 1) * (spacing - 2 * radius);
        float left = (getWidth() - rowWidth) / 2 + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, paintInactive);
        }
        // A scroll of 1.5 flow widths puts the active dot halfway between dots 1 and 2.
        float active = flowWidth > 0 ? (float) currentScroll / flowWidth : 0;
        canvas.drawCircle(left + active * spacing, cy, radius, paintActive);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one dot is measured when no flow is set; the width matches rowWidth plus
        // padding and 1 pixel.
        int count = Math.max(getCount(), 1);
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
