/*
 * Opens the author's home page on click: builds an Intent for BbsHomePageActivity from the owning
 * AuthorInfoView2's context, passes a flag and the author's user id, and starts it through
 * AppUtils.
 */
package com.belvaza.bbswidget;

import android.content.Intent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsAuthorInfo;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;

class AuthorClickListener implements View.OnClickListener {

	final AuthorInfoView2 authorView;

	final BbsAuthorInfo authorInfo;

	AuthorClickListener(AuthorInfoView2 authorView, BbsAuthorInfo authorInfo) {
		this.authorView = authorView;
		this.authorInfo = authorInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(authorView.context, BbsHomePageActivity.class);
		// The flag extra carries a view id resource value as a plain int.
		intent.putExtra("flag", R.id.my_top);
		intent.putExtra("user_id", authorInfo.getUserId());

		AppUtils.startActivity(authorView.context, intent);
	}

}
