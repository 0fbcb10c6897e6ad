/*
 * Handles the dialog button that declines or abandons an update: it dismisses the dialog, marks
 * this version's package file for removal, and sets updating so the download thread stops. For a
 * mandatory update, declining finishes the activity.
 */
package com.belvaza.ui.common;

import android.content.DialogInterface;
import android.os.Environment;

import com.belvaza.rest.entities.regist.CheckVersionResult;

import java.io.File;

class CheckVersionDismissListener implements DialogInterface.OnClickListener {

    final CheckVersionBaseActivity activity;
    final CheckVersionResult result;

    CheckVersionDismissListener(CheckVersionBaseActivity activity, CheckVersionResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 消除已下载的安装包
        File apkFileToRemove = new File(Environment.getExternalStorageDirectory(), activity.buildApkFileName(result.getAppVersionName()));
        // deleteOnExit removes the file only when the VM terminates normally, so the package stays
        // on storage until then.
        apkFileToRemove.deleteOnExit();
        activity.updating = true;
        if (activity.forceUpdate) {
            // 强制升级，直接退出应用
            activity.finish();
        }
    }
}
