/*
 * Handles the response for one page of a topic's posts. It stops the loading indicator, then
 * either replaces the adapter's list on a refresh (mode 0) or appends to it on load-more (mode 1).
 * It then decides whether more pages may be loaded.
 */
package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.bbs.TopicBbsListResponseData;
import com.belvaza.rest.entities.bbs.TopicBbsListResult;
import com.belvaza.rest.task.ToastTaskCallback;

class TopicBbsListCallback extends ToastTaskCallback {
    final TopicDetailActivity activity;

    TopicBbsListCallback(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    protected void onListLoaded(TopicBbsListResult topicBbsListResult) {
        this.activity.stopLoading();
        if (topicBbsListResult != null) {
            if (this.activity.mode == 0) {
                this.activity.adapter.setItems(topicBbsListResult.getRows());
                this.activity.adapter.notifyDataSetChanged();
            } else if (this.activity.mode == 1) {
                this.activity.adapter.appendItems(topicBbsListResult.getRows());
                this.activity.adapter.notifyDataSetChanged();
            }
            // A page shorter than pageSize is the last one, so load-more is switched off and
            // lastId is left as it was. A full page stores its last post's id as the cursor. For
            // example, with pageSize 20, 12 rows end paging and 20 rows store the id of row 19. A
            // null result or null rows keeps load-more enabled.
            if (topicBbsListResult.getRows() != null) {
                if (topicBbsListResult.getRows().size() < topicBbsListResult.getPageSize()) {
                    this.activity.listView.setLoadMoreEnabled(false);
                    return;
                } else if (topicBbsListResult.getRows().size() > 0) {
                    this.activity.lastId = topicBbsListResult.getRows().get(topicBbsListResult.getRows().size() - 1).getId();
                }
            }
        }
        this.activity.listView.setLoadMoreEnabled(true);
    }

    @Override
    protected ResponseData<TopicBbsListResult> createResponseData(String delivered) {
        return new TopicBbsListResponseData();
    }

    /**
     * On failure only the loading indicator stops, and the list and load-more state stay
     * unchanged.
     */
    @Override
    protected void failed(String message) {
        this.activity.stopLoading();
    }

    @Override
    protected void success(Object result) {
        onListLoaded((TopicBbsListResult) result);
    }
}
