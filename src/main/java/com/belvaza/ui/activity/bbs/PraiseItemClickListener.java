/*
 * Click handler for one liker avatar. It reports the liker's user id to the adapter's user click
 * listener and to its user selected listener, each only if set.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.LikeListItem;

class PraiseItemClickListener implements View.OnClickListener {

    final PraiseGridAdapter adapter;
    final LikeListItem item;

	PraiseItemClickListener(PraiseGridAdapter adapter, LikeListItem item) {
        this.adapter = adapter;
        this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (adapter.userClickListener != null)
			adapter.userClickListener.onBbsClick(item.getUserId());
		if (adapter.userSelectedListener != null)
			adapter.userSelectedListener.onUserSelected(item.getUserId());
	}
}
