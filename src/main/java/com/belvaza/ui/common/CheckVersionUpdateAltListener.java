/*
 * Starts an update when its button is clicked: it first prepares the download dialog for the
 * stored result, then starts the download. It follows the same order as
 * CheckVersionUpdateListener.
 */
package com.belvaza.ui.common;

import android.content.DialogInterface;

import com.belvaza.rest.entities.regist.CheckVersionResult;

class CheckVersionUpdateAltListener implements DialogInterface.OnClickListener {

    final CheckVersionBaseActivity activity;
    final CheckVersionResult result;

    CheckVersionUpdateAltListener(CheckVersionBaseActivity activity, CheckVersionResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 开始下载
        activity.prepareDownloadDialog(result);
        activity.startDownload(result);
    }
}
