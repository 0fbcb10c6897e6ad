/*
 * Selects the tab whose position is stored in the clicked view's tag.
 */
package com.belvaza.ui.widget;

import android.view.View;

import com.belvaza.utils.LogUtils2;

/**
 * 点击tab项事件
 */
class HomeTabClickListener implements View.OnClickListener {

	final HomeTabView tabView;

	HomeTabClickListener(HomeTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		// The tag is read through its string form, so a missing or non-numeric tag throws
		// NumberFormatException.
		int position = Integer.parseInt(String.valueOf(v.getTag()));
		LogUtils2.log("点击了tab项：" + position);
		tabView.selectTab(position);
	}

}
