/*
 * Result model carrying three integer promotion options, each reachable both as a public field and
 * through a getter and setter pair, in addition to whatever ResultBean supplies.
 */
package com.valmeza.imike.model;

public class PromoOptions extends ResultBean {
    /**
     * Fixed identifier so serialized instances stay compatible when the class changes.
     */
    private static final long serialVersionUID = -5485562228103178474L;
    public int promoOption1;
    public int promoOption2;
    public int promoOption3;

    public PromoOptions() {
        super();
    }

    public int getPromoOption1() {
        return promoOption1;
    }

    public void setPromoOption1(int promoOption1) {
        this.promoOption1 = promoOption1;
    }

    public int getPromoOption2() {
        return promoOption2;
    }

    public void setPromoOption2(int promoOption2) {
        this.promoOption2 = promoOption2;
    }

    public int getPromoOption3() {
        return promoOption3;
    }

    public void setPromoOption3(int promoOption3) {
        this.promoOption3 = promoOption3;
    }

}
