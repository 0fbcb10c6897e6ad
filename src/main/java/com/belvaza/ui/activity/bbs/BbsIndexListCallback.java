/*
 * Merges one page of the home page note list into the activity. Page 1 replaces the adapter's
 * notes and ends the pull refresh; later pages are appended and end the load-more. It then records
 * the last row's cursor id, decides whether more pages exist, and advances currPage only when they
 * do. On failure it only closes the indicator and updates the empty view.
 */
package com.belvaza.ui.activity.bbs;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.bbs.BbsIndexListResponse;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;
import com.belvaza.rest.task.ToastTaskCallback;

class BbsIndexListCallback extends ToastTaskCallback {

    final BbsHomePageActivity activity;

    BbsIndexListCallback(BbsHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void success(Object result) {
        handleListResult((BbsIndexListResult) result);
    }

    protected void handleListResult(BbsIndexListResult result) {
        // currPage is read here before it may be incremented below, so it still names the page
        // this response answers.
        if(activity.currPage == 1) {
            this.activity.listView.stopRefresh();
        } else {
            this.activity.listView.finishLoadMore();
        }

        if (result != null) {
            this.activity.adapter.setNoteCount(result.getTotalCount().intValue());
            if(this.activity.currPage == 1) {
                this.activity.adapter.setNotes(result.getRows());
            }else{
                this.activity.adapter.appendNotes(result.getRows());
            }

            if (result.getRows() != null && result.getRows().size() > 0) {
                // On the my_top and my_notes tabs the cursor is the last row's note id; on any
                // other tab it is that row's like id.
                if(this.activity.tabType == R.id.my_top || this.activity.tabType == R.id.my_notes){
                    this.activity.lastId = result.getRows().get(result.getRows().size() - 1).getId();
                }else{
                    this.activity.lastId = result.getRows().get(result.getRows().size() - 1).getLikeId();
                }
            }

            // A short page ends paging. With pageSize 20, a page of 12 rows disables load-more and
            // leaves currPage alone, while a page of 20 rows enables it and moves currPage from 1
            // to 2.
            if (result.getRows() == null || result.getRows().size() == 0
                    || result.getRows().size() < result.getPageSize().intValue()) {
                this.activity.listView.setLoadMoreEnabled(false);
            } else {
                this.activity.listView.setLoadMoreEnabled(true);
                this.activity.currPage++;
            }

            this.activity.updateEmptyView();

            // An empty my_top tab also shows a fixed footer message.
            if(this.activity.tabType == R.id.my_top && result.getTotalCount() == 0)
            {
                this.activity.listView.showFooterMessage("这里暂时没有内容╮(╯▽╰)╭，先去其他地方看看吧");
            }
        }
    }

    @Override
    protected void onFailedMessage(String errorMessage) {
        super.onFailedMessage(errorMessage);
        if(activity.currPage == 1) {
            this.activity.listView.stopRefresh();
        } else {
            this.activity.listView.finishLoadMore();
        }
        this.activity.updateEmptyView();
    }

    @Override
    protected ResponseData<BbsIndexListResult> createResponseData(String data) {
        return new BbsIndexListResponse();
    }
}
