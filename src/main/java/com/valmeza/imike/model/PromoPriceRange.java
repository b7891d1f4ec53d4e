/*
 * Carries one promotion's price band and its second counters as a ResultBean response, so the
 * success and error fields travel with it. Prices are kept as floats but read and written as ints
 * through the accessors. The second counters are plain ints, and nothing here checks them or ties
 * them to each other.
 */
package com.valmeza.imike.model;

/** 促销价格区间 */
public class PromoPriceRange extends ResultBean {

    private int promoid; //促销ID
    private int step;  //阶梯秒数
    private float minprice;
    private float maxprice;

    private int promosec; //活动秒数
    private int promosecend; //结束秒数

    private int nextpromosec; //下一阶梯秒数

    public int getPromoid() {
        return promoid;
    }

    public void setPromoid(int promoid) {
        this.promoid = promoid;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * The int cast truncates toward zero, so a stored 99.9 comes back as 99 and -0.5 comes back as
     * 0.
     */
    public int getMinprice() {
        return (int) minprice;
    }

    /**
     * The int argument widens to float on store, so 120 is kept as 120.0.
     */
    public void setMinprice(int minprice) {
        this.minprice = minprice;
    }

    public int getMaxprice() {
        return (int) maxprice;
    }

    public void setMaxprice(int maxprice) {
        this.maxprice = maxprice;
    }

    public int getPromosec() {
        return promosec;
    }

    public void setPromosec(int promosec) {
        this.promosec = promosec;
    }

    public int getPromosecend() {
        return promosecend;
    }

    public void setPromosecend(int promosecend) {
        this.promosecend = promosecend;
    }

    public int getNextpromosec() {
        return nextpromosec;
    }

    public void setNextpromosec(int nextpromosec) {
        this.nextpromosec = nextpromosec;
    }

    @Override
    public String toString() {
        // Prints the raw float fields, so it can show 99.9 where getMaxprice returns 99.
        return "PromoPriceRange{" +
            "promoid=" + promoid +
            ", step=" + step +
            ", minprice=" + minprice +
            ", maxprice=" + maxprice +
            ", promosec=" + promosec +
            ", promosecend=" + promosecend +
            ", nextpromosec=" + nextpromosec +
        '}';
    }
}
