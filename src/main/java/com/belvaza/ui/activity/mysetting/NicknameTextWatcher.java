package com.belvaza.ui.activity.mysetting;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * 限制昵称或签名的长度：超出maxLength时截断并提示
 */
class NicknameTextWatcher implements TextWatcher {

	final ModifyNickNameActivity activity;
	final int maxLength;

	NicknameTextWatcher(ModifyNickNameActivity activity, int maxLength) {
		this.activity = activity;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLength) {
			activity.showToastMessage("最多输入" + maxLength + "个字");
			s.delete(maxLength, s.length());
			Selection.setSelection(s, s.length());
		}
	}
}
