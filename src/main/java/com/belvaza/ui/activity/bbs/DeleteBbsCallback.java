/*
 * Handles the reply to a request from BbsHomePageActivity that removes a user as a friend. On
 * success it shows the server's message, drops the IM friendship, updates the adapter's user info
 * and sets the activity's result. It also closes the activity's delete dialog when the base class
 * closes its UI.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class DeleteBbsCallback extends TextProgressTaskCallback {
	DeleteBbsCallback(BbsHomePageActivity activity) {
		this.activity = activity;
	}

	final BbsHomePageActivity activity;

	/**
	 * On success, sets the user type to 1, redraws, hides back, clears chat history, drops the IM
	 * friendship and returns RESULT_OK (-1).
	 */
	protected void onDeleteSuccess(DefaultResResult result) {
		activity.showToastMessage(result.getMessage_());
		activity.messageSender.deleteFriend(String.valueOf(activity.userId));
		this.activity.adapter.getUserInfo().setType(1);
		this.activity.adapter.notifyDataSetChanged();
		this.activity.setBackSetVisiablity(false);
		this.activity.clearChatHistory();
		this.activity.setResult(-1);
	}

	/**
	 * The dialog is dismissed after the base class has run its own closing step.
	 */
	public void closeUI() {
		super.closeUI();
		this.activity.deleteDialog.dismiss();
	}

	protected ResponseData<DefaultResResult> createResponseData(String text) {
		return new DefaultResponseData();
	}

	protected void success(Object data) {
		// The data is cast to DefaultResResult, the type the ResponseData from createResponseData
		// is declared to carry.
		this.onDeleteSuccess((DefaultResResult) data);
	}
}
