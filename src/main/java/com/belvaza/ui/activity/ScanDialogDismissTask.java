/*
 * Runnable that closes the scan screen's progress dialog. It checks for null and isShowing first,
 * so a late or repeated run does nothing.
 */
package com.belvaza.ui.activity;

/**
 * 扫描弹窗消失任务 - 用于ScanBracodeActivity
 */
class ScanDialogDismissTask implements Runnable {
    final ScanBracodeActivity activity;
    
    ScanDialogDismissTask(ScanBracodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
