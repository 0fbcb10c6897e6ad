package com.belvaza.ui.activity.ecard;

import android.view.View;

/**
 * Closes the tip dialog; with codeTwo the pay-way screen is closed as well.
 */
class ErrorDialogOkListener implements View.OnClickListener
{

	final EcardChargePayWayAppActivity activity;
	final int errcode;

	ErrorDialogOkListener(EcardChargePayWayAppActivity activity, int errcode)
	{
		this.activity = activity;
		this.errcode = errcode;
	}

	@Override
	public void onClick(View v)
	{
		activity.tipDialog.dismiss();
		if (errcode == EcardChargePayWayAppActivity.codeTwo)
		{
			activity.finish();
		}
	}
}
