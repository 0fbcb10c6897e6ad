package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.core.net.GetNetDataCallback;
import com.beldatix.mobile.core.net.RequestType;
import com.beldatix.mobile.core.net.Response;
import com.belvaza.rest.entities.NetResult;
import com.belvaza.rest.entities.ecard.EcardResult;

/**
 * Keeps the GetToken key for the quancun and then loads the signed bank cards with it; the key is
 * read as the cash-desk pay-way screen reads it (EcardResult.content).
 */
class TokenCallback implements GetNetDataCallback
{

	final EcardChargePayWayAppActivity activity;

	TokenCallback(EcardChargePayWayAppActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void receive(RequestType methodName, Response response, Exception ex, Object attachData)
	{
		if (ex != null)
		{
			activity.closeProgressDialog();
			activity.showToastMessage("请求密钥失败");
			return;
		}
		NetResult<EcardResult> result = (NetResult<EcardResult>) response.getResult();
		if (result.getCode() != NetResult.SUCCESS)
		{
			activity.closeProgressDialog();
			activity.showToastMessage(result.getMessage());
			return;
		}
		if (activity.progressMode != 0)
		{
			activity.closeProgressDialog();
		}
		EcardDesManager.publicKey = result.getData().content;
		activity.queryOrder(EcardDesManager.publicKey);
	}
}
