/*
 * Holds four review counts, allNumber, goodNumber, nomerNumber and badNumber, each stored as a
 * String. Nothing here relates them or checks that good plus nomer plus bad equals all, so callers
 * parse and check the values themselves.
 */
package com.valmeza.imike.model;

public class ScoreTypeCount extends ResultBean {

    private static final long serialVersionUID = -84714439058501684L;
    private String allNumber;
    private String goodNumber;
    private String nomerNumber;
    private String badNumber;

    public String getAllNumber() {
        return allNumber;
    }
    public void setAllNumber(String allNumber) {
        this.allNumber = allNumber;
    }
    public String getGoodNumber() {
        return goodNumber;
    }
    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }
    public String getNomerNumber() {
        return nomerNumber;
    }
    public void setNomerNumber(String nomerNumber) {
        this.nomerNumber = nomerNumber;
    }
    public String getBadNumber() {
        return badNumber;
    }
    public void setBadNumber(String badNumber) {
        this.badNumber = badNumber;
    }


}
