/*
 * Keeps the hotel-search state for the process and sends hotel queries through Retrofit calls from
 * ApiFactory. A lazily created single instance holds a SearchParamsWrapper that the init, clean
 * and set methods change. The no-argument-style getHotelList reads that wrapper, together with
 * static city codes and the current map location, to build a request parameter map. Every request
 * goes through handleResult, which enqueues the call and reports the body or an error message to a
 * HotelDataListener. The selected hotel and the last list are stored here only for other screens
 * to read.
 */
package com.valmeza.mike.common;

import android.content.Context;
import android.text.TextUtils;

import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.SearchParamsWrapper;
import com.valmeza.mike.http.ConnectContants;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class HotelHelper {

	/**
	 * Created on the first getInstance call and then reused, so the Context from that first call
	 * is kept for the life of the process.
	 */
	private static HotelHelper hotelHelper;

	private HotelInfo selectedHotel;

	private HotelInfoList hotelInfoList;

	/**
	 * Public and also replaceable through a setter; once cleanSearchParamsWrapper sets it to null,
	 * the search methods need initSearchParams or setSearchParamsWrapper first.
	 */
	public SearchParamsWrapper searchParamsWrapper;

	private Context context;

	public static HotelHelper getInstance(Context context) {
		if (hotelHelper == null) {
			hotelHelper = new HotelHelper(context);
		}
		return hotelHelper;
	}

	private HotelHelper(Context context) {
		this.context = context;
		searchParamsWrapper = new SearchParamsWrapper();
	}

	/**
	 * offset and counter are passed through as paging values; the city comes from the wrapper, not
	 * from MikeApplication.
	 */
	public void getHotelList(int offset, int counter, HotelDataListener listener) {
		String cityCode = searchParamsWrapper.getCityCode();
		HashMap<String, String> params = new HashMap<>();
		SearchParamsWrapper searchWrapper = searchParamsWrapper;
//		设施
		params.put(ConnectContants.FACILITY, "T");
//		图片
		params.put(ConnectContants.HOTEL_PIC, "T");
//		房间
		params.put(ConnectContants.ROOM_TYPE, "T");
		
		// Reads the static MapLocationProvider.currentLatLng, so a location must be set before
		// searching.
		params.put(ConnectContants.USER_LAT,
				String.valueOf(MapLocationProvider.currentLatLng.latitude));
		params.put(ConnectContants.USER_LNG,
				String.valueOf(MapLocationProvider.currentLatLng.longitude));
//		入住日期
		params.put(ConnectContants.START_DATE,
				searchWrapper.getStartDateDay());
		params.put(ConnectContants.END_DATE,
				searchWrapper.getEndDateDay());
//		价格
		int maxPrice = searchWrapper.getMaxPrice() == 250 ? 9999
				: searchWrapper.getMaxPrice();
		params.put(ConnectContants.MAX_PRICE,
				String.valueOf(maxPrice));
		params.put(ConnectContants.MIN_PRICE,
				String.valueOf(searchWrapper.getMinPrice()));
		// TextUtils.equals returns true when both city codes are null, so that case is sent as
		// "T".
		if (TextUtils.equals(MikeApplication.cityCode,
				MikeApplication.realCityCode)) {
//			在定位城市
			params.put(ConnectContants.isLocate, "T");
		}else {
			params.put(ConnectContants.isLocate, "F");
		}
		
		params.put(ConnectContants.SEARCHTYPE,
				String.valueOf(searchWrapper.getSearchType()));
		
		params.put(ConnectContants.ORDER_BY,
				String.valueOf(searchWrapper.getOrderBy()));
		if (!TextUtils.isEmpty(searchWrapper.getKeyword())) {
			String keyWord = searchWrapper.getKeyword();
			params.put(ConnectContants.KEYWORD, keyWord);
		}
		// Search type 0 sends RANGE only when it is non-zero; any other type sends POS_ID instead,
		// even when posId is empty.
		if (searchWrapper.getSearchType() == 0) {
			if (searchWrapper.getRange() != 0) {
				params.put(ConnectContants.RANGE,
						String.valueOf(searchWrapper.getRange()));
			}
		}else {
			params.put(ConnectContants.POS_ID, 
					String.valueOf(searchWrapper.getPosId()));
		}
		if (searchWrapper.getPromoTag() != null) {
			params.put(ConnectContants.PROMOOPTION, 
					String.valueOf(searchWrapper.getPromoTag().getPromoOption()));
		}
			getHotelList(cityCode, offset, counter, params, listener);
	}

	public void getHotelList(String cityCode, int offset, int counter,
			HashMap<String, String> params, HotelDataListener listener) {
		Call<HotelInfoList> call = ApiFactory.getHotelApi().getHotellist(
				cityCode, offset, counter, params);
		handleResult(call, listener);
	}

	public void getHotel(String hotelId, HashMap<String, String> params,
			HotelDataListener listener) {
		// Asks for one hotel by id, with offset and count both fixed at 1.
		Call<HotelInfoList> call = ApiFactory.getHotelApi().getHotel(hotelId,
				1, 1, params);
		handleResult(call, listener);
	}

	public void cleanSearchParamsWrapper() {
		searchParamsWrapper = null;
	}

	public HotelInfo getSelectedHotel() {
		return selectedHotel;
	}

	public void setSelectedHotel(HotelInfo selectedHotel) {
		this.selectedHotel = selectedHotel;
	}

	public HotelInfoList getHotelInfoList() {
		return hotelInfoList;
	}

	public void setHotelInfoList(HotelInfoList hotelInfoList) {
		this.hotelInfoList = hotelInfoList;
	}

	public SearchParamsWrapper getSearchParamsWrapper() {
		return searchParamsWrapper;
	}

	public void setSearchParamsWrapper(SearchParamsWrapper searchParamsWrapper) {
		this.searchParamsWrapper = searchParamsWrapper;
	}

	public interface HotelDataListener {
		public void onSuccess(Object obj);

		public void onError(String msg);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void handleResult(Call call,
			final HotelDataListener listener) {
		call.enqueue(new Callback() {

			@Override
			public void onResponse(Response response, Retrofit arg1) {
				// A non-2xx response reaches onError with the HTTP status message, so callers
				// cannot tell it apart from a network failure by type.
				if (response.isSuccess()) {
					listener.onSuccess(response.body());
				} else {
					listener.onError(response.message());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				// The Throwable's message may be null, so onError can receive null.
				listener.onError(t.getMessage());
			}
		});
	}

	/**
	 * 初始化搜索参数
	 */
	public void initSearchParams() {
		// Replaces the wrapper with a new one, so any keyword, price, position or promo set
		// earlier is discarded.
		searchParamsWrapper = new SearchParamsWrapper();
		searchParamsWrapper.setOrderBy(0);
		searchParamsWrapper.setCityCode(MikeApplication.cityCode);
		searchParamsWrapper.setSearchType(0);
		// Inside the located city, searches default to a 3000 range; elsewhere the range is 0,
		// which getHotelList then leaves out.
		if (MikeApplication.cityCode.equals(MikeApplication.realCityCode)) {
			searchParamsWrapper.setRange(3000);
			searchParamsWrapper.setIsLocate(true);
		} else {
			searchParamsWrapper.setRange(0);
			searchParamsWrapper.setIsLocate(false);
		}
	}

	/**
	 * Clears only the keyword and its related location fields; order, prices and promo are kept.
	 */
	public void cleanKeywordParams() {
		searchParamsWrapper.setSearchType(0);
		searchParamsWrapper.setKeyword(null);
		if (MikeApplication.cityCode.equals(MikeApplication.realCityCode)) {
			searchParamsWrapper.setRange(3000);
			searchParamsWrapper.setIsLocate(true);
		} else {
			searchParamsWrapper.setRange(0);
			searchParamsWrapper.setIsLocate(false);
		}
	}

	/**
	 * 设置关键字搜索的关键字，并设置参数为默认值
	 * 
	 * @param keyword
	 */
	public void setKeywordParams(String keyword) {
		// Range 0 and an empty posId mean getHotelList sends neither RANGE nor a useful POS_ID,
		// and a max price of 9999 passes through unchanged.
		searchParamsWrapper.setKeyword(keyword);
		searchParamsWrapper.setOrderBy(0);
		searchParamsWrapper.setSearchType(0);
		searchParamsWrapper.setRange(0);
		searchParamsWrapper.setPosId("");
		searchParamsWrapper.setMaxPrice(9999);
		searchParamsWrapper.setMinPrice(0);
	}
}
