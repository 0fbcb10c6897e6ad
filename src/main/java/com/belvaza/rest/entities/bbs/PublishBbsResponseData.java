/*
 * Turns the JSON reply to a publish request into a PublishBbsResult and exposes its status and
 * message through the ResponseData accessors. toObjectFromJson must run before the getters mean
 * anything; until then the status is false and the message is null. A failed result whose code is
 * 100600 also broadcasts the belvaza.security.relogin action through the SystemApplication bean.
 */
package com.belvaza.rest.entities.bbs;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.support.SystemApplication;

/**
 * 
 * 功能：广场帖子的响应数据
 */
public class PublishBbsResponseData implements ResponseData<PublishBbsResult> {

	private PublishBbsResult data;

	protected boolean resultStatus = false;

	protected String resultMessage = null;

	public PublishBbsResponseData() {

	}

	@Override
	public PublishBbsResult getResultData() {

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
	public void toObjectFromJson(String json) {
		try {
			// Empty input is turned into an exception so that it takes the same failure path as
			// unparsable JSON.
			if (StringUtils.isEmpty(json)) {
				throw new IllegalArgumentException();
			}
			data = JSONObject.parseObject(json, PublishBbsResult.class);
			resultStatus = data.isResult_();
			resultMessage = data.getMessage_();
			if (!data.isResult_() && data.getCode_() == 100600) {
				Intent intent = new Intent("belvaza.security.relogin");
				BeanFactoryHelper.getBeanFactory().getBean(SystemApplication.class).sendBroadcast(intent);
				LogUtils.debug("发送了强制退出广播。。。from:PublishBbsResponseData。。。。。。。。。。。。。");

			}
		} catch (Exception e) {
			// Any exception from parsing or from reading the parsed object leaves the status false
			// with a fixed conversion-failure message. data may still hold whatever was parsed
			// before the failure.
			e.printStackTrace();
			resultMessage = "转换json失败";
			resultStatus = false;
		}
	}

}
