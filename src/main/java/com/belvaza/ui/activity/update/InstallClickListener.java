/*
 * Install button of the dialog offered when a complete package is already on disk: it closes the
 * dialog, asks the system to open the APK with the package installer, then reports
 * onInstallStarted.
 */
package com.belvaza.ui.activity.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvaza.ui.widget.MessageDialog;

import java.io.File;

class InstallClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final File apkFile;
    final UpdateChecker updater;

    InstallClickListener(UpdateChecker updater, MessageDialog dialog, File apkFile) {
        this.updater = updater;
        this.dialog = dialog;
        this.apkFile = apkFile;
    }

    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent("android.intent.action.VIEW");
        // The checker holds a plain Context that need not be an activity, and starting an activity
        // from such a context needs NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri apkLocation = Uri.fromFile(apkFile);
        intent.setDataAndType(apkLocation,
                "application/vnd.android.package-archive");

        updater.context.startActivity(intent);
        if (updater.listener != null) {
            updater.listener.onInstallStarted();
        }
    }
}
