/*
 * Positive button of the optional update dialog: it closes the dialog, shows a toast and
 * notification, starts the download and reports onDownloadStart. It leaves downloading unset, so
 * DownloadCallback passes results to its parent class.
 */
package com.belvaza.ui.activity.update;

import android.view.View;

import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.ui.widget.MessageDialog;

class DownloadNowClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final UpdaterResult result;
    final UpdateChecker updater;

    DownloadNowClickListener(UpdateChecker updater, MessageDialog dialog, UpdaterResult result) {
        this.updater = updater;
        this.dialog = dialog;
        this.result = result;
    }

    public void onClick(View view) {
        updater.showToast("已进入后台下载中...");
        dialog.dismiss();
        updater.showNotification("正在下载更新包...");
        updater.startDownload(result);
        if (updater.listener != null)
            updater.listener.onDownloadStart();
    }
}
