/*
 * Opens the post detail screen for the post bound to one list row. The adapter creates one of
 * these per row in getView and captures that row's post. The intent carries the post id under the
 * extra key bbsId and is started from the adapter's context.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

class NoteOpenClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final BbsInfoResult bbsInfo;

    NoteOpenClickListener(TopicDetailAdapter topicDetailAdapter, BbsInfoResult bbsInfoResult) {
        this.adapter = topicDetailAdapter;
        this.bbsInfo = bbsInfoResult;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", this.bbsInfo.getId());
        this.adapter.context.startActivity(intent);
    }
}
