/*
 * Runs UploadPicBaseActivity.uploadImage in the background, then closes the progress dialog on the
 * main thread. A non-null result with code 0 is passed on, its picture path broadcast and success
 * toasted; anything else toasts failure.
 */
package com.belvaza.ui.common;

import android.os.AsyncTask;

import com.belvaza.rest.entities.UpLoadImageResult;

class UploadImageTask extends AsyncTask<String, Integer, UpLoadImageResult> {
	final UploadPicBaseActivity activity;

	UploadImageTask(UploadPicBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UpLoadImageResult doInBackground(String... params) {
		// execute must receive at least three strings, which are passed in order; fewer throws
		// ArrayIndexOutOfBoundsException.
		UpLoadImageResult rtn = activity.uploadImage(params[0],
				params[1], params[2]);
		return rtn;
	}

	protected void onPostExecute(UpLoadImageResult result) {
		super.onPostExecute(result);
		activity.closeProgressDialog();
		if (result != null && result.getCode_() == 0) {
			activity.onImageUploaded(result);
			activity.broadcastImageUpdate(result.getCustomPicPath());
			activity.showToastMessage("头像上传成功！");
		} else {
			activity.showToastMessage("头像上传失败！");
		}
	};

}
