/*
 * Reports the photo path at the captured position to ChoosePicAdapter's listener when a delete
 * button is tapped; with no listener set, nothing happens.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class DeleteClickListener implements android.view.View.OnClickListener {
	DeleteClickListener(ChoosePicAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final ChoosePicAdapter adapter;
	final int position;

	public void onClick(View view) {
		if (this.adapter.listener != null)
			this.adapter.listener.onDeleteClick(this.adapter.items
					.get(this.position));
	}
}
