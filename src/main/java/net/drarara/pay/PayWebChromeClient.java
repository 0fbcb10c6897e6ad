/*
 * Connects WebViewActivity's page to its title bar and progress bar. Each received page title
 * replaces the title text, and the progress bar follows the load and hides itself at 100.
 * JavaScript alert, confirm and prompt are answered here and never shown to the user.
 */
package net.drarara.pay;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayWebChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	PayWebChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * 浏览器标题变化
	 */
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// 改变标题
		this.activity.titleView.setText(title);
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Returning true tells the WebView that the alert was handled, and confirm() releases the
		// waiting script, so no native dialog appears.
		result.confirm();
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		// Every confirm() call in the page gets false.
		result.cancel();
		return true;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
		// Every prompt() call in the page gets null, as if the user had cancelled it.
		result.cancel();
		return true;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		this.activity.progressBar.setProgress(progress);
		if (progress == 100) {
			this.activity.progressBar.setVisibility(View.GONE);
		} else {
			this.activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(view, progress);
	}
}
