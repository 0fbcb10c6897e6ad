/*
 * Close-button handler that makes WebViewActivity report an empty result through notifyPayResult,
 * the same call PayWebViewClient makes for its callback URL.
 */
package net.drarara.pay;

import android.util.Log;
import android.view.View;

final class WebViewCloseListener implements View.OnClickListener {

	final WebViewActivity activity;

	WebViewCloseListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Log.d("xq_drarara_pay", activity.className + "");
		this.activity.notifyPayResult("");
	}

}
