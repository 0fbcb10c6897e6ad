package com.belvaza.ui.activity.notice;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.message.EcardNoticeItem;
import com.belvaza.rest.entities.message.XXTZ001ResponseData;

import java.util.List;

/**
 * Shows a page of card notices; failures are shown by the base class.
 */
class EcardNoticeCallback extends TextTaskCallback<List<EcardNoticeItem>> {
	final EcardNoticeActivityNew activity;

	EcardNoticeCallback(EcardNoticeActivityNew activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData<List<EcardNoticeItem>> createResponseData(String content) {
		return new XXTZ001ResponseData();
	}

	@Override
	protected void success(List<EcardNoticeItem> result) {
		activity.showNotices(result);
	}

	@Override
	public void closeUI() {
		super.closeUI();
		activity.finishLoading();
	}
}
