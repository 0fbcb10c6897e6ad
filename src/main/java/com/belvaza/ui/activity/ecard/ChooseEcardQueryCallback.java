/*
 * Takes the card query reply for the card chooser. It stores the data as the activity's cardList
 * and gives the same list to the adapter, so item clicks index into what is on screen.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.Sycz007Response;
import com.belvaza.rest.entities.ecard.Sycz007Result;

class ChooseEcardQueryCallback extends TextTaskCallback
{

	final ChooseEcardActivity activity;

	ChooseEcardQueryCallback(ChooseEcardActivity chooseecardactivity)
	{
		activity = chooseecardactivity;
	}

	protected void handleQueryResult(Sycz007Result sycz007result)
	{
		activity.cardList = sycz007result.getData();
		activity.cardAdapter.replaceItems(activity.cardList);
	}

	protected ResponseData createResponseData(String s)
	{
		return new Sycz007Response();
	}

	protected void success(Object obj)
	{
		handleQueryResult((Sycz007Result)obj);
	}
}
