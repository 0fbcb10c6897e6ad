package com.belvaza.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 账号/手机号输入框有内容时显示清空按钮，没有内容时隐藏
 */
class AccountTextWatcher implements TextWatcher {

	final View clearView;

	AccountTextWatcher(LoginActivityNew activity) {
		this.clearView = activity.clearAccountLayout;
	}

	AccountTextWatcher(Register_InputPhoneNumActivity activity) {
		this.clearView = activity.accountMoreButton;
	}

	AccountTextWatcher(MessageChoosePhoneActivity activity) {
		this.clearView = activity.deletePhoneLayout;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		clearView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
