package com.valmeza.mike.bean;

import com.valmeza.imike.model.Banner;

import java.util.List;

public class BannerListBean extends ResultBean {

	private List<Banner> banners;

	public List<Banner> getBanners() {
		return banners;
	}

}
