/*
 * Loads the area, landmark and distance filter options for the current city and keeps them in one
 * shared instance. Creating the instance starts an asynchronous request. When the request
 * succeeds, initData builds a grouped map for the filter menu, plus two lookup maps keyed by area
 * id and by subway station id. Until the reply arrives the data fields stay null, and getRanges
 * and getAreaDatas start another request each time they find their field null.
 */
package com.valmeza.mike.common;

import android.content.Context;
import android.text.TextUtils;

import com.valmeza.imike.model.AreaFieldResponse;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.PriceRange;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SearchFilterHelper {
	public static final int TYPE_AREA = 0x42;
	public static final int TYPE_PRICE = 0x43;
	public static final int TYPE_SORT = 0x45;
	public static final int TYPE_AIR_STATION = 0x322;

	private List<String> prices;
	private List<PriceRange> priceRanges;
	/** 搜索条件:附近和距离 */
	private List<KeyValuePair> ranges;
	/** 搜索条件:地区和地标 */
	private List<SearchArea> areas;
	/**
	 * Keeps insertion order: the nearby entry, a KeyValuePair list, comes first. After it comes
	 * one SearchArea list per area type name, in the order each type first appears in the reply.
	 */
	private Map<String, List> areaDatas;
	private List<KeyValuePair> sorts;
	private int queryType;
	private static SearchFilterHelper filterHelper;
	private String nearbyName = "附近";
	private int selectedSortPos = 0;
	private int selectedNearPos = 1;

	private Map<String, SearchArea> areaMap = new HashMap<>();
	private Map<String, SubwayStation> subwayStationMap = new HashMap<>();

	/**
	 * Starts the first fetch, so the fetch runs when getInstance first creates the instance.
	 */
	private SearchFilterHelper(Context context){
		getPositions();
	}

	public static SearchFilterHelper getInstance(Context context) {

		if (filterHelper == null) {
			filterHelper = new SearchFilterHelper(context);
		}
		return filterHelper;
	}

	public void getPositions(){

		// City codes are read from MikeApplication at call time, so a refetch after a city change
		// uses the new codes.
		Call<AreaFieldResponse> call = ApiFactory.getHotelApi().getAreaFieldSearchItem(
				MikeApplication.realCityCode, MikeApplication.cityCode);
		call.enqueue(new Callback<AreaFieldResponse>() {
			@Override
			public void onResponse(Response<AreaFieldResponse> response, Retrofit retrofit) {
				// Both the HTTP status and the body's own success flag must pass. Otherwise, as in
				// onFailure, the old data is kept and only a log line is written.
				if (response != null && response.isSuccess()) {
					AreaFieldResponse result = response.body();
					if (result.isSuccess()) {
						LogUtil.i("area result=" + result.toString());
						initData(result);
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				LogUtil.i("area result error=" + t.getMessage());

			}
		});
	}

	/**
	 * Builds a new map instead of clearing the old one, so a map a caller obtained earlier is left
	 * unchanged, while the two lookup maps are cleared and refilled. If the reply has no distance
	 * list, no nearby key is added and ranges keeps its previous value.
	 */
	private void initData(AreaFieldResponse result){
		areaDatas = new LinkedHashMap<>();
		areaMap.clear();
		subwayStationMap.clear();
		if (result.getDistance() != null) {
			ranges = result.getDistance();
			areaDatas.put(nearbyName, ranges);
		}
		if(result.getDatas() != null){
			areas = result.getDatas();
			sortedDatas(areas);
		}
	}

	/**
	 * 把所有区域和地铁信息存入map为一级进行分组
	 * @param datas
     */
	private void sortedDatas(List<SearchArea> datas) {
		// Areas with an empty type name are left out of the grouping but still go into the id
		// lookup. An area with a repeated id replaces the earlier entry.
		for (SearchArea searchArea : datas) {
			String key = searchArea.getAreatypename();
			if (!TextUtils.isEmpty(key)) {
				if (areaDatas.containsKey(key)) {
					areaDatas.get(key).add(searchArea);
				} else {
					List<SearchArea> items = new ArrayList<SearchArea>();
					items.add(searchArea);
					areaDatas.put(key, items);
				}
			}
			setAreaMap(searchArea);
		}
	}

	public SearchArea getAreaFromMap(String key) {
		if (areaMap.containsKey(key)) {
			return areaMap.get(key);
		} else {
			return null;
		}
	}

	public void setAreaMap(SearchArea area) {
		// Keys are the string form of the id, so getAreaFromMap must be given the id as text.
		areaMap.put(area.getAreaid() + "", area);
		// Only one level of children is indexed: the stations directly under an area.
		if (area.getChild() != null && area.getChild().size() != 0) {
			List<SubwayStation> childs = area.getChild();
			for (SubwayStation subwayStation : childs) {
				setSubwayStationMap(subwayStation);
			}
		}
	}

	public SubwayStation getSubwayStationFromMap(String key) {
		if (subwayStationMap.containsKey(key)) {
			return subwayStationMap.get(key);
		} else {
			return null;
		}
	}

	public void setSubwayStationMap(SubwayStation subwayStation) {
		subwayStationMap.put(subwayStation.getId() + "", subwayStation);
	}

	public List<KeyValuePair> getRanges() {
		// Returns null until the first reply has been processed. The refetch started here does not
		// wait for its reply.
		if (ranges == null){
			getPositions();
		}
		return ranges;
	}

	public void setRanges(List<KeyValuePair> ranges) {
		this.ranges = ranges;
	}

	public List<SearchArea> getAreas() {
		return areas;
	}

	public void setAreas(List<SearchArea> areas) {
		this.areas = areas;
	}

	public List<String> getPrices() {
		return prices;
	}

	public void setPrices(List<String> prices) {
		this.prices = prices;
	}

	public List<PriceRange> getPriceRanges() {
		return priceRanges;
	}

	public List<KeyValuePair> getSorts() {
		return sorts;
	}

	public void setSorts(List<KeyValuePair> sorts) {
		this.sorts = sorts;
	}

	public Map<String, List> getAreaDatas() {
		if (areaDatas == null){
			getPositions();
		}
		return areaDatas;
	}

	public void setAreaDatas(Map<String, List> areaDatas) {
		this.areaDatas = areaDatas;
	}

	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public int getSelectedSortPos() {
		return selectedSortPos;
	}

	public int getSelectedNearPos(){ return selectedNearPos;}

	/**
	 * Only TYPE_SORT is stored. Other filter types are ignored, and selectedNearPos keeps its
	 * starting value of 1.
	 */
	public void setSelectedPos(int pos, int filterType) {
		if (filterType == TYPE_SORT) {
			selectedSortPos = pos;
		}
	}
}
