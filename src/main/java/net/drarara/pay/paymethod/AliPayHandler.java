/*
 * Receives the SDK result message on the handler's thread and maps its resultStatus to an outcome.
 * "9000" starts the server order query through AliPay.pay, and "8000" reports ALIPAY_INPROCESS.
 * "6001" reports a cancel, and any other status, including null, reports ALIPAY_ERROR. Only what
 * == 1 is handled, which matches the message AliPayThread sends.
 */
package net.drarara.pay.paymethod;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.util.PreferenceHelper;

final class AliPayHandler extends Handler {

	final AliPay pay;

	AliPayHandler(AliPay pay) {
		// The no-argument Handler constructor binds to the looper of the thread that constructs
		// AliPay, because the handler field is initialised there, and handleMessage runs on that
		// thread.
		super();
		this.pay = pay;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			AliPayResult payResult = new AliPayResult((String) message.obj);
			String resultStatus = payResult.getResultStatus();
			Log.d("xq_drarara_pay", pay.tag + ",支付宝支付结果code=" + resultStatus
					+ ",支付宝支付memo=" + payResult.getMemo() + ",支付宝支付result="
					+ payResult.getResult());

			if (TextUtils.equals(resultStatus, "9000")) {
				Log.d("xq_drarara_pay", pay.tag + ",支付宝支付成功");
				// The business number is read back from preferences rather than carried in the
				// message; startPay wrote it before the thread started.
				String businessno = PreferenceHelper
						.getString(pay.context, "xq_drarara_pay_businessno");

				pay.pay(pay.context, businessno);

			} else if (TextUtils.equals(resultStatus, "8000")) {
				Log.d("xq_drarara_pay", pay.tag
						+ ",支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）");
				PayResultSender.finishWithResult(pay.context,
						NCPPayResultStatus.ALIPAY_INPROCESS,null);
			} else if (TextUtils.equals(resultStatus, "6001")) {
				Log.d("xq_drarara_pay", pay.tag + ",用户取消支付宝支付");
				PayResultSender.finishWithResult(pay.context,
						NCPPayResultStatus.PAYERROR_BYCANCEL,null);
			} else {
				// 支付失败
				Log.d("xq_drarara_pay", pay.tag + ",支付宝支付失败");
				PayResultSender.finishWithResult(pay.context,
						NCPPayResultStatus.ALIPAY_ERROR,null);
			}
			break;
		default:
			break;
		}
	}

}
