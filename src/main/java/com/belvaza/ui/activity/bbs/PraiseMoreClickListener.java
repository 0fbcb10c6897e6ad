/*
 * Forwards a click on the grid's more cell to the adapter's more click listener, doing nothing
 * when none is set.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class PraiseMoreClickListener implements View.OnClickListener {

	final PraiseGridAdapter adapter;

	PraiseMoreClickListener(PraiseGridAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		if (adapter.moreClickListener != null) {
			adapter.moreClickListener.onClick(view);
		}
	}
}
