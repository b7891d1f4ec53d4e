package com.valmeza.mike.bean;

import android.text.TextUtils;

import com.valmeza.mike.util.LogUtil;

import java.io.Serializable;

/**
 * Base for the response beans: a success flag, an error code and message, and a helper that turns
 * text flags into booleans.
 */
public class ResultBean implements Serializable{

	/**
	 * 返回数据父类
	 */
	private static final long serialVersionUID = 673780103717733054L;
	
	private static final String TAG = "ResultBean";

	protected boolean success;
	
	protected int  errcode;
	
	protected String errmsg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	
	/**
	 * Matches flag exactly and case-sensitively: "T" and "vc" give true, "F" and "nvc" give false.
	 * Anything else, such as null or "t", passes a message to LogUtil.d and returns false.
	 * TextUtils.equals compares null without throwing, so an unset field is handled by the last
	 * branch.
	 */
	public boolean isBoolean(String flag) {

		boolean f = false;

		if (TextUtils.equals("T", flag)) {
			f = true;
		} else if (TextUtils.equals("F", flag)) {
			f = false;
		} else if (TextUtils.equals("vc", flag)) {
			f = true;
		} else if (TextUtils.equals("nvc", flag)) {
			f = false;
		}else{
			LogUtil.d("布尔值转换异常，没有找到对应的布尔类型标志"); 
		}

		return f;
	}

}
