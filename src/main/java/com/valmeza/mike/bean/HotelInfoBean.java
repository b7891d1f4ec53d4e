package com.valmeza.mike.bean;

import com.valmeza.imike.model.HotelInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Hotel of the old hotel pages: HotelInfo plus the description fields those pages show.
 */
public class HotelInfoBean extends HotelInfo {

	private static final long serialVersionUID = -3157629418902267785L;

	private String avlblroomdes; // 剩余房间描述
	private String hoteldisc; // 酒店介绍
	private String opentime; // 开业时间
	private String defaultleavetime; // 默认离店时间 HHmm
	private int scorecount; // 点评数
	private Trafficdec trafficdec; // 周边交通
	private List<FacilityBean> hotelfacility;
	private List<HotelSeriveBean> service;

	public String getAvlblroomdes() {
		return avlblroomdes;
	}

	public String getHoteldisc() {
		return hoteldisc;
	}

	public String getOpentime() {
		return opentime;
	}

	/** Same value as getRetentionTime. */
	public String getRetentiontime() {
		return getRetentionTime();
	}

	public String getDefaultleavetime() {
		return defaultleavetime;
	}

	public int getScorecount() {
		return scorecount;
	}

	public Trafficdec getTrafficdec() {
		return trafficdec;
	}

	public List<FacilityBean> getHotelfacility() {
		return hotelfacility;
	}

	public List<HotelSeriveBean> getService() {
		return service;
	}

	/**
	 * 周边交通: airport, bus and metro notes.
	 */
	public static class Trafficdec implements Serializable {

		private static final long serialVersionUID = 1915327512405618204L;

		private String airport;
		private String bus;
		private String metro;

		public String getAirport() {
			return airport;
		}

		public String getBus() {
			return bus;
		}

		public String getMetro() {
			return metro;
		}

	}

}
