package com.valmeza.mike.wxapi;

public interface OnWeiXinLoginListener {
	
	/**
	 * 回调相应回调方法！
	 * @param unionid
	 * @param nickname
	 */
	public void onGetWeiXinUnionID(String unionid, String nickname);
}
