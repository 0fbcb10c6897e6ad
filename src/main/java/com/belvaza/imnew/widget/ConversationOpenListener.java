/*
 * Opens the screen behind a conversation avatar. For type 0 it starts BbsHomePageActivity with the
 * user id parsed from getName() and a user_flag set when that name is "66". For type 1 it starts
 * WXCgroupOperateyActivity with the name as identify. Other types do nothing. Any exception, such
 * as a name that is not numeric, is printed and no screen opens.
 */
package com.belvaza.imnew.widget;

import android.content.Intent;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.imnew.activity.WXCgroupOperateyActivity;
import com.belvaza.imnew.model.Conversation;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.utils.LogUtils2;

class ConversationOpenListener implements View.OnClickListener {
    final ConversationListItemWidget widget;
    final Conversation item;

    ConversationOpenListener(ConversationListItemWidget widget, Conversation item) {
        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            if (item.getType() == 0) {
                LogUtils2.debug("打开好友主页：" + item.getName());
                Intent intent = new Intent(widget.getContext(), BbsHomePageActivity.class);
                intent.putExtra("flag", R.id.my_top);
                // Long.parseLong throws NumberFormatException for a non-numeric name. The catch
                // below swallows it before startActivity runs.
                intent.putExtra("user_id", Long.parseLong(item.getName()));
                intent.putExtra("user_flag", "66".equals(item.getName()));
                widget.getContext().startActivity(intent);
            } else if (item.getType() == 1) {
                Intent groupIntent = new Intent(widget.getContext(), WXCgroupOperateyActivity.class);
                groupIntent.putExtra("identify", item.getName());
                widget.getContext().startActivity(groupIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
