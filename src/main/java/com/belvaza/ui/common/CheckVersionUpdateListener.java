/*
 * Dialog button handler that begins the update for the stored result by preparing the download
 * dialog and then starting the download, the same two calls in the same order as
 * CheckVersionUpdateAltListener.
 */
package com.belvaza.ui.common;

import android.content.DialogInterface;

import com.belvaza.rest.entities.regist.CheckVersionResult;

class CheckVersionUpdateListener implements DialogInterface.OnClickListener {

    final CheckVersionBaseActivity activity;
    final CheckVersionResult result;

    CheckVersionUpdateListener(CheckVersionBaseActivity activity, CheckVersionResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prepareDownloadDialog(result);
        activity.startDownload(result);
    }
}
