/*
 * Builds toasts for one context and shows them, long or short, centred vertically on the screen.
 */
package com.beldatix.mobile.app.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 在屏幕垂直居中位置显示Toast消息。
 */
public class ToastHelper {
	
	private Context context;

	private ToastHelper(Context context) {
		this.context = context;
	}
	
	public static final ToastHelper create(Context context) {
		// Asserts are checked only when assertions are enabled; otherwise a null context or an
		// empty message is not rejected here.
		assert context != null;
		return new ToastHelper(context);
	}
	
	private void showToast(String message, int length) {
		assert message != null && !message.equals("");

		Toast toast = Toast.makeText(this.context, message, length);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}
	
	public void showLongToast(String message) {
		showToast(message, Toast.LENGTH_LONG);
	}
	
	public void showShortToast(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}
}
