package com.belvaza.im.transform;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 向服务器请求当前用户的聊天节点服务器地址，用户由请求公共字段userid给出。
 */
public class ChatServiceRequest extends BaseLoginServiceRequest {

	@Override
	protected JSONObject getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "0003";
	}
}
