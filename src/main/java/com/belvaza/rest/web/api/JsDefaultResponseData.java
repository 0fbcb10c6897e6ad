package com.belvaza.rest.web.api;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;

/**
 * 原样返回服务器响应的JSON文本，交给网页自己解析
 */
public class JsDefaultResponseData implements ResponseData<String> {

	private String data;

	@Override
	public void toObjectFromJson(String jsonString) {
		data = jsonString;
	}

	@Override
	public String getResultData() {
		return data;
	}

	@Override
	public String getResultMessage() {
		return null;
	}

	@Override
	public boolean getResultStatus() {
		return !TextUtils.isEmpty(data);
	}
}
