/*
 * Switches FragmentBbs to the tab index carried in a broadcast's BUNDLE_KEY_CURRENT_ITEM extra.
 * Intents without that extra, or with an index beyond the last menu title, are ignored.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BbsBroadcastReceiver extends BroadcastReceiver {

	final FragmentBbs fragment;

	BbsBroadcastReceiver(FragmentBbs fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (intent.hasExtra("BUNDLE_KEY_CURRENT_ITEM")) {
				int selectedItem = intent.getIntExtra("BUNDLE_KEY_CURRENT_ITEM", 0);
				// With three menu titles, indexes 0 to 2 select a tab and 3 is dropped.
				if (selectedItem <= fragment.menuTitles.length - 1) {
					fragment.selectTab(selectedItem);
				}
			}
		}
	}
}
