/*
 * A ScrollView whose single child is a vertical LinearLayout stacking three slots: a header frame,
 * a content column and a footer frame. Every constructor builds this tree through
 * initScrollGridView, so the getters return ready containers right after construction. The header
 * and footer setters replace whatever their slot held. setAdapter stores the adapter and calls
 * bindData, which clears the content column and appends one view per adapter position in order,
 * with no recycling. The content is rebuilt only when setAdapter is called again.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 带头部、尾部的ScrollView，中间内容由适配器逐项生成后纵向排列
 */
public class ScrollGridView extends ScrollView {
    private ViewGroup headerLayout, footerLayout;
    private ViewGroup content;
    private AbsScrollAdapter adapter;
    private LayoutInflater inflater;
    private ViewGroup topView;

    /**
     * bindData uses only getCount and getView; getItem and getViewType are not consulted by this
     * view.
     */
    public abstract static class AbsScrollAdapter {
        public abstract View getView(LayoutInflater inflater, ViewGroup parent,
                                     int position);

        public abstract int getCount();

        public abstract Object getItem(int index);

        public int getViewType(int position) {
            return 0;
        }
    }

    public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollGridView();
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollGridView();
    }

    public ScrollGridView(Context context) {
        super(context);
        initScrollGridView();
    }

    /**
     * ScrollView accepts only one direct child, so the header, content and footer all hang off
     * topView, and the order of the addView calls fixes their top-to-bottom order.
     */
    private void initScrollGridView() {
        inflater = LayoutInflater.from(getContext());
        LinearLayout ll = new LinearLayout(getContext());
        // FrameLayout params are used because ScrollView is a FrameLayout subclass; the column
        // fills the width and grows with its content.
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(fp);
        addView(ll);
        topView = ll;
        FrameLayout headerView = new FrameLayout(getContext());
        FrameLayout footerView = new FrameLayout(getContext());
        LinearLayout contentView = new LinearLayout(getContext());
        // One params instance is shared by all three slots, giving each full width and wrapped
        // height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        footerView.setLayoutParams(lp);
        contentView.setLayoutParams(lp);
        contentView.setOrientation(LinearLayout.VERTICAL);
        topView.addView(headerView);
        topView.addView(contentView);
        topView.addView(footerView);

        headerLayout = headerView;
        footerLayout = footerView;
        content = contentView;

    }

    public ViewGroup getHeader() {
        return headerLayout;
    }

    public ViewGroup getFooter() {
        return footerLayout;
    }

    public ViewGroup getContent() {
        return content;
    }

    /**
     * The slot is cleared first, so after this call the header holds exactly this view and
     * getHeaderViewsCount returns 1.
     */
    public void addHeaderView(View view) {
        headerLayout.removeAllViews();
        headerLayout.addView(view);
    }

    public void addFooterView(View view) {
        footerLayout.removeAllViews();
        footerLayout.addView(view);
    }

    public int getFooterViewsCount() {
        return footerLayout.getChildCount();
    }

    public int getHeaderViewsCount() {
        return headerLayout.getChildCount();
    }

    /**
     * The field is assigned before the null check, so a null argument leaves adapter null and
     * throws before the content is touched.
     */
    public void setAdapter(AbsScrollAdapter adapter) {
        this.adapter = adapter;
        if (adapter == null) {
            throw new NullPointerException("AbsScrollAdapter is null");
        }
        bindData();
    }

    private void bindData() {
        content.removeAllViews();
        // getCount is re-read on each pass; for a count of 3, positions 0, 1 and 2 are stacked top
        // to bottom, and a count of 0 leaves the column empty.
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(inflater, this, i);
            content.addView(child);
        }
    }
}
