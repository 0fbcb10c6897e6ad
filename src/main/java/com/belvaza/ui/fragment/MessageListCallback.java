package com.belvaza.ui.fragment;

import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.notice.BbsNoticeResponse;
import com.belvaza.rest.entities.notice.BbsNoticeResult;
import com.belvaza.ui.helper.DateFormatHelper;

/**
 * Handles each page of notices for the message fragment. A non-empty page is passed to
 * onNoticesLoaded and advances currentPage. Load-more is turned off by a short or empty page.
 * Transport errors reach the fragment through a what -1 message to its handler.
 */
class MessageListCallback extends TextTaskCallback<BbsNoticeResult> {

	final FragmentMessage messageFragment;

	MessageListCallback(FragmentMessage fragment) {
		super();
		this.messageFragment = fragment;
	}

	@Override
	protected void success(BbsNoticeResult result) {
		messageFragment.finishLoading();
		if (result != null && result.getRows() != null
				&& result.getRows().size() > 0) {
			// Example: with a page size of 20, a page of 12 rows turns load-more off. Exactly 20
			// rows keep it on, so the next request may come back empty and turn it off then.
			if (result.getRows().size() < result.getPageSize().intValue()) {
				messageFragment.listView.setLoadMoreEnabled(false);
			} else {
				messageFragment.listView.setLoadMoreEnabled(true);
			}
			messageFragment.onNoticesLoaded(result.getRows());
			messageFragment.currentPage++;
		} else {
			messageFragment.listView.setLoadMoreEnabled(false);
		}
		// The hint timestamp and the unread-count clearing run after every success, whether the
		// page was empty or not.
		messageFragment.listView.setLoadHint(DateFormatHelper.formatDate(System.currentTimeMillis()));
		messageFragment.clearNoReadCount();
	}

	@Override
	protected void failed(String resultContent) {
		super.failed(resultContent);
		messageFragment.finishLoading();
	}

	@Override
	public void error(RemoteAccessorException e) {
		super.error(e);
		// The error goes through the fragment's handler, which ends loading on the handler's
		// thread.
		Message message = new Message();
		message.what = -1;
		message.obj = e.getMessage();
		messageFragment.handler.sendMessage(message);
	}

	@Override
	protected ResponseData<BbsNoticeResult> createResponseData(
			String resultContent) {
		return new BbsNoticeResponse();
	}

	@Override
	public boolean isServerFailed() {
		// Loading is stopped each time the base class is asked about server failure, and the base
		// class's answer is returned unchanged.
		messageFragment.finishLoading();
		return super.isServerFailed();
	}

}
