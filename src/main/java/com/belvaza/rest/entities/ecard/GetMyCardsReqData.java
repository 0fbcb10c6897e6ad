package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 多卡模式下查询我的校园卡列表
 */
public class GetMyCardsReqData extends BaseLoginServiceRequest {

	@Override
	protected JSONObject getDataValue() {
		return new JSONObject();
	}

	@Override
	protected String getServiceData() {
		return "SY_CZ007";
	}
}
