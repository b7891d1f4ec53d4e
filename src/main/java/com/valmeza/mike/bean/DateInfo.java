package com.valmeza.mike.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The chosen stay (check-in and check-out dates) and the range the calendar offers.
 */
public class DateInfo implements Serializable {

	private static final long serialVersionUID = -4436190127404432471L;

	private List<Date> dates; // 入住日期, 离店日期
	private int dayCount; // 可选天数
	private Date startDate; // 可选的第一天
	private Date today;

	public List<Date> getDates() {
		return dates;
	}

	public void setDates(List<Date> dates) {
		this.dates = dates;
	}

	public int getDayCount() {
		return dayCount;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * First day the calendar offers: the start date when set, otherwise the check-in date, otherwise
	 * today.
	 */
	public Date getDefaultStartDate() {
		if (startDate != null) {
			return startDate;
		}
		if (dates != null && !dates.isEmpty()) {
			return dates.get(0);
		}
		return today;
	}

	public Date getToday() {
		return today;
	}

	public void setToday(Date today) {
		this.today = today;
	}

}
