package com.beldatix.common.view;

import android.view.ViewTreeObserver;

/**
 * Measures the header's content once it is laid out and keeps that height as the list's refresh
 * threshold.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	HeaderLayoutListener(XListView view) {
		this.listView = view;
	}

	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		listView.headerContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
