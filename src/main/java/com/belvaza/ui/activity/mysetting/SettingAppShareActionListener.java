package com.belvaza.ui.activity.mysetting;

import com.belvaza.ui.activity.share.SharePopupWindow;
import com.belvaza.ui.helper.ShareUtil;
import com.belvaza.ui.share.ShareService;

/**
 * 分享菜单选择平台后分享应用；设置页没有可删除的帖子
 */
class SettingAppShareActionListener implements SharePopupWindow.OnShareActionListener {

	final SettingAppActivity activity;

	SettingAppShareActionListener(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(ShareService.ShareType type) {
		ShareService.ShareBean bean = new ShareService.ShareBean("分享", "遇见金蜜蜂,遇见你~",
				"http://www.campusapp.example/");
		new ShareUtil(activity, type, bean).share(new SettingAppShareCallback(activity));
	}

	@Override
	public void onDelete() {
	}
}
