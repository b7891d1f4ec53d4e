/*
 * Aggregates scores for one room type within a hotel: an overall grade, how many scores it covers
 * and a per-subject SubScore list. It mirrors ScoreRoom one level up, and every scalar, the count
 * included, is a String.
 */
package com.valmeza.imike.model;

import java.util.List;

public class ScoreRoomType extends ResultBean {


    private static final long serialVersionUID = 6755512030916252443L;

    private String hotelid;

    private String roomtypeid;

    private String roomtypegrade;

    /**
     * Count as text; parse it before using it as a number, for example to weight roomtypegrade.
     */
    private String scorecount;

    private List<SubScore> roomtypescoresubject;

    public String getHotelid() {
        return hotelid;
    }

    public void setHotelid(String hotelid) {
        this.hotelid = hotelid;
    }

    public String getRoomtypeid() {
        return roomtypeid;
    }

    public void setRoomtypeid(String roomtypeid) {
        this.roomtypeid = roomtypeid;
    }

    public String getRoomtypegrade() {
        return roomtypegrade;
    }

    public void setRoomtypegrade(String roomtypegrade) {
        this.roomtypegrade = roomtypegrade;
    }

    public String getScorecount() {
        return scorecount;
    }

    public void setScorecount(String scorecount) {
        this.scorecount = scorecount;
    }

    public List<SubScore> getRoomtypescoresubject() {
        return roomtypescoresubject;
    }

    public void setRoomtypescoresubject(List<SubScore> roomtypescoresubject) {
        this.roomtypescoresubject = roomtypescoresubject;
    }
}
