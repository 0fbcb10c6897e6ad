/*
 * After a reply is posted, builds a local BbsReplaySubItemInfo from the server's id and time plus
 * the activity's user and input text. It then adds the item to subReplyItems, writes the list into
 * the sub-reply section of adapter item 0 with the total count raised by one, and redraws. Last,
 * it clears the reply state so the next reply goes to the floor again.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;

class ReplyTaskCallback extends TextProgressTaskCallback {
    final BbsNoteFloorDetailActivity activity;

    ReplyTaskCallback(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
    }

    protected void showReplySuccess(ReplyBbsResult result) {
        activity.showToastMessage("发表回复成功");
        final BbsReplaySubItemInfo replay = new BbsReplaySubItemInfo();
        replay.setId(result.getId());
        replay.setUserId(activity.userId);
        replay.setName(activity.userNickname);
        replay.setTime(String.valueOf(result.getTime()));
        // replySubId 0 means a reply to the floor itself, so the target comes from replyCount and
        // replyFloorTitle; otherwise it comes from replyTargetId and userAvatar, set by
        // FloorDetailReplyListener.
        if(activity.replySubId==0) {
            replay.setToUserId(activity.replyCount);
            replay.setToName(activity.replyFloorTitle);
        }else{
            replay.setToUserId(activity.replyTargetId);
            replay.setToName(activity.userAvatar);
        }
        // The text is read here, before setText("") below clears it.
        String content = activity.inputEditText.getEditableText().toString();
        replay.setContent(content);
        activity.subReplyItems.add(replay);
        ((BbsSubReplayListResult) activity.floorAdapter.getItems().get(0)).getReplySub().setRows(activity.subReplyItems);
        // The count is raised by one rather than recounted, e.g. 5 becomes 6.
        int itemCount = ((BbsSubReplayListResult) activity.floorAdapter.getItems().get(0)).getReplySub().getTotalCount();
        ((BbsSubReplayListResult) activity.floorAdapter.getItems().get(0)).getReplySub().setTotalCount(itemCount + 1);
        activity.floorAdapter.notifyDataSetChanged();
        // Resetting replySubId and the hint sends the next reply to the floor instead of to the
        // last sub-reply target.
        activity.replySubId=0;
        activity.inputEditText.setText("");
        activity.inputEditText.setHint("");
        activity.hideKeyboard();
        activity.emojiLayout.setVisibility(View.GONE);
    }

    @Override
    protected ResponseData<ReplyBbsResult> createResponseData(String jsonData) {
        ResponseData responseData = new ReplyBbsResponseData();
        return responseData;
    }

    @Override
    protected void success(Object result) {
        ReplyBbsResult data = (ReplyBbsResult) result;
        showReplySuccess(data);
    }
}
