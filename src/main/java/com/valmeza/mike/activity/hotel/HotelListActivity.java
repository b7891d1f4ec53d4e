/*
 * Builds the shared hotel search parameters in the HotelHelper singleton from the intent extras,
 * the current location and the city code, then shows either the keyword search fragment or the
 * hotel list fragment. Keyword search events later update or clear the keyword in the same helper.
 * onCreate must assign hotelHelper before initValues runs, since initValues uses it.
 */
package com.valmeza.mike.activity.hotel;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.mike.Event.KeywordSearchEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelListFragment;
import com.valmeza.mike.activity.search.KeywordSearchFragment;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.WebJsbean;
import com.valmeza.mike.common.HotelHelper;

/**
 * 酒店列表
 * 支持的Fragment：
 * listFrag: HotelListFragment
 * searchFrag: KeywordSearchFragment
 * */
public class HotelListActivity extends BaseActivity{
	public static final int LISTFRAG=2;
	public int current=0;
	public HotelListFragment fragHotelList;
	
	//地图显示选中酒店对应的Lat
	public LatLng targetHoteLatLng;
	//地图显示选中酒店详细信息
	public HotelInfo hotelInfo;
	
	//排序方式
	public int sortedType=-1;//0：默认排序 1：离我最近 2.低价优先 3.高价优先
	public HotelHelper hotelHelper;
	public HotelInfoList hotelInfoList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_map_list_30);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		hotelHelper=HotelHelper.getInstance(getApplicationContext());
		initValues();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    /**关键字搜索页返回的关键字修改事件*/
    public void onEvent(KeywordSearchEvent event) {
    	// When the search is cancelled, a non-empty keyword leaves the helper's keyword params as
    	// they were; only an empty one clears them.
    	if (event.isCancel()) {//关闭搜索
    		if (TextUtils.isEmpty(event.getKeyword())) {//关闭搜索页时没有关键字(即搜索框没有关键字时直接返回，或直接点击返回按钮等)
    			hotelHelper.cleanKeywordParams();
    		}
		}
    	else {//点击搜索按钮
    		// A search with an empty keyword clears the keyword params rather than storing an
    		// empty keyword.
    		if(!TextUtils.isEmpty(event.getKeyword()))
    		{
    			hotelHelper.setKeywordParams(event.getKeyword());
    		}
    		else {
    			hotelHelper.cleanKeywordParams();
			}
		}
    }
	
	// 页面访问统计由 HotelListTrace 切面在 onResume 执行后添加
	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void initValues(){
		Bundle bundle=mActivity.getIntent().getExtras();
		if (bundle!=null) {
			if (bundle.containsKey("EXTRA_WEBJSBEAN")) {
	    		WebJsbean webJsbean=(WebJsbean) bundle.getSerializable("EXTRA_WEBJSBEAN");
	      		// Params are reset before the bean's overrides are applied, so a search type of 0
	      		// or an empty posId keeps the reset value.
	      		hotelHelper.initSearchParams();
	      		if (webJsbean.getParam().getSearchType()!=0) {
	      			hotelHelper.searchParamsWrapper.setSearchType(webJsbean.getParam().getSearchType());
				}
	      		if (!TextUtils.isEmpty(webJsbean.getParam().getPosId())) {
	      			hotelHelper.searchParamsWrapper.setPosId(webJsbean.getParam().getPosId());
				}
	        }
		}else {
			hotelHelper.initSearchParams();
		}
		// Center and city code are set on every path, after any reset.
		hotelHelper.searchParamsWrapper.setCenterLatLng(MapLocationProvider.currentLatLng);
		hotelHelper.searchParamsWrapper.setCityCode(MikeApplication.cityCode);
		fragHotelList=new HotelListFragment();
		
		Bundle mbundle=getIntent().getExtras();
		if(mbundle!=null){
			// With the "key_search" tag, the search fragment gets the extras and the early return
			// skips adding the list fragment.
			if(mbundle.containsKey("EXTRA_TAG") && TextUtils.equals(mbundle.getString("EXTRA_TAG"),"key_search")){
				KeywordSearchFragment keywordSearchFragment=new KeywordSearchFragment();
				keywordSearchFragment.setArguments(mbundle);
				pushFragment(keywordSearchFragment);
				return;
			}else {
				// Any other extras are passed to the list fragment.
				fragHotelList.setArguments(mbundle);
			}
		}
		addFragment(fragHotelList);
	}
}
