package com.belvaza.rest.entities.update;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.ServiceUrls;

/**
 * 更新检查的请求参数
 */
public class UpdaterReqData implements JsonTransfer, RequestData {

	private String appCode;

	private int appVersionCode;

	private int appType;

	private boolean type;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public int getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public boolean isType() {
		return type;
	}

	public void setType(boolean type) {
		this.type = type;
	}

	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}

	@Override
	public String getRequestMethod() {
		return ServiceUrls.CHECK_VERSION_2;
	}
}
