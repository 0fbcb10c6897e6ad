/*
 * Runnable that picks a subtab inside the message fragment and also refreshes the fragment for
 * subtab 2. It does nothing before the fragment exists.
 */
package com.belvaza.ui.activity;

class IndexTabSelectTask implements Runnable {

	final IndexActivity activity;
	final int tabIndex;

	IndexTabSelectTask(IndexActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public void run() {
		if (activity.messageFragment != null) {
			// 消息回话页和通知页
			activity.messageFragment.selectSubtab(tabIndex);
			if (2 == tabIndex) {
				activity.messageFragment.refresh();
			}
		}
	}

}
