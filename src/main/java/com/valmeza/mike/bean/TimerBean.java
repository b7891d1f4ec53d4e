package com.valmeza.mike.bean;

import java.util.Calendar;

public class TimerBean extends ResultBean {

	private static final long serialVersionUID = 2252231850334785001L;

	/**
	 * A time of 0 or below leaves all three values at 0. Minute holds the whole minutes and second
	 * the remaining seconds: 125000 gives 2 and 5.
	 */
	public TimerBean(long time) {
		if (time > 0) {
			this.timeMil = time;
			min = (int) (time / 60000);
			sec = (int) ((time / 1000) % 60);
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
