package com.valmeza.mike.bean;

import java.util.Calendar;

public class TimerBean extends ResultBean {

	private static final long serialVersionUID = 2252231850334785001L;

	/**
	 * A time of 0 or below leaves all three values at 0. Minute and second use the default time
	 * zone: 125000 gives 2 and 5 under a whole-hour offset.
	 */
	public TimerBean(long time) {
		if (time > 0) {
			this.timeMil = time;
			Calendar tempC = Calendar.getInstance();
			tempC.setTimeInMillis(time);
			min = tempC.get(Calendar.MINUTE);
			sec = tempC.get(Calendar.SECOND);
		}
	}

	/**
	 * Field initialisers run before the constructor body, so they do not overwrite the values it
	 * sets.
	 */
	private int min = 0, sec = 0;
	private long timeMil = 0;
	

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getSec() {
		return sec;
	}

	public void setSec(int sec) {
		this.sec = sec;
	}

	public long getTimeMil() {
		return timeMil;
	}

	public void setTimeMil(long timeMil) {
		this.timeMil = timeMil;
	}

}
