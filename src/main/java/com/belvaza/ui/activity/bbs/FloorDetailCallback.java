package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.bbs.BbsReplaySubItemInfo;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResponse;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;
import com.belvaza.rest.entities.bbs.BbsreplaySub;

import java.util.ArrayList;
import java.util.List;

/**
 * One floor with a page of its sub-replies (TXQ_2PL001). A refresh shows the floor anew, a
 * load-more appends the sub-replies; the floor's author becomes the default reply target.
 */
class FloorDetailCallback extends TextTaskCallback<BbsSubReplayListResult> {
    private static final int TYPE_LOAD_MORE = 2;
    final BbsNoteFloorDetailActivity activity;

    FloorDetailCallback(BbsNoteFloorDetailActivity activity) {
        this.activity = activity;
        setContext(activity);
    }

    @Override
    protected ResponseData<BbsSubReplayListResult> createResponseData(String content) {
        return new BbsSubReplayListResponse();
    }

    @Override
    protected void success(BbsSubReplayListResult result) {
        activity.stopListLoading();
        if (result == null) {
            if (activity.floorAdapter.getCount() == 0) {
                activity.emptyText.setVisibility(View.VISIBLE);
            }
            return;
        }
        activity.emptyText.setVisibility(View.GONE);
        if (result.getReplySub() == null) {
            result.setReplySub(new BbsreplaySub());
            result.getReplySub().setTotalCount(0);
        }
        List<BbsReplaySubItemInfo> rows = result.getReplySub().getRows();
        if (rows == null) {
            rows = new ArrayList<BbsReplaySubItemInfo>();
        }
        if (activity.listMode == TYPE_LOAD_MORE && activity.floorAdapter.getCount() > 0) {
            activity.subReplyItems.addAll(rows);
            BbsSubReplayListResult floor = (BbsSubReplayListResult) activity.floorAdapter.getItems().get(0);
            floor.getReplySub().setRows(activity.subReplyItems);
        } else {
            activity.subReplyItems = new ArrayList<BbsReplaySubItemInfo>(rows);
            result.getReplySub().setRows(activity.subReplyItems);
            activity.replyPages.clear();
            activity.replyPages.add(result);
            activity.floorAdapter.replaceItems(activity.replyPages);
            // A reply to the floor itself goes to the floor's author.
            activity.replyCount = result.getUserId();
            activity.replyFloorTitle = result.getName();
        }
        activity.floorAdapter.notifyDataSetChanged();
        if (rows.size() > 0) {
            activity.lastId = rows.get(rows.size() - 1).getId();
        }
        activity.floorList.setLoadMoreEnabled(rows.size() >= activity.pageSize);
    }

    @Override
    protected void failed(String errorMsg) {
        super.failed(errorMsg);
        activity.stopListLoading();
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        activity.stopListLoading();
    }
}
