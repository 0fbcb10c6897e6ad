package com.belvaza.web.api;

/**
 * 网页设置的标题栏菜单项
 */
public class WebMenuItem {

	private String id;
	private String title;
	/** 图标地址，为空时显示标题 */
	private String icon;
	/** 点击后打开的地址 */
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
