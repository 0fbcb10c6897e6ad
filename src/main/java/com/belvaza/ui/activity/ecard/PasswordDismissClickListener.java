/*
 * Closes the payment password dialog by dismissing the activity's passwordDialog. It then hides
 * the soft keyboard tied to the password input view.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.widget.PasswordInputView;
import com.belvaza.utils.KeyboardUtils;

class PasswordDismissClickListener implements View.OnClickListener
{

	final EcardChargePayWayAppActivity activity;
	final PasswordInputView passwordView;

	PasswordDismissClickListener(EcardChargePayWayAppActivity ecardchargepaywayactivity, PasswordInputView passwordinputview)
	{
		activity = ecardchargepaywayactivity;
		passwordView = passwordinputview;
	}

	public void onClick(View view)
	{
		activity.passwordDialog.dismiss();
		KeyboardUtils.hideSoftInput(passwordView, activity.context);
	}
}
