/*
 * Callback receiving true after a successful WeChat share, false on cancel or denial.
 */
package com.valmeza.mike.wxapi;

public interface OnWeixinShareListener {

	public void onGetWeixinShareListener(boolean flag);
}
