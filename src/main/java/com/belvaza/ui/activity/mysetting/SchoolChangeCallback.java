/*
 * Finishes a school change on the profile screen. On success it clears the user's cached
 * school-segment list, tells the user to log in again, shuts the app down and starts a relogin. On
 * failure it only closes the progress dialog.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.db.BbsListDao;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.UnreadPoller;
import com.belvaza.utils.ReloginHelper;

class SchoolChangeCallback extends TextTaskCallback {

	final MyProfileActivity	profileActivity;

	SchoolChangeCallback(MyProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	protected void handleSchoolChanged(DefaultResResult result) {
		profileActivity.closeProgressDialog();
		BbsListDao bbsListDao = new BbsListDao();
		if (bbsListDao != null) {
			// Rows stored under this user's id and the school segment are removed before the
			// session ends.
			bbsListDao.deleteBySelfAndSegment(profileActivity.loginUser.getId(), "school");
		}
		profileActivity.showToastMessage("修改学校成功，请重新登录~");
		profileActivity.finishActivity();
		profileActivity.cleanAndExitApp();// 清理并退出
		// Stops the unread poller before the relogin begins.
		UnreadPoller.getInstance().stop();
		new ReloginHelper(profileActivity).start();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String data) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object resObj) {
		handleSchoolChanged((DefaultResResult) resObj);
	}

	@Override
	protected void failed(String error) {
		profileActivity.closeProgressDialog();
	}
}
