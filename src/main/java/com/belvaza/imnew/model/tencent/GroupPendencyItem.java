/*
 * Shows one group pendency as a conversation-list entry. The preview is assembled from the
 * pendency's from and to users, and each is compared with ImIdentityManager's identifier so that
 * the "me" resource can stand in for the current user. Clicking reports pendencies as read through
 * TIMGroupManager. GroupPendencyReadCallback only logs the outcome.
 */
package com.belvaza.imnew.model.tencent;

import android.content.Context;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupPendencyItem;
import com.belvaza.imnew.AppUtils2;
import com.belvaza.imnew.model.Conversation;

import java.util.Calendar;

public class GroupPendencyItem extends Conversation {

    /**
     * Never assigned in this class, so getTime returns 0.
     */
    private long unreadCount;
    private TIMGroupPendencyItem pendencyItem;

    public GroupPendencyItem(TIMGroupPendencyItem pendencyItem) {
        this.pendencyItem = pendencyItem;
    }

    @Override
    public void onClick(Context context) {

        refresh();
    }

    @Override
    public long getTime() {
        return unreadCount;
    }

    @Override
    public String getLastMessage() {
        String summary = "";

        if (pendencyItem == null) {
            summary = "";
        } else {

            String nickname = pendencyItem.getFromUser();
            String group = pendencyItem.getToUser();
            // True when the sender is the current user; a null identifier makes this false.
            boolean myInvite = nickname.equals(ImIdentityManager.getInstance().getIdentifier());
            switch (pendencyItem.getPendencyType()) {
                // There are three invite cases: the current user invited someone, someone invited
                // the current user, or neither side is the current user. For example, A inviting B
                // gives A + invite text + B + add text.
                case INVITED_BY_OTHER:
                    if (myInvite) {
                        summary = AppUtils2.getString2(R.string.summary_me) + AppUtils2.getString2(R.string.summary_group_invite) + group + AppUtils2.getString2(R.string.summary_group_add);
                    } else if (group.equals(ImIdentityManager.getInstance().getIdentifier())) {
                        summary = nickname + AppUtils2.getString2(R.string.summary_group_invite) + AppUtils2.getString2(R.string.summary_me) + AppUtils2.getString2(R.string.summary_group_add);
                    } else {
                        summary = nickname + AppUtils2.getString2(R.string.summary_group_invite) + group + AppUtils2.getString2(R.string.summary_group_add);
                    }
                    break;
                // Self applications vary only the subject: the "me" resource or the sender.
                case APPLY_BY_SELF:
                    if (myInvite) {
                        summary = AppUtils2.getString2(R.string.summary_me) + AppUtils2.getString2(R.string.summary_group_apply);
                    } else {
                        summary = nickname + AppUtils2.getString2(R.string.summary_group_apply);
                    }

                    break;
                default:
                    summary = "";
            }

        }
        return summary;
    }

    @Override
    public long getSortTime() {
        return pendencyItem.getAddTime();
    }

    @Override
    public void refresh() {
        // Passes the current time in milliseconds as the report timestamp; the callback only logs
        // the result.
        TIMGroupManager.getInstance().reportGroupPendency(Calendar.getInstance().getTimeInMillis(), new GroupPendencyReadCallback(this));
    }
}
