/*
 * Handles the server reply to a charge order request. A non-empty data string is parsed with
 * fastjson into a ThirdWayOrderInfo and handed to EcardChargePayJineActivity.callThirdWay. An
 * empty one shows the reply's message as a toast. Both success branches and the failure path close
 * the activity's progress dialog.
 */
package com.belvaza.ui.activity.ecard;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.ecard.ThirdWayOrderInfo;

class ChargePayOrderCallback extends TextTaskCallback
{

	final EcardChargePayJineActivity activity;

	ChargePayOrderCallback(EcardChargePayJineActivity ecardchargepayjineactivity)
	{
		activity = ecardchargepayjineactivity;
	}

	protected void handlePayResult(DefaultPayResResult defaultpayresresult)
	{
		String s = defaultpayresresult.getData();
		if (StringUtils.isNotEmpty(s))
		{
			activity.closeProgressDialog();
			// The data field holds the order as JSON text. The progress dialog is already closed
			// when the hand-off starts.
			ThirdWayOrderInfo thirdwayorderinfo = JSONObject.parseObject(s, ThirdWayOrderInfo.class);
			EcardChargePayJineActivity.callThirdWay(activity, thirdwayorderinfo);
		} else
		{
			activity.closeProgressDialog();
			activity.showToastMessage(defaultpayresresult.getMessage_());
		}
	}

	public void closeUI()
	{
		super.closeUI();
	}

	protected ResponseData createResponseData(String s)
	{
		return new DefaultPayResponseData();
	}

	protected void failed(String s)
	{
		// The base class's failure handling runs before the dialog is closed.
		super.failed(s);
		activity.closeProgressDialog();
	}

	protected void success(Object obj)
	{
		handlePayResult((DefaultPayResResult)obj);
	}
}
