/*
 * Popup that lists an order's cost entries, each row showing a date and a price. The layout is
 * inflated and bound once. initData then takes the cost list from the order, and initView hides
 * the list when it is empty or attaches the adapter otherwise. show(View, Order) swaps in a new
 * order and rebuilds the data before showing, while show(View) creates the PopupWindow on first
 * use and places it over the anchor. The adapter reads the shared priceList field, so it reflects
 * the latest initData call.
 */
package com.valmeza.mike.activity.pay;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.OrderCosts;
import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.view.MyListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CostDetailView {
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.room_price_list)
    MyListView roomPriceList;
    @Bind(R.id.layout_price)
    LinearLayout layoutPrice;
    @Bind(R.id.top)
    View top;
    private Context context;
    /**
     * Belongs to the thread that builds this object; dismiss posts to it so the popup closes on
     * that thread's looper.
     */
    private Handler mHandler = new Handler();
    private PopupWindow mPopupWindow;
    private WindowManager.LayoutParams mLayoutParams;
    private Order order;
    private String balance;
    private View root;

    private PriceAdapter pAdapter;
    private List<OrderCosts> priceList;

    /**
     * Builds the view at once, so order must be non-null here because initData reads its costs.
     */
    public CostDetailView(Context context, Order order, String balance){
        this.context=context;
        this.order=order;
        this.balance=balance;
        init();
    }

    /**
     * The popup is built on the first show(View, Order), from the order given there.
     */
    public CostDetailView(Context context) {
        this.context = context;
    }

    private void init() {
        // Inflated with no parent, so the root gets its size from the PopupWindow that hosts it.
        root = LayoutInflater.from(context).inflate(R.layout.activity_cost_detail, null);
        FontManager.applyFont(root);
        ButterKnife.bind(this, root);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // show(View) replaces these params before the popup is created, so these sizes never reach
        // the window.
        mLayoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels*0.6);
        initData();
        initView();

    }

    /**
     * 菜单弹窗出现位置
     * @param v
     */
    public void show(View v) {
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // Only the width of these params reaches the popup; the popup's height comes from the
        // anchor view.
        mLayoutParams.height = context.getResources().getDisplayMetrics().heightPixels;
        // The window is created once, so its size is fixed by the first anchor. Later shows reuse
        // it, and initData and initView update the hosted root in place.
        if (mPopupWindow == null) {
            int bottom_height = (int) v.getHeight();
            mPopupWindow = new PopupWindow(root, mLayoutParams.width, bottom_height);
        }
        // The y offset of minus the anchor height lifts the popup from the anchor's bottom to its
        // top, so it covers the anchor. For example, with a 120 px anchor the popup would start
        // 120 px down, and -120 moves it back to the anchor's top edge.
        mPopupWindow.showAsDropDown(v, 0, -v.getHeight());
    }

    /**
     * Shows the costs of order, which replaces the order shown before.
     */
    public void show(View v, Order order) {
        this.order = order;
        // root is null only after the one-argument constructor, so the first call inflates and
        // binds; later calls reuse the bound views.
        if (root == null) {
            init();
        } else {
            initData();
            // Restores visibility in case initView hid the list for an earlier order that had no
            // costs.
            roomPriceList.setVisibility(View.VISIBLE);
            initView();
        }
        show(v);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            // The dismiss is deferred to the handler's looper instead of running directly in the
            // caller.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPopupWindow.dismiss();
                }
            });
        }
    }


    private void initData() {
        priceList=new ArrayList<>();
        pAdapter=new PriceAdapter();
        // priceList becomes whatever getCosts returns, possibly null, which initView checks before
        // attaching the adapter.
        priceList =order.getCosts();
    }



    private void initView() {
        // A null or empty list hides the list view. Outside this method, only show(View, Order)
        // makes it visible again.
        if(priceList ==null||priceList.equals("")||priceList.size()==0){
            roomPriceList.setVisibility(View.GONE);
        }else
            roomPriceList.setAdapter(pAdapter);
    }

    //部分费用
    public class PriceAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return priceList.size();
        }

        @Override
        public Object getItem(int position) {
            return priceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (convertView == null) {
                hold = new ViewHold();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_cost_detail, parent, false);
                FontManager.applyFont(convertView);
                hold.detail = (TextView) convertView.findViewById(R.id.detail);
                hold.price = (TextView) convertView.findViewById(R.id.price);
                convertView.setTag(hold);
            } else
                hold = (ViewHold) convertView.getTag();

            try {
                OrderCosts  roomPay= priceList.get(position);
                // A date matching the compact pattern is reformatted to year-month-day, and its
                // time part is dropped from the display.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
                Date date   =sdf.parse(roomPay.getDate());
                SimpleDateFormat newsdf = new SimpleDateFormat("yyyy-MM-dd");

                hold.detail.setText(newsdf.format(date));
                hold.price.setText("￥" + roomPay.getPrice());
            } catch (ParseException e) {
                e.printStackTrace();
                hold.detail.setText(priceList.get(position).getDate());
                hold.price.setText("￥" + priceList.get(position).getPrice());
            }
            return convertView;
        }
    }
    /**
     * The holder is stored in each row's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHold{
        TextView detail;  //日期
        TextView price;   //价格
    }

}
