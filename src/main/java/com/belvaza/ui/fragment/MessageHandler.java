/*
 * Ends the message fragment's loading state for every message it receives, including the what -1
 * messages that the notice callback posts on errors.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final FragmentMessage messageFragment;

	MessageHandler(FragmentMessage fragment) {
		this.messageFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		messageFragment.finishLoading();
		if (msg.what == -1) {
		}
	}

}
