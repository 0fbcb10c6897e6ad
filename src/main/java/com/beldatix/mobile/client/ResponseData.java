package com.beldatix.mobile.client;

/**
 * 服务器响应数据的转换器，把响应文本转换为结果对象。
 */
public interface ResponseData<T> {

	/**
	 * 把响应的JSON文本转换为结果对象和状态。
	 */
	void toObjectFromJson(String jsonString);

	T getResultData();

	String getResultMessage();

	boolean getResultStatus();
}
