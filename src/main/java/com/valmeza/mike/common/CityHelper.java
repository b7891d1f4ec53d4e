package com.valmeza.mike.common;

import android.content.Context;
import android.text.TextUtils;

import com.valmeza.imike.model.City;
import com.valmeza.imike.model.CityList;
import com.valmeza.imike.model.HotCitys;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.bean.CityBean;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The cities the app serves, from the backend (ots/search/citylists and ots/search/hotcitys).
 * The city list is also kept in preferences, so it is there before the first answer of a new
 * launch. Creating the helper starts loading both lists; init loads them again.
 */
public class CityHelper {

	private static CityHelper instance;

	private CityList cityList;
	private List<City> hotCityList = new ArrayList<City>();
	private boolean loadingCities;
	private boolean loadingHotCities;

	/** All cities in letter order, in the older CityBean form; rebuilt with each new city list. */
	public List<CityBean> mCityList = new ArrayList<CityBean>();

	private CityHelper() {
		setCityList(SharedPrefsUtil.getCacheCityList());
		init();
	}

	public static synchronized CityHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CityHelper();
		}
		return instance;
	}

	/**
	 * Requests the city list and the hot cities; a request still under way is not repeated.
	 */
	public void init() {
		if (!loadingCities) {
			loadingCities = true;
			ApiFactory.getSystemApi().getCitylist().enqueue(new Callback<CityList>() {
				@Override
				public void onResponse(Response<CityList> response, Retrofit retrofit) {
					loadingCities = false;
					CityList body = response.body();
					if (response.isSuccess() && body != null && body.isSuccess() && body.getCityLists() != null) {
						setCityList(body);
						SharedPrefsUtil.saveCacheCityList(body);
					}
				}

				@Override
				public void onFailure(Throwable t) {
					loadingCities = false;
					LogUtil.i("city list error=" + t.getMessage());
				}
			});
		}
		if (!loadingHotCities) {
			loadingHotCities = true;
			ApiFactory.getSystemApi().getHotCitys().enqueue(new Callback<HotCitys>() {
				@Override
				public void onResponse(Response<HotCitys> response, Retrofit retrofit) {
					loadingHotCities = false;
					HotCitys body = response.body();
					if (response.isSuccess() && body != null && body.isSuccess() && body.getCitys() != null) {
						hotCityList = body.getCitys();
					}
				}

				@Override
				public void onFailure(Throwable t) {
					loadingHotCities = false;
					LogUtil.i("hot city error=" + t.getMessage());
				}
			});
		}
	}

	/**
	 * Cities grouped by capital letter; null until a list has been loaded.
	 */
	public CityList getCityList() {
		return cityList;
	}

	/**
	 * Never null; empty until the hot cities have been loaded.
	 */
	public List<City> getHotCityList() {
		return hotCityList;
	}

	public CityBean getCityBean(String cityCode) {
		int position = indexOf(cityCode);
		return position == -1 ? null : mCityList.get(position);
	}

	public String getCityName(String cityCode) {
		CityBean city = getCityBean(cityCode);
		return city == null ? null : city.getCityname();
	}

	/**
	 * Position of the city in mCityList; 0 (the first city) when it is not there.
	 */
	public int getCityPosition(String cityCode) {
		return Math.max(0, indexOf(cityCode));
	}

	/**
	 * Position in mCityList of the first city under the letter, or -1 when none is.
	 */
	public int getCapitalPosition2(String capital) {
		for (int i = 0; i < mCityList.size(); i++) {
			if (TextUtils.equals(mCityList.get(i).getCapital(), capital)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Whether the app serves the city; a located name such as "上海市" matches "上海".
	 */
	public boolean isInAvailableCity(String cityName) {
		if (cityName == null) {
			return false;
		}
		String name = cityName.replace("市", "");
		for (CityBean city : mCityList) {
			if (city.getCityname() != null && city.getCityname().replace("市", "").equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Drops the helper; the next getInstance loads the lists again.
	 */
	public void destory() {
		synchronized (CityHelper.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	private void setCityList(CityList list) {
		if (list == null || list.getCityLists() == null) {
			return;
		}
		cityList = list;
		List<CityBean> beans = new ArrayList<CityBean>();
		for (Map.Entry<String, List<City>> group : list.getCityLists().entrySet()) {
			if (group.getValue() == null) {
				continue;
			}
			for (City city : group.getValue()) {
				CityBean bean = new CityBean();
				bean.setCitycode(city.getCityCode());
				bean.setCityname(city.getCityName());
				bean.setCapital(group.getKey());
				bean.setLat(city.getLatitude());
				bean.setLng(city.getLongitude());
				beans.add(bean);
			}
		}
		mCityList = beans;
	}

	private int indexOf(String cityCode) {
		for (int i = 0; i < mCityList.size(); i++) {
			if (TextUtils.equals(mCityList.get(i).getCitycode(), cityCode)) {
				return i;
			}
		}
		return -1;
	}
}
