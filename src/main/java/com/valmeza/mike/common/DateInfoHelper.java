package com.valmeza.mike.common;

import android.content.Context;

import com.valmeza.imike.model.ServerTime;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.DateSelectEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.util.DateUtil;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.EventBusManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Keeps the stay the user chose (check-in to check-out) for every screen of this launch. The
 * chosen days are also written to MikeApplication.startDate and endDate.
 */
public class DateInfoHelper {

	private static final String SERVER_TIME_FORMAT = "yyyyMMddHHmmss";

	private static DateInfoHelper instance;

	private final String paramsFormat;
	private DateInfo dateInfo;

	private DateInfoHelper(Context context) {
		paramsFormat = context.getString(R.string.params_date_format);
	}

	public static synchronized DateInfoHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DateInfoHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The chosen stay; until one is chosen or the server dates arrive, tonight on this phone's
	 * clock.
	 */
	public DateInfo getDateInfo() {
		if (dateInfo == null) {
			setDateInfo(newDateInfo(new Date(), new Date(), 0));
		}
		return dateInfo;
	}

	public void setDateInfo(DateInfo dateInfo) {
		this.dateInfo = dateInfo;
		MikeApplication.startDate = getStartdateday();
		MikeApplication.endDate = getEnddateday();
	}

	/**
	 * Check-in day in the request format (R.string.params_date_format).
	 */
	public String getStartdateday() {
		List<Date> dates = getDateInfo().getDates();
		return CalendarUtil.formatDate(dates.get(0), paramsFormat);
	}

	/**
	 * Check-out day in the request format (R.string.params_date_format).
	 */
	public String getEnddateday() {
		List<Date> dates = getDateInfo().getDates();
		return CalendarUtil.formatDate(dates.get(dates.size() - 1), paramsFormat);
	}

	/**
	 * Asks the server for its time and the bookable range (ots/availabledate/query). A chosen stay
	 * that is still bookable is kept; otherwise the stay becomes one night from the first bookable
	 * day. Without an answer the phone's clock is used. The result is posted as a DateSelectEvent.
	 */
	public void initSysTime() {
		ApiFactory.getHotelApi().getServerTime().enqueue(new Callback<ServerTime>() {
			@Override
			public void onResponse(Response<ServerTime> response, Retrofit retrofit) {
				ServerTime body = response.body();
				if (response.isSuccess() && body != null && body.isSuccess()) {
					Date today = CalendarUtil.parseDate(body.getSysTime(), SERVER_TIME_FORMAT);
					Date firstDay = body.getAvailableDate() == null ? today
							: CalendarUtil.parseDate(body.getAvailableDate(), paramsFormat);
					applyRange(today, firstDay, body.getAvailableDays());
				} else {
					applyRange(new Date(), new Date(), 0);
				}
			}

			@Override
			public void onFailure(Throwable t) {
				applyRange(new Date(), new Date(), 0);
			}
		});
	}

	private void applyRange(Date today, Date firstDay, int dayCount) {
		DateInfo info = newDateInfo(today, firstDay, dayCount);
		if (dateInfo != null && dateInfo.getDates() != null && !dateInfo.getDates().isEmpty()
				&& !DateUtil.dayStart(dateInfo.getDates().get(0)).before(DateUtil.dayStart(firstDay))) {
			info.setDates(dateInfo.getDates());
		}
		setDateInfo(info);
		EventBusManager.getInstance().post(new DateSelectEvent(info));
	}

	/**
	 * One night from firstDay, with today and the bookable range set.
	 */
	private static DateInfo newDateInfo(Date today, Date firstDay, int dayCount) {
		Calendar checkIn = DateUtil.dayStart(firstDay);
		Calendar checkOut = DateUtil.dayStart(firstDay);
		checkOut.add(Calendar.DATE, 1);
		List<Date> dates = new ArrayList<Date>();
		dates.add(checkIn.getTime());
		dates.add(checkOut.getTime());
		DateInfo info = new DateInfo();
		info.setDates(dates);
		info.setToday(today);
		info.setStartDate(checkIn.getTime());
		info.setDayCount(dayCount);
		return info;
	}
}
