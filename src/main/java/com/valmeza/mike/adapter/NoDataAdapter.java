/*
 * Gives exactly one row, inflated from no_data_adapter, whose text and top drawable come from the
 * constructor arguments. The shorter constructors pass null and 0, so the layout's defaults are
 * kept. Both areAllItemsEnabled and isEnabled report false, so the ListView treats the row as not
 * selectable and sends no item clicks for it.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;

/**
 * Single row telling that a list has no data, with an optional message and picture. The row
 * cannot be clicked.
 */
public class NoDataAdapter extends BaseAdapter {
    private Context context;
    private String message;
    private int imageResId;

    /**
     * Shows the layout's own text.
     */
    public NoDataAdapter(Context context) {
        this(context, null, 0);
    }

    public NoDataAdapter(Context context, String message) {
        this(context, message, 0);
    }

    /**
     * @param imageResId drawable shown above the message, or 0 for none
     */
    public NoDataAdapter(Context context, String message, int imageResId) {
        this.context = context;
        this.message = message;
        this.imageResId = imageResId;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The message itself, which is null when the adapter was built without one.
        return message;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.no_data_adapter, parent, false);
            FontManager.applyFont(convertView);
        }
        TextView content = (TextView) convertView.findViewById(R.id.content);
        // A null message keeps whatever text the layout defines instead of writing null into it.
        if (message != null) {
            content.setText(message);
        }
        if (imageResId != 0) {
            // The picture is placed above the text, at its own size.
            content.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
        }
        return convertView;
    }
}
