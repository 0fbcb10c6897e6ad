/*
 * Opens ChatGroupOnlineActivity for a tapped chat-group row, passing the group under
 * ChatExtraKeys.EXTRA_CHAT_GROUP.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.drarara.jinmifeng.ncp.im.entities.ChatGroupInfo;
import com.belvaza.im.transform.ChatExtraKeys;

class ChatGroupItemClickListener implements View.OnClickListener {

    final CataLogGroupActivity activity;

    ChatGroupItemClickListener(CataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The row index is stored as a view tag under R.id.tag_childindex and parsed from its
        // text, so the tag must be present and numeric.
        int index = Integer.parseInt(view.getTag(R.id.tag_childindex).toString());
        Intent intent = new Intent(this.activity, ChatGroupOnlineActivity.class);
        ChatGroupInfo item = (ChatGroupInfo) this.activity.groupAdapter.getItem(index);
        // When the adapter has no item at that index, nothing starts.
        if (item != null) {
            intent.putExtra(ChatExtraKeys.EXTRA_CHAT_GROUP, item);
            this.activity.startActivity(intent);
        }
    }
}
