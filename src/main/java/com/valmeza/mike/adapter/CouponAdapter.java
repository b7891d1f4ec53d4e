/*
 * Supplies a list widget with one row per Tickets entry, showing name, description, ticket number,
 * end date and a type label, and tints the row's panel by type and status. getView inflates
 * layout_coupon_item only when no recycled row is given and binds a ViewHolder through
 * ButterKnife, keeping it in the view's tag so later calls reuse the same holder. The adapter
 * keeps the list passed to the constructor rather than a copy, so it reads that list's current
 * contents on every call.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.Tickets;
import com.valmeza.mike.R;
import com.valmeza.tools.TimeUtil;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private List<Tickets> tickets;

    public CouponAdapter(List<Tickets> tickets, Context context) {
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions and do not stay attached to a
        // ticket when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse; otherwise the holder stored
        // in its tag below is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Tickets mTickets = tickets.get(position);
        holder.tv1.setText(mTickets.getName());
        holder.tv2.setText("(" + mTickets.getDescription() + ")");
        holder.tv3.setText("NO." + mTickets.getTicketNo());
        String et = TimeUtil.changeTimeStyle4(mTickets.getEndTime());
        holder.tv4.setText("截止：" + et);
        // Type codes 10, 20 and 40 each get their own label; any other code falls through to the
        // generic coupon label.
        if (mTickets.getType() == 10) {
            holder.type.setText("大床房房券");
        } else if (mTickets.getType() == 20) {
            holder.type.setText("一口价房券");
        } else if (mTickets.getType() == 40) {
            holder.type.setText("活动券");
        } else {
            holder.type.setText("优惠券");
        }

        // Only status 10 gets a colour chosen by type; every other status is grey whatever the
        // type, e.g. type 20 with status 10 is blue, but type 20 with any other status is grey.
        if (mTickets.getStatus() == 10) {
            if (mTickets.getType() == 10) {
                holder.panel.setBackgroundResource(R.drawable.coupon_zi);
            } else if (mTickets.getType() == 20) {
                holder.panel.setBackgroundResource(R.drawable.coupon_blue);
            } else if (mTickets.getType() == 40) {
                holder.panel.setBackgroundResource(R.drawable.coupon_orange);
            } else {
                holder.panel.setBackgroundResource(R.drawable.coupon_red);
            }
        } else {
            holder.panel.setBackgroundResource(R.drawable.coupon_grey);
        }
        return convertView;
    }

    /**
     * Holds the row's six views so getView does not search the row on every call; the binder class
     * fills its fields during ButterKnife.bind.
     */
    class ViewHolder {
        @Bind(R.id.tv_1)
        TextView tv1;
        @Bind(R.id.tv_2)
        TextView tv2;
        @Bind(R.id.tv_3)
        TextView tv3;
        @Bind(R.id.tv_4)
        TextView tv4;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.panel)
        RelativeLayout panel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
