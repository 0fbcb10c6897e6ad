/*
 * Same handler as HomeTabClickListener: the clicked view's tag gives the position of the tab to
 * select.
 */
package com.belvaza.ui.widget;

import android.view.View;

import com.belvaza.utils.LogUtils2;

/**
 * 点击tab项事件
 */
class HomeTabItemClickListener implements View.OnClickListener {

	final HomeTabView tabView;

	HomeTabItemClickListener(HomeTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		// Parses the tag's string form, so a null or non-numeric tag throws NumberFormatException.
		int position = Integer.parseInt(String.valueOf(v.getTag()));
		LogUtils2.log("点击了tab项：" + position);
		tabView.selectTab(position);
	}
}
