/*
 * Turns the two choices of the avatar picker dialog into activity launches. The camera choice
 * writes its photo to a timestamp-named JPEG in the external storage root. The gallery choice
 * opens a content picker for any image type.
 */
package com.belvaza.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.belvaza.ui.activity.mysetting.HeaderSelectDialog;

import java.io.File;

class AvatarSourceHandler implements HeaderSelectDialog.HeaderSelectListener {
	final UploadPicBaseActivity activity;

	AvatarSourceHandler(UploadPicBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCaptureSelected() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The name is kept on the activity so the result handler can rebuild the same path; a
		// clock reading of 1234 targets 1234.jpg.
		activity.photoName = String.valueOf(System.currentTimeMillis());
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), activity.photoName + ".jpg")));
		intent.putExtra("filepath",
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), activity.photoName + ".jpg")));
		activity.startActivityForResult(intent, 116);
	}

	@Override
	public void onSdCardSelected() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Distinct request codes (116 for camera, 115 for gallery) let the activity tell the two
		// results apart when they return.
		activity.startActivityForResult(intent, 115);
	}

}
