/*
 * Shows the user's orders in a pull-to-refresh list filtered by four radio-button tabs, each
 * identified by a tag from 1 to 4. setRadioGroupCheck stores the tag, checks the button and calls
 * excuteOrderList. excuteOrderList first refreshes the per-tab counts through getOrderSelectcount,
 * then asks OrderHelper for one page, using a listType chosen by whichever button is checked.
 * Results replace or extend an OrderListAdapter, or swap in OrderNullAdapter when the list is
 * empty or the request fails. Reloads also come from onResume and from RefreshOrderEvent on the
 * event bus, which is registered in onCreate and unregistered in onDestroy.
 */
package com.valmeza.mike.activity.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.OrderList;
import com.valmeza.imike.model.SelectOrderCount;
import com.valmeza.imike.model.SelectOrderCountList;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.mike.Event.RefreshOrderEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.HotelListActivity;
import com.valmeza.mike.adapter.OrderListAdapter;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.valmeza.tools.EventBusManager;
import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderFragment extends BaseFragment
{
	/**
	 * Page size sent with every list request.
	 */
	private int limit = 10;
	/**
	 * Page number, starting at 1: a refresh sets it to 1, the first pull-up sends 2 and the next
	 * sends 3.
	 */
	private int page;
	/**
	 * Null whenever the placeholder row is shown; the pull-up listener checks this to decide
	 * whether anything can be appended.
	 */
	private OrderListAdapter adapter;
	/**
	 * Tab tag: 1 all, 2 done, 3 doing, 4 comment. Defaults to 1, can be set by the "order"
	 * argument, and is reapplied when the fragment is shown again.
	 */
	private int selectedTag = 1;
	public String hotelid="";
	private String tag="OrderFragment";

	public static final int ORDER_COMMENT = 4;//待评价

	@Bind(R.id.order_list_listview)
	PullToRefreshListView orderListListview;

	@Bind(R.id.order_done)
	RadioButton orderDone;

	@Bind(R.id.order_doing)
	RadioButton orderDoing;

	@Bind(R.id.order_all)
	RadioButton orderAll;

	@Bind(R.id.order_comment)
	RadioButton orderComment;

	/**
	 * Copied from the last RefreshOrderEvent. While true, every resume reloads page 1 without a
	 * dialog; it is reset when the view is destroyed.
	 */
	private boolean isRefresh = false;

	private long startTime;//页面开始时间

	@Nullable
	@Override
	protected CommonTitle initializeTitle()
	{
		CommonTitle commonTitle = new CommonTitle();
		commonTitle.setTitle("我的订单");
		commonTitle.setLeftActionImage(R.drawable.fanhui);

		return commonTitle;
	}

	@Override
	protected void handleTitleLeftAction()
	{
		handleBack();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			// Reapplying the tab reloads page 1 with the loading dialog and fresh counts.
			setRadioGroupCheck(selectedTag);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		EventBusManager.getInstance().register(this);


		if(getArguments()!=null){
			selectedTag  = getArguments().getInt("order", 1);
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.order_fragment, container, false);
		FontManager.applyFont(contentView);
		// Must run before setRadioGroupCheck below, which reads the bound radio buttons and the
		// list.
		ButterKnife.bind(this, contentView);

		//记录页面开始时间
		startTime = System.currentTimeMillis();
		//下拉刷新监听



		orderListListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			// 刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				excuteOrderList(true,false);
			}

			// 加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// With no real adapter there is nothing to append to, so the spinner is only
				// stopped, posted to run on a later pass of the view's queue.
				if (adapter == null)
				{
					orderListListview.post(new Runnable()
					{
						public void run()
						{
							orderListListview.onRefreshComplete();
						}
					});
				}
				else if (adapter.isLoadMore())
				{
					excuteOrderList(false,false);

				}
				else
				{
					// The adapter reports that no more pages exist, so it ends the pull-up itself.
					adapter.postRefreshComplete();
				}
			}
		});


		// Initial load for the tab taken from the arguments, or tab 1 if none was given.
		setRadioGroupCheck(selectedTag);

		return contentView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		Log.v("tag", "in OrderFragment:" + "onResumeCut~~~~~~~~~~~");
		Context context = getActivity();
		// onResumeBody calls super.onResume itself, so the superclass resume runs after any reload
		// has been requested.
		onResumeBody();
		Tracker.getInstance(context).addLog(new LogData.Builder(context)
				.pv(PV.PV_ORDER_OWNER));
	}

	private void onResumeBody()
	{
		if (isRefresh)
		{
			excuteOrderList(true,false);
		}
		super.onResume();
	}

	public void onEvent(RefreshOrderEvent refreshOrderEvent)
	{
		isRefresh = refreshOrderEvent.isRefresh();
		// Without a view only the flag is recorded, and the reload happens on the next resume.
		if (isRefresh && getView() != null)
		{
			excuteOrderList(true,false);
		}
	}


	private void initListViewAdapter(List<Order> list,int count)
	{
		// A new adapter is built for each page-1 result; count is the server's total, not the size
		// of this page.
		adapter = new OrderListAdapter(orderListListview, list, count,this);
		orderListListview.setAdapter(adapter);
	}

	@OnClick(R.id.order_done)
	public void setOrderDone(){

		setRadioGroupCheck(2);
	}

	@OnClick(R.id.order_doing)
	public void setOrderDoing(){

		setRadioGroupCheck(3);
	}

	@OnClick(R.id.order_all)
	public void setOrderAll(){

		setRadioGroupCheck(1);
	}

	@OnClick(R.id.order_comment)
	public void setOrderComment(){
		setRadioGroupCheck(ORDER_COMMENT);
	}

	/**
	 * An unknown tag such as 5 is stored in selectedTag but checks no button and loads nothing.
	 */
	private void setRadioGroupCheck(int tag){
		selectedTag = tag;
		LogUtil.v(selectedTag+"=selectedTag2");
		if(tag == 2){
			orderDone.setChecked(true);
			excuteOrderList(true,true);
			
		}else if(tag == 3){
			orderDoing.setChecked(true);
			excuteOrderList(true,true);
			
		}else if(tag == 1){
			orderAll.setChecked(true);
			excuteOrderList(true,true);
		}else if(tag == 4){
			orderComment.setChecked(true);
			excuteOrderList(true,true);
		}
	}

	public void setSelectedTag(int tag){
		setRadioGroupCheck(tag);
	}

	/**
	 * isRefresh picks page 1 with a replaced list versus the next page appended to it. isdialog
	 * only controls showing the loading dialog, which both callbacks hide.
	 */
	private void excuteOrderList(final boolean isRefresh,boolean isdialog)
	{
		if(isdialog){
			showLoadingDialog(true);
		}
		getOrderSelectcount();
		HashMap<String, String> pMap = new HashMap<String, String>();
		if (isRefresh)
		{
			page = 1;
		}
		else
		{
			page++;
		}
		// listType follows the checked button, not selectedTag. For example, tag 2 checks
		// orderDone and sends "3", the all tab sends an empty string, and with no button checked
		// no listType is put.
		if(orderDone.isChecked()) {
			pMap.put("listType","3");
		}else if(orderDoing.isChecked()) {
			pMap.put("listType","1");
		}else if(orderAll.isChecked()) {
			pMap.put("listType","");
		}else if(orderComment.isChecked()) {
			pMap.put("listType","2");
		}
		OrderHelper.queryOrderList(page,limit,pMap, new OrderHelper.OrderListener()
		{
			@Override
			public void onSuccess(final Object object)
			{
				// 若fragment已销毁，直接返回
				if(getView()==null){
					return;
				}
				hideLoadingDialog();
				OrderList orderList = (OrderList)object;
				if(orderList.isSuccess()){
					if (isRefresh)
					{
						// A zero total shows the placeholder and nulls adapter, so later pull-ups
						// only stop the spinner.
						if(orderList.getCount() >0){
							initListViewAdapter(orderList.getOrder(),orderList.getCount());
						}else{
							adapter = null;
							orderListListview.setAdapter(new OrderNullAdapter(getActivity()));
						}
						orderListListview.onRefreshComplete();
					}
					else
					{
						// Load-more keeps the existing adapter and appends this page after
						// refreshing its time.
						adapter.updateSysTime();
						adapter.updateList(orderList.getOrder());
						orderListListview.onRefreshCompletePullUp();
					}
				}
				else{
					// An unsuccessful response clears the list to the placeholder even during
					// load-more.
					adapter = null;
					orderListListview.setAdapter(new OrderNullAdapter(getActivity()));
					orderListListview.onRefreshComplete();
				}
			}

			@Override
			public void onError(String errorMsg)
			{

				if(getView()==null){
					return;
				}
					adapter = null;
					orderListListview.setAdapter(new OrderNullAdapter(getActivity()));
					orderListListview.onRefreshComplete();
				hideLoadingDialog();

			}
		});
	}
	public void getOrderSelectcount(){
		SharedPrefsUtil.getUserInfo();
		// Builds a JSON array of four status queries: sqnum 1 all, 2 doing, 3 done, 4 commenting
		// with isscore "F". These numbers differ from the tab tags; sqnum 2 is the doing tab,
		// while tag 2 is done.
		List<selectcountOrderState> statuscount = new ArrayList<>();
		selectcountOrderState sosALL = new selectcountOrderState();
		sosALL.sqnum = 1;
		sosALL.statetype = "all";
		statuscount.add(sosALL);
		selectcountOrderState sosdoing = new selectcountOrderState();
		sosdoing.sqnum = 2;
		sosdoing.statetype = "doing";
		statuscount.add(sosdoing);
		selectcountOrderState sosdone = new selectcountOrderState();
		sosdone.sqnum = 3;
		sosdone.statetype = "done";
		statuscount.add(sosdone);
		selectcountOrderState commenting = new selectcountOrderState();
		commenting.sqnum = 4;
		commenting.statetype = "commenting";
		commenting.isscore = "F";
		statuscount.add(commenting);
		Gson gson = new Gson();
		String msgstatus = gson.toJson(statuscount);
		LogUtil.i("getOrderSelectcount--"+msgstatus);
		OrderHelper.getSelectOrderCount(msgstatus, new OrderHelper.OrderListener() {
			@Override
			public void onSuccess(Object object) {
				LogUtil.v("getSelectOrderCount");
				// Counts that arrive after the view is destroyed are discarded, because the radio
				// fields are no longer bound.
				if(getView()==null){
					return;
				}
				SelectOrderCountList selectOrderCountList = (SelectOrderCountList) object;
				if(null== selectOrderCountList){
					LogUtil.v("getSelectOrderCount == null");
				}else{
					if(null!= selectOrderCountList.getStatuscount()){
						for(int i = 0;i<selectOrderCountList.getStatuscount().size();i++){
							SelectOrderCount selectOrderCount = (SelectOrderCount) selectOrderCountList.getStatuscount().get(i);
							LogUtil.v(selectOrderCount.getSqnum()+"=selectOrderCount.getSqnum()"+selectOrderCount.getOrdercount()+"=selectOrderCount.getOrdercount()");
							// Each label is rebuilt as its fixed text plus the count in
							// parentheses; for example, sqnum "1" with count 7 ends the all tab's
							// label with "(7)".
							if(selectOrderCount.getSqnum().equals("1")){
								orderAll.setText("全部 ("+selectOrderCount.getOrdercount()+")");
							}else if(selectOrderCount.getSqnum().equals("2")){
								orderDoing.setText("进行中 ("+selectOrderCount.getOrdercount()+")");
							}else if(selectOrderCount.getSqnum().equals("3")){
								orderDone.setText("已完成 ("+selectOrderCount.getOrdercount()+")");
							}else if(selectOrderCount.getSqnum().equals("4")){
								orderComment.setText("待评价 ("+selectOrderCount.getOrdercount()+")");
							}
						}

					}
				}
			}

			// A failed count request leaves the labels as they were.
			@Override
			public void onError(String errorMsg) {

			}
		});

	}
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Reset so a flag left by an earlier event does not trigger a reload when a new view is
		// created.
		isRefresh = false;
		ButterKnife.unbind(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the register call in onCreate, so events stop arriving once the fragment is
		// destroyed.
		EventBusManager.getInstance().unregister(this);
	}

	class ViewHold
	{

		Button goto_bt;
	}
	/**
	 * Single-row adapter used whenever there are no orders to show; its button opens
	 * HotelListActivity.
	 */
	class OrderNullAdapter extends BaseAdapter{

		private Context context;
		public OrderNullAdapter(Context context){
			this.context=context;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The context comes from getActivity(), which can be null after detach; in that case
			// no row is built.
			if(context==null){
				return null;
			}
			ViewHold holder = null;
			// The holder is stored in the view's tag, so a recycled row skips inflating and the
			// button lookup.
			if (convertView == null)
			{
				holder = new ViewHold();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.order_null_layout, parent, false);
				FontManager.applyFont(convertView);
				holder.goto_bt=(Button) convertView.findViewById(R.id.goto_bt);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHold) convertView.getTag();
			}
			// The listener is set again on every getView, including for recycled rows.
			holder.goto_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ActivityUtil.startActivity(context, HotelListActivity.class);
				}
			});
			return convertView;
		}
	}
	/**
	 * Gson serializes these fields into the count request, so the field names become JSON keys and
	 * renaming them changes the request.
	 */
	class selectcountOrderState {
		public int sqnum = 0;
		public String statetype = "";
		public String isscore="";
	}

}
