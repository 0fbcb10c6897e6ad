/*
 * Passes each search box text change to the group catalog, which filters its groups by that text;
 * no filtering happens here.
 */
package com.belvaza.imnew.activity;

import com.belvaza.ui.widget.SearchView;

/**
 * 搜索框文字变化监听。
 */
class CatalogSearchTextListener implements SearchView.OnSearchListener {
	final WXCataLogGroupActivity catalogActivity;

	CatalogSearchTextListener(WXCataLogGroupActivity catalogActivity) {
		this.catalogActivity = catalogActivity;
	}

	@Override
	public void onSearch(String text) {
		catalogActivity.filterGroups(text);
	}

}
