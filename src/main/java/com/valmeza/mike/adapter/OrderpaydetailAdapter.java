/*
 * Inflates one row per OrderPayDetail, writing its name and its cost prefixed with the yuan sign.
 * It hides the row's divider on the final row only. Rows are recycled, so every visible property
 * is written again on each bind.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmeza.imike.model.OrderPayDetail;
import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;

import java.util.List;

/**
 * Rows of an order's payment breakdown: name and amount, with a divider under every row but the
 * last.
 */
public class OrderpaydetailAdapter extends BaseAdapter {
    private Context context;
    private List<? extends OrderPayDetail> details;

    /**
     * A null list shows no rows.
     */
    public OrderpaydetailAdapter(Context context, List<? extends OrderPayDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_order_pay_detail, parent, false);
            // The font is applied only on inflation; recycled rows keep it.
            FontManager.applyFont(convertView);
        }
        TextView name = (TextView) convertView.findViewById(R.id.order_pay_name);
        TextView price = (TextView) convertView.findViewById(R.id.order_pay_price);
        View line = convertView.findViewById(R.id.order_pay_line);
        OrderPayDetail detail = details.get(position);
        name.setText(detail.getName());
        // The cost is concatenated as is, without number formatting.
        price.setText("¥" + detail.getCost());
        // Set both ways on each bind, since a recycled last row may be reused higher up; with 3
        // rows, positions 0 and 1 show the line and position 2 hides it.
        line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
