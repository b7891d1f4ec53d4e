/*
 * Keeps three wallet amounts as strings with plain accessors; no arithmetic ties balance to
 * isonline and isoffline, so each is stored exactly as given.
 */
package com.valmeza.mike.bean;

/**
 * 钱包
 *
 */
public class WalletBean extends ResultBean {
	private static final long serialVersionUID = -2075093615497846173L;
	
	//钱包余额
	private String balance;
	//可提现
	private String isonline;
	//待回款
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
	
	/**
	 * Prints all three values for logging; fields never set print as null.
	 */
	@Override
	public String toString() {
		return "WalletBean [balance=" + balance + ", isonline=" + isonline + ", isoffline=" + isoffline + "]";
	}

}
