/*
 * Holds one room type from a room-state listing: identity, bed count, prices, cashback, photos,
 * facilities, its room list, promotion timing and dynamic options, plus two client-side flags
 * (isRemind, isExpand) that start as false. Prices and cashback are stored as float but read and
 * written only through int getters and setters, so callers always see whole numbers. The two
 * string flags isfocus and iscashback are turned into booleans on read by the inherited isBoolean.
 * Instances sort by vcroomnum, largest first, through compareTo.
 */
package com.valmeza.imike.model;

import java.util.List;
import com.valmeza.mike.bean.BedBean;

/**
 * isBoolean, used by getIsfocus and getIscashback, comes from ResultBean. The Comparable ordering
 * is descending, so sorting a list puts the type with the most rooms first.
 */
public class RoomStateType extends ResultBean implements Comparable<RoomStateType>{
    private static final long serialVersionUID = 4345130240050568467L;
    private String roomtypeid;

    private int bednum; // 床数
    private String roomtypename; //房型名称
    /**
     * Stored as float but exposed only as int, so any fraction held here is dropped on read.
     */
    private float roomtypeprice;
    /**
     * Same float-stored, int-exposed pattern as roomtypeprice, read through getRoomtypepmsprice.
     */
    private float roomtypepmsprice;
    /**
     * Raw string flag; getIsfocus returns the isBoolean result for it, while toString prints the
     * raw string.
     */
    private String isfocus;

    /**
     * Raw string flag read as a boolean by getIscashback through isBoolean.
     */
    private String iscashback;
    /**
     * Float storage with int access: getCashbackcost casts, so 12.5 comes back as 12.
     */
    private float cashbackcost;
    private BedBean bed;
    private List<Room> rooms;
    /**
     * Sole sort key used by compareTo; higher counts order earlier.
     */
    private int vcroomnum; // 房间数
    private String vctxt; // 价格计算说明？

    private List<PhotoInfo> roomtypepic;

    private float area;
    private String bedtypename;
    private String bedlength; // 床长  meter
    private String bathroomtype; // 房间内独立卫生间
    private String bathmode; // 洗浴方式
    private List<Infrastructure> infrastructure; // 设施
    private List<Valueaddedfa> valueaddedfa; // 增值设施

    private int promoid; // 促销id

    /**
     * Reads the public isRemind field, which code outside this class can also assign directly.
     */
    public boolean isRemind() {
        return isRemind;
    }

    /**
     * Writes the same public field that isRemind() reads.
     */
    public void setIsRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    /**
     * Public and initialised to false, so a new instance reports false until setIsRemind is called
     * or the field is assigned.
     */
    public boolean isRemind =false;

    public int getPromoid() {
        return promoid;
    }

    public void setPromoid(int promoid) {
        this.promoid = promoid;
    }

    public List<PhotoInfo> getRoomtypepic() {
        return roomtypepic;
    }

    public void setRoomtypepic(List<PhotoInfo> roomtypepic) {
        this.roomtypepic = roomtypepic;
    }

    public String getRoomtypeid() {
        return roomtypeid;
    }

    public void setRoomtypeid(String roomtypeid) {
        this.roomtypeid = roomtypeid;
    }

    public int getBednum() {
        return bednum;
    }

    public void setBednum(int bednum) {
        this.bednum = bednum;
    }

    public String getRoomtypename() {
        return roomtypename;
    }

    public void setRoomtypename(String roomtypename) {
        this.roomtypename = roomtypename;
    }

    /**
     * Casts the float to int, dropping the fraction toward zero: 199.9 reads as 199 and -3.7 as
     * -3.
     */
    public int getRoomtypeprice() {
        return (int)roomtypeprice;
    }

    /**
     * Widens the int to float; whole values up to 16,777,216 (2^24) convert exactly, larger ones
     * may round.
     */
    public void setRoomtypeprice(int roomtypeprice) {
        this.roomtypeprice = roomtypeprice;
    }

    /**
     * Truncating cast, same as getRoomtypeprice.
     */
    public int getRoomtypepmsprice() {
        return (int)roomtypepmsprice;
    }

    public void setRoomtypepmsprice(int roomtypepmsprice) {
        this.roomtypepmsprice = roomtypepmsprice;
    }


    public BedBean getBed() {
        return bed;
    }

    public void setBed(BedBean bed) {
        this.bed = bed;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public int getVcroomnum() {
        return vcroomnum;
    }

    public void setVcroomnum(int vcroomnum) {
        this.vcroomnum = vcroomnum;
    }

    public String getVctxt() {
        return vctxt;
    }

    public void setVctxt(String vctxt) {
        this.vctxt = vctxt;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public String getBedtypename() {
        return bedtypename;
    }

    public void setBedtypename(String bedtypename) {
        this.bedtypename = bedtypename;
    }

    public String getBedlength() {
        return bedlength;
    }

    public void setBedlength(String bedlength) {
        this.bedlength = bedlength;
    }

    public String getBathroomtype() {
        return bathroomtype;
    }

    public void setBathroomtype(String bathroomtype) {
        this.bathroomtype = bathroomtype;
    }

    public String getBathmode() {
        return bathmode;
    }

    public void setBathmode(String bathmode) {
        this.bathmode = bathmode;
    }

    public List<Infrastructure> getInfrastructure() {
        return infrastructure;
    }

    public void setInfrastructure(List<Infrastructure> infrastructure) {
        this.infrastructure = infrastructure;
    }

    public List<Valueaddedfa> getValueaddedfa() {
        return valueaddedfa;
    }

    public void setValueaddedfa(List<Valueaddedfa> valueaddedfa) {
        this.valueaddedfa = valueaddedfa;
    }


    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    /**
     * Private and false by default; changed only through setExpand here and read by isExpand.
     */
    private boolean isExpand;

    @Override
    public String toString() {
        return "RoomStateType{" +
                "roomtypeid='" + roomtypeid + '\'' +
                ", bednum=" + bednum +
                ", roomtypename='" + roomtypename + '\'' +
                ", roomtypeprice=" + roomtypeprice +
                ", roomtypepmsprice=" + roomtypepmsprice +
                ", isfocus='" + isfocus + '\'' +
                ", iscashback='" + iscashback + '\'' +
                ", cashbackcost=" + cashbackcost +
                ", bed=" + bed +
                ", rooms=" + rooms +
                ", vcroomnum=" + vcroomnum +
                ", vctxt='" + vctxt + '\'' +
                ", area=" + area +
                ", bedtypename='" + bedtypename + '\'' +
                ", bedlength='" + bedlength + '\'' +
                ", bathroomtype='" + bathroomtype + '\'' +
                ", bathmode='" + bathmode + '\'' +
                ", promotext='" + promotext + '\'' +
                ", promostarttime='" + promostarttime + '\'' +
                ", promodustartsec=" + promodustartsec +
                ", promoduendsec=" + promoduendsec +
                ", isonpromo=" + isonpromo +
                ", promostatus=" + promostatus +
                ", promotype=" + promotype +
                ", infrastructure=" + infrastructure +
                ", valueaddedfa=" + valueaddedfa +
                ", isExpand=" + isExpand +
                '}';
    }

    /**
     * Returns a boolean computed from the stored string, so this getter's type differs from
     * setIsfocus, which takes a String.
     */
    public boolean getIsfocus() {
        return isBoolean(isfocus);
    }

    public void setIsfocus(String isfocus) {
        this.isfocus = isfocus;
    }

    /**
     * Returns the isBoolean result for the stored string, paired with a setter that takes a
     * String.
     */
    public boolean getIscashback() {
        return isBoolean(iscashback);
    }

    public void setIscashback(String iscashback) {
        this.iscashback =  iscashback;
    }

    /**
     * Truncating cast from the float field, same as the price getters.
     */
    public int getCashbackcost() {
        return (int)cashbackcost;
    }

    public void setCashbackcost(int cashbackcost) {
        this.cashbackcost = cashbackcost;
    }


    /**
     * Promotion fields follow; this class stores them as given and has no logic that ties them
     * together.
     */
    private String promotext;
    private String promostarttime;
    private int promodustartsec;
    private int promoduendsec;
    private int isonpromo;
    private int promostatus;
    private int promotype;

    public int getPromotype() {
        return promotype;
    }

    public void setPromotype(int promotype) {
        this.promotype = promotype;
    }

    public String getPromotext() {
        return promotext;
    }

    public void setPromotext(String promotext) {
        this.promotext = promotext;
    }

    public int getIsonpromo() {
        return isonpromo;
    }

    public void setIsonpromo(int isonpromo) {
        this.isonpromo = isonpromo;
    }

    public String getPromostarttime() {
        return promostarttime;
    }

    public void setPromostarttime(String promostarttime) {
        this.promostarttime = promostarttime;
    }

    public int getPromodustartsec() {
        return promodustartsec;
    }

    public void setPromodustartsec(int promodustartsec) {
        this.promodustartsec = promodustartsec;
    }

    public int getPromoduendsec() {
        return promoduendsec;
    }

    public void setPromoduendsec(int promoduendsec) {
        this.promoduendsec = promoduendsec;
    }

    public int getPromostatus() {
        return promostatus;
    }

    public void setPromostatus(int promostatus) {
        this.promostatus = promostatus;
    }

    /**
     * Static accessor for the serial version constant; it needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }





    private List<Dynamicoption> dynamicoption;

    public List<Dynamicoption> getDynamicoption() {
        return dynamicoption;
    }

    public void setDynamicoption(List<Dynamicoption> dynamicoption) {
        this.dynamicoption = dynamicoption;
    }

    private int maxredpackage;
    /**
     * Kept as a String, unlike the float prices above, so no numeric conversion happens on read.
     */
    private String mindynamicprice;

    public int getMaxredpackage() {
        return maxredpackage;
    }

    public void setMaxredpackage(int maxredpackage) {
        this.maxredpackage = maxredpackage;
    }

    public String getMindynamicprice() {
        return mindynamicprice;
    }

    public void setMindynamicprice(String mindynamicprice) {
        this.mindynamicprice = mindynamicprice;
    }


    @Override
    public int compareTo(RoomStateType another) {
        if(this.vcroomnum>another.getVcroomnum()){
            return -1;
        }else if(this.vcroomnum<another.getVcroomnum()){
            return 1;
        }else{
            return 0;
        }
    }
}
