/*
 * Handles the logout button of the exit dialog: it closes the dialog, stops the REST and chat
 * services, unregisters the network receiver, then clears state and exits.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.belvaza.support.SystemApplication;

class IndexLogoutListener implements OnClickListener {

	final IndexActivity activity;

	IndexLogoutListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitDialog.dismiss();
		activity.stopRestService();

		SystemApplication.stopChatService(activity);
		SystemApplication.unregisterNetworkReceiver();
		// Runs last, after every service and receiver has been stopped.
		activity.cleanAndExitSystem();
	}

}
