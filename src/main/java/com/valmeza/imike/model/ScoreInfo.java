/*
 * Holds one review tied to an order: the reviewer (phone, userimage), the room and room type, the
 * score text and overall grade, pictures, per-subject scores, hotel marks and two sets of hotel
 * reply fields. Every scalar is a String, times included, so any parsing or date ordering happens
 * in the calling code. hotelgeireply and hotelgeireplytime have getters but no setters, so they
 * stay null unless something writes the fields directly.
 */
package com.valmeza.imike.model;

import java.util.List;

public class ScoreInfo extends ResultBean {

    private static final long serialVersionUID = -2001855972391492370L;

    private String orderid;

    private String phone;

    private String roomid;

    private String roomtypeid;

    /**
     * Kept as text like allgrade; convert it before comparing or averaging.
     */
    private String score;

    private String createtime;

    private String hotelreply;

    private String replyuser;

    private String hotelreplytime;

    /**
     * Same Image element type as RoomTypeForDetail.pic.
     */
    private List<Image> scorepic;

    private String allgrade;

    /**
     * Per-subject breakdown using SubScore, the element type that ScoreRoom and ScoreRoomType also
     * use.
     */
    private List<SubScore> roomscoresubject;


    /**
     * Second reply slot next to hotelreply; this class offers no setter for it.
     */
    private String hotelgeireply;

    private String hotelgeireplytime;

    private String userimage;

    private String roominfo;

    private List<HotelMark> hotelmark;

    public String getRoominfo() {
        return roominfo;
    }

    public void setRoominfo(String roominfo) {
        this.roominfo = roominfo;
    }

    public List<HotelMark> getHotelmark() {
        return hotelmark;
    }

    public void setHotelmark(List<HotelMark> hotelmark) {
        this.hotelmark = hotelmark;
    }

    /**
     * Returns null unless the field was filled without a setter, since none is declared.
     */
    public String getHotelgeireply() {
        return hotelgeireply;
    }

    public String getHotelgeireplytime() {
        return hotelgeireplytime;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoomtypeid() {
        return roomtypeid;
    }

    public void setRoomtypeid(String roomtypeid) {
        this.roomtypeid = roomtypeid;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAllgrade() {
        return allgrade;
    }

    public void setAllgrade(String allgrade) {
        this.allgrade = allgrade;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getHotelreply() {
        return hotelreply;
    }

    public void setHotelreply(String hotelreply) {
        this.hotelreply = hotelreply;
    }

    public String getReplyuser() {
        return replyuser;
    }

    public void setReplyuser(String replyuser) {
        this.replyuser = replyuser;
    }

    public String getHotelreplytime() {
        return hotelreplytime;
    }

    public void setHotelreplytime(String hotelreplytime) {
        this.hotelreplytime = hotelreplytime;
    }

    public List<Image> getScorepic() {
        return scorepic;
    }

    public void setScorepic(List<Image> scorepic) {
        this.scorepic = scorepic;
    }

    public List<SubScore> getRoomscoresubject() {
        return roomscoresubject;
    }

    public void setRoomscoresubject(List<SubScore> roomscoresubject) {
        this.roomscoresubject = roomscoresubject;
    }

}
