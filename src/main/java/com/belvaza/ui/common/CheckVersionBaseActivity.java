/*
 * Asks a remote service whether a newer app version exists, prompts the user, shows download
 * progress and hands the downloaded package to the system installer. checkVersion sends the
 * request and passes a callback object that receives this activity. showUpdateDialog picks a
 * forced or optional prompt from forceUpdate and updateMessage. startDownload shows
 * progressDialog3 and starts a download thread, and installApk then opens the package file named
 * by buildApkFileName.
 */
package com.belvaza.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.regist.CheckVersionReqData;
import com.belvaza.rest.entities.regist.CheckVersionResult;

import java.io.File;

public abstract class CheckVersionBaseActivity extends AppBaseActivity {
    private static final int REQUEST_CODE_INSTALL = 6;
    private static final int REQUEST_CODE_STORAGE = 8;
    /**
     * Starts true, so the forced prompt with an exit button is shown unless something clears this
     * flag first.
     */
    boolean forceUpdate = true;
    String latestVersion = "";
    String updateMessage = "";
    boolean updating = false;
    Dialog progressDialog3;
    int downloadProgress = 0;
    ProgressBar progressBar;

    Handler updateHandler = new CheckVersionHandler(this);

    /**
     * An empty version falls back to "0", so "2.1" gives "17wanxiaoV2.1.apk" and "" gives
     * "17wanxiaoV0.apk"; installApk uses the same name, so the saved file must match it.
     */
    String buildApkFileName(String version) {
        version = StringUtils.isEmpty(version) ? "0" : version;
        return String.format("17wanxiaoV%s.apk", version);
    }

    void showUpdateDialog(CheckVersionResult result) {
        // The updating flag is cleared each time a prompt is shown.
        updating = false;
        if (forceUpdate) {
            new AlertDialog.Builder(this)
                    .setTitle("软件更新提示")
                    .setMessage(
                            StringUtils.isEmpty(updateMessage) ? "版本已过期，请下载最新版"
                                    : updateMessage)
                    .setPositiveButton("现在更新",
                            new CheckVersionUpdateListener(this, result))
                    .setNegativeButton("退出",
                            new CheckVersionExitListener(this)).create()
                    .show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("软件更新提示");
            // A non-empty server message replaces the default text in either dialog.
            builder.setMessage(StringUtils.isEmpty(updateMessage) ? "有新版本，请下载最新版"
                    : updateMessage);
            builder.setPositiveButton("现在更新",
                    new CheckVersionUpdateAltListener(this, result));
            builder.setNeutralButton("下次再说", new CheckVersionNoOpListener(this));
            builder.create().show();
        }
    }

    /**
     * Builds the download dialog and keeps the progress bar in a field so progress can be shown on
     * it; touching outside the dialog does not close it.
     */
    private void prepareDownloadDialog(CheckVersionResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("正在下载请稍候...");
        View progressView2 = LayoutInflater.from(this).inflate(
                R.layout.comp_progress, null);
        progressBar = (ProgressBar) progressView2
                .findViewById(R.id.progress);
        progressBar.setIndeterminate(false);
        builder.setView(progressView2);
        builder.setNegativeButton("取消下载",
                new CheckVersionDismissListener(this, result));
        builder.setOnCancelListener(new CheckVersionCancelListener(this));
        progressDialog3 = builder.create();
        progressDialog3.setCanceledOnTouchOutside(false);
    }

    protected void checkVersion() {
        CheckVersionReqData reqData = new CheckVersionReqData();
        reqData.setAppCode(getString(R.string.appCode));
        reqData.setAppType("0");
        // The numeric version code is sent as a string, and the app type is always "0".
        reqData.setAppVersionCode(String.valueOf(AppUtils.getVersionCode(this.getBaseContext())));
        this.requestRemoteText(reqData, this.getBaseContext(), new CheckVersionCallback(this));
    }

    void startDownload(CheckVersionResult result) {
        // progressDialog3 must already be built, or this line throws a NullPointerException.
        progressDialog3.show();
        ApkDownloadThread downloadThread = new ApkDownloadThread(this, result);
        downloadThread.start();
    }

    void installApk(String version) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), buildApkFileName(version))),
                "application/vnd.android.package-archive");
        startActivity(intent);
        // Closes this activity once the installer has been launched.
        finish();
    }
}
