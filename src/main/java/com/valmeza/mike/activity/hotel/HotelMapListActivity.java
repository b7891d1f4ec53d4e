/*
 * Hosts a hotel list fragment and a map fragment that share one hotel result set, builds hotel
 * search requests from a SearchCriteriaModel and feeds each response to both views. initValues
 * reads the incoming bundle, which is either a "hotel_nearby" jump centred on one hotel or a
 * search-criteria jump, then adds the list fragment and requests page 1. Each response goes
 * through setHotelDataPool. The map is refreshed only once its fragment is added; until then the
 * response is kept for initMap. Date results and keyword, area or distance picks rewrite the
 * criteria, broadcast them and query page 1 again.
 */
package com.valmeza.mike.activity.hotel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.amap.api.maps.model.LatLng;
import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.PromotionRoomList;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SortItem;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.NewBaseActivity;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelListFragment;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelMapFragment;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.bean.SearchCriteriaModel;
import com.valmeza.mike.common.CityHelper;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.DateUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.view.DoubleSeekBar;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 普通地图列表视图
 */
public class HotelMapListActivity extends NewBaseActivity {
	
	/**************************************************** 变量定义区 **************************************************************/
    
	// 公共的酒店列表数据池，所有地图列表共享
	public List<HotelInfo> publicHotelDataPool;
    
	// 接收首页的搜索条件
    public SearchCriteriaModel mSearchCriteriaModel = null;
    /**
     * City code passed as the first argument of getHotellist. It comes from
     * MikeApplication.cityCode on a nearby jump, otherwise from the criteria.
     */
    public String mCityCode = null;
    public String mDateStart = null;		// 入店日期
    public String mDateEnd   = null;		// 离店日期
	 
	// 用来记住当前用户所选择的时间
	public DateInfo mDateInfo;		    // 日期信息
    
    // 1, 切换到地图， 2为列表
    public static final int MAPFRAG = 1;
    public static final int LISTFRAG = 2;
    
    // 获取页面的上下文
    private Activity mActivity = this;
    
    // 我点位置的经纬度对象
    public LatLng myPosLatLng = null;
    
    // 从周边酒店带过来的参数
    public HotelInfo targetHotel;
    /**
     * Built in refreshData from targetHotel's coordinates and used as the search centre for a
     * nearby jump.
     */
    public LatLng targetHoteLatLng;
    /**
     * True only when the bundle held "hotel_nearby"; getHotelList then excludes targetHotel's id
     * from the results.
     */
    public boolean isFromAround = false;
    
    // 选择城市的帮助者类
  	public CityHelper mCityHelper;
  	
  	// 当前的搜索关键词
  	public String Keyword;

    // 公共的fragment  列表视图片段， 地图视图片段
    public HotelListFragment fragHotelList;
    public HotelMapFragment fragHotelMap;		
    
    // 是否为新的搜索
    public static boolean isNewSearch = false;
    
    private FragmentManager fragmentManager;
    
    // 标志： 是否为第一次执行地图
    public boolean isfirstMap;
    /**
     * Latest response that arrived while the map fragment was not added; initMap hands it to the
     * map once and clears isfirstMap.
     */
    public HotelInfoList hotelInfoList;
  	
  	public static int WHAT_COUNT_DOWN = 55;
  	
  	public int current = 0;
  
	
  // 界面中的日期选择改变监听器
  	public interface OnDateSelectedListener {
  		/**
  		 * Called from onActivityResult with the chosen DateInfo, once for the list listener and
  		 * once for the map listener.
  		 */
  		public void onDateSelected(DateInfo dataInfo);
  	}
	 
  @Override
  protected void onCreate(Bundle savedInstanceState) {
  	super.onCreate(savedInstanceState);
  	setContentView(R.layout.activity_hotel_map_list_30);
  	getWindow().setFormat(PixelFormat.TRANSLUCENT);
  	// Runs after the layout is set; it reads the extras, creates both fragments, adds the list one
  	// and sends the first page request.
  	initValues();
  }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    // 是否在周边条件
    public boolean isNearDistanceCondition() {
    	// True only if the area button text starts with "附近" or equals "全城" and the button is also
    	// enabled; "全城" on a disabled button gives false.
    	boolean isNearDistanceCondition = false;
    	String areaText = fragHotelList.btnArea.getText().toString();
    	if ( (areaText.startsWith("附近")) || (areaText.equals("全城"))) {
    		isNearDistanceCondition = true;
    	}
    	return isNearDistanceCondition && fragHotelList.btnArea.isEnabled();
    }
	
	// 获取当前的周边范围数值 , 如果是未选周边，就返回 -1
	public int getRangeValue() {
		// Returns -1 when there are no criteria or no near-distance pair, otherwise the pair's
		// value, e.g. 3000 after a nearby jump.
		int currentRangeValue = -1;
		if ( (mSearchCriteriaModel != null) && (mSearchCriteriaModel.getNearDistanceModel() != null)) {
			currentRangeValue = mSearchCriteriaModel.getNearDistanceModel().getValue();
		}
		return currentRangeValue;
	}
    
    protected void initValues(){
    	// 初始化我所在的位置
    	myPosLatLng = new LatLng(MapLocationProvider.currentLatLng.latitude, MapLocationProvider.currentLatLng.longitude);
    	mCityHelper = CityHelper.getInstance(mActivity);

    	// 获取传过来的参数
    	Bundle bundle = ActivityUtil.getComingBundle(mActivity);
    	// With no bundle, mSearchCriteriaModel stays null, so refreshData's getHotelList sends
    	// nothing.
    	if(bundle != null){
    		
    		if(bundle.containsKey("hotel_nearby")) {
    			
        		////////////////////////////////////////////////////////////////////////////////////////////////// 由周边酒店跳转过来
    			isFromAround = true;
    			targetHotel = (HotelInfo)bundle.getSerializable("hotel_model");
    			// A missing "hotel_model" leaves the criteria null as well, so no request is made.
    			if(targetHotel != null) {
    				// 组装查询条件
    				mSearchCriteriaModel = new SearchCriteriaModel();
    				mSearchCriteriaModel.setNewSearch(true);
    				mCityCode = MikeApplication.cityCode;
    				mDateStart = targetHotel.getStartdate();
    				mDateEnd = targetHotel.getLeavedate();
    				mSearchCriteriaModel.setCityCode(mCityCode);
    				mSearchCriteriaModel.setStartDateDay(mDateStart);
    				mSearchCriteriaModel.setEndDateDay(mDateEnd);
    				// 添加周边距离范围条件
    				KeyValuePair hotelNear = new KeyValuePair("酒店附近", 3000);
    				// A value of 3000 makes getHotelList send RANGE "3000" around
    				// targetHoteLatLng.
    				mSearchCriteriaModel.setNearDistanceModel(hotelNear);
    				
    			}
    		} else {
        		////////////////////////////////////////////////////////////////////////////////////////////////// 由搜索条件界面跳转过来
    			targetHotel = null;
    			isFromAround = false;
        		// May be null if the extra is absent; the fields below are then left null.
        		mSearchCriteriaModel = (SearchCriteriaModel)bundle.getSerializable("search_criteria");
                mDateInfo = (DateInfo)bundle.getSerializable("date");
                // The map date shares the same DateInfo object as the list date.
                mapDateInfo = mDateInfo;
    			LogUtil.i("我的位置   酒店MapList界面接收 纬度=" + myPosLatLng.latitude + ", 经度=" + myPosLatLng.longitude);
        		if (mSearchCriteriaModel != null) {
        			// 从搜索条件中获取城市和日期
        			mCityCode = mSearchCriteriaModel.getCityCode();
        			mDateStart = mSearchCriteriaModel.getStartDateDay();
        			mDateEnd =  mSearchCriteriaModel.getEndDateDay();
					
        		}
        		
        		if(bundle.containsKey("is_on_promotion")) {
    				isFromPressPromotion = bundle.getBoolean("is_on_promotion", false);
    				if(isFromPressPromotion) {
    					PromotionRoomList response = (PromotionRoomList) bundle.getSerializable("response");
    					response.getIspromoting();
    				}
    			}
    		}
    	}
    	// 第一次初始时，使用空数据
    	fragHotelList = new HotelListFragment();
    	fragHotelMap = new HotelMapFragment();
    	Bundle _bundle = new Bundle();
        DateInfo el = new DateInfo();
        _bundle.putSerializable("date",el);
        fragHotelList.setArguments(_bundle);
        addFragment(fragHotelList);
        if (mSearchCriteriaModel != null) {
            // Forces the first request to show the loading dialog and mark isNewSearch.
            mSearchCriteriaModel.setNewSearch(true);
        }
    	refreshData();
    }
 
    // 重新刷新数据请求
    private void refreshData() {
		// A nearby jump centres the search on the target hotel; otherwise the centre falls back to
		// myPosLatLng inside getHotelList.
		if(isFromAround && (targetHotel != null)){
			targetHoteLatLng = new LatLng(targetHotel.getLatitude(), targetHotel.getLongitude()); // 取得中心酒店的坐标
			LogUtil.i("酒店周边 中心酒店的坐标="+targetHoteLatLng.toString());
			// pullState is false, so a successful response reaches setHotelDataPool with
			// isRefreshByMap true.
			getHotelList(1, 10, mSearchCriteriaModel, false, targetHoteLatLng);
		} else {
			getHotelList(1, 10, mSearchCriteriaModel, false, null);
		}
    }
    
    // 从促销房界面进入
    public boolean isFromPressPromotion = false;
    
  
    /**************************************************************************** 存取器 ****************************************************************************/
    public String getDateStart() {
        return mDateStart;
    }

    public void setDateStart(String dateStart) {
    	mDateStart = dateStart;
    	// Also writes the application-wide start date so other screens read the same value.
    	MikeApplication.startDate = dateStart;
    }

    public String getDateLeave() {
        return mDateEnd;
    }

    public void setDateEnd(String dateEnd) {
    	mDateEnd = dateEnd;
    	// Also writes the application-wide end date.
    	MikeApplication.endDate = dateEnd;
    }
    
  	// 公共的选择日期监听器
    private OnDateSelectedListener onDateSelectedListener, onMapDateSelectedListener;
    
 // 地图使用的时间
  	public DateInfo mapDateInfo;
    
    
    /**************************************************************************** 公共方法区 ****************************************************************************/
    
    /**
     * 列表和地图视图共享同一份酒店数据
     * @param hotelInfoList
     * @param isRefreshByMap
     */
    public void setHotelDataPool(HotelInfoList hotelInfoList, boolean isRefreshByMap) {
		// hotelInfoList must be non-null because getHotel is called on it.
		publicHotelDataPool = hotelInfoList.getHotel();
    	if(!fragHotelMap.isAdded()) {
    		// Map not shown yet: keep the response and flag it, so initMap can render it later
    		// instead of rendering now.
    		isfirstMap = true;
    		this.hotelInfoList = hotelInfoList;
    	}
    	if( (fragHotelMap != null) && (fragHotelMap.isAdded()) ) {
    		// Map already added: redraw it around its current centre with the new hotels.
    		fragHotelMap.refreshPublicHotelMapDataPool(fragHotelMap.getCenterLatlng(), hotelInfoList.getHotel());				// 地图自动刷新
    	}
    	// Unlike setHotelDataPoolOnlyMap, this also pushes the data into the list.
    	refreshHotelListData(hotelInfoList, isRefreshByMap);
    }
    
    /**
     * 如果至今还未跳转到Map界面， 则不渲染地图界面
     */
    public void setHotelDataPoolOnlyMap(HotelInfoList hotelInfoList) {
		// Same map handling as setHotelDataPool but leaves the list untouched; initMap uses it.
		publicHotelDataPool = hotelInfoList.getHotel();
		if(!fragHotelMap.isAdded()) {
    		isfirstMap = true;
    		this.hotelInfoList = hotelInfoList;
    	}
		if( (fragHotelMap != null) && (fragHotelMap.isAdded()) ) {
    		fragHotelMap.refreshPublicHotelMapDataPool(fragHotelMap.getCenterLatlng(), hotelInfoList.getHotel());				// 地图自动刷新
    	}
    }
    
    /**
     * 刷新HotelListFragment中的数据
     * @param hotelInfoList
     * @param isRefreshByMap
     */
    public void refreshHotelListData(HotelInfoList hotelInfoList, boolean isRefreshByMap){
    	if(fragHotelList != null){
    		// The flag is inverted on the way through. Normal loads from getHotelList pass true
    		// and reach refreshDataByList(list, false); pull refreshes pass false and reach
    		// refreshDataByList(list, true).
    		if(isRefreshByMap){
    			fragHotelList.refreshDataByList(hotelInfoList, false);
    		} else {
    			fragHotelList.refreshDataByList(hotelInfoList, true);
    		}
    	}
    }
    
    
 // 判断事件
 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		// Finishes the activity when the visible fragment is the list or the map, and still passes
 		// the event to super.
 		if (keyCode == KeyEvent.KEYCODE_BACK && (getCurrentFragment() instanceof HotelMapFragment || getCurrentFragment() instanceof HotelListFragment) ) {
 			HotelMapListActivity.this.finish();
 		}
 		return super.onKeyDown(keyCode, event);
 	}
    
    /**
     * 格式化日期显示，不包含年份
     * @param date
     * @return
     */
    private String formatDate(String date){
    	// Null gives "". Otherwise characters 4–6 and 6–8 are joined with "-", so a yyyyMMdd
    	// string becomes MM-dd; a string shorter than 8 characters throws
    	// StringIndexOutOfBoundsException.
    	if(date == null){
    		return "";
    	} else {
    		StringBuilder sb = new StringBuilder(date.substring(4, 6));
    		sb.append("-");
    		sb.append(date.substring(6, 8));
    		return sb.toString();
    	}
    	
    }
    

    
    /**
     * 获取酒店列表
     * @param curPage 第几页
     * @param pageSize 每页几条记录
     * @param pullState 是否由下拉/上拉刷新触发
     */
	public void getHotelList(int curPage, int pageSize, SearchCriteriaModel mSearchCriteriaModel, final boolean pullState, LatLng currentLatlng) {
		// Null criteria means no request and no loading dialog.
		if(mSearchCriteriaModel != null){
			if (mSearchCriteriaModel.isNewSearch()) {
				showLoadingDialog(true);
				isNewSearch = true;
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
//		    定义列字段
			map.put(ConnectContants.FACILITY, "T");								// 设施
			map.put(ConnectContants.ROOM_TYPE_PIC, "T");						// 类型大图
			map.put(ConnectContants.HOTEL_PIC, "T");							// 酒店大图
			map.put(ConnectContants.ROOM_TYPE, "T");							// 房型
			map.put(ConnectContants.BED_TYPE, "T");								// 床型
			map.put(ConnectContants.IS_PMS, "T");
			map.put(ConnectContants.CALL_ENTRY, "2");							// 调用入口
			// User position is read from the provider at call time, not from myPosLatLng.
			map.put(ConnectContants.USER_LAT, "" + MapLocationProvider.currentLatLng.latitude);		// 用户纬度
			map.put(ConnectContants.USER_LNG, "" + MapLocationProvider.currentLatLng.longitude);	// 用户经度
			map.put(ConnectContants.START_DATE, mSearchCriteriaModel.getStartDateDay());
			map.put(ConnectContants.END_DATE, mSearchCriteriaModel.getEndDateDay());
			
			LogUtil.i("maxPrice="+mSearchCriteriaModel.getMaxPrice() + ", MAX=" + DoubleSeekBar.MAX);
			// Price bounds are sent only when moved off the seek bar ends; at full range neither
			// key is sent.
			if (mSearchCriteriaModel.getMaxPrice() != DoubleSeekBar.MAX) {
				map.put(ConnectContants.MAX_PRICE, "" + mSearchCriteriaModel.getMaxPrice());
			}
			if (mSearchCriteriaModel.getMinPrice() != DoubleSeekBar.MIN) {
				map.put(ConnectContants.MIN_PRICE, "" + mSearchCriteriaModel.getMinPrice());
			}
			int bedType = mSearchCriteriaModel.getBedType();
			// Bed type is always sent, even when zero.
			map.put(ConnectContants.BED_TYPE_FILTER,""+bedType);
			int orderby = mSearchCriteriaModel.getOrderby();
			if (orderby != 0) {
				map.put(ConnectContants.ORDER_BY,""+orderby);
			}
			SortItem sortItem = mSearchCriteriaModel.getSortItem();
			// A non-zero sort id overwrites ORDER_BY from orderby, and ids 1, 3 and 5 also set the
			// list's sort label. The item is then cleared, so it applies to this request only and
			// later requests fall back to orderby.
			if (sortItem != null) {
				int sortId = sortItem.getId();
				if (sortId != 0) {
					map.put(ConnectContants.ORDER_BY,""+sortId);
				}
				if (sortId == 1) {
					fragHotelList.firstOrderText = getString(R.string.distance_first);
				} else if (sortId == 3) {
					fragHotelList.firstOrderText = getString(R.string.price_first);
				} else if (sortId == 5) {
					fragHotelList.firstOrderText = getString(R.string.popular_first);
				}
				mSearchCriteriaModel.setSortItem(null);
			}
			
				// Hotel type is always sent.
				map.put(ConnectContants.HOTEL_TYPE, "" + mSearchCriteriaModel.getHotelType());
			
			// 关键字、附近、区域/地铁 三类范围条件，按此优先级取其一
			String keyword = mSearchCriteriaModel.getKeyword();
			KeyValuePair nearDistanceModel = mSearchCriteriaModel.getNearDistanceModel();
			
			SearchArea area = mSearchCriteriaModel.getSearchArea();
			SubwayStation station = mSearchCriteriaModel.getStation();
			// 关键字查询
			if (CommonUtils.checkString(keyword)) {
				map.put(ConnectContants.KEYWORD, keyword);   
				if(currentLatlng != null){
					map.put(ConnectContants.CENTER_LAT, ""+currentLatlng.latitude);
					map.put(ConnectContants.CENTER_LNG, ""+ currentLatlng.longitude);
				} else {
					map.put(ConnectContants.CENTER_LAT, ""+myPosLatLng.latitude);
					map.put(ConnectContants.CENTER_LNG, "" + myPosLatLng.longitude);
				}
				map.put(ConnectContants.RANGE, ""); 
				
			} else if (nearDistanceModel != null)  {
		    	// Area type 0 marks a distance search around the centre.
		    	map.put(ConnectContants.AREA_TYPE_ID, "" + 0);
		    	if(currentLatlng != null){
		    		map.put(ConnectContants.CENTER_LAT, "" + currentLatlng.latitude);
		    		map.put(ConnectContants.CENTER_LNG, "" + currentLatlng.longitude);
		    	} else {
		    		// 中心经纬度， 这个等于用户坐标
			    	map.put(ConnectContants.CENTER_LAT, ""+myPosLatLng.latitude);
					map.put(ConnectContants.CENTER_LNG, ""+myPosLatLng.longitude);
	    	    }
		    	// 附近范围，0表示不限
		    	int value = nearDistanceModel.getValue();
		    	// A value of 0 means no limit and sends an empty RANGE; 3000 sends "3000".
		    	if(value == 0){
		    		map.put(ConnectContants.RANGE,  "");
		    	} else {
		    		map.put(ConnectContants.RANGE,  ""+value);
		    	}
			} else if (area != null) {
				// With a station set, the station's id, name and coordinates replace the area's,
				// but the area type id still comes from the area.
				if (station != null) {
					// 地铁区域的
					map.put(ConnectContants.AREA_TYPE_ID, "" + area.getAreatypeid());
					map.put(ConnectContants.AREA_ID, "" + station.getId());
					map.put(ConnectContants.AREA_NAME, station.getcName());
					map.put(ConnectContants.COORDINATES, station.getcCoordinates());
				} else {
					// 普通区域的
					map.put(ConnectContants.AREA_TYPE_ID, "" + area.getAreatypeid());
					map.put(ConnectContants.AREA_ID, "" + area.getAreaid());
					map.put(ConnectContants.AREA_NAME, area.getAreaname());
					map.put(ConnectContants.COORDINATES, area.getCoordinates());
				}
			}
			
			if(isFromAround && targetHotel != null)  {
				// 周边酒店-》定位， 源酒店不显示
				map.put(ConnectContants.EXCLUDE_HOTEL_ID ,targetHotel.getHotelid());
			}
			LogUtil.i("首页搜索查询条件="+map.toString());
			
			if(fragHotelList.adapter != null){
				LogUtil.i("==啦啦 调用API前  data.size="+fragHotelList.adapter.getData().size());
			}
			
			// The request runs asynchronously; the callbacks below handle the result.
			Call<HotelInfoList> call = ApiFactory.getHotelApi().getHotellist(mCityCode, curPage, pageSize, map);
		    call.enqueue (new Callback<HotelInfoList>() {

	                @Override
	                public void onResponse(Response<HotelInfoList> response, Retrofit retrofitInstance) {
	                	// 先判断回应是否为正常的
	                	if( (response != null) && (response.isSuccess()) ) {
	                		 HotelInfoList hotelInfoList = response.body();
	                         if(hotelInfoList != null){
	                                 if (hotelInfoList.isSuccess()) {
	                         				LogUtil.i("首页搜索 返回结果="+hotelInfoList.toString());
											LogUtil.i("酒店总数=" + hotelInfoList.getCount());
											// A pull refresh fills the list with isRefreshByMap
											// false and ends the pull animation; a normal load
											// passes true.
											if(pullState) {
												setHotelDataPool(hotelInfoList, false);
												fragHotelList.onRefreshComplete();
											} else {
												setHotelDataPool(hotelInfoList, true);
											}
			                                 // Clears the flag on the activity's criteria; in
			                                 // every call shown, that is the same object passed in
			                                 // as the parameter.
			                                 if (HotelMapListActivity.this.mSearchCriteriaModel.isNewSearch()){
			                                     HotelMapListActivity.this.mSearchCriteriaModel.setNewSearch(false);
			                                 }
			                                 hideLoadingDialog();
	                                 } else {
	                                	 // Business error: the message is shown. A pull refresh
	                                	 // ends and the page number is rolled back the same way as
	                                	 // in rollbackPullRefresh.
	                                	 int erroCode = hotelInfoList.getErrcode();
	                                	 String errorMessage = hotelInfoList.getErrmsg();
	                         			LogUtil.i(" onError="+erroCode + ", errorMsg=" + errorMessage);
	                         			tip("onError="+erroCode + ", errorMsg=" + errorMessage);
	                         			if(pullState) {
												fragHotelList.onRefreshComplete();
												fragHotelList.setErrorAdapter();
												// A failed pull-up on page 3 of 5 steps page back to
												// 2; a failed pull-down steps it up unless page is
												// below 1.
												if(fragHotelList.currentMode == PullToRefreshBase.Mode.PULL_FROM_START){
													if(fragHotelList.page < 1){
														
													} else {
														fragHotelList.page = fragHotelList.page + 1;
													}
												} else if(fragHotelList.currentMode == PullToRefreshBase.Mode.PULL_FROM_END){
													if(fragHotelList.page > fragHotelList.totalPage){
														
													} else {
														fragHotelList.page = fragHotelList.page - 1;
													}
												}
										} else {
											hideLoadingDialog();
											
										}
	                         			hideLoadingDialog();
	                                 }
	                         }
	                	}
	                	// Covers a null response, an HTTP failure or an empty body; an HTTP
	                	// success with isSuccess false was already handled above and does not
	                	// enter here.
	                	if( (response == null) || (!response.isSuccess()) || (response.body() == null) ) {
	                		hideLoadingDialog();
	                		if(pullState) {
	                			rollbackPullRefresh();
	                		}
	                		// -1 stands in for the code when there is no response at all.
	                		tip("onError=" + ((response != null) ? response.code() : -1));
	                	}
	                }

	                @Override
	                public void onFailure(Throwable t) {
	                	// Network or conversion failure: hide the dialog, undo any pull refresh
	                	// and show the throwable's message.
	                	hideLoadingDialog();
	                	if(pullState) {
	                		rollbackPullRefresh();
	                	}
	                    tip(t.getMessage());
	                }
	            });
		}
	}	
	
	// 下拉/上拉请求失败时结束刷新并回退页码
	private void rollbackPullRefresh() {
		// Ends the pull animation, then moves page by one against the pull direction within
		// 1..totalPage. This mirrors the inline handling for business errors.
		fragHotelList.onRefreshComplete();
		if(fragHotelList.currentMode == PullToRefreshBase.Mode.PULL_FROM_START){
			if(fragHotelList.page >= 1){
				fragHotelList.page = fragHotelList.page + 1;
			}
		} else if(fragHotelList.currentMode == PullToRefreshBase.Mode.PULL_FROM_END){
			if(fragHotelList.page <= fragHotelList.totalPage){
				fragHotelList.page = fragHotelList.page - 1;
			}
		}
	}
	
	// 初始化地图
	public void initMap() {
		// Consumes the stored response once; later calls do nothing until another response arrives
		// while the map is not added.
		if(isfirstMap) {
			isfirstMap = false;
			setHotelDataPoolOnlyMap(hotelInfoList);
		}
	}
	
	// 日期选择返回后刷新
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			DateInfo dateInfo = (DateInfo)data.getSerializableExtra("date");
			if(dateInfo != null){
				List<Date> dates = dateInfo.getDates();
				if(dates != null && dates.size() > 0){
					// 第一项为入住日期，最后一项为离店日期
					int nightNum = dates.size();
					String dateStart = DateUtil.formatDate(dates.get(0),getResources().getString(R.string.params_date_format));
					String dateLeave = DateUtil.formatDate(dates.get(nightNum-1),getResources().getString(R.string.params_date_format));
					
					// 存入查询条件
					mSearchCriteriaModel.setStartDateDay(dateStart);
					mSearchCriteriaModel.setEndDateDay(dateLeave);
					setDateStart(dateStart);
					setDateEnd(dateLeave);
					
					// 地图日期
					mapDateInfo = dateInfo;
					
					// 通知监听器
					if(onDateSelectedListener != null) {
						onDateSelectedListener.onDateSelected(dateInfo);
	                }
					
					// 通知监听器
					if(onMapDateSelectedListener != null) {
						onMapDateSelectedListener.onDateSelected(dateInfo);
	                }
					
					// 刷新筛选条件
					refreshSearchCriteria();
					
					refreshData();
				}
				
			}
		}
	}

	/**
	 * 设置日期选择的监听器
	 * @param listener
	 */
	 public void setOnDateSelectedListener(OnDateSelectedListener listener) {
	        onDateSelectedListener = listener;
	    }
	 
	 // 设置地图中 日期选择的监听器
	 public void setOnMapDateSelectedListener(OnDateSelectedListener listener) {
		 onMapDateSelectedListener = listener;
	 }
		
	
	/**
	 * 把列表页选中的关键字、周边、区域和地铁站写入搜索条件，并广播条件已改变
	 */
	private void refreshSearchCriteria() {
		if (mSearchCriteriaModel != null) {
			// Null selections in the list fragment clear the matching criteria fields.
			mSearchCriteriaModel.setKeyword(fragHotelList.mKeyword);
			mSearchCriteriaModel.setNearDistanceModel(fragHotelList.mNearDistance);
			mSearchCriteriaModel.setSearchArea(fragHotelList.mArea);
			mSearchCriteriaModel.setStation(fragHotelList.mStation);
			mSearchCriteriaModel.setNewSearch(true);

			// Other components receive the updated criteria under "search_criteria".
			Intent criteriaIntent = new Intent("com.valmeza.mike.CRITERIA_CHANGED");
			criteriaIntent.putExtra("search_criteria", mSearchCriteriaModel);
			sendBroadcast(criteriaIntent);
		}
	}

	// 设置从别的页面关键词获取到后， 更新搜索条件
	public void setSelectedKeyword(String keywordString){
		// Acts only for a non-empty keyword. It clears the area, distance and station selections
		// so the keyword branch of getHotelList applies, then centres on the map's centre.
		if(fragHotelList.btnArea != null && CommonUtils.checkString(keywordString)){
			Keyword = keywordString;
			// 列表页设置
			fragHotelList.mKeyword = keywordString;
	    	fragHotelList.searchText.setText(fragHotelList.mKeyword);
	    	// 地图页设置
	    	if( (fragHotelMap != null) && (fragHotelMap.isAdded()) ) {
	    		fragHotelMap.searchText.setText(Keyword);
			}
	    	fragHotelList.btnArea.setText("区域搜索");
	    	fragHotelList.mArea = null;
	    	fragHotelList.mNearDistance = null;
	    	fragHotelList.mStation = null;
			// 刷新筛选条件
			refreshSearchCriteria();
			getHotelList(1, 10, mSearchCriteriaModel, false, fragHotelMap.getCenterLatlng());
		}
	}
	
	public void setSelectedArea(SearchArea areaSearchModel) {
		if (fragHotelList.btnArea != null && areaSearchModel != null) {
			mSearchCriteriaModel.getSearchArea();
				
    			Keyword = areaSearchModel.getAreaname();
    			fragHotelList.btnArea.setText(areaSearchModel.getAreaname());
    			fragHotelList.searchText.setText(R.string.default_search_text);
    			if( (fragHotelMap != null) && (fragHotelMap.isAdded()) ) {
    				fragHotelMap.searchText.setText(Keyword);
    			}
    			// mStation is left as it is; if one is set, getHotelList sends the station's id,
    			// name and coordinates under this area's type id.
    			fragHotelList.mArea = areaSearchModel;
    			fragHotelList.mKeyword = null;
    			fragHotelList.mNearDistance = null;
    			// 刷新筛选条件
    			refreshSearchCriteria();
    			// No centre is passed, since the area branch of getHotelList does not use one.
    			getHotelList(1, 10, mSearchCriteriaModel, false, null);
		}
	}
	
	public void setSelectedNearDistance(KeyValuePair keyValuePair) {
		if (fragHotelList.btnArea != null && keyValuePair != null) {
			SearchCriteriaModel orgArea = mSearchCriteriaModel;
			KeyValuePair mNearDistanceModel = orgArea.getNearDistanceModel();
			// Acts only when the distance actually changes; picking 3000 while 3000 is active does
			// nothing. mSearchCriteriaModel must be non-null.
			if (mNearDistanceModel == null || keyValuePair.getValue() != mNearDistanceModel.getValue()) {
				fragHotelList.btnArea.setText(keyValuePair.getName());
				Keyword = keyValuePair.getName();
				fragHotelList.searchText.setText(R.string.default_search_text);
				if( (fragHotelMap != null) && (fragHotelMap.isAdded()) ) {
		    		fragHotelMap.searchText.setText(Keyword);
				}
				fragHotelList.mArea = null;
				fragHotelList.mStation = null;
				fragHotelList.mKeyword = null;
				fragHotelList.mNearDistance = keyValuePair;
				// 刷新筛选条件
				refreshSearchCriteria();
				getHotelList(1, 10, mSearchCriteriaModel, false, fragHotelMap.getCenterLatlng());
			}
		}
	}
	
}
