/*
 * Opens PhotoGridAdapter's image pager preview at the tapped cell's position, passing along the
 * holder's image view.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class PhotoClickListener implements android.view.View.OnClickListener {
	PhotoClickListener(PhotoGridAdapter adapter,
			PhotoGridAdapter.PhotoViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	final PhotoGridAdapter adapter;
	final PhotoGridAdapter.PhotoViewHolder holder;
	final int position;

	public void onClick(View view) {
		this.adapter.openPreview(this.holder.picImage, this.position);
	}
}
