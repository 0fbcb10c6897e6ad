/*
 * Opens BbsHomePageActivity for a chat message's sender when the avatar is clicked. It passes the
 * sender id as a long under user_id and R.id.my_top under flag, using the holder's context.
 */
package com.belvaza.im.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.entities.ChatMessageInfo;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;

class HeadClickListener implements View.OnClickListener {

	final ChatListAdapter2.ViewHolder holder;
	final ChatMessageInfo message;

	HeadClickListener(ChatListAdapter2.ViewHolder holder, ChatMessageInfo message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		
		Context context = holder.getContext();
		Intent intent;
		intent = new Intent(context, BbsHomePageActivity.class);
		
		intent.putExtra("flag", R.id.my_top);
		
		// Long.valueOf throws NumberFormatException when the sender id is not numeric.
		intent.putExtra("user_id", Long.valueOf(message.getFrom()));
		AppUtils.startActivity(context, intent);
	}
}
