/*
 * Renders the coupon row of an order form in one of three states: none available (noCouponView), a
 * coupon chosen (couponView plus name and discount), or coupons available but none chosen
 * (noChooseCouponView). setView and setViewForYAOYIYAO each inspect the order's tickets and pick a
 * state. getSelectTicket supplies the chosen ticket. The state methods mostly recolor and show or
 * hide views, so callers set the texts they need after them.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.Tickets;
import com.valmeza.mike.R;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.LogUtil;

import java.util.List;

public class MyCouponView extends RelativeLayout {
    private View coupon_line;
    private TextView youhui, youhui_count, xiugai, youhui_price, youhui_name;
    private Context context;

    public MyCouponView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor inflates the layout and looks up the child views that the other
     * methods use.
     */
    public MyCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.order_youhuiquan_lyout_item, this);
        initView();
    }

    private void initView() {
        coupon_line = findViewById(R.id.coupon_line);
        youhui = (TextView) findViewById(R.id.youhui);
        youhui_count = (TextView) findViewById(R.id.youhui_count);
        xiugai = (TextView) findViewById(R.id.xiugai);
        youhui_price = (TextView) findViewById(R.id.youhui_price);
        youhui_name = (TextView) findViewById(R.id.youhui_name);

    }

    public void noCouponView() {
        youhui.setTextColor(context.getResources().getColor(R.color.color_999999));
        youhui_count.setTextColor(context.getResources().getColor(R.color.color_999999));
        youhui_count.setText("(0张可用)");
        youhui_price.setTextColor(context.getResources().getColor(R.color.color_999999));
        youhui_price.setText("");
        youhui_name.setVisibility(View.GONE);
    }

    public void couponView() {
        youhui.setTextColor(context.getResources().getColor(R.color.color_333333));
        youhui_count.setTextColor(context.getResources().getColor(R.color.color_333333));
        youhui_price.setTextColor(context.getResources().getColor(R.color.yellow_press));
        youhui_name.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike noCouponView it keeps normal text colors and leaves the count text as the caller set
     * it, only clearing the price and hiding the name.
     */
    public void noChooseCouponView() {
        youhui.setTextColor(context.getResources().getColor(R.color.color_333333));
        youhui_count.setTextColor(context.getResources().getColor(R.color.color_333333));
        youhui_price.setTextColor(context.getResources().getColor(R.color.color_333333));
        youhui_price.setText("");
        youhui_name.setVisibility(View.GONE);
    }

    public void setViewForYAOYIYAO(Order order, List<Tickets> offlineTickets){
        coupon_line.setVisibility(View.GONE);
        // getCheckcnt must hold an integer string, since Integer.parseInt throws
        // NumberFormatException otherwise; a value of 0 or less shows the empty state.
        int cnt = Integer.parseInt(order.getCheckcnt());
        if (cnt <= 0) {
            noCouponView();
        } else {
            couponView();
            // The count shown is the size of the ticket list, not cnt; for example cnt 1 with
            // three tickets shows (3张可用).
            youhui_count.setText("(" + order.getTickets().size() + "张可用)");

            //没有被选中的优惠券,则按不用优惠券处理
            Tickets selectTicket = getSelectTicket(order.getTickets());
            if (selectTicket == null) {
                noChooseCouponView();
            } else {
                couponView();
                youhui_name.setText(selectTicket.getName());
                // This variant always shows the offline discount, whatever the ticket's uselimit.
                youhui_price.setText("-￥" + selectTicket.getOfflinesubprice());
            }
        }
    }

    public void setView(Order order) {
        // The row counts as having coupons only when some ticket has a type other than 2 or 3; a
        // null or empty list goes to noCouponView.
        if (isNoCoupon(order.getTickets())) {
            couponView();
            youhui_count.setText("(" + order.getTickets().size() + "张可用)");

            Tickets selectTicket = getSelectTicket(order.getTickets());
            // A selected ticket of type 2 or 3 is handled as if nothing were chosen.
            if (selectTicket == null || selectTicket.equals("") || selectTicket.getType() == 2 || selectTicket.getType() == 3) {
                noChooseCouponView();
            } else {
                couponView();
                String coupou = selectTicket.getId() + "";
                LogUtil.i("选中优惠券的ID是=" + coupou + "\n选中的优惠券信息=" + selectTicket.toString());
                // When the order has a spread user, name and price are not set here, so those
                // views keep their earlier text while couponView makes the name visible.
                if (CheckUtil.isEmpty(order.getSpreadUser())) {
                    youhui_name.setText(selectTicket.getName());
                    // uselimit "1" shows subprice and "2" shows offlinesubprice; any other value
                    // leaves the price text unchanged. For example a ticket with uselimit "2" and
                    // offlinesubprice 20 shows -￥20.
                    if (selectTicket.getUselimit().equals("1")) {
                        youhui_price.setText("-￥" + selectTicket.getSubprice());
                    } else if (selectTicket.getUselimit().equals("2")) {
                        youhui_price.setText("-￥" + selectTicket.getOfflinesubprice());
                    }
                }
            }

        } else {
            noCouponView();
        }
    }


    /**
     * 获得优惠券列表中被选中的优惠券
     *
     * @param tickets 优惠券列表
     * @return null:当前没有被选中的优惠券
     */
    private Tickets getSelectTicket(List<Tickets> tickets) {
        if (tickets == null || tickets.size() == 0) {
            return null;
        }

        // Returns the first match in list order, so later selected tickets are ignored.
        for (int i = 0; i < tickets.size(); i++) {
            if (tickets.get(i).isSelect() && tickets.get(i).isCheck()) {//优惠券可用且被选中
                return tickets.get(i);
            }
        }

        return null;
    }

    /**
     * 列表中是否存在类型不是2或3的优惠券
     */
    private boolean isNoCoupon(List<Tickets> tickets) {
        if (tickets == null || tickets.size() == 0 || tickets.equals("")) {
            return false;
        }

        for (int i = 0; i < tickets.size(); i++) {
            if (tickets.get(i).getType() != 2 && tickets.get(i).getType() != 3) {
                return true;
            }
        }

        return false;
    }

}
