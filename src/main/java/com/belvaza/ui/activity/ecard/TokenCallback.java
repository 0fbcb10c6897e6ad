package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultEcardResResult;
import com.belvaza.rest.entities.DefaultEcardResponseData;

/**
 * Keeps the GetToken key for the quancun and then loads the signed bank cards with it.
 */
class TokenCallback extends TextTaskCallback
{

	final EcardChargePayWayAppActivity activity;

	TokenCallback(EcardChargePayWayAppActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected ResponseData createResponseData(String s)
	{
		return new DefaultEcardResponseData();
	}

	@Override
	protected void success(Object obj)
	{
		if (activity.progressMode != 0)
		{
			activity.closeProgressDialog();
		}
		EcardDesManager.publicKey = ((DefaultEcardResResult) obj).get_message();
		activity.queryOrder(EcardDesManager.publicKey);
	}

	@Override
	protected void failed(String s)
	{
		activity.closeProgressDialog();
		super.failed(s);
	}
}
