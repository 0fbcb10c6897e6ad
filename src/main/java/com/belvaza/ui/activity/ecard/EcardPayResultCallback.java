/*
 * Handles a reply on the card payment screen and passes its message to the next request. When
 * retryCount is 0, the reply increments retryCount and goes to requestEcardKey. Later replies go
 * to chargeWithPassword together with accountNo and payId. A failure only closes the progress
 * dialog and leaves retryCount unchanged.
 */
package com.belvaza.ui.activity.ecard;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultEcardResResult;
import com.belvaza.rest.entities.DefaultEcardResponseData;

class EcardPayResultCallback extends TextTaskCallback
{

	final EcardChargePayWayActivity activity;

	EcardPayResultCallback(EcardChargePayWayActivity ecardchargepaywayactivity)
	{
		activity = ecardchargepaywayactivity;
	}

	protected void handleResult(DefaultEcardResResult defaultecardresresult)
	{
		activity.closeProgressDialog();
        String s = defaultecardresresult.get_message();
       
        // retryCount lives on the activity. Once it is above 0, every further reply goes to
        // chargeWithPassword until the activity sets it back.
        if(activity.retryCount == 0){
        	activity.retryCount ++;
        	activity.requestEcardKey(s);
        } else {
        	activity.chargeWithPassword(s, activity.accountNo, activity.payId);
        }
	}

	public void closeUI()
	{
		super.closeUI();
	}

	protected ResponseData createResponseData(String s)
	{
		return new DefaultEcardResponseData();
	}

	protected void failed(String s)
	{
		activity.closeProgressDialog();
	}

	protected void success(Object obj)
	{
		handleResult((DefaultEcardResResult)obj);
	}
}
