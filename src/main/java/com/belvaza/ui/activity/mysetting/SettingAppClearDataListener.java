/*
 * Confirm-button handler that wipes the locally stored forum list, like, notice and friend data
 * plus the image file cache, then closes the dialog and shows a toast.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.db.BbsLikeDao;
import com.belvaza.db.BbsListDao;
import com.belvaza.db.BbsNoticeDao;
import com.belvaza.db.FriendDao;
import com.belvaza.utils.FileUtils2;

class SettingAppClearDataListener implements View.OnClickListener {

	final SettingAppActivity activity;

	SettingAppClearDataListener(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 清除数据库表或表的数据内容
		new BbsListDao().deleteAll();
		new BbsLikeDao().clear();
		new BbsNoticeDao().clear();
		new FriendDao().deleteAll();
		// 清除图片的文件缓存
		FileUtils2.clearImageCache();

		// The dialog closes only after all the clearing calls return; an exception from any of
		// them would leave it open.
		activity.confirmDialog.dismiss();
		activity.showToastMessage("缓存已清除");
	}
}
