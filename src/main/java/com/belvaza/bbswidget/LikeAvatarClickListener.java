/*
 * Forwards each click to the BbsLikeAvatarList it was built with and passes along the clicked
 * view.
 */
package com.belvaza.bbswidget;

import android.view.View;

class LikeAvatarClickListener implements View.OnClickListener {

	final BbsLikeAvatarList likeList;

	LikeAvatarClickListener(BbsLikeAvatarList likeListView) {
		this.likeList = likeListView;
	}

	@Override
	public void onClick(View v) {
		this.likeList.openLikerDetail(v);
	}

}
