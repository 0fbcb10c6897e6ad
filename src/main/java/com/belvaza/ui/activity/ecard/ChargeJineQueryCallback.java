package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.Sycz007Response;
import com.belvaza.rest.entities.ecard.Sycz007Result;

/**
 * Loads the preset amounts into the money list, and shows the load-error state on failure.
 */
class ChargeJineQueryCallback extends TextTaskCallback
{

	final EcardChargePayJineActivity activity;

	ChargeJineQueryCallback(EcardChargePayJineActivity ecardchargepayjineactivity)
	{
		activity = ecardchargepayjineactivity;
	}

	protected void handleQueryResult(Sycz007Result sycz007result)
	{
		// cardList holds the amount options here, even though the field is named for cards.
		activity.cardList = sycz007result.getData();
		activity.setupMoneyList(activity.cardList);
	}

	protected ResponseData createResponseData(String s)
	{
		return new Sycz007Response();
	}

	protected void failed(String s)
	{
		activity.showLoadError();
	}

	protected void success(Object obj)
	{
		handleQueryResult((Sycz007Result)obj);
	}
}
