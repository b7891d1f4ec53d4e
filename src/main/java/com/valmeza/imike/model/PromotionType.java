/*
 * Plain bean for one promotion type: an int id, a display text, a price kept as a String, and
 * three int second counters. Nothing here relates the counters to each other or parses the price.
 * Any arithmetic or formatting is left to callers.
 */
package com.valmeza.imike.model;

public class PromotionType {

    private int promotypeid;
    private String promotypetext;
    /**
     * Stored as text, so a value such as "99.00" keeps its trailing zeros; any arithmetic needs
     * parsing first.
     */
    private String promotypeprice;
    private int nextpromosec;
    private int promosecend;
    private int promosec;

    public int getPromotypeid() {
        return promotypeid;
    }

    public void setPromotypeid(int promotypeid) {
        this.promotypeid = promotypeid;
    }

    public String getPromotypetext() {
        return promotypetext;
    }

    public void setPromotypetext(String promotypetext) {
        this.promotypetext = promotypetext;
    }

    public String getPromotypeprice() {
        return promotypeprice;
    }

    public void setPromotypeprice(String promotypeprice) {
        this.promotypeprice = promotypeprice;
    }

    public int getNextpromosec() {
        return nextpromosec;
    }

    public void setNextpromosec(int nextpromosec) {
        this.nextpromosec = nextpromosec;
    }

    public int getPromosecend() {
        return promosecend;
    }

    public void setPromosecend(int promosecend) {
        this.promosecend = promosecend;
    }

    public int getPromosec() {
        return promosec;
    }

    public void setPromosec(int promosec) {
        this.promosec = promosec;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null price prints as 'null' and an
        // empty one as ''.
        return "PromotionType{" +
            "promotypeid=" + promotypeid +
            ", promotypetext='" + promotypetext + '\'' +
            ", promotypeprice='" + promotypeprice + '\'' +
            ", nextpromosec=" + nextpromosec +
            ", promosecend=" + promosecend +
            ", promosec=" + promosec +
        '}';
    }
}
