/*
 * Holds the grade of a single room, identified by roomid within roomtypeid, with its per-subject
 * SubScore breakdown. The grade is a String, so callers convert it before comparing or averaging.
 */
package com.valmeza.imike.model;

import java.util.List;

public class ScoreRoom extends ResultBean {


    private static final long serialVersionUID = -328358468173178987L;

    private String roomtypeid;

    private String roomid;

    /**
     * Text grade; parse before numeric use.
     */
    private String roomgrade;

    private List<SubScore> roomscoresubject;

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

    public String getRoomgrade() {
        return roomgrade;
    }

    public void setRoomgrade(String roomgrade) {
        this.roomgrade = roomgrade;
    }

    public List<SubScore> getRoomscoresubject() {
        return roomscoresubject;
    }

    public void setRoomscoresubject(List<SubScore> roomscoresubject) {
        this.roomscoresubject = roomscoresubject;
    }
}
