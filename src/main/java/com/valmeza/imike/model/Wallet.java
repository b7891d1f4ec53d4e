/*
 * Holds a wallet balance and two flags, isonline and isoffline, all kept as strings. The balance
 * has to be parsed before arithmetic, and the flags are returned raw, with no boolean conversion.
 */
package com.valmeza.imike.model;

public class Wallet extends ResultBean {

    private static final long serialVersionUID = -2075093615497846173L;
    private String balance;
    private String isonline;

    private String isoffline;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getIsoffline() {
        return isoffline;
    }

    public void setIsoffline(String isoffline) {
        this.isoffline = isoffline;
    }

}
