package com.belvaza.ui.fragment;

import android.view.View;

import com.pulltorefresh.PtrFrameLayout;
import com.pulltorefresh.e;

/**
 * Implements the pull-to-refresh library's e interface for the find fragment: b returns false
 * whatever its arguments, and a takes no action.
 */
class FindRefreshListener implements e {

	final FragmentMyFind findFragment;

	FindRefreshListener(FragmentMyFind fragment) {
		this.findFragment = fragment;
	}

	@Override
	public boolean b(PtrFrameLayout frame, View content, View header) {
		return false;
	}

	@Override
	public void a(PtrFrameLayout frame) {
	}

}
