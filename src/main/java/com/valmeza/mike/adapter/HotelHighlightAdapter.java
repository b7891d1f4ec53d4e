package com.valmeza.mike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valmeza.imike.model.HighLight;
import com.valmeza.mike.R;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.tools.UnitUtil;

import java.util.List;

/**
 * One small icon per hotel highlight, for the highlight strip of a hotel row.
 */
public class HotelHighlightAdapter extends BaseAdapter {
    private Context context;
    private List<HighLight> highlights;

    /**
     * A null list shows no icons.
     */
    public HotelHighlightAdapter(Context context, List<HighLight> highlights) {
        this.context = context;
        this.highlights = highlights;
    }

    @Override
    public int getCount() {
        return highlights == null ? 0 : highlights.size();
    }

    @Override
    public Object getItem(int position) {
        return highlights.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon = (ImageView) convertView;
        if (icon == null) {
            icon = (ImageView) LayoutInflater.from(context).inflate(R.layout.highlight_image, parent, false);
        }
        icon.setImageDrawable(null);
        try {
            // Icons are requested at their 13dp display size.
            int size = UnitUtil.dip2px(context, 13);
            ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(highlights.get(position).getIcon(), size, size), icon);
        } catch (Exception e) {
            // A failed load leaves the slot empty.
        }
        return icon;
    }
}
