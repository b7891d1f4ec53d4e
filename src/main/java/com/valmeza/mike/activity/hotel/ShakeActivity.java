/*
 * Runs a shake-to-book screen: each shake session reported by ShakeListener either starts a hotel
 * search or ends the flow, and each result is revealed by sliding a pair of curtain views apart. A
 * search chains three asynchronous requests: the hotel list, then the chosen hotel's room types in
 * httpGetRoomType, then its room state in httpGetRoomInfo. These steps pass their results through
 * shared fields (currentHotel, currentRoomTypeID, currentRoom, mRoomTypePrice) rather than through
 * arguments. mShakeCount moves from 1 to 2 to 3 as results are shown: the first search picks the
 * nearest hotel, the second the cheapest, and the next session opens the completion screen.
 * Request error callbacks restore the static icon, open the curtains and leave for the failure
 * screen, while the button books the room on show.
 */
package com.valmeza.mike.activity.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.mike.bean.BedTypeBean;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.model.HotelRoomState;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.Room;
import com.valmeza.imike.model.RoomState;
import com.valmeza.imike.model.RoomStateType;
import com.valmeza.imike.model.RoomType;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.TicketList;
import com.valmeza.imike.model.Tickets;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.order.OrderPayActivity;
import com.valmeza.mike.bean.SearchCriteriaModel;
import com.valmeza.mike.common.ShakeListener;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.FileUtils;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.view.ShakeIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ShakeActivity extends BaseActivity implements OnTouchListener {

	/**
	 * True until mHandler fires the first search; while true, each shake restarts the 3-second
	 * timer, and the first shake of a session shows the animated icon instead of closing the
	 * curtains.
	 */
	boolean isFirst = true;
	/**
	 * Read from the incoming bundle in iniValues and may be null; the request dates then fall back
	 * to app.todayDate and app.tomorrowDate, and httpGetHotelList sends no request at all.
	 */
	SearchCriteriaModel searchCriteria;
	
	/**位置信息**/
	String mCityId;
	/**
	 * Taken from the incoming bundle only when search criteria are present, otherwise left at 0.0;
	 * httpGetHotelList sends them both as the user position and as the search centre.
	 */
	double mUserLat;
	double mUserLng;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_yaoyiyao,
				R.string.title_yaoyiyao,true);
		hideTitleBar();
		iniValues();
		addEvent();
		
	}
	
	
	/**摇出的酒店列表**/
	List<HotelInfo> hotelInfoList;
	
	/**签约的--pmsHotelList ，全部的信息--hotelInfoList **/
	List<HotelInfo> pmsHotelList;
	
	/**当前摇出的酒店，连续摇时用到**/
	HotelInfo currentHotel;
	
	/**当前摇出的房间，连续摇时用到**/
	Room currentRoom;
	/**当前摇出的房型，连续摇时用到**/
	String currentRoomTypeID;
	/**
	 * Shake stage: 1 selects the nearest hotel, 2 the cheapest, and 3 or more makes onShakeFinish
	 * open the completion screen. displayHotelInfo advances 1 to 2 and 2 to 3, and
	 * httpGetHotelList also sets 3 when it picks the cheapest hotel.
	 */
	short mShakeCount = 1;
	

	
	/**
	 * 得到最低价格的酒店
	 * @param hotels
	 * @return
	 */
	private HotelInfo getMinPriceHotel(List<HotelInfo> hotels){
		// Linear scan that keeps the hotel with the smallest minprice; the strict comparison keeps
		// the earlier one on ties, so prices 300, 200, 200 pick the second hotel. The list must be
		// non-empty, which the caller ensures by checking the size of pmsHotelList first.
		HotelInfo tempBean =	hotels.get(0);
		int tempValue = tempBean.getMinprice();
		int size = hotels.size();
		for(int i=1;i<size;i++){
			HotelInfo bean = hotels.get(i);
			int minPrice = bean.getMinprice();
			LogUtil.i("tempMinPrice价格="+minPrice);
			if(minPrice<tempValue){
				tempValue = minPrice;
				tempBean = bean;
			}
		}
		LogUtil.i("价格最低的酒店是="+tempBean.getHotelname());
		return tempBean;
	}
	
	/**
	 * 得到距离最近的酒店
	 * @param hotels
	 * @return
	 */
	private HotelInfo getMinDistanceHotel(List<HotelInfo> hotels){
		// Same scan as getMinPriceHotel but over distance: distances 1.2, 0.8, 0.8 pick the second
		// entry. get(0) requires a non-empty list.
		HotelInfo tempBean =	hotels.get(0);
		float tempValue = tempBean.getDistance();
		int size = hotels.size();
		for(int i=1;i<size;i++){
			HotelInfo bean = hotels.get(i);
			float minDistance = bean.getDistance();
			LogUtil.i("tempMinDistance距离="+minDistance);
			if(minDistance<tempValue){
				tempValue = minDistance;
				tempBean = bean;
			}
		}
		
		LogUtil.i("距离最近的酒店是="+tempBean.getHotelname());
		return tempBean;
		
	}
	
	/**
	 * 显示摇到的酒店信息
	 */
	private void displayHotelInfo(Room room,Tickets bean){
		
		LogUtil.i("房间bean="+room.toString());
		tvHotelName.setText(currentHotel.getHotelname());
		// Rounds the room type price half up for display, so "198.5" gives 199 and "198.4" gives
		// 198. httpGetRoomInfo must set mRoomTypePrice first, because parseDouble throws on null.
		tvPrice.setText((int)(Double.parseDouble(mRoomTypePrice)+0.5) + "");
		
		
		// A null ticket means no coupon, and the discount line is then hidden rather than left
		// showing its text.
		if(bean != null){
			tvDiscount.setText("优惠¥"+bean.getOfflinesubprice());
		}else{
			tvDiscount.setText("暂无优惠券");
			tvDiscount.setVisibility(View.INVISIBLE);
		}
		tvRoomNO.setText(room.getRoomno());
		tvRoomType.setText(room.getRoomname());
		
		hideLoadingDialog();
		
		// Advances the stage only from 1 or 2, so a value of 3 already set by httpGetHotelList
		// stays at 3.
		if(mShakeCount == 1){
			mShakeCount = 2;
		}else if(mShakeCount == 2){
			mShakeCount =3;
		}
	}
	
	public void openCurtainAnim(){
		// Offsets are relative to each view's own height: -1 moves the upper curtain up by its
		// full height and +1 moves the lower one down by its full height, both over 1000 ms,
		// uncovering the result behind them.
		float apliTranYUpAmountY = -1;
		long duration = 1000;
		TranslateAnimation apliTranAnimUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, apliTranYUpAmountY);//RELATIVE_TO_SELF 自己相关的
		apliTranAnimUp.setDuration(duration);
		
		float apliTranYDownAmountY = 1;
		TranslateAnimation apliTranAnimDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, apliTranYDownAmountY);//RELATIVE_TO_SELF 自己相关的
		apliTranAnimDown.setDuration(duration);
		curtainUpper.startAnimation(apliTranAnimUp);
		curtainDown.startAnimation(apliTranAnimDown);
		// Only the upper animation has a listener; both animations share the same duration, so its
		// end is used to hide both curtains and bring back the title bar.
		apliTranAnimUp.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				curtainUpper.setVisibility(View.GONE);
				curtainDown.setVisibility(View.GONE);
				showTitleBar();
			}
		});
	}
	
	/**
	 * 合上幕帘动画
	 */
	private RelativeLayout curtainUpper;
	private RelativeLayout curtainDown;
	public void closeCurtainAnim(){
		// Reverse of openCurtainAnim: each curtain starts one own height off screen and slides
		// back to offset 0, closing over the previous result.
		float apliTranYUpAmountY_to = 0;
		float apliTranYUpAmountY = -1;
		long duration = 1000;
		TranslateAnimation apliTranAnimUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, apliTranYUpAmountY,
				Animation.RELATIVE_TO_SELF, apliTranYUpAmountY_to);//RELATIVE_TO_SELF 自己相关的
		apliTranAnimUp.setDuration(duration);
		curtainUpper.startAnimation(apliTranAnimUp);
		
		float apliTranYDownAmountY_to = 0;
		float apliTranYDownAmountY = 1;
		TranslateAnimation apliTranAnimDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, apliTranYDownAmountY,
				Animation.RELATIVE_TO_SELF, apliTranYDownAmountY_to);//RELATIVE_TO_SELF 自己相关的
		apliTranAnimDown.setDuration(duration);
		curtainDown.startAnimation(apliTranAnimDown);
		
		// The start hides the title bar that openCurtainAnim showed. The end restarts the animated
		// shake icon and the clouds, and sets both curtains back to VISIBLE after openCurtainAnim
		// left them GONE.
		apliTranAnimUp.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				hideTitleBar();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				shakeIcon.startShakeAnim();
				hideStaticIcon();
				shakeIcon.show();
				
				curtainUpper.setVisibility(View.VISIBLE);
				curtainDown.setVisibility(View.VISIBLE);
				startCloudAnim();
			}
		});
	}
	
	
	
	private void addEvent() {
		ivType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// Booking needs a logged-in user; without stored user info the login screen opens and no
		// order is created.
		btnGo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (SharedPreferrdUtils.getUserInfo() == null) {
					ActivityUtil.jump(mActivity, LoginActivity.class, 0);
				} else {
					httpCreateOrder();
				}
			}
		});
	
		
		
		
	}

	/**
	 * 创建订单
	 */
	private void httpCreateOrder() {
		// A hotel without a vacant room yet has no room to order.
		if(currentHotel!= null && currentRoom != null && !CheckUtil.isEmpty(currentHotel.toString())){
			// The optional order fields are sent as empty strings, and ordermethod is fixed at
			// "5".
			String hideorder = "";
			String breakfastnum = "";
			String contacts = "";
			String contactsphone ="";
			String contactsemail ="";
			String contactsweixin ="";
			String note ="";
			String spreaduser ="";
			String ordermethod ="5";
			String promotion ="";
			String couponno ="";
			String quickuserid ="";
			String checkinuser ="";
			String userLat = null,userLng=null;
			HashMap<String,String> params = new HashMap<String, String>();
			params.put("hideorder",hideorder);
			params.put("breakfastnum",breakfastnum);
			params.put("contacts",contacts);
			params.put("contactsphone",contactsphone);
			params.put("contactsemail",contactsemail);
			params.put("contactsweixin",contactsweixin);
			params.put("note",note);
			params.put("spreaduser",spreaduser);
			params.put("ordermethod",ordermethod);
			params.put("promotion",promotion);
			params.put("couponno",couponno);
			params.put("quickuserid",quickuserid);
			params.put("checkinuser",checkinuser);
			// Location fields are added only when a current position is known, while the four
			// device identifiers below are added on every order.
			if(MapLocationProvider.currentLatLng != null){
				userLat = MapLocationProvider.currentLatLng.latitude+"";
				userLng = MapLocationProvider.currentLatLng.longitude+"";
				params.put(ConnectContants.USER_LAT,userLat);
				params.put(ConnectContants.USER_LNG,userLng);
				
			}
			params.put(ConnectContants.DEVICE_IMEI, FileUtils.ENCODED_IMEI);
			params.put(ConnectContants.SIM_SN, FileUtils.ENCODED_SIM_SN);
			params.put(ConnectContants.WIFI_MAC_ADDRESS, FileUtils.ENCODED_WIFI_MAC_ADDRESS);
			params.put(ConnectContants.BLUE_MAC_ADDRESS, FileUtils.ENCODED_BLUE_MAC_ADDRESS);
			
			
			LogUtil.i("摇一摇创建订单的请求参数="+params.toString());
			// Orders currentRoom of currentRoomTypeID in currentHotel, with stay dates from
			// searchCriteria, or today to tomorrow when there is none.
			OrderHelper.creatOrder(currentHotel.getHotelid(),
					currentRoomTypeID,
					2,
					searchCriteria!= null ? searchCriteria.getStartDateDay() : app.todayDate,
					searchCriteria!= null ? searchCriteria.getEndDateDay() : app.tomorrowDate, 
					2,
					currentRoom.getRoomid(), params
					, new OrderHelper.OrderListener() {
						
						@Override
						public void onSuccess(Object object) {
							Order order = (Order) object;
							// A null order is ignored: nothing navigates and the UI is not reset.
							if(order != null){
								if (order.isSuccess()) {
									Bundle extras = new Bundle();
									extras.putSerializable("EXTRA_ORDER",
											order);
									
									// Tells the pay screen that the order came from this shake
									// flow.
									extras.putBoolean("is_from_yaoyiyao", true);
									ActivityUtil.jumpNotForResult(
											mActivity,
											OrderPayActivity.class, extras,false);
								}else{
									// Resets the icon and curtains, shows the error, then leaves
									// for the failure screen; the same reset sequence recurs in
									// the other request callbacks.
									shakeIcon.hide();
									shakeIcon.stopShakeAnim();
									showStaticIcon();
									openCurtainAnim();
									tip("httpCreateOrder  onError="+order.getErrcode()+", errorMsg="+order.getErrmsg());
									toFailInterface();
								}
							}
						}
						
						@Override
						public void onError(String errorMsg) {
							shakeIcon.hide();
							shakeIcon.stopShakeAnim();
							showStaticIcon();
							openCurtainAnim();
							tip(errorMsg);
							toFailInterface();
							
						}
					});
		}
	}

	
	
	private void hideStaticIcon() {
		ivShakeDown.setVisibility(View.GONE);
		ivShakeUP.setVisibility(View.GONE);
	}
	
	private void showStaticIcon(){
		ivShakeDown.setVisibility(View.VISIBLE);
		ivShakeUP.setVisibility(View.VISIBLE);
	}

	private void alphaShowBottomLayout() {
	}

	@Override
	protected void findView() {
		// Binds all view fields that the animation, result and date methods use, so it must run
		// before any of them.
		tvHotelName = (TextView) findViewById(R.id.hotelname);
		tvHint = (TextView) findViewById(R.id.hint1);
		tvDiscount = (TextView) findViewById(R.id.discount);
		tvPrice = (TextView) findViewById(R.id.price);
		tvRoomNO = (TextView) findViewById(R.id.roomnum);
		tvRoomType = (TextView) findViewById(R.id.roomtype);
		btnGo = (Button) findViewById(R.id.yyyButton);

		ivType = (ImageView) findViewById(R.id.img);
		shakeIcon = (ShakeIconView) findViewById(R.id.shakeicon);

		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);

		curtainUpper = (RelativeLayout) findViewById(R.id.shakeImgUp);
		curtainDown = (RelativeLayout) findViewById(R.id.shakeImgDown);

		ivShakeUP = (ImageView) findViewById(R.id.ivShakeUP);
		ivShakeDown = (ImageView) findViewById(R.id.ivShakeDown);
		
		ivCloud1 = (ImageView) findViewById(R.id.cloud1);
		ivCloud2 = (ImageView) findViewById(R.id.cloud2);
		ivCloud3 = (ImageView) findViewById(R.id.cloud3);
		
		ivIronman = (ImageView) findViewById(R.id.ironman);
	
	}
	
	/**
	 * Plays three cloud animations loaded from XML resources, started together when the curtains
	 * finish closing.
	 */
	private void startCloudAnim(){
		Animation cloud1 = AnimationUtils.loadAnimation(mActivity,
				R.anim.cloud_1_left_to_right);
		ivCloud1.startAnimation(cloud1);

		Animation cloud2 = AnimationUtils.loadAnimation(mActivity,
				R.anim.cloud_2_right_to_left);
		ivCloud2.startAnimation(cloud2);
		Animation cloud3 = AnimationUtils.loadAnimation(mActivity,
				R.anim.cloud3);
		ivCloud3.startAnimation(cloud3);
	}

	/**
	 * 获得优惠券信息
	 */
	private void httpGetCouponInfo(){
		// Queries coupons for the exact hotel, room type and room in the current fields, so
		// currentHotel and currentRoom must both be non-null when this runs.
		HashMap<String,String> pMap = new HashMap<String, String>();
		pMap.put(ConnectContants.HOTEL_ID, currentHotel.getHotelid());
		pMap.put(ConnectContants.ROOM_TYPE_ID, currentRoomTypeID);
		pMap.put(ConnectContants.ROOM_ID, currentRoom.getRoomid());
		pMap.put(ConnectContants.ORDER_TYPE, "2");
		pMap.put(ConnectContants.TICKET_TYPE, 3+"");
		pMap.put(ConnectContants.USE_LIMIT, 2+"");
		
		Call<TicketList> call = ApiFactory.getTicketApi().getTicketList(pMap);
		call.enqueue(new Callback<TicketList>() {

			@Override
			public void onResponse(Response<TicketList> response,Retrofit retrofit) {
				LogUtil.i("方法httpGetCouponInfo="+response.toString());
				TicketList ticketList= response.body();
				
				
				if (!ticketList.isSuccess()) {
					shakeIcon.hide();
					shakeIcon.stopShakeAnim();
					showStaticIcon();
					openCurtainAnim();
					tip(ticketList.getErrmsg());
					toFailInterface();
				} else {
					List<Tickets> tickets = ticketList.getTickets();
					Tickets bean = null;
					if(tickets!=null){
						// Picks the ticket with the largest offlinesubprice. The strict comparison
						// keeps the first one on ties, and if no ticket is above 0, index 0 is
						// kept. For example, subprices 5, 20, 20 select index 1.
						int value = 0;
						int tempIndex = 0;
						int size = tickets.size();
						if(size>0){
							for(int i=0;i<size;i++){
								Tickets t = tickets.get(i);
								int gotoPrice = t.getOfflinesubprice();
								if(value<gotoPrice){
									value = gotoPrice;
									tempIndex = i;
								}
							}
							bean = tickets.get(tempIndex);
						}
					}
					// A successful reply reveals the room even when there is no coupon, passing a
					// null bean to displayHotelInfo.
					shakeIcon.hide();
					shakeIcon.stopShakeAnim();
					showStaticIcon();
					openCurtainAnim();
					//界面显示酒店房间信息
					displayHotelInfo(currentRoom,bean);
				}
				
			}
			
			@Override
			public void onFailure(Throwable t) {
				shakeIcon.hide();
				shakeIcon.stopShakeAnim();
				showStaticIcon();
				openCurtainAnim();
				tip(t.getMessage());
				toFailInterface();
			}
		});
	
	}
	
	/**摇出来的酒店ID**/
	private void httpGetRoomInfo(String hotelId){
		
		LogUtil.i("摇出的酒店 hotelid="+hotelId);
		HashMap<String,String> params = new HashMap<String, String>();
		// Asks for the room state of hotelId over the stay dates; only the first hotel entry of
		// the reply is read.
		params.put("callentry", "1");
		params.put("roomstatus", "1");
		Call<HotelRoomState> call = ApiFactory.getHotelApi().getRoomState(
				hotelId, 
				searchCriteria!= null ? searchCriteria.getStartDateDay() : app.todayDate,
				searchCriteria!= null ? searchCriteria.getEndDateDay() : app.tomorrowDate,
				params);
		
		call.enqueue(new Callback<HotelRoomState>() {

			@Override
			public void onResponse(Response<HotelRoomState> response,
					Retrofit retrofit) {

				if (response == null || !response.isSuccess()) {			
					return;
				}else{
					
					HotelRoomState info = response.body();
					
					if (info == null) {
							return;
					}
					if(info.isSuccess()){
							LogUtil.i("httpGetRoomInfo成功返回="+info.toString());
							List<RoomState> roomStateList = info.getHotel();
							
							RoomState roomState = roomStateList.get(0);
							
							List<RoomStateType> roomTypeList = roomState
									.getRoomtype();
							int size = roomTypeList.size();
							for(int i=0;i<size;i++){
								RoomStateType roomStateType  = roomTypeList.get(i);
								
								// The price is written on every pass. It therefore ends as the
								// matched type's price when currentRoomTypeID is found, or as the
								// last type's price otherwise.
								mRoomTypePrice  = roomStateType.getRoomtypeprice()+"";
								
								// currentRoomTypeID comes from getRightRoomTypeId and may be null;
								// equals(null) is false, so no type matches in that case.
								if(roomStateType.getRoomtypeid().equals(currentRoomTypeID)){
									List<Room> roomList = roomStateType.getRooms();
									
									int roomSize = roomList.size();
									for(int j=0;j<roomSize;j++){
										Room room = roomList.get(j);
										
										// Takes the first room whose status is true, marked as
										// vacant. The outer loop then stops at this matching type
										// whether or not a room was found in it.
										if(room.getRoomstatus()){//空房间
											currentRoom = room;
											break;
										}
									}
									break;
								}
							}
							if(currentRoom != null){
								//界面显示酒店房间信息
								shakeIcon.hide();
								shakeIcon.stopShakeAnim();
								showStaticIcon();
								openCurtainAnim();
								// Resets the fallback position so that the next search walks
								// pmsHotelList from its start again.
								hotelIndex = 0;
								displayHotelInfo(currentRoom,null);
								
							}else{
								LogUtil.i("yyy没有摇到房间 hotelindex="+hotelIndex);
								// Cleared so that this hotel's price is not shown for the next
								// hotel tried.
								mRoomTypePrice = null;
								// With no vacant room, the next entry of pmsHotelList is tried by
								// chaining httpGetRoomType and then httpGetRoomInfo again. At the
								// last index the chain stops and the failure screen opens.
								if(hotelIndex!=(pmsHotelList.size()-1)){
									// hotelIndex counts positions in pmsHotelList, so the first
									// fallback is index 1 whichever hotel the distance or price
									// rule picked.
									currentHotel = pmsHotelList.get(++hotelIndex);
									LogUtil.i("yyy没有摇到房间 hotelindex修改为"+hotelIndex);
									//重复摇酒店 
									httpGetRoomType(currentHotel);
								}else{
									hideLoadingDialog();
									shakeIcon.hide();
									shakeIcon.stopShakeAnim();
									showStaticIcon();
									openCurtainAnim();
									toFailInterface();
								}
							}
							
					}else{
						
						shakeIcon.hide();
						shakeIcon.stopShakeAnim();
						showStaticIcon();
						openCurtainAnim();
						LogUtil.i("httpGetRoomInfo失败返回  onError="+info.getErrcode()+", errorMsg="+info.getErrmsg());
						toFailInterface();
					}
				}
				
			}

			@Override
			public void onFailure(Throwable t) {
				hideLoadingDialog();
				shakeIcon.hide();
				shakeIcon.stopShakeAnim();
				showStaticIcon();
				openCurtainAnim();
				tip(t.getMessage());
				toFailInterface();
			}
		});
	 
	}
	/**摇出的酒店列表里的ID**/
	private void httpGetRoomType(final HotelInfo bean){
		LogUtil.i("yyy酒店名称和ID="+bean.getHotelname()+",id="+bean.getHotelid());
		
		HashMap<String,String> params = new HashMap<String, String>();
		params.put(ConnectContants.HOTEL_ID, bean.getHotelid());
		params.put(ConnectContants.ROOM_TYPE, "T");
		params.put(ConnectContants.BED_TYPE, "T");
		params.put(ConnectContants.IS_PMS, "T");
		LogUtil.i("yyy httpGetRoomType请求参数="+params.toString());
		// Calls the hotel list endpoint filtered to one hotel id (page 1, size 5) to get that
		// hotel's room types with bed details; the first hotel in the reply is taken as that
		// hotel.
		Call<HotelInfoList> call = ApiFactory.getHotelApi().getHotellist(mCityId, 1, 5,params);

		call.enqueue(new Callback<HotelInfoList>() {
			@Override
			public void onResponse(Response<HotelInfoList> response,
					Retrofit retrofit) {
				if (response == null || !response.isSuccess()) {			
					return;
				}else{
					
					HotelInfoList info = response.body();
					
					if (info == null) {
							return;
					}
					if(info.isSuccess()){
							LogUtil.i("httpGetRoomType onSuccess object="+info.toString());
							
							List<HotelInfo> infos = info.getHotel();
							HotelInfo tempBean = infos.get(0);
							List<RoomType> roomTypeList = tempBean.getRoomtype();
							// Null when no room type fits; httpGetRoomInfo then finds no room and
							// moves on to the next hotel.
							currentRoomTypeID = getRightRoomTypeId(roomTypeList);
							
							LogUtil.i("摇到的currentRoomTypeID="+currentRoomTypeID);
							
							// Chains into the room state query for the same hotel, leaving
							// currentHotel unchanged.
							httpGetRoomInfo(bean.getHotelid());
							
					}else{
							LogUtil.i("httpGetRoomType onError="+info.getErrcode()+", errorMsg="+info.getErrmsg());
							hideLoadingDialog();
							shakeIcon.hide();
							shakeIcon.stopShakeAnim();
							showStaticIcon();
							openCurtainAnim();
							toFailInterface();
					}
				}
			}
			@Override
			public void onFailure(Throwable t) {
				hideLoadingDialog();
				shakeIcon.hide();
				shakeIcon.stopShakeAnim();
				showStaticIcon();
				openCurtainAnim();
				tip(t.getMessage());
				toFailInterface();
			}
		});
	}

	private void httpGetHotelList(SearchCriteriaModel criteria) {
		// Clears the previous room so that the null check in httpGetRoomInfo reflects only this
		// search.
		currentRoom = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ConnectContants.CALL_ENTRY, "1");
		map.put(ConnectContants.USER_LAT, "" + mUserLat);
		map.put(ConnectContants.USER_LNG, "" + mUserLng);

		map.put(ConnectContants.CENTER_LAT, "" + mUserLat);
		map.put(ConnectContants.CENTER_LNG, "" + mUserLng);
		map.put(ConnectContants.IS_PMS, "T");
		map.put(ConnectContants.ROOM_TYPE, "T");
		map.put(ConnectContants.BED_TYPE, "T");

		// No request is made without criteria, because the stay dates and area filters all come
		// from it.
		if (criteria != null) {
			if (criteria.isNewSearch()) {
				showLoadingDialog(true);
			}
			map.put(ConnectContants.START_DATE, criteria.getStartDateDay());
			map.put(ConnectContants.END_DATE, criteria.getEndDateDay());
			String keyword = criteria.getKeyword();
			KeyValuePair nearDistance = criteria
					.getNearDistanceModel();

			SearchArea area = criteria.getSearchArea();

			// The filters are exclusive and checked in order: keyword, then nearby distance, then
			// area. A distance value of 0 sends an empty range, and any other value is sent as its
			// text.
			if (CommonUtils.checkString(keyword)) {
				map.put(ConnectContants.KEYWORD, keyword);
				map.put(ConnectContants.RANGE, "");
			} else if (nearDistance != null) {
				map.put(ConnectContants.AREA_TYPE_ID, "0");
				int value = nearDistance.getValue();
				if (value == 0) {
					map.put(ConnectContants.RANGE, "");
				} else {
					map.put(ConnectContants.RANGE, "" + value);
				}

			} else if (area != null) {
				map.put(ConnectContants.AREA_TYPE_ID,
						area.getAreatypeid() + "");
				map.put(ConnectContants.AREA_ID, area.getAreaid() + "");
				map.put(ConnectContants.AREA_NAME, area.getAreaname());
				map.put(ConnectContants.COORDINATES, area.getCoordinates());
			}
			LogUtil.i("摇一摇的酒店查询接口="+map.toString());

			Call<HotelInfoList> call = ApiFactory.getHotelApi().getHotellist(
					mCityId, 1, 10, map);

			call.enqueue(new Callback<HotelInfoList>() {
				@Override
				public void onResponse(Response<HotelInfoList> response,
						Retrofit retrofit) {
					if (response == null || !response.isSuccess()) {			
						return;
					}else{
						
						HotelInfoList info = response.body();
						
						if (info == null) {
								return;
						}
						if(info.isSuccess()){
								LogUtil.i("onSuccess object="+info.toString());
								hotelInfoList = info.getHotel();
								
								currentHotel = null;
								
								LogUtil.i("摇一摇界面 感受到摇晃了  次数="+mShakeCount);
								if(hotelInfoList!=null){
									int allSize = hotelInfoList.size();
									if(allSize>0){
										// Only hotels flagged as both pms and online are kept. The
										// list is rebuilt for each search and drives the fallback
										// walk in httpGetRoomInfo.
										pmsHotelList = new ArrayList<HotelInfo>();  
										for(int i=0;i<allSize;i++){
											HotelInfo bean = hotelInfoList.get(i);
											if(bean.getIspms()&& bean.getOnline()){
												pmsHotelList.add(bean);
											}
										}
									
										if(pmsHotelList.size()>0){
											if (mShakeCount == 1) {//第一次摇到距离最近的酒店
												currentHotel = getMinDistanceHotel(pmsHotelList);
												LogUtil.i("最短距离="+currentHotel.getDistance());
											}else if(mShakeCount == 2){//第二次摇到价格最低的酒店
												// In stage 2 the price rule also switches the hint
												// text and the type icon, and moves the stage to 3
												// before the room lookups start.
												currentHotel = getMinPriceHotel(pmsHotelList);
												tvHint.setText("价格最低的酒店");
												
												LogUtil.i("最低价格="+currentHotel.getMinprice());
												
												ivType.setImageResource(R.drawable.ic_price_low);
												mShakeCount = 3;
												
											}
											//使用该酒店的房型查询
											httpGetRoomType(currentHotel);
										}else{
											tip("没有摇到签约的酒店");
											toFailInterface();
										}
									
									}else{
										tip("没有摇到酒店currentHotel");
										shakeIcon.hide();
										shakeIcon.stopShakeAnim();
										showStaticIcon();
										openCurtainAnim();
										toFailInterface();
									}
								}
						}else{
							LogUtil.i("httpGetHotelList onError="+info.getErrcode()+", errorMsg="+info.getErrmsg());
							shakeIcon.hide();
							shakeIcon.stopShakeAnim();
							showStaticIcon();
							openCurtainAnim();
							toFailInterface();
						}
					}
				}

				@Override
				public void onFailure(Throwable t) {
					hideLoadingDialog();
					shakeIcon.hide();
					shakeIcon.stopShakeAnim();
					showStaticIcon();
					openCurtainAnim();
					tip(t.getMessage());
					toFailInterface();
				}
			});
		}
	}
	
	
	/**
	 * Chooses a room type in two passes. The first looks for a type whose roomtypevc flag holds,
	 * with bednum 1 and a bed whose length contains 1.5 or 1.8 and whose type name is the
	 * single-bed name. Failing that, it takes the first flagged type with bednum 2 and a bed count
	 * of 2. Returns null for a null list or when neither pass matches.
	 */
	private String getRightRoomTypeId(List<RoomType> mData){
		List<RoomType> list = mData;
		
		String roomTypeId =null;
		if(list!=null){
			int size = list.size();
			
			for(int i=0;i<size;i++){
				RoomType bean = list.get(i);
				//判断是否是大床房或者一大床的房型数据
				if(bean.isBoolean(bean.getRoomtypevc())){
					int bedNum = bean.getBednum();
					if(bedNum == 1 ){//一张床
						int beds = bean.getBed().getBeds().size();
						for(int j=0;j<beds;j++){
							BedTypeBean type = (BedTypeBean) bean.getBed().getBeds().get(j);
							String length = type.getBedlength();
							String typename = type.getBedtypename();
							if((length.contains("1.5")&&
									typename.equals("单床房"))
									||
									(length.contains("1.8")&&
											typename.equals("单床房"))){//1.5 大床房  1.8大床房
								roomTypeId = bean.getRoomtypeid();
								// A match with a null id does not end the search; the scan goes on
								// to later beds and types.
								if(roomTypeId != null){
									return roomTypeId;
								}
							}
						}
					}
				}
				
			}
			//没有找到大床房时，找两张床的房型
			for(int i=0;i<size;i++){
				RoomType bean = list.get(i);
				if(bean.isBoolean(bean.getRoomtypevc())){
					int bedNum = bean.getBednum();
					if(bedNum == 2 ){//两张床
						int bedCount = bean.getBed().getCount();
						if(bedCount == 2){//两张床
							roomTypeId = bean.getRoomtypeid();
							return roomTypeId;
						}
					}
				}
				
			}
			
			
		}
		return roomTypeId;
	
	}
	/**
	 * Text price of the chosen room type, set in httpGetRoomInfo and read by displayHotelInfo;
	 * cleared to null before another hotel is tried.
	 */
	String mRoomTypePrice;//房型价格
	
	TextView tvHotelName;
	TextView tvHint;
	TextView tvDiscount;
	TextView tvPrice;
	TextView tvRoomNO;
	TextView tvRoomType;
	Button btnGo;
	RelativeLayout bottomLayout;
	ImageView ivType;
	ImageView ivShakeUP;
	ImageView ivShakeDown;

	ShakeIconView shakeIcon;

	/**
	 * Created in iniValues, started in onResume and stopped in onPause, so shakes are only
	 * detected while the screen is in front.
	 */
	ShakeListener shakeListener;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	private void iniValues() {
		// The listener must exist before onResume, which calls start on it.
		shakeListener = new ShakeListener(this);
		shakeListener.setOnShakeListener(onShakeListener);
		
		Bundle bundle = ActivityUtil.getComingBundle(mActivity);
		// The incoming bundle must be present, but the criteria inside it may be absent.
		searchCriteria = (SearchCriteriaModel) bundle
				.getSerializable("search_criteria");
		if (searchCriteria != null) {
			mCityId = searchCriteria.getCityCode();
			mUserLat = bundle.getDouble("user_lat");
			mUserLng = bundle.getDouble("user_lng");

			setTitleDate(searchCriteria.getStartDateDay(),
					searchCriteria.getEndDateDay());
		}
	}
	
	/**
	 * 设置日期
	 * @param dateStart
	 * @param dateEnd
	 */
	public void setTitleDate(String dateStart,String dateEnd){
		// Shows the stay range on the booking button, built from the formatted start and end days.
		String mDateStr = getString(R.string.start_leave_date_format_title2, formatDate(dateStart),formatDate(dateEnd));
		btnGo.setText(mDateStr);
	}
	
	private String formatDate(String mDate){
		// An 8-character yyyyMMdd day becomes MM-dd by taking characters 4 to 6 and 6 to 8; any
		// other length gives an empty string.
		return  mDate.length() == 8 ? (mDate.substring(4, 6)+"-"+mDate.substring(6, 8)):"";
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		shakeListener.start();
	}

	@Override
	protected void onPause() {
		shakeListener.stop();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		shakeIcon.stopShakeAnim();
		shakeListener = null;
		// Drops the pending delayed search so that it cannot start requests after the screen is
		// gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**摇一摇的逻辑**/
	com.valmeza.mike.common.ShakeListener.OnShakeListener onShakeListener = 
			new com.valmeza.mike.common.ShakeListener.OnShakeListener() {
		

		@Override
		public void onShaking(int currentcount) {
			
			LogUtil.i("连续摇动的次数="+currentcount);
			
			// During the first session every shake moves the search 3 seconds later, so it runs 3
			// seconds after the shaking stops; any pending message 3 is cleared as well.
			if(isFirst){
				if(mHandler.hasMessages(3)){
					mHandler.removeMessages(3);
				}
				if(mHandler.hasMessages(0)){
					mHandler.removeMessages(0);
				}
				
				mHandler.sendEmptyMessageDelayed(0, 3000);
			}
			
			
			// currentcount is the running count within one session. At 1, the first session shows
			// the animated icon directly, while later sessions close the curtains over the
			// previous result, which also restarts the icon. At 20 the falling figure plays.
			if(currentcount == 1){
				if(isFirst){
					shakeIcon.startShakeAnim();
					shakeIcon.show();
					hideStaticIcon();
				}else{
					closeCurtainAnim();
				}
			}else if(currentcount == 20){//连续摇动20次，开始小人动画
				startIronManAnim();
			}
		
		}
		
		@Override
		public void onShakeFinish() {
			// Stage 3 or more means two results were shown, so the completion screen replaces this
			// one. Stage 2 starts the cheapest-hotel search. Stage 1 does nothing here because
			// mHandler starts the first search.
			if(mShakeCount > 2){/**摇了3次了，走完成界面**/
				ActivityUtil.jumpNotForResult(mActivity, ShakeCompleteActivity.class, null,false);
				finish();
				return;
			}else if(mShakeCount == 2){/**摇完**/
				httpGetHotelList(searchCriteria);
			}
			
		}
	};
	
	/**
	 * 开始小人动画
	 */
	ImageView ivCloud1,ivCloud2,ivCloud3;
	ImageView ivIronman;
	private void startIronManAnim(){
		Animation ironMan = AnimationUtils.loadAnimation(mActivity,
				R.anim.ironman_fall);
		ivIronman.startAnimation(ironMan);
	}
	
	/**
	 * 延时结束后查询酒店列表
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				isFirst =false;
				httpGetHotelList(searchCriteria);
				break;
			case 0:
				isFirst =false;
				httpGetHotelList(searchCriteria);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Position in pmsHotelList reached by the fallback walk in httpGetRoomInfo; reset to 0 once a
	 * room is found.
	 */
	int hotelIndex = 0;
	
	/**
	 * 跳转到失败界面
	 */
	private void toFailInterface(){
		// Failure paths end here: the failure screen opens and this activity finishes.
		ActivityUtil.jumpNotForResult(mActivity, ShakeFailActivity.class, null,false);
		finish();
	}
}
