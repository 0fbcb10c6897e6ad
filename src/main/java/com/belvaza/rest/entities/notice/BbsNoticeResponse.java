package com.belvaza.rest.entities.notice;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 同学圈通知列表的响应
 */
public class BbsNoticeResponse extends AbstractResponseData<BbsNoticeResult> {

	@Override
	protected BbsNoticeResult translateToObject(String data) {
		return JSONObject.parseObject(data, BbsNoticeResult.class);
	}
}
