/*
 * Runs the blocking PayTask.pay call off the caller's thread and posts the raw result string to
 * AliPay's handler as message what = 1. The context must be an Activity, or the cast in run throws
 * ClassCastException.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AliPayThread extends Thread {

	final AliPay pay;
	private final Context context;
	private final String payParam;

	AliPayThread(AliPay pay, Context context, String payParamStr) {
		this.pay = pay;
		this.context = context;
		this.payParam = payParamStr;
	}

	@Override
	public final void run() {
		PayTask alipay = new PayTask((Activity) context);
		String result = alipay.pay(payParam, true);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		// sendMessage queues the message on the handler's looper, so the result is handled there
		// and not on this worker thread.
		pay.handler.sendMessage(msg);
	}
}
