/*
 * Room entry carried as a ResultBean: ids, number and name as strings, a BedBean, a price string
 * and three flag strings. Two of the flags, roomstatus and isselected, are read back as booleans
 * through isBoolean. haswindow is read as a three-way int code, so callers see booleans or codes
 * rather than the raw strings.
 */
package com.valmeza.imike.model;

import android.text.TextUtils;
import com.valmeza.mike.bean.BedBean;

/** 房间信息 */
public class Room extends ResultBean {

    private static final long serialVersionUID = 1307262757218912625L;

    private String roomid;
    private String roomno;//房号
    private String roomname;//房间名
    private String roomstatus;//是否可以入住t f
    private String isselected;//是否选中t f
    private String haswindow;//是否有窗户 T有 F无
    private BedBean bed;
    /**
     * Kept as a string; this class does no arithmetic on it.
     */
    private String roomtypeprice;//特价房加差价

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getRoomno() {
        return roomno;
    }

    public void setRoomno(String roomno) {
        this.roomno = roomno;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    /**
     * Returns a boolean although the field is a string: "T" gives true, while "F" or null gives
     * false.
     */
    public boolean getRoomstatus() {
        return isBoolean(this.roomstatus);
    }

    public void setRoomstatus(String roomstatus) {
        this.roomstatus = roomstatus;
    }

    public BedBean getBed() {
        return bed;
    }

    public void setBed(BedBean bed) {
        this.bed = bed;
    }

    public String getRoomtypeprice() {
        return roomtypeprice;
    }

    public void setRoomtypeprice(String roomtypeprice) {
        this.roomtypeprice = roomtypeprice;
    }

    /**
     * Applies the same conversion as getRoomstatus, to isselected.
     */
    public boolean isSselected() {
        return isBoolean(isselected);
    }

    public void setIsselected(String isselected) {
        this.isselected = isselected;
    }

    /** 1有窗 0无窗 -1未知 */
    public int hasWindow() {
        // -1 is the default and is kept for null, empty, or any value other than an exact "T" or
        // "F". For example, "T" gives 1, "F" gives 0 and "t" gives -1.
        int i = -1;
        if (haswindow == null || TextUtils.isEmpty(haswindow)) {
            return i;
        }
        if (TextUtils.equals("T", haswindow)) {
            i = 1;
        } else if (TextUtils.equals("F", haswindow)) {
            i = 0;
        }
        return i;
    }

    public void setHaswindow(String haswindow) {
        this.haswindow = haswindow;
    }

    @Override
    public String toString() {
        return "Room [roomid=" + roomid + ", roomno=" + roomno + ", roomname="
            + roomname + ", roomstatus=" + roomstatus + ", isselected="
            + isselected + ", haswindow=" + haswindow + ", bed=" + bed
            + ", roomtypeprice=" + roomtypeprice + "]";
    }
}
