/*
 * Removes a deleted post from BbsHomePageActivity's adapter when a broadcast carries its id, then
 * tells the list to redraw.
 */
package com.belvaza.ui.activity.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

class DeleteBbsReceiver extends BroadcastReceiver {
	DeleteBbsReceiver(BbsHomePageActivity activity) {
		this.activity = activity;
	}

	final BbsHomePageActivity activity;

	public void onReceive(Context context, Intent intent) {
		// An absent extra or an id of 0 leaves the list untouched.
		if (intent.hasExtra("BUNDLE_KEY_DELETE_BBS_ID")) {
			long deletedId = intent.getLongExtra("BUNDLE_KEY_DELETE_BBS_ID", 0L);
			if (deletedId == 0L)
				return;
			for (int i = 0;; i++) {
				if (i >= this.activity.adapter.getNotes().size()) {
					activity.adapter.notifyDataSetInvalidated();
					return;
				}
				if (((BbsInfoResult) this.activity.adapter.getNotes().get(i))
						.getId() == deletedId) {
					this.activity.adapter.getNotes().remove(i);
					// Stepping back rechecks the slot the next note moved into: with ids 5, 7, 7
					// and id 7, both 7s are removed before the loop ends.
					i--;
				}
			}
		}
	}
}
