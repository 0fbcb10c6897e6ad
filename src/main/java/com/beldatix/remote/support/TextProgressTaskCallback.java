/*
 * Wraps a task in a progress dialog. prepareUI shows a fixed loading message after the parent's
 * preparation, and closeUI dismisses it after the parent's cleanup. Only one dialog is held;
 * showing a new one first dismisses the old one.
 */
package com.beldatix.remote.support;

import android.app.ProgressDialog;
import android.content.Context;

public abstract class TextProgressTaskCallback<T> extends TextTaskCallback<T> {

	private ProgressDialog progressDialog;

	public TextProgressTaskCallback() {
		super();
	}

	public TextProgressTaskCallback(Context context) {
		super();
		this.setContext(context);
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void showProgressDialog(String strMsg, boolean isCancel) {
		dismissProgress();
		// Needs a context, set through the constructor or setContext, before prepareUI runs. The
		// dialog is indeterminate and ignores touches outside it.
		progressDialog = ProgressDialog.show(context, null, strMsg, true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(isCancel);
	}

	private void showProgress(String initMessage) {
		showProgressDialog(initMessage, true);
	}

	@Override
	public void closeUI() {
		super.closeUI();
		dismissProgress();
	}

	@Override
	public void prepareUI() {
		super.prepareUI();
		this.showProgress("努力加载中，请稍后...");
	}
}
