/*
 * Listens for the one-network-pay result broadcast named by CMBPay and turns it into an order
 * query on that same CMBPay. A code of "2" or "1" reads the business number saved in preferences,
 * sets the payer's flag (false for "2", true for "1") and calls pay(context, businessNo); any
 * other code, null included, starts no query.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.drarara.pay.util.PreferenceHelper;

/**
 * 类作用描述  招商一网通广播接收器
 */
final class CMBPayResultReceiver extends BroadcastReceiver {

	final CMBPay pay;
	
	CMBPayResultReceiver(CMBPay cmbPay) {
		this.pay = cmbPay;
	}

	@SuppressWarnings("static-access")
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("xq_drarara_pay", "CMBPayResultBroadcastReceiver,action--->"+action);
		
		// Broadcasts with any other action are ignored and leave the receiver registered.
		if (pay.ReceiverActionName.equals(action)) {
			String data = intent.getStringExtra(pay.ReceiverExtraName);
			Log.d("xq_drarara_pay",pay.tag+",一网通支付结果回调code:"+data);
			
			//结果为2或1时，都调用查询接口确认支付状态
			if ("2".equals(data)) {
				String bussinessno = PreferenceHelper.getString(context, "xq_drarara_pay_businessno");
				Log.d("xq_drarara_pay",pay.tag+",一网通查询支付结果BUSINESS_NO:"+bussinessno);
				pay.flag = false;
				pay.pay(context, bussinessno);
			}else if("1".equals(data)) {
				String bussinessno = PreferenceHelper.getString(context, "xq_drarara_pay_businessno");
				Log.d("xq_drarara_pay",pay.tag+",一网通查询支付结果BUSINESS_NO:"+bussinessno);
				pay.flag = true;
				pay.pay(context, bussinessno);
			}
			
			Log.d("xq_drarara_pay", "CMBPayResultBroadcastReceiver,Activity=" + context);
			// Reached after either branch and for unknown codes too, so the receiver handles at
			// most one matching broadcast.
			context.unregisterReceiver(this);
			Log.d("xq_drarara_pay", "CMBPayResultBroadcastReceiver,---unregisterReceiver------------");
		}
	}
}
