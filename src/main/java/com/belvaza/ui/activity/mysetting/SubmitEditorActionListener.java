package com.belvaza.ui.activity.mysetting;

import android.view.KeyEvent;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

/**
 * 软键盘的完成键与确定按钮一样提交
 */
class SubmitEditorActionListener implements TextView.OnEditorActionListener {

	final ModifyNickNameActivity activity;

	SubmitEditorActionListener(ModifyNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.onClick(activity.findViewById(R.id.btnConfirm));
		return true;
	}
}
