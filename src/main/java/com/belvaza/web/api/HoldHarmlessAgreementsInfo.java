package com.belvaza.web.api;

/**
 * 第三方插件免责声明（declareData）
 */
public class HoldHarmlessAgreementsInfo {

	private String pluginId;
	/** 服务提供方 */
	private String title;

	public String getPluginId() {
		return pluginId;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
