/*
 * Mutable holder of one price-filter range: whole-number min and max and the label shown for them,
 * which unlike most models here can also be filled through setters.
 */
package com.valmeza.imike.model;

/**
 * A price range of the price filter with its label.
 */
public class PriceRange extends ResultBean {

    private int min;
    private int max;
    private String showText;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }
}
