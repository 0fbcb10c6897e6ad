package com.beldatix.web;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

/**
 * 长按网页图片时提供保存图片
 */
class WebViewLongClickListener implements View.OnLongClickListener {

	final JsWebviewActivity activity;

	final WebView webview;

	WebViewLongClickListener(JsWebviewActivity activity, WebView webview) {
		this.activity = activity;
		this.webview = webview;
	}

	@Override
	public boolean onLongClick(View v) {
		WebView.HitTestResult result = webview.getHitTestResult();
		if (result == null) {
			return false;
		}
		int type = result.getType();
		if (type == WebView.HitTestResult.IMAGE_TYPE
				|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			new AlertDialog.Builder(activity)
					.setItems(new String[] { "保存图片" }, new DownPicClickListener(this, result.getExtra()))
					.show();
			return true;
		}
		return false;
	}
}
