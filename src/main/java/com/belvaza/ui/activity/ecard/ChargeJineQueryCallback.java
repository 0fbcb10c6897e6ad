package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.Sycz007Response;
import com.belvaza.rest.entities.ecard.Sycz007Result;

/**
 * Loads my cards (SY_CZ007) into the card chooser, and shows the default card on failure.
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
		// The list is kept for the card chooser.
		activity.cardList = sycz007result.getData();
		EcardChargePayJineActivity.showCards(activity, activity.cardList);
	}

	protected ResponseData createResponseData(String s)
	{
		return new Sycz007Response();
	}

	protected void failed(String s)
	{
		activity.showDefaultCard();
	}

	protected void success(Object obj)
	{
		handleQueryResult((Sycz007Result)obj);
	}
}
