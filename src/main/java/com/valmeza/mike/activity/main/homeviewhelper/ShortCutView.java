/*
 * Shows up to two recommendation entries as tappable items of an inflated layout, each with a
 * title, description and image. setData decides how many slots to use, stores the list and fills
 * the slots. Clicks report the slot's position to the current OnItemClickListener, and
 * getShortcutInfo maps that position back to the entry from the last setData call.
 */
package com.valmeza.mike.activity.main.homeviewhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.imike.model.Recommend;
import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ShortCutView extends LinearLayout {

    private LayoutInflater inflater;
    private View root;
    private List<View> views;
    private List<Recommend> data;
    private OnItemClickListener onItemClickListener;

    public ShortCutView(Context context) {
        super(context);
        initView(context);
    }

    public ShortCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShortCutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Called by each constructor. The layout is inflated with a null parent and then added, so it
     * becomes this view's only child.
     */
    private void initView(Context context) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflater.inflate(R.layout.h5_hotel_type, null);
        FontManager.applyFont(root);
        addView(root);
    }

    /**
     * Item views are collected again on each call, so the second item and the divider follow the
     * entries given; of more than two, the first two show.
     */
    public void setData(List<Recommend> data) {
        // Cleared so the slot list is rebuilt for this call's size. An empty list matches neither
        // branch, so only data is stored and the slots keep their previous content.
        views = null;
        if (data.size() == 1) {
            if (views == null) {
                views = new ArrayList<View>();
                View itemOne = ButterKnife.findById(root, R.id.item_one);
                views.add(itemOne);
                View itemTwo = ButterKnife.findById(root, R.id.item_two);
                View line = ButterKnife.findById(root, R.id.type_line);
                // With one entry the second slot and its divider are removed from the layout.
                itemTwo.setVisibility(GONE);
                line.setVisibility(GONE);
            }
        } else if (data.size() >= 2) {
            if (views == null) {
                views = new ArrayList<View>();
                View itemOne = ButterKnife.findById(root, R.id.item_one);
                View itemTwo = ButterKnife.findById(root, R.id.item_two);
                // Made visible again because an earlier one-entry call may have hidden them.
                itemTwo.setVisibility(VISIBLE);
                ButterKnife.findById(root, R.id.type_line).setVisibility(VISIBLE);
                views.add(itemOne);
                views.add(itemTwo);
            }
        }
        this.data = data;
        if (views == null) {
            return;
        }
        // A null entry leaves its slot invisible but still taking space.
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            // views never holds more slots than data has entries, so this index stays in range.
            // With three entries only the first two are shown, yet getShortcutInfo(2) still
            // returns the third.
            Recommend info = data.get(i);
            if (info == null) {
                v.setVisibility(INVISIBLE);
            } else {
                v.setVisibility(VISIBLE);
                TextView typeName = ButterKnife.findById(v, R.id.type_name);
                TextView typeDesc = ButterKnife.findById(v, R.id.type_desc);
                ImageView typeIcon = ButterKnife.findById(v, R.id.type_icon);

                typeName.setText(info.getTitle());
                typeName.setTextColor(getContext().getResources().getColor(R.color.color_ff2d4b));
                typeName.setTextSize(16);

                typeDesc.setText(info.getDescription());

                // An image error is caught here so the click listener below is still set for this
                // slot.
                try {
                    ImageUtil.disaplayImageWithoutOptons(info.getImageUrl(),
                            typeIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener field is read at click time, so a listener set after setData still
                // receives clicks.
                final int position = i;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(ShortCutView.this, v, position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns null before any setData call or when position is not below the list size.
     */
    public Recommend getShortcutInfo(int position) {
        if (data == null || data.size() <= position) {
            return null;
        } else {
            return data.get(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
