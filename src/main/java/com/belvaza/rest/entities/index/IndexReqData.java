package com.belvaza.rest.entities.index;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 首页数据请求（学校信息、banner、应用、推荐位、达人），不带业务参数
 */
public class IndexReqData extends BaseLoginServiceRequest {

	/**
	 * @see com.belvaza.rest.entities.BaseLoginServiceRequest#getDataValue()
	 */
	@Override
	protected JSONObject getDataValue() {
		return null;
	}

	/**
	 * @see com.belvaza.rest.entities.BaseLoginServiceRequest#getServiceData()
	 */
	@Override
	protected String getServiceData() {
		return "SY_SY001";
	}

}
