/*
 * Converts the data object of an update-check response into an UpdateInfo by chaining its setters.
 */
package com.beldatix.mobile.app.update;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.simp.AbstractResponseData;

public class ResponseUpdater extends AbstractResponseData<UpdateInfo> {

	@Override
	protected UpdateInfo TranslateToObject(JSONObject data) {
		// The primitive getters yield false or 0 when a key is absent. The file name is read from
		// the lower-case key "filename".
		return new UpdateInfo().setAvailableUpdate(data.getBooleanValue("availableUpdate"))
				.setForceUpdate(data.getBooleanValue("forceUpdate"))
				.setVersionCode(data.getIntValue("versionCode"))
				.setVersionName(data.getString("versionName"))
				.setSummary(data.getString("summary"))
				.setDownloadUrl(data.getString("downloadUrl"))
				.setFileSize(data.getLongValue("fileSize"))
				.setFileName(data.getString("filename"));
	}

}
