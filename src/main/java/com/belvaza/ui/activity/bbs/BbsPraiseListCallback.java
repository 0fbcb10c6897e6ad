/*
 * Applies one page of the liker list to BbsLikerDetailActivity. lastId is both the paging cursor
 * and the first-page marker: a value of 0 replaces the adapter's items, and any other value
 * appends. Each page sets the title with the total count, toggles load-more, advances lastId,
 * shows or hides the empty view, and stamps the load hint with the current time.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.bbs.BbsPraiseListResponse;
import com.belvaza.rest.entities.bbs.BbsPraiseListResult;
import com.belvaza.ui.helper.DateFormatHelper;

class BbsPraiseListCallback extends TextTaskCallback {

    final BbsLikerDetailActivity activity;

    BbsPraiseListCallback(BbsLikerDetailActivity likerDetailActivity) {
        activity = likerDetailActivity;
    }

    @Override
    protected void success(Object result) {
        handlePraiseList((BbsPraiseListResult) result);
    }

    protected void handlePraiseList(BbsPraiseListResult result) {
        this.activity.finishLoading();
        if(result != null && result.getRows() != null &&  result.getRows().size() > 0) {
            // The count appears in brackets only when it is positive; a total of 8 appends (8) to
            // the label.
            activity.setTitleMessage("点赞的人" + (result.getTotalCount() > 0 ? "(" + result.getTotalCount() + ")" : "") + "");
            if (activity.lastId == 0) {
                activity.adapter.replaceItems(result.getRows());
            } else {
                activity.adapter.addItems(result.getRows());
            }

            // A page shorter than pageSize is the last one; an empty or null page also disables
            // load-more below.
            if (result.getRows().size() < result.getPageSize()) {
                activity.listView.setLoadMoreEnabled(false);
            } else {
                activity.listView.setLoadMoreEnabled(true);
            }
        }else{
            activity.listView.setLoadMoreEnabled(false);
        }

        if (result != null && result.getRows() != null && result.getRows().size() > 0) {
            activity.lastId = result.getRows().get(result.getRows().size() - 1).getId();
        }

        if (activity.adapter.getCount() > 0) {
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }

        activity.listView.setLoadHint(DateFormatHelper.formatTime(System.currentTimeMillis()));

        // A new item listener is installed on every page and replaces the previous one.
        activity.listView.setOnItemClickListener(new BbsPraiseItemClickListener(this));
    }

    @Override
    protected ResponseData<BbsPraiseListResult> createResponseData(String data) {
        return new BbsPraiseListResponse();
    }

}
