package com.belvaza.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * SearchView输入变化：有文字时显示清除按钮，并把输入交给搜索监听
 */
class NicknameUpdateCallback implements TextWatcher {

	final SearchView searchView;

	NicknameUpdateCallback(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		searchView.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		if (searchView.listener != null) {
			searchView.listener.onSearch(s.toString());
		}
	}
}
