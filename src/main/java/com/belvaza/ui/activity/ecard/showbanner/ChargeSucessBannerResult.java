package com.belvaza.ui.activity.ecard.showbanner;

/**
 * 充值成功页的广告图：id、图片地址和点击跳转地址
 */
public class ChargeSucessBannerResult {

	private long id;
	private String imagePath;
	private String url;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
