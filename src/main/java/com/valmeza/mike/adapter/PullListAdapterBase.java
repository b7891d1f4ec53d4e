/*
 * Base adapter that holds a list of items and a total count. After each data change it compares
 * getCount() with maxTotal to decide whether more pages remain. initFooterView applies that
 * decision by switching the pull mode between both ends and top only. initFooterView2 instead
 * toggles the end labels. updateList appends to the held list, and updateList2 replaces it.
 * isLoadMore keeps the latest decision.
 */
package com.valmeza.mike.adapter;

import android.widget.BaseAdapter;

import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * isLoadMore holds the result of the last footer check.
 */
public abstract class PullListAdapterBase<E> extends BaseAdapter {
    protected PullToRefreshListView baseView;
    protected List<E> baseData;
    protected int maxTotal;
    private boolean isLoadMore;

    /**
     * A null list becomes an empty one before the footer check, which calls the subclass getCount,
     * so subclass fields set after super are not yet available there. Example: maxTotal 20 with 10
     * items gives Mode.BOTH; with 20 items, Mode.PULL_FROM_START.
     */
    public PullListAdapterBase(PullToRefreshListView baseView,
                               List<E> baseData, int maxTotal) {
        super();
        this.baseView = baseView;
        this.baseData = baseData;
        if (baseData == null) {
            this.baseData = new ArrayList<E>();
        }
        this.maxTotal = maxTotal;
        initFooterView();
    }

    protected void notifyDataChanged() {
        initFooterView();
        notifyDataSetChanged();
    }

    protected void notifyList() {
        initFooterView2();
        notifyDataSetChanged();
    }

    protected void initFooterView() {
        if (baseView != null) {
            LogUtil.i("initFooterView getCount=" + getCount() + ", maxTotal=" + maxTotal);
            // Fewer items than the total means more can be loaded from the bottom; otherwise only
            // pull-to-refresh from the top stays enabled.
            if (getCount() < maxTotal) {
                isLoadMore = true;
                baseView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                isLoadMore = false;
                baseView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    protected void initFooterView2() {
        if (baseView != null) {
            if (getCount() < maxTotal) {
                isLoadMore = true;
                baseView.setEndLablesEmpty(false);
            } else {
                isLoadMore = false;
                baseView.setEndLablesEmpty(true);
            }
        }
    }

    /**
     * Appends to the held list, which subclasses and callers of getData share, then re-runs the
     * mode check.
     */
    public void updateList(List<E> data) {
        if (baseData == null) {
            baseData = new ArrayList<E>();
        }
        baseData.addAll(data);
        notifyDataChanged();
    }

    /**
     * The old list, unless it is the new one, is cleared before being replaced, so any caller still
     * holding it sees it empty.
     * The new list is used as given.
     */
    public void updateList2(List<E> data) {
        if (baseData != null && baseData != data) {
            baseData.clear();
            baseData = null;
        }
        baseData = data;
        notifyList();
    }

    /**
     * maxTotal is updated before the footer check, so the new total decides the pull mode.
     */
    public void updateList(List<E> data, int total) {
        baseData.addAll(data);
        this.maxTotal = total;
        notifyDataChanged();
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void postRefreshComplete() {
        if (baseView != null) {
            // Posting with zero delay runs the completion on the view's UI thread after work
            // already queued there.
            baseView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    baseView.onRefreshComplete();
                }
            }, 0);
        }
    }

    /**
     * Returns the held list itself, so changes made through it show in the adapter.
     */
    public List<E> getData() {
        return baseData;
    }

    public int getTotalCount() {
        return this.maxTotal;
    }
}
