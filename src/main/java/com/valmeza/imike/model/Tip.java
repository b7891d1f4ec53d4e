/*
 * Wraps a single PromoTip in a ResultBean; null until set.
 */
package com.valmeza.imike.model;

public class Tip extends ResultBean {

    private PromoTip tip;

    public PromoTip getTip() {
        return tip;
    }

    public void setTip(PromoTip tip) {
        this.tip = tip;
    }

}
