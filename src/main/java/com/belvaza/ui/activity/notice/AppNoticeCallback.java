package com.belvaza.ui.activity.notice;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.message.EcardNoticeInfoResult;
import com.belvaza.rest.entities.message.XXTZ003ResponseData;

import java.util.List;

/**
 * Shows the app notices; failures are shown by the base class.
 */
class AppNoticeCallback extends TextTaskCallback<List<EcardNoticeInfoResult>> {
	final AppNoticeActivity activity;

	AppNoticeCallback(AppNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData<List<EcardNoticeInfoResult>> createResponseData(String content) {
		return new XXTZ003ResponseData();
	}

	@Override
	protected void success(List<EcardNoticeInfoResult> result) {
		activity.showNotices(result);
	}

	@Override
	public void closeUI() {
		super.closeUI();
		activity.listView.stopRefresh();
	}
}
