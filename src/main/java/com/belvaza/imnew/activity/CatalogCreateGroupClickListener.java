/*
 * Opens the group creation screen from the group catalog when the attached view is clicked, using
 * the catalog activity as the launching context.
 */
package com.belvaza.imnew.activity;

import android.view.View;

/**
 * 创建群组按钮监听。
 */
class CatalogCreateGroupClickListener implements View.OnClickListener {
	final WXCataLogGroupActivity catalogActivity;

	CatalogCreateGroupClickListener(WXCataLogGroupActivity catalogActivity) {
		this.catalogActivity = catalogActivity;
	}

	@Override
	public void onClick(View v) {
		WXCgroupCreateyActivity.start(catalogActivity);
	}

}
