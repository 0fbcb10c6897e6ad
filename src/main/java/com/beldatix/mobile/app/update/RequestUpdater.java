/*
 * Holds the parameters of an update-check request and serialises them for the client layer. The
 * setters return this so that calls can be chained, and getRequestMethod supplies the relative
 * endpoint path. toMap turns the three fields into string parameters keyed appId, appType and
 * appVersionCode.
 */
package com.beldatix.mobile.app.update;

import com.beldatix.mobile.client.MapTransfer;
import com.beldatix.mobile.client.RequestData;

import java.util.HashMap;
import java.util.Map;

public class RequestUpdater implements MapTransfer, RequestData {
	private String appId;
	private int appType = 0;
	private int appVersionCode = 0;

	public String getAppId() {
		return appId;
	}

	public int getAppType() {
		return appType;
	}

	public int getAppVersionCode() {
		return appVersionCode;
	}

	@Override
	public String getRequestMethod() {
		return "m/updater.do";
	}

	public RequestUpdater setAppId(String appId) {
		this.appId = appId;
		return this;
	}

	public RequestUpdater setAppType(int appType) {
		this.appType = appType;
		return this;
	}

	public RequestUpdater setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
		return this;
	}

	@Override
	public Map<String, String> toMap() {
		// The capacity is sized for exactly the three parameters put below.
		Map<String, String> params = new HashMap<String, String>(3);
		// appId has no default and is put as is, so it stays null until setAppId is called.
		// HashMap accepts the null value.
		params.put("appId", appId);
		// The numeric fields go through String.valueOf, so unset values are sent as "0".
		params.put("appType", String.valueOf(appType));
		params.put("appVersionCode", String.valueOf(appVersionCode));
		return params;
	}
}
