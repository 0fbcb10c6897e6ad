/*
 * Runnable that builds a HomeDialog for the index activity and asks it to load the home dialog,
 * unless the activity is already finishing.
 */
package com.belvaza.ui.activity;

import com.belvaza.ui.homedialog.HomeDialog;

class IndexHomeDialogTask implements Runnable {

	final IndexActivity activity;

	IndexHomeDialogTask(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 已关闭的首页（如刚退出登录）不再加载弹框：此时已没有登录用户
		if (activity.isFinishing()) {
			return;
		}
		// 启动后加载弹框
		HomeDialog homeDialogService = new HomeDialog(activity);
		homeDialogService.loadHomeDialog();
	}

}
