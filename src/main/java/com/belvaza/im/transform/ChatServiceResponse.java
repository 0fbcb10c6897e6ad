package com.belvaza.im.transform;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 把聊天服务请求的返回数据转换为ChatServiceResult。
 */
public class ChatServiceResponse extends AbstractResponseData<ChatServiceResult> {

	@Override
	protected ChatServiceResult translateToObject(String dataText) {
		return JSONObject.parseObject(dataText, ChatServiceResult.class);
	}
}
