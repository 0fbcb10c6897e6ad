/*
 * Calls chatActivity.chatPresenter.updateGroupInfo when the message list comes to rest at its very
 * top, passing the oldest loaded message, or null when none is loaded.
 */
package com.belvaza.imnew.activity;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
    private int firstVisibleItem;
    final WXChatActivity chatActivity;

    ChatScrollListener(WXChatActivity activity){
        chatActivity=activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState==SCROLL_STATE_IDLE){
            if(firstVisibleItem==0){
                chatActivity.chatPresenter.updateGroupInfo(chatActivity.messages.size()>0?chatActivity.messages.get(0):null);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept for onScrollStateChanged, which gets no position of its own and tests this value
        // once scrolling goes idle.
        this.firstVisibleItem=firstVisibleItem;
    }
}
