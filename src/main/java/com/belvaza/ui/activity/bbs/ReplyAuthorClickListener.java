/*
 * Click handler for a floor author's avatar that opens BbsHomePageActivity for that user. It
 * passes R.id.my_top under "flag" and the reply's user id under "user_id", launching through
 * AppUtils with the floor adapter's context.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;

class ReplyAuthorClickListener implements View.OnClickListener {

	final ReplyFloorAdapter owner;
	final BbsSubReplayListResult reply;

	ReplyAuthorClickListener(ReplyFloorAdapter owner, BbsSubReplayListResult result) {
        this.owner = owner;
        this.reply = result;

	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context, BbsHomePageActivity.class);
		intent.putExtra("flag", R.id.my_top);
		intent.putExtra("user_id", reply.getUserId());
		AppUtils.startActivity(owner.context, intent);
	}
}
