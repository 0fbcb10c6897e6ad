/*
 * Forwards a tap on ChoosePicAdapter's add cell to the adapter's photo listener, and does nothing
 * while no listener is set.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class AddClickListener implements android.view.View.OnClickListener {
	AddClickListener(ChoosePicAdapter adapter) {
		this.adapter = adapter;
	}

	final ChoosePicAdapter adapter;

	public void onClick(View view) {
		if (this.adapter.listener != null)
			this.adapter.listener.onAddClick();
	}
}
