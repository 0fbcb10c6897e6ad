/*
 * Drives the progress UI for PublishBbsThread: canPublish opens a modal progress dialog and always
 * allows publishing, onResult closes it and shows the error text, and onPublishStart closes it,
 * shows success, sends update broadcasts with change item 1 and finishes the activity.
 */
package com.belvaza.ui.activity.bbs;

import android.app.ProgressDialog;

import com.belvaza.rest.task.PublishBbsThread;

class PublishProgressCallback implements PublishBbsThread.PublishCallback {
    final BbsPostNoteActivity activity;
    /**
     * Set by canPublish; the null checks cover callbacks that arrive before it was set.
     */
    ProgressDialog progressDialog;

    PublishProgressCallback(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.showToastMessageForLong(error);
    }

    @Override
    public boolean canPublish() {
        progressDialog = ProgressDialog.show(activity, null, "正在发布...", false, false);
        return true;
    }

    @Override
    public void onPublishStart() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity.showToastMessageForShort("发布成功");
        activity.broadcastUpdate();
        activity.sendChangeItemBroadcast(1);
        activity.finish();
    }
}
