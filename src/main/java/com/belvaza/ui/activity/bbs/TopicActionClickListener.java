/*
 * Handles taps on the topic controls shared by header and reply rows, choosing the action by the
 * clicked view's id.
 */
package com.belvaza.ui.activity.bbs;

import android.annotation.SuppressLint;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;

class TopicActionClickListener implements View.OnClickListener {
    final BbsDetailAdapter adapter;

    TopicActionClickListener(BbsDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // With no actionListener every id is ignored, including the two toggles.
        if (adapter.actionListener != null) {
            switch (v.getId()) {
                case R.id.bbs_note_praise_num -> adapter.actionListener.onLikeClick(adapter.topic);
                case R.id.bbs_author_img -> adapter.actionListener.onBbsClick(adapter.topic.getUserId());
                case R.id.tv_sort, R.id.bbs_note_detail_sort -> {
                    // Only the flag flips and its new value is reported; replies are not reordered
                    // here.
                    adapter.descending = !adapter.descending;
                    adapter.actionListener.onLoadStateChanged(adapter.descending);
                }
                case R.id.tv_onlyAuthor, R.id.bbs_note_detail_onlyAuthor -> {
                    // Filtering is redone locally from the stored reply page through rebuildList,
                    // with no new request.
                    adapter.onlyAuthor = !adapter.onlyAuthor;
                    adapter.rebuildList();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
