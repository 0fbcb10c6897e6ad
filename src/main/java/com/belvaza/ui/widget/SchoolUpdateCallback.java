package com.belvaza.ui.widget;

import android.view.View;

/**
 * SearchView清除按钮：清空输入
 */
class SchoolUpdateCallback implements View.OnClickListener {

	final SearchView searchView;

	SchoolUpdateCallback(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		searchView.clearText();
	}
}
