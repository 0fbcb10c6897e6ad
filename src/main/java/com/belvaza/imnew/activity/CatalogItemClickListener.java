/*
 * Opens a group chat for the tapped row of the group catalog list.
 */
package com.belvaza.imnew.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.imnew.listener.ProfileItem;

/**
 * 到聊天页面。
 */
class CatalogItemClickListener implements AdapterView.OnItemClickListener {
	final WXCataLogGroupActivity catalogActivity;

	CatalogItemClickListener(WXCataLogGroupActivity catalogActivity) {
		this.catalogActivity = catalogActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read from the catalog activity's own adapter at the raw click position and
		// must be a ProfileItem or the cast throws; its identify value names the group to open.
		ProfileItem group = (ProfileItem) catalogActivity.adapter.getItem(position);
		WXChatActivity.startGroupChat(catalogActivity, group.getIdentify());
	}

}
