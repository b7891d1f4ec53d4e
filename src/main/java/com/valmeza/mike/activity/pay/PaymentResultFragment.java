/*
 * Shows the outcome of paying for or booking a hotel order, and offers ways on to the order
 * details, a map and the home screen. onCreate reads the order and a success flag from the
 * fragment arguments. onCreateView inflates the layout and binds its views, and onViewCreated then
 * fills them from those two values. onResume reports a page view carrying the success flag, and
 * the two click handlers pass the order on to other activities.
 */
package com.valmeza.mike.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.Order;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.order.OrderActivity;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

public class PaymentResultFragment extends BaseFragment {

	@Bind(R.id.tv_arrive_time)
	TextView tvArriveTime;
	@Bind(R.id.tv_roomtype)
	TextView tvRoomtype;
	@Bind(R.id.tv_map)
	TextView tvMap;
	@Bind(R.id.tv_time)
	LinearLayout tvTime;
	@Bind(R.id.tv_begin_time)
	TextView tvBeginTime;
	@Bind(R.id.tv_hotel_name)
	TextView tvHotelName;
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.tv_price_type)
	TextView tvPriceType;
	@Bind(R.id.tv_day)
	TextView tvDay;
	@Bind(R.id.tv_pay_result)
	TextView tvPayResult;
	@Bind(R.id.tv_end_time)
	TextView tvEndTime;
	@Bind(R.id.tv_price_icon)
	TextView tvPriceIcon;
	@Bind(R.id.tv_order)
	TextView tvOrder;
	/**
	 * Starts as an empty Order so it is set even without arguments, but a null stored under
	 * EXTRA_ORDER replaces it, hence the null checks below.
	 */
	private Order order=new Order();
	/**
	 * 是否支付成功
	 */
	public boolean isPaysucess=false;
	
	@Override
	public void onResume() {
        Context context = getContext();
        super.onResume();
        // The page view log carries "1" when payment succeeded and "0" otherwise, read from the
        // flag set in onCreate.
        String payResult = "0";
        if(isPaysucess){
        	payResult = "1";
        }
        Log.v("tag", "in PaymentResultFragment:onPayResultResumeCut~~~~~~~~~~~payResult=" + payResult);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_COMPLETEORFAILED).append("id",payResult));
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any view exists, so order and isPaysucess are already set when initView
		// reads them.
		Bundle bundle = getArguments();
		if (bundle != null) {
			if(bundle.containsKey("EXTRA_ORDER"))
				order = (Order) bundle.getSerializable("EXTRA_ORDER");
			if(bundle.containsKey("is_pay_sucess"))
				isPaysucess = bundle.getBoolean("is_pay_sucess");
		}
	}
	
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, before onViewCreated, so initView can use the annotated fields.
        View view = inflater.inflate(R.layout.activity_online_payment_success, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	// Clears the bound view fields to match the view being torn down.
    	ButterKnife.unbind(this);
    }
    
    @Override
    public void onViewCreated(View view,Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	initView();
    }
    
	@Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        // The hotel name becomes the title only when an order is present.
        if(order != null){
        	title.setTitle(order.getHotelName());
        }
        title.setLeftActionImage(R.drawable.fanhui);
        title.setRightActionImage(R.drawable.dingdanfukuan_btn_home);
        return title;
    }
	
    @Override
    protected void handleTitleLeftAction() {
    	onFragmentEmpty();
    }
    
    @Override
    protected void handleTitleRightAction() {
    	// The right action opens the main screen and then backs out of this fragment.
    	startActivity(new Intent(getActivity(), MainActivity.class));
    	handleBack();
    }
	
	private void initView(){
		// An order without an order number, such as the default empty Order, leaves every field at
		// the layout's own text.
		if(order != null && order.getOrderNo() != null){
			tvHotelName.setText(order.getHotelName());
			tvRoomtype.setText(order.getRoomTypeName());
			// The dates are prefixed with the words for check-in and check-out. The night count
			// for 3 nights reads "共3晚", meaning three nights in total.
			tvBeginTime.setText("入住"+CalendarUtil.absMonthAndDay(order.getBeginTime()));
			tvEndTime.setText("离店"+ CalendarUtil.absMonthAndDay(order.getEndTime()));
			tvDay.setText("共"+order.getDayNumber()+"晚");
			// Type 1 is a prepaid order, labelled as a prepaid amount with a payment success or
			// failure message. Any other type is shown as paid at the front desk, with a booking
			// success or failure message.
			if(order.getType() == 1){
				//预付
				tvPriceType.setText("预付金额：");
				// Concatenating with an empty string turns the price into text for setText.
				tvPrice.setText(""+order.getOrderPrice());
				if(isPaysucess){
					tvPayResult.setText("支付成功");
				}else{
					tvPayResult.setText("支付失败");
				}
			}else{
				//前台
				tvPriceType.setText("前台支付：");
				tvPrice.setText(""+order.getOrderPrice());
				if(isPaysucess){
					tvPayResult.setText("预订成功");
				}else{
					tvPayResult.setText("预订失败");
				}
			}
		}
	}
	
	@OnClick(R.id.tv_order)
	public void setGoToOrder(){
		// With no order there is nothing to open, so the click does nothing.
		if(order == null){
			return;
		}
		Bundle bundle = new Bundle();
		// Only the order number and two flags go to the order screen, and this fragment is emptied
		// afterwards.
		bundle.putString("EXTRA_ORDER_ID", order.getOrderNo());
		bundle.putBoolean("extra_order_detail", true);
		bundle.putBoolean("EXTRA_TAG", true);
		ActivityUtil.startActivity(getActivity(), OrderActivity.class, bundle);
		onFragmentEmpty();
	}
	
	@OnClick(R.id.tv_map)
	public void setGoToMap(){
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_from_order", true);
		bundle.putSerializable("EXTRA_ORDER", order);
		// Here EXTRA_TAG holds the string "map_route" rather than the boolean the order screen
		// receives, and the whole order travels with it.
		bundle.putSerializable("EXTRA_TAG", "map_route");
		Intent intent = new Intent(getActivity(),CommonActivity.class);
		intent.putExtras(bundle);
		// The fragment stays in place after the map opens, unlike after the order button.
		getActivity().startActivity(intent);
	}
	
}
