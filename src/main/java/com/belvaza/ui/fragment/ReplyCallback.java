package com.belvaza.ui.fragment;

import android.widget.Toast;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;

/**
 * Handles the result of posting a reply for the message fragment, using the base callback that
 * shows progress. On success it shows a short "reply succeeded" toast and clears the reply
 * dialog's input.
 */
class ReplyCallback extends TextProgressTaskCallback<ReplyBbsResult> {

	final FragmentMessage messageFragment;

	ReplyCallback(FragmentMessage fragment) {
		super();
		this.messageFragment = fragment;
	}

	@Override
	protected void success(ReplyBbsResult result) {
		// context is not declared in this class, so it is the field inherited from the base
		// callback.
		Toast toast = Toast.makeText(context, "回复成功", Toast.LENGTH_SHORT);
		toast.show();
		messageFragment.replyDialog.clearInput();
	}

	@Override
	protected ResponseData<ReplyBbsResult> createResponseData(
			String resultContent) {
		return new ReplyBbsResponseData();
	}

}
