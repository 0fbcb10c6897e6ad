/*
 * Broadcast listener that copies a reply's like state into the note detail screen. The reply in
 * the data extra is matched by id against the hot replies and the normal reply rows. Each match
 * takes the reply's like flag, like count and sub-replies, and then the adapter is redrawn.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.content.Intent;

import com.belvaza.broadcast.BroadcastListener;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;

class BbsReplyLikeReceiver implements BroadcastListener {

    final BbsNoteDetailActivity activity;

    BbsReplyLikeReceiver(BbsNoteDetailActivity noteDetailActivity) {
        activity = noteDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BbsReplayItemInfo reply = (BbsReplayItemInfo) intent.getSerializableExtra("data");
        // Nothing happens until the activity has loaded its reply list.
        if(activity.replyListResult != null){
            BbsReplayListResult hotList = activity.replyListResult.getHotReplyRows();
            if(hotList != null && hotList.getRows() != null){
                for(BbsReplayItemInfo item : hotList.getRows()){
                    // The same reply may appear in both lists, so both are scanned and every
                    // matching copy is updated.
                    if(item.getId() == reply.getId()){
                        item.setIsLike(reply.getIsLike());
                        item.setLikeCount(reply.getLikeCount());
                        item.setReplySub(reply.getReplySub());
                    }
                }
            }
            if(activity.replyListResult.getRows() != null){
                for(BbsReplayItemInfo item : activity.replyListResult.getRows()){
                    if(item.getId() == reply.getId()){
                        item.setIsLike(reply.getIsLike());
                        item.setLikeCount(reply.getLikeCount());
                        item.setReplySub(reply.getReplySub());
                    }
                }
            }

            // The adapter is redrawn whenever replies are loaded, even if no id matched.
            if(activity.adapter != null){
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
