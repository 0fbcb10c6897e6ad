/*
 * Turns the WeChat result broadcast into the next step of the flow. The receiver unregisters
 * before reading the code, so only the first matching broadcast is handled. Code "0" looks up the
 * business number saved in preferences and calls pay(context, businessNo) on the WXPay to query
 * the order. "-2" finishes with PAYERROR_BYCANCEL, and every other value finishes with
 * WXPAY_PAYERROR_OTHER.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.util.PreferenceHelper;
import net.drarara.pay.common.NCPPayResultStatus;

public final class WXPayResultReceiver extends BroadcastReceiver {

	final WXPay pay;
	
	WXPayResultReceiver(WXPay wxPay) {
		this.pay = wxPay;
	}

	@SuppressWarnings("static-access")
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("xq_drarara_pay", "WXResultBroadcastReceiver,action--->"+action);
		
		if (pay.ReceiverActionName.equals(action)) {			
			Log.d("xq_drarara_pay", "WXResultBroadcastReceiver,Activity=" + context);
			context.unregisterReceiver(this);
			Log.d("xq_drarara_pay", "WXResultBroadcastReceiver,---unregisterReceiver------------");
			
			//获取支付结果
			String data = intent.getStringExtra(pay.ReceiverExtraName);
			
			if("0".equals(data)){
				Log.d("xq_drarara_pay", "WXResultBroadcastReceiver,收到微信支付结果广播,微信返回code=0,支付成功");
				
				//微信支付后，获得成功结果，就进行查询当前订单的明细,并决定怎么处理。
				String businessNo = PreferenceHelper.getString(context, "xq_drarara_pay_businessno");
				pay.pay(context, businessNo);
				
			}else if("-2".equals(data)){
				Log.d("xq_drarara_pay", "WXResultBroadcastReceiver,收到微信支付结果广播,微信返回code=-2,用户取消支付");
				PayResultSender.finishWithResult(context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
			}else{
				Log.d("xq_drarara_pay", "WXResultBroadcastReceiver,收到微信支付结果广播,微信返回code="+data+",支付失败");
				// A code of "-1" or a missing extra (null) both land here, since the "0" and "-2"
				// comparisons are made on the constant side and do not throw on null.
				PayResultSender.finishWithResult(context, NCPPayResultStatus.WXPAY_PAYERROR_OTHER, null);
			}
		}
	}
}
