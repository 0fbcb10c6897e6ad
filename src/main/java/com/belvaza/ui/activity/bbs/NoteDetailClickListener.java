/*
 * Click handler that opens BbsNoteDetailActivity for one note. It passes the note id under the
 * "bbsId" extra and launches through AppUtils with the owning adapter's context.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class NoteDetailClickListener implements View.OnClickListener {

    final BbsHomePageAdapter owner;
    final BbsInfoResult note;

    NoteDetailClickListener(BbsHomePageAdapter owner, BbsInfoResult result) {
        this.owner= owner;
        this.note = result;
    }

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context, BbsNoteDetailActivity.class);
		intent.putExtra("bbsId", note.getId());
		AppUtils.startActivity(owner.context, intent);
	}
}
