/*
 * Opens BbsNoteDetailActivity for a clicked BBS post. The post id goes under "bbsId" in the extras
 * bundle, and the activity starts from the fragment's context.
 */
package com.belvaza.ui.fragment;

import android.os.Bundle;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.bbs.BbsListAdapter;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;

class BbsNoteClickListener implements BbsListAdapter.OnIdClickListener {

	final FragmentBbsListItem fragment;

	BbsNoteClickListener(FragmentBbsListItem fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIdClick(long id) {
		Bundle bundle = new Bundle();
		bundle.putLong("bbsId", id);
		AppUtils.startActivityWithExtras(fragment.getContext(), BbsNoteDetailActivity.class, bundle);
	}
}
