/*
 * Opens the home page of the user behind an official notice (types 7 to 10) when its avatar is
 * tapped, using that item's user id.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

import com.belvaza.rest.entities.notice.BbsOfficalInfo;

class OfficialAvatarClickListener implements View.OnClickListener {
    final MessageBbsNoticeAdapter adapter;

    final BbsOfficalInfo official;

    OfficialAvatarClickListener(MessageBbsNoticeAdapter adapter, BbsOfficalInfo official) {
        this.adapter = adapter;
        this.official = official;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserHome(official.getUserId());
    }
}
