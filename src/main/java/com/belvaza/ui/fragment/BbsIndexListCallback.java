/*
 * Applies one page of the BBS list response to FragmentBbsListItem. It stops the loading
 * indicator, adds the rows, toggles load-more, caches the first page through bbsInfoDao and shows
 * the empty text when the adapter holds nothing. On a failed or empty load-more request (loadState
 * 2), currPage is rolled back so the next attempt asks for the same page.
 */
package com.belvaza.ui.fragment;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.bbs.BbsIndexListResponse;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;

class BbsIndexListCallback extends TextTaskCallback {
	final FragmentBbsListItem fragment;

	BbsIndexListCallback(FragmentBbsListItem fragment) {
		this.fragment = fragment;
	}

	protected void handleIndexResult(BbsIndexListResult indexListResult) {
		fragment.stopLoading();
		if (indexListResult != null && indexListResult.getRows() != null) {
			fragment.emptyText.setVisibility(View.GONE);
			// An empty row list disables load-more, so the list treats it as the end of the data.
			if (indexListResult.getRows().size() > 0) {
				fragment.applyListResult(indexListResult);
				fragment.listView.setLoadMoreEnabled(true);
			} else {
				fragment.listView.setLoadMoreEnabled(false);
			}
			// Only page 1 is cached, keyed by the user id and bbsType; an empty first page is
			// saved as well.
			if (fragment.currPage == 1) {
				fragment.bbsInfoDao.saveList(fragment.loginUser.getId(), indexListResult.getRows(), fragment.bbsType);
			}
		} else {
			// Undoes the increment made by BbsListRefreshListener.onLoadMore, so two failed
			// load-mores from page 3 do not skip to page 5.
			if (fragment.loadState == 2) fragment.currPage--;
			fragment.listView.setLoadMoreEnabled(false);
		}
		// Decided by the adapter's total count, not by this response, so an empty later page keeps
		// the earlier items visible.
		if (fragment.listAdapter.getCount() == 0) {
			fragment.emptyText.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyText.setVisibility(View.GONE);
		}
	}

	@Override
	protected ResponseData<BbsIndexListResult> createResponseData(String mResponseBody) {
		return new BbsIndexListResponse();
	}

	@Override
	protected void failed(String errorMsg) {
		super.failed(errorMsg);
		fragment.stopLoading();
		if (fragment.loadState == 2) fragment.currPage--;
	}

	@Override
	public boolean isServerFailed() {
		// Server failures also stop the loading indicator before the base class handles them.
		fragment.stopLoading();
		return super.isServerFailed();
	}

	@Override
	protected void success(Object result) {
		handleIndexResult((BbsIndexListResult) result);
	}
}
