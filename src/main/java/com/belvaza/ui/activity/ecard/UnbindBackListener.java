/*
 * Closes the unbind screen when the back control is clicked, without setting a result.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

/**
 * 点击返回关闭窗口
 * 
 */
class UnbindBackListener implements View.OnClickListener {

	final EcardUnbindActivity activity;

	UnbindBackListener(EcardUnbindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
