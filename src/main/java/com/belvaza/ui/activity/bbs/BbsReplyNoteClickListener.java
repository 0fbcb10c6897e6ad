/*
 * Click handler that opens the detail screen of the given note. It starts the activity through the
 * list adapter's context and passes the note id as bbsId.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;

class BbsReplyNoteClickListener implements android.view.View.OnClickListener {

    final BbsListAdapter holder;
    final BbsInfoResult result;

    BbsReplyNoteClickListener(BbsListAdapter bbslistadapter, BbsInfoResult info) {
        holder = bbslistadapter;
        result = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", result.getId());
        holder.context.startActivity(intent);
    }
}
