package com.beldatix.mobile.client.simp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;

/**
 * 解析服务端返回的 {"result_","message_","code_","data"} 结果，由子类把 data 对象转换为结果数据。
 */
public abstract class AbstractResponseData<T> implements ResponseData<T> {

	private T data;
	private boolean resultStatus;
	private String resultMessage;

	@Override
	public void toObjectFromJson(String jsonString) {
		JSONObject result = JSON.parseObject(jsonString);
		resultStatus = result.getBooleanValue("result_");
		resultMessage = result.getString("message_");
		Object dataValue = result.get("data");
		if (resultStatus && dataValue != null) {
			data = TranslateToObject(dataValue instanceof JSONObject ? (JSONObject) dataValue
					: JSON.parseObject(dataValue.toString()));
		}
	}

	protected abstract T TranslateToObject(JSONObject data);

	@Override
	public T getResultData() {
		return data;
	}

	@Override
	public String getResultMessage() {
		return resultMessage;
	}

	@Override
	public boolean getResultStatus() {
		return resultStatus;
	}
}
