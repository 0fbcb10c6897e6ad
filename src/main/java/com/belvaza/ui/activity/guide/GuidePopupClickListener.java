package com.belvaza.ui.activity.guide;

import android.view.View;

/**
 * 点击引导浮层任意处关闭浮层
 */
class GuidePopupClickListener implements View.OnClickListener {

	final GuidePopup popup;

	GuidePopupClickListener(GuidePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
