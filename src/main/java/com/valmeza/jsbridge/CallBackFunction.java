/*
 * Single-method callback that receives a String result through onCallBack.
 */
package com.valmeza.jsbridge;

/**
 * 无论call还是send，data都代表传递给native的参数
 * JS调用Android方法的回调函数
 */

public interface CallBackFunction {

	void onCallBack(String data);

}
