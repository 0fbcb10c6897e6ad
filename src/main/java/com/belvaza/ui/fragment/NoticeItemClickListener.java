package com.belvaza.ui.fragment;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsNoticeInfo;

/**
 * Click handler bound to one notice when it is created; every click sends a reply for that notice
 * through the message fragment.
 */
class NoticeItemClickListener implements View.OnClickListener {

	final FragmentMessage messageFragment;

	final BbsNoticeInfo notice;

	NoticeItemClickListener(FragmentMessage fragment, BbsNoticeInfo notice) {
		this.messageFragment = fragment;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		messageFragment.sendReply(notice);
	}

}
