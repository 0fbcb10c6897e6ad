/*
 * When the update dialog is cancelled, dismisses it, sets updating so a running download loop
 * stops, and finishes the activity if the update was mandatory.
 */
package com.belvaza.ui.common;

import android.content.DialogInterface;

class CheckVersionCancelListener implements DialogInterface.OnCancelListener {

    final CheckVersionBaseActivity activity;

    CheckVersionCancelListener(CheckVersionBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        activity.updating = true;
        if (activity.forceUpdate) {
            // 强制更新取消时，退出应用
            activity.finish();

        }
    }
}
