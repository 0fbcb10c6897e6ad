/*
 * Closes the custom amount dialog without passing an amount: it hides the soft keyboard for the
 * given input, then dismisses the activity's otherJineDialog.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.EditText;

import com.belvaza.utils.KeyboardUtils;

class CancelInputClickListener implements View.OnClickListener
{

	final EcardChargePayJineActivity activity;
	final EditText input;

	CancelInputClickListener(EcardChargePayJineActivity ecardchargepayjineactivity, EditText edittext)
	{
		activity = ecardchargepayjineactivity;
		input = edittext;
	}

	public void onClick(View view)
	{
		KeyboardUtils.hideSoftInput(input, activity.context);
		activity.otherJineDialog.dismiss();
	}
}
