package com.belvaza.ui.activity.notice;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.message.XXTZ002ResponseData;

import java.util.List;

/**
 * Stores the new school notices locally and shows the whole list; failures are shown by the base
 * class.
 */
class SchoolNoticeCallback extends TextTaskCallback<List<SchoolNotice>> {
	final SchoolNoticeActivity activity;

	SchoolNoticeCallback(SchoolNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData<List<SchoolNotice>> createResponseData(String content) {
		return new XXTZ002ResponseData();
	}

	@Override
	protected void success(List<SchoolNotice> result) {
		activity.saveNotices(result);
	}

	@Override
	public void closeUI() {
		super.closeUI();
		activity.listView.stopRefresh();
	}
}
