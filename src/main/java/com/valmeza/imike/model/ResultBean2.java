/*
 * Same response shape as ResultBean, but success is a real boolean and errcode is a String, so
 * success needs no flag parsing. It is not a subclass of ResultBean, and it carries its own copy
 * of isBoolean with the same rules.
 */
package com.valmeza.imike.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ResultBean2 implements Serializable{

	private static final long serialVersionUID = 673780103717733054L;
	
	protected boolean success;
	protected String errcode;
	protected String errmsg;	
	int emptyIdentifier;
	
	
	/**
	 * Returns the stored boolean directly, so it reads false until setSuccess(true) is called.
	 */
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	

	
	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public int getEmptyIdentifier() {
		return emptyIdentifier;
	}

	public void setEmptyIdentifier(int emptyIdentifier) {
		this.emptyIdentifier = emptyIdentifier;
	}



	/**
	 * Only an exact "T" or "vc" gives true; anything else, including null, gives false.
	 */
	public boolean isBoolean(String flag){
		boolean b = false;
		if (TextUtils.equals( "T", flag)) {
			b = true;
		}else if (TextUtils.equals( "F", flag)) {
			b = false;
		}else if (TextUtils.equals("vc", flag)) {//有券
			b = true;
		}else if (TextUtils.equals("nvc", flag)) {//没券
			b = false;
		}
		return b;
	}

    @Override
    public String toString() {
        return "ResultBean{" +
                "success=" + success +
                ", errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
