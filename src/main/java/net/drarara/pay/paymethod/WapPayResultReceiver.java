/*
 * Maps the code carried by the WebViewWapPayActivity result broadcast to a flag value and an order
 * query on the owning WapPay. "2" sets flag to false and "1" sets it to true before pay is called
 * with the business number saved in preferences; other codes start nothing.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.drarara.pay.WebViewWapPayActivity;
import net.drarara.pay.util.Logger2;
import net.drarara.pay.util.PreferenceHelper;

/**
 * 类作用描述  此广播接收WebViewWapPayActivity发出的WapPay支付结果，并发起订单查询.
 */
final class WapPayResultReceiver extends BroadcastReceiver {
	final WapPay pay;
	
	WapPayResultReceiver(WapPay wapPay) {
		this.pay = wapPay;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger2.log(pay.tag,"WapPayResultBroadcastReceiver,action--->"+action);
		
		// The action and extra names come from WebViewWapPayActivity, not WapPay, so sender and
		// receiver share one pair of constants; other actions are ignored and keep the receiver
		// registered.
		if (WebViewWapPayActivity.resultAction.equals(action)) {
			String data = intent.getStringExtra(WebViewWapPayActivity.resultExtra);
			
			//同一网通中的处理
			Logger2.log(pay.tag, ",WapPay支付结果回调code:"+data);
			if ("2".equals(data)) {
				String bussinessno = PreferenceHelper.getString(context, "xq_drarara_pay_businessno");
				Logger2.log(pay.tag, ",WapPay查询支付结果BUSINESS_NO:"+bussinessno);
				pay.flag = false;
				pay.pay(context, bussinessno);
			}else if("1".equals(data)) {
				String bussinessno = PreferenceHelper.getString(context, "xq_drarara_pay_businessno");
				Logger2.log(pay.tag, ",WapPay查询支付结果BUSINESS_NO:"+bussinessno);
				pay.flag = true;
				pay.pay(context, bussinessno);
			}
			
			Logger2.log(pay.tag, "WapPayResultBroadcastReceiver,Activity=" + context);
			// Reached for every matching broadcast whatever its code, so the receiver handles at
			// most one.
			context.unregisterReceiver(this);
			Log.d(pay.tag, "WapPayResultBroadcastReceiver,---unregisterReceiver----");
		}
	}
}
