package com.valmeza.imike.model;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 
 * 设置倒计时bean
 **/
public class Timer extends ResultBean {
	private static final long serialVersionUID = 2252231850334785001L;
	private int min = 0;
	private int sec = 0;
	/** 倒计时毫秒数 */
	private long timeMil = 0;
	
	/**
	 * Minutes and seconds come from Calendar fields in UTC, so hours drop out.
	 * For example, 3725000 ms gives 2 min 5 s. Zero or negative input leaves all fields at 0.
	 */
	public Timer(long timeMil){
		if(timeMil>0){
			this.timeMil = timeMil;
			Calendar tempC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			tempC.setTimeInMillis(timeMil);
			min = tempC.get(Calendar.MINUTE);
			sec = tempC.get(Calendar.SECOND);
		}
	}
	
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
