package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.My002ResponseData;
import com.belvaza.rest.entities.my.My002Result;

/**
 * Fills the profile fragment's two counters from a successful stats reply: the like count in
 * parentheses and the share count as plain text.
 */
class MyStatsCallback extends TextTaskCallback<My002Result> {

	final FragmentMy myFragment;

	MyStatsCallback(FragmentMy myFragment) {
		this.myFragment = myFragment;
	}

	@Override
	protected void success(My002Result result) {
		int likeCount = result.getLikeCount();
		// Example: 7 likes display as (7), while 12 shares display as 12.
		myFragment.notesLikeNumView.setText(String.format("(%s)", likeCount));
		int shareCount = result.getShareCount();
		myFragment.notesNumView.setText(String.format("%s", shareCount));
	}

	@Override
	protected ResponseData<My002Result> createResponseData(String resultContent) {

		return new My002ResponseData();
	}

}
