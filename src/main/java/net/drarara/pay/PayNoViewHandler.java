/*
 * Routes PayNoViewActivity message codes on the handler's Looper thread. Code 1 calls startPrepay,
 * code 2 calls startThirdPartyPay with msg.obj as a String (null becomes empty), code 3 calls
 * showDuplicatePayDialog, and any other code is ignored.
 */
package net.drarara.pay;

import android.os.Handler;
import android.os.Message;

final class PayNoViewHandler extends Handler {

	final PayNoViewActivity activity;

	PayNoViewHandler(PayNoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 获取网关列表
			PayNoViewActivity.startPrepay(this.activity);
			break;
		case 2:
			PayNoViewActivity.startThirdPartyPay(this.activity, msg.obj == null ? "" : (String) msg.obj);
			break;
		case 3:
			PayNoViewActivity.showDuplicatePayDialog(this.activity);
			break;
		default:
			break;
		}
	}

}
