/*
 * Handles BestPay's result broadcast and unregisters itself on the first matching action, so each
 * registration acts once. An extra value of 0 reports a cancel. Any other value, including the
 * -99999 default returned when the extra is missing, goes on to the order query with the business
 * number saved in preferences.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.util.PreferenceHelper;

final class BestPayReceiver extends BroadcastReceiver {

	final BestPay pay;

	BestPayReceiver(BestPay pay) {
		super();
		this.pay = pay;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("xq_drarara_pay", "BestPayResultBroadcastReceiver,action--->"
				+ action);
		if (BestPay.ReceiverActionName.equals(action)) {
			Log
					.d("xq_drarara_pay", "BestPayResultBroadcastReceiver,Activity="
							+ context);
			// Unregistering before the result is handled stops a repeated broadcast to the same
			// receiver from being processed twice.
			context.unregisterReceiver(this);
			Log.d("xq_drarara_pay",
					"BestPayResultBroadcastReceiver,---unregisterReceiver------------");

			int code = intent.getIntExtra(
					BestPay.ReceiverExtraName, -99999);
			Log.d("xq_drarara_pay", pay.tag + ",翼支付结果回调code:" + code);

			if (code == 0) {
				PayResultSender.finishWithResult(context,
						NCPPayResultStatus.PAYERROR_BYCANCEL,null);
			} else {

				String businessNo = PreferenceHelper
						.getString(context, "xq_drarara_pay_businessno");
				pay.pay(context, businessNo);
			}
		}
	}
}
