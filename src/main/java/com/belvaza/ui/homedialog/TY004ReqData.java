package com.belvaza.ui.homedialog;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 查询首页弹窗，服务代码 TY_004，不带业务参数
 */
public class TY004ReqData extends BaseLoginServiceRequest {

	@Override
	protected JSONObject getDataValue() {
		return null;
	}

	@Override
	protected String getServiceData() {
		return "TY_004";
	}

}
