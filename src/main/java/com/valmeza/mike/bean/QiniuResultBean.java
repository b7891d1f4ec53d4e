package com.valmeza.mike.bean;

/**
 * A single-string holder that does not extend ResultBean, so it lacks success and error fields.
 */
public class QiniuResultBean {
	
	private String  picwindinfo;

	public String getPicwindinfo() {
		return picwindinfo;
	}

	public void setPicwindinfo(String picwindinfo) {
		this.picwindinfo = picwindinfo;
	}
	
	
}
