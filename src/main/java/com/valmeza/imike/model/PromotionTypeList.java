/*
 * Response carrying a list of PromotionType plus start and end second counters for the whole list.
 */
package com.valmeza.imike.model;

import java.util.List;

public class PromotionTypeList extends ResultBean {

    /**
     * Package-private, like the counters below; setPromotypes stores the caller's list reference
     * rather than a copy.
     */
    List<PromotionType> promotypes;
    int promosec;
    int promosecend;

    public List<PromotionType> getPromotypes() {
        return promotypes;
    }

    public void setPromotypes(List<PromotionType> promotypes) {
        this.promotypes = promotypes;
    }

    public int getPromosec() {
        return promosec;
    }

    public void setPromosec(int promosec) {
        this.promosec = promosec;
    }

    @Override
    public String toString() {
        // Prints only this class's fields; the ResultBean success and error fields are left out.
        return "PromotionTypeList [promotypes=" + promotypes
                + ", promosecend=" + promosecend + ", promosec=" + promosec
                + "]";
    }

    public int getPromosecend() {
        return promosecend;
    }

    public void setPromosecend(int promosecend) {
        this.promosecend = promosecend;
    }


}
