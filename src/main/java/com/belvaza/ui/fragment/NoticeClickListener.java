package com.belvaza.ui.fragment;

import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.ui.activity.message.MessageBbsNoticeAdapter;

/**
 * Forwards a notice click from the notice adapter to the message fragment, which opens its reply
 * dialog for that notice and its list position.
 */
class NoticeClickListener implements MessageBbsNoticeAdapter.OnNoticeClickListener {

	final FragmentMessage messageFragment;

	NoticeClickListener(FragmentMessage fragment) {
		this.messageFragment = fragment;
	}

	@Override
	public void onClick(BbsNoticeInfo notice, int position) {
		messageFragment.showReplyDialog(notice, position);
	}

}
