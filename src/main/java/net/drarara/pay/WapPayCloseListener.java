/*
 * Close-button handler for WebViewWapPayActivity that broadcasts an empty result string;
 * sendResultBroadcast then finishes the activity.
 */
package net.drarara.pay;

import android.util.Log;
import android.view.View;

final class WapPayCloseListener implements View.OnClickListener {

	final WebViewWapPayActivity activity;

	WapPayCloseListener(WebViewWapPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Log.d("xq_drarara_pay", activity.tag + "");
		this.activity.sendResultBroadcast("");
	}

}
