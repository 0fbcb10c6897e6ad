package com.belvaza.ui.activity.ecard;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvaza.ui.widget.PasswordInputView;

/**
 * Starts the quancun as soon as the six-digit card password is complete.
 */
class PasswordTextWatcher implements TextWatcher
{

	final EcardChargePayWayAppActivity activity;
	final PasswordInputView passwordView;

	PasswordTextWatcher(EcardChargePayWayAppActivity activity, PasswordInputView passwordView)
	{
		this.activity = activity;
		this.passwordView = passwordView;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (passwordView.getText().toString().length() >= 6)
		{
			activity.recharge(EcardDesManager.publicKey, passwordView.getText().toString(), activity.bankId);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
