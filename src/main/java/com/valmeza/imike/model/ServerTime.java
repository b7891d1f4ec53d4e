package com.valmeza.imike.model;

/**
 * Server time and the bookable range. sysTime and availableDate are kept as strings and not parsed
 * in this class.
 */
public class ServerTime extends ResultBean {

    private static final long serialVersionUID = -1193939330443485293L;

    private String sysTime;

    private String availableDate;

    private int availableDays;


    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public String getAvailableDate() {
        return availableDate;
    }

    public void setAvailableDate(String availableDate) {
        this.availableDate = availableDate;
    }

    public int getAvailableDays() {
        return availableDays;
    }

    public void setAvailableDays(int availableDays) {
        this.availableDays = availableDays;
    }

    /** Same value as getSysTime, under the name the older screens read. */
    public String getSystime() {
        return sysTime;
    }

    /** Same value as getAvailableDate (first bookable day), under the name the older screens read. */
    public String getAvlblodrdate() {
        return availableDate;
    }

    /** Same value as getAvailableDays, under the name the older screens read. */
    public int getAvlblodrdays() {
        return availableDays;
    }
}
