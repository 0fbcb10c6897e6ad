package com.beldatix.common.view;

import android.view.View;

/**
 * Forwards a click on any view to the owning list's startLoadMore.
 */
class XListViewClickListener implements View.OnClickListener {
	final XListView listView;
	
	XListViewClickListener(XListView view) {
		this.listView = view;
	}
	
	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
