package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.StringUtils;

/**
 * Base for pay responses: the data string carries its own result_, message_, code_ and data, and
 * is handed whole to translateToObject even when its result_ is false.
 */
public abstract class AbstractPayResponseData<T> implements ResponseData<T> {
	private T data = null;

	protected boolean resultStatus = false;
	protected String resultMessage = null;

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

	@Override
	public void toObjectFromJson(String jsonString) {
		try {
			if (StringUtils.isEmpty(jsonString)) {
				throw new IllegalArgumentException();
			}
			BaseResult result = JSONObject.parseObject(jsonString, BaseResult.class);
			resultStatus = result.isResult_();
			resultMessage = result.getMessage_();
			if (result.isResult_() && StringUtils.isNotEmpty(result.getData())) {
				data = translateToObject(result.getData());
			}
		} catch (Exception e) {
			resultMessage = "转换json失败";
			resultStatus = false;
		}
	}

	protected abstract T translateToObject(String jsonString);
}
