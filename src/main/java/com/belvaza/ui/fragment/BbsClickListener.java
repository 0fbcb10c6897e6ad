/*
 * Handles a click on the BBS entry, but only when FragmentBbs has a listener. The listener is
 * notified via onBbsAction, and if the school tab is not showing, DelayedRefreshRunnable is posted
 * to select it 100 ms later.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.view.View;

class BbsClickListener implements View.OnClickListener {

	final FragmentBbs fragment;

	BbsClickListener(FragmentBbs fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.listener != null) {
			// The delayed post is queued before onBbsAction runs, so the tab switch happens after
			// the listener's work.
			if (!fragment.isSchoolTabShown()) {
				// 稍后切换到第三个标签
				new Handler().postDelayed(new DelayedRefreshRunnable(this), 100);
			}
			fragment.listener.onBbsAction();
		}
	}
}
