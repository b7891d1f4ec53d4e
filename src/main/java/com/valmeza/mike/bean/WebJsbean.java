/*
 * Pairs a native navigation target with the web parameters to pass along. Both parts stay null
 * until set.
 */
package com.valmeza.mike.bean;

import java.io.Serializable;

public class WebJsbean implements Serializable {

	private JumpnativenameBean android;			//native相关信息
	
	private WebJsParamBean param;			//webview相关信息

	public JumpnativenameBean getAndroid() {
		return android;
	}

	public void setAndroid(JumpnativenameBean android) {
		this.android = android;
	}

	public WebJsParamBean getParam() {
		return param;
	}

	public void setParam(WebJsParamBean param) {
		this.param = param;
	}
	
	
}
