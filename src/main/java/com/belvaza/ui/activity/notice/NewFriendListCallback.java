/*
 * Handles the server reply for a page of friend requests and updates NewFriendNoticeActivity. It
 * hides progress, passes the response path to the adapter, hands the rows to showFriendRequests,
 * decides whether load-more stays on, and toggles the empty-list tip. Failures only hide progress;
 * transport errors also post message 0 to the activity's handler. It reads and writes the
 * activity's adapter, listView, pageSize and emptyTipsView directly.
 */
package com.belvaza.ui.activity.notice;

import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.message.XXHY001ResponseData;
import com.belvaza.rest.entities.message.XXHY001Result;
import com.belvaza.utils.FileUtils2;

class NewFriendListCallback extends TextTaskCallback {
	final NewFriendNoticeActivity activity;

	NewFriendListCallback(NewFriendNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void failed(String msg) {
		activity.dismissProgress();
	}

	@Override
	protected void success(Object value) {
		onResult((XXHY001Result) value);
	}

	@Override
	protected ResponseData<XXHY001Result> createResponseData(String version) {
		return new XXHY001ResponseData();
	}

	protected void onResult(XXHY001Result response) {
		activity.dismissProgress();
		// Reads the path only when a response came back.
		if (response != null) {
			FileUtils2.checkPath(response.getPath());
			activity.adapter.setPath(response.getPath());
		}
		// With pageSize 20, a reply of 20 rows keeps load-more on and a reply of 7 turns it off. A
		// missing or empty list also turns it off.
		if (response != null && response.getData() != null && response.getData().size() > 0) {
			activity.showFriendRequests(response);
			// a full page means more entries may follow
			if (response.getData().size() == activity.pageSize) {
				activity.listView.setLoadMoreEnabled(true);
			} else {
				activity.listView.setLoadMoreEnabled(false);
			}
		} else {
			activity.listView.setLoadMoreEnabled(false);
		}
		activity.onLoadFinished();
		// The empty tip checks the adapter's whole list rather than this reply, so an empty later
		// page keeps the earlier rows and keeps the tip hidden.
		if (activity.adapter.getItems().size() > 0) {
			activity.emptyTipsView.setVisibility(View.GONE);
		} else {
			activity.emptyTipsView.setText(activity.getResources().getString(R.string.tips_nofriends));
			activity.emptyTipsView.setVisibility(View.VISIBLE);
		}

		activity.onListUpdated();
	}

	@Override
	public void error(RemoteAccessorException error) {
		super.error(error);
		activity.handler.sendEmptyMessage(0);
	}
}
