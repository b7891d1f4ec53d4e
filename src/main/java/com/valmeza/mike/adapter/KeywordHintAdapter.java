/*
 * Shows keyword strings as inflated rows, applying the app font once to each new row. It paints
 * the background of the row whose position equals the public selectedPos field. A caller that
 * changes selectedPos directly must call notifyDataSetChanged for the highlight to move; setData
 * does this itself.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;

import java.util.ArrayList;

/**
 * Saved search keywords shown as hints, one per row. The row at selectedPos, the one under the
 * finger, is highlighted.
 */
public class KeywordHintAdapter extends BaseAdapter {
    private static final int COLOR_SELECTED = Color.parseColor("#e1e1e1");

    private Context context;
    private ArrayList<String> data;
    /**
     * Row to highlight, or -1 for none.
     */
    public int selectedPos = -1;

    public KeywordHintAdapter(ArrayList<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Shows a new keyword list and clears the highlight.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
        selectedPos = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ref_keyword, parent, false);
            // Applied only to freshly inflated rows, since recycled ones already carry the font.
            FontManager.applyFont(convertView);
        }
        TextView word = (TextView) convertView.findViewById(R.id.area_text);
        word.setText(data.get(position));
        // The background is set on every bind, because a recycled row would otherwise keep the
        // highlight of its earlier position; with selectedPos at -1 no row matches.
        convertView.setBackgroundColor(position == selectedPos ? COLOR_SELECTED : Color.TRANSPARENT);
        return convertView;
    }
}
