package com.belvaza.ui.activity;

import com.belvaza.ui.homedialog.HomeDialog;

/**
 * Builds and loads the home dialog once startup has finished.
 */
class IndexHomeDialogTask implements Runnable {

	final IndexActivity activity;

	IndexHomeDialogTask(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 启动后加载弹框
		HomeDialog homeDialogService = new HomeDialog(activity);
		homeDialogService.loadHomeDialog();
	}

}
