/*
 * Routes reply adapter actions to the floor detail activity: loading the next page, opening a
 * user's home page, aiming a reply at a floor and deleting a reply. Aiming a reply only stores
 * replySubId, replyTargetId and userAvatar, which ReplyTaskCallback later reads to address the new
 * reply.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;

class FloorDetailReplyListener implements ReplyDiscussAdapter.ReplyActionListener {
    final BbsNoteFloorDetailActivity activity;

    FloorDetailReplyListener(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListRefresh() {
        // Same paging as load-more: listMode 2 and the next page.
        activity.listMode = 2;
        activity.currPage++;
        activity.loadReplyList();
    }

    @Override
    public void onUserClicked(long userId) {
        Intent intent = new Intent(activity, BbsHomePageActivity.class);
        // The home page opens with the R.id.my_top flag for the clicked user.
        intent.putExtra("flag", R.id.my_top);
        intent.putExtra("user_id", userId);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public void onReplyClicked(long floorId, String floorName, long userId) {
        activity.replySubId = floorId;
        activity.replyTargetId = userId;
        activity.showKeyboard();
        activity.inputEditText.requestFocus();
        activity.inputEditText.setHint("回复" + floorName);
        // The floor name is stored in userAvatar; ReplyTaskCallback uses it as the target name
        // when replySubId is not 0.
        activity.userAvatar = floorName;
    }

    @Override
    public void onDeleteClicked(BbsReplaySubItemInfo bbsReplaySubItemInfo) {
        activity.deleteReply(bbsReplaySubItemInfo);
    }
}
