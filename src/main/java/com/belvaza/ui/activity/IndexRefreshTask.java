/*
 * Runnable that reruns the index activity's profile-completeness check, passing true.
 */
package com.belvaza.ui.activity;

class IndexRefreshTask implements Runnable {

	final IndexActivity activity;

	IndexRefreshTask(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkPerfectInfo(true);
	}

}
