/*
 * Finishes deleting a reply on the floor detail screen: createResponseData supplies a
 * DefaultResponseData parser, success casts the parsed result, and removeReplySuccess drops the
 * reply from the activity's subReplyItems, writes that list into the sub-reply section of adapter
 * item 0 and redraws. It assumes item 0 is a BbsSubReplayListResult.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;

class DeleteReplyTaskCallback extends TextProgressTaskCallback {
    final BbsNoteFloorDetailActivity activity;
    final BbsReplaySubItemInfo reply;

    DeleteReplyTaskCallback(BbsNoteFloorDetailActivity activity, BbsReplaySubItemInfo reply) {
        this.activity = activity;
        this.reply = reply;
    }

    protected void removeReplySuccess(DefaultResResult result) {
        // The stored total is then size minus one, or 0 when one or no items remain; e.g. 4 items
        // left gives 3.
        if (activity.subReplyItems.contains(reply)) {
            activity.subReplyItems.remove(reply);
        }
        ((BbsSubReplayListResult) activity.floorAdapter.getItems().get(0)).getReplySub().setRows(activity.subReplyItems);
        ((BbsSubReplayListResult) activity.floorAdapter.getItems().get(0)).getReplySub().setTotalCount(activity.subReplyItems.size() > 1 ? activity.subReplyItems.size() - 1 : 0);
        // The adapter is set again and invalidated so the list rebuilds from the new rows.
        activity.floorList.setAdapter(activity.floorAdapter);
        activity.floorAdapter.notifyDataSetInvalidated();
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String jsonData) {
        ResponseData responseData = new DefaultResponseData();
        return responseData;
    }

    @Override
    protected void success(Object result) {
        DefaultResResult data = (DefaultResResult) result;
        removeReplySuccess(data);
    }
}
