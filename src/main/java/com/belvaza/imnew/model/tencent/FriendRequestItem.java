/*
 * Shows friend-request activity as one entry in the conversation list. The name is a fixed string
 * resource, and getTime returns an unread count set from outside. The preview is built from a
 * TIMFriendFutureItem's profile nickname and type. Clicking and refresh do nothing.
 */
package com.belvaza.imnew.model.tencent;

import android.content.Context;

import com.drarara.jinmifeng.ncp.R;
import com.tencent.TIMFriendFutureItem;
import com.belvaza.imnew.AppUtils2;
import com.belvaza.imnew.model.Conversation;

public class FriendRequestItem extends Conversation {

    private TIMFriendFutureItem futureItem;

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Set only through setUnreadCount, returned by getTime, and 0 until set.
     */
    private long unreadCount;

    public FriendRequestItem(TIMFriendFutureItem futureItem) {
        this.futureItem = futureItem;
    }

    @Override
    public void onClick(Context context) {

    }

    /**
     * Replaces the item that getLastMessage and getSortTime read.
     */
    public void setFutureItem(TIMFriendFutureItem futureItem) {
        this.futureItem = futureItem;
    }

    @Override
    public String getName() {
        return AppUtils2.getString2(R.string.conversation_system_friend);
    }

    @Override
    public long getTime() {
        return unreadCount;
    }

    @Override
    public String getLastMessage() {
        String summary = "";
        if (futureItem == null) {
            summary = "";
        } else {
            String nickname = futureItem.getProfile().getNickName();
            // An empty nickname falls back to the identifier.
            if (nickname.equals("")) {
                nickname = futureItem.getIdentifier();
            }
            // Incoming requests put the nickname first. Outgoing ones start with the two "me"
            // resources and end with the nickname. Decided and recommended items put their
            // resource before the nickname. Unknown types give an empty string.
            switch (futureItem.getType()) {
                case TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE:
                    summary = nickname + AppUtils2.getString2(R.string.summary_friend_add);
                    break;
                case TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE:
                    summary = AppUtils2.getString2(R.string.summary_me) +
                            AppUtils2.getString2(R.string.summary_friend_add_me) +
                            nickname;
                    break;
                case TIM_FUTURE_FRIEND_DECIDE_TYPE:
                    summary = AppUtils2.getString2(R.string.summary_friend_added) + nickname;
                    break;
                case TIM_FUTURE_FRIEND_RECOMMEND_TYPE:
                    summary = AppUtils2.getString2(R.string.summary_friend_recommend) + nickname;
                    break;
                default:
                    summary = "";
                    break;
            }
        }
        return summary;
    }

    @Override
    public long getSortTime() {
        // Sort time is the item's add time, or 0 when no item is set.
        return futureItem == null ? 0 : futureItem.getAddTime();
    }

    @Override
    public void refresh() {

    }
}
