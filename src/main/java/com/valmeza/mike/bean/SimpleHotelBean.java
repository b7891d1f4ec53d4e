/*
 * Holds a compact hotel record for listings: name, address, city, coordinates, id, score,
 * distance, price, and room and amenity flags. Coordinates are stored as strings but exposed as
 * doubles, converted on each set and get. Two constructors fill either the location fields or the
 * full listing set, and the no-arg one leaves strings null and numbers and flags at 0 and false.
 */
package com.valmeza.mike.bean;

public class SimpleHotelBean extends ResultBean {

	private static final long serialVersionUID = 6032040917238488635L;
	String HotelName, DetailAddr, city;
	private String Latitude, Longitude,HotelDisc,HotelPhone,HotelVC;
	private boolean IsPMS,IsRecommend,IsTeamBuying;
	private int Count,MinPrice,ScoreCount;
	private float Distance,Grade;
	int HotelId;
	public SimpleHotelBean() {

	}

	/**
	 * Fills only name, address, coordinates and city; id, score, distance, price and the flags
	 * keep their defaults of 0 and false.
	 */
	public SimpleHotelBean(String hotelName, String hotelAddress, double latitude, double longitude, String city) {
		this.HotelName = hotelName;
		this.DetailAddr = hotelAddress;
		this.Latitude = String.valueOf(latitude);
		this.Longitude = String.valueOf(longitude);
		this.city = city;
	}

	/**
	 * Maps hasWifi to wifi and hasParklot to parklot; the id goes into HotelId, which getId and
	 * setId expose.
	 */
	public SimpleHotelBean(int id, String hotelName, String hotelAddress, double latitude, double longitude, String city,
							double score, double distance, boolean hasSingleRoom, boolean hasDoubleRoom, int price, boolean hasWifi, boolean hasParklot) {
		this.HotelId = id;
		this.HotelName = hotelName;
		this.DetailAddr = hotelAddress;
		this.Latitude = String.valueOf(latitude);
		this.Longitude = String.valueOf(longitude);
		this.city = city;
		this.score = score;
		this.distance = distance;
		this.hasSingleRoom = hasSingleRoom;
		this.hasDoubleRoom = hasDoubleRoom;
		this.price = price;
		this.wifi = hasWifi;
		this.parklot = hasParklot;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		this.HotelName = hotelName;
	}

	public String getHotelAddress() {
		return DetailAddr;
	}

	public void setHotelAddress(String hotelAddress) {
		this.DetailAddr = hotelAddress;
	}

	/**
	 * Parses the stored text on each call: setLatitude(31.23) stores "31.23" and this returns
	 * 31.23 again, since Double.toString keeps enough digits to round-trip. If Latitude is still
	 * null, as after the no-arg constructor, Double.parseDouble throws NullPointerException.
	 */
	public double getLatitude() {
		return Double.parseDouble(Latitude);
	}

	public void setLatitude(double latitude) {
		this.Latitude = String.valueOf(latitude);
	}

	public double getLongitude() {
		return Double.parseDouble(Longitude);
	}

	public void setLongitude(double longitude) {
		this.Longitude = String.valueOf(longitude);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * These fields, like HotelName, DetailAddr, city and HotelId, are package-private, so other
	 * classes in this package can change them without going through the setters.
	 */
	double score;
	double distance;
	boolean hasSingleRoom, hasDoubleRoom;

	int price;

	boolean wifi, parklot;

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public boolean hasSingleRoom() {
		return hasSingleRoom;
	}

	public void setHasSingleRoom(boolean hasSingleRoom) {
		this.hasSingleRoom = hasSingleRoom;
	}

	public boolean hasDoubleRoom() {
		return hasDoubleRoom;
	}

	public void setHasDoubleRoom(boolean hasDoubleRoom) {
		this.hasDoubleRoom = hasDoubleRoom;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public boolean hasWifi() {
		return wifi;
	}

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}

	public boolean hasParklot() {
		return parklot;
	}

	public void setParklot(boolean parklot) {
		this.parklot = parklot;
	}

	public int getId() {
		return HotelId;
	}

	public void setId(int id) {
		this.HotelId = id;
	}
}
