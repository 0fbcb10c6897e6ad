/*
 * Install button for an APK already on disk: it hands the file to the system package installer and
 * finishes the activity.
 */
package com.belvaza.ui.activity.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvaza.ui.widget.MessageDialog;

import java.io.File;

class InstallApkListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	final MessageDialog dialog;
	final File apkFile;
	
	InstallApkListener(CheckUpdateActivity activity, MessageDialog dialog, File apkFile) {
		this.activity = activity;
		this.dialog = dialog;
		this.apkFile = apkFile;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// ACTION_VIEW with the APK MIME type and a file URI opens the installer;
		// FLAG_ACTIVITY_NEW_TASK starts it in its own task, since this activity finishes right
		// after.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		activity.startActivity(intent);
		activity.finish();
	}
}
