package com.valmeza.mike.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom tab bar of the main screen: one tab per icon given to setTabResIds, labelled 首页, 订单 and
 * 我的 in that order. The selected tab is highlighted (its icon and label are set selected and the
 * label turns red). A tap highlights the tab and tells the listener; setTabDisplay only moves the
 * highlight.
 */
public class BottomTabView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private static final String[] TAB_LABELS = {"首页", "订单", "我的"};
    private static final int COLOR_SELECTED = Color.parseColor("#ff2d4b");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private OnTabSelectedListener onTabSelectedListener;
    private int selectedIndex = 0;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    /**
     * Builds one tab per drawable, in order. The drawables may be state lists with a selected
     * state.
     */
    public void setTabResIds(int[] drawables) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < drawables.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (4 * density);
            tab.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(getContext());
            icon.setImageResource(drawables[i]);
            int iconSize = (int) (24 * density);
            tab.addView(icon, new LayoutParams(iconSize, iconSize));

            TextView label = new TextView(getContext());
            label.setText(i < TAB_LABELS.length ? TAB_LABELS[i] : "");
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            label.setGravity(Gravity.CENTER);
            tab.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabDisplay(index);
                    if (onTabSelectedListener != null) {
                        onTabSelectedListener.onTabSelected(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setTabDisplay(selectedIndex);
    }

    /**
     * Highlights the tab at index without telling the listener.
     */
    public void setTabDisplay(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == index;
            tab.getChildAt(0).setSelected(selected);
            TextView label = (TextView) tab.getChildAt(1);
            label.setSelected(selected);
            label.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("selected", selectedIndex);
        return state;
    }

    /**
     * A recreated screen gets back the highlight it had, matching the page it restores.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            setTabDisplay(bundle.getInt("selected"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
