/*
 * Turns the message codes posted by ApkDownloadThread into UI actions on the thread this handler's
 * looper belongs to. Progress updates read the activity's shared downloadProgress field,
 * completion dismisses the download dialog and installs the package, and either failure code shows
 * a toast and finishes the activity.
 */
package com.belvaza.ui.common;

import android.os.Handler;
import android.os.Message;

class CheckVersionHandler extends Handler {

    final CheckVersionBaseActivity activity;

    CheckVersionHandler(CheckVersionBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 更新进度
            case 6:
                // downloadProgress is written by the download thread just before it posts this
                // code.
                activity.progressBar.setProgress(activity.downloadProgress);
                break;
            // 下载完成
            case 8:
                activity.progressDialog3.dismiss();
                // msg.obj is the version name set by the download thread, from which installApk
                // locates the file.
                activity.installApk(msg.obj.toString());
                break;
            // 没有找到资源
            case 11:
                activity.showToastMessage("没有找到资源，下载失败");
                activity.finish();

                break;
            // 服务器连接异常
            case 12:
                activity.showToastMessage("服务器连接异常，下载失败");
                activity.finish();
                break;
            default:
                break;
        }
    }
}
