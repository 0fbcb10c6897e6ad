package com.belvaza.ui.activity.ecard;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;

/**
 * Opens the pay app with the created third-party order (SY_CZ002); an empty order shows the
 * server's message.
 */
class CreateOrderCallback extends TextTaskCallback
{

	final EcardChargePayWayAppActivity activity;

	CreateOrderCallback(EcardChargePayWayAppActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected ResponseData createResponseData(String s)
	{
		return new DefaultPayResponseData();
	}

	@Override
	protected void success(Object obj)
	{
		DefaultPayResResult result = (DefaultPayResResult) obj;
		activity.closeProgressDialog();
		if (StringUtils.isNotEmpty(result.getData()))
		{
			activity.payInProgress = true;
			activity.callThirdWay(JSONObject.parseObject(result.getData(), ThirdWayOrderInfo.class));
		} else
		{
			activity.showToastMessage(result.getMessage_());
		}
	}

	@Override
	protected void failed(String s)
	{
		super.failed(s);
		activity.closeProgressDialog();
	}
}
