/*
 * Routes messages for an MHBPay: what 622890 re-enters pay with the payer's stored context19 and
 * businessNo, and any other value ends the flow through PayResultSender with PAY_ERROR and no
 * result data.
 */
package net.drarara.pay.paymethod;

import android.os.Handler;
import android.os.Message;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;

final class MHBPayHandler extends Handler {
	
	final MHBPay pay;
	
	MHBPayHandler(MHBPay mhbPay) {
		this.pay = mhbPay;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 622890: {
				pay.pay(pay.context19, pay.businessNo);
				break;
			} 
			default: {
				PayResultSender.finishWithResult(pay.context19, NCPPayResultStatus.PAY_ERROR, null);
			}
		}
	}
}
