/*
 * On the give-up action it dismisses giveUpDialog, sets
 * EcardChargePayJineActivity.RESULT_CODE_PAID as the result code and finishes the payment-way
 * activity.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

class CancelPayClickListener implements View.OnClickListener
{

	final EcardChargePayWayAppActivity activity;

	CancelPayClickListener(EcardChargePayWayAppActivity ecardchargepaywayactivity)
	{
		activity = ecardchargepaywayactivity;
	}

	public void onClick(View view)
	{
		activity.giveUpDialog.dismiss();
		activity.setResult(EcardChargePayJineActivity.RESULT_CODE_PAID);
		activity.finish();
	}
}
