/*
 * Runs a one-network payment in WebViewActivity and relays its result code. pay registers a
 * receiver for the result action taken from paymethod.CMBPay, then starts WebViewActivity with
 * payParams as the URL extra. When the broadcast arrives, the receiver unregisters itself and
 * hands the code string, unchanged and possibly null, to setResult. Unlike CMBPayResultReceiver,
 * this class starts no order query itself.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import net.drarara.pay.WebViewActivity;
import net.drarara.pay.util.Logger2;

public class CMBPay extends BasePayMethod {

	public static String cmb_pay_result_action = net.drarara.pay.paymethod.CMBPay.ReceiverActionName;
	public static String cmb_pay_result_data = net.drarara.pay.paymethod.CMBPay.ReceiverExtraName;
	public static String cmb_url = net.drarara.pay.paymethod.CMBPay.NCPPayIntentExtraCMBURL;
	
	@Override
	public void pay(String payParams) {
		Logger2.log(TAG,"招商一网通支付参数--->"+payParams);
		
		BroadcastReceiver mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Logger2.log(TAG,"CMBPayResultBroadcastReceiver,action--->" + action);
				if (cmb_pay_result_action.equals(action)) {
					context.unregisterReceiver(this);
			
					String code = intent.getStringExtra(cmb_pay_result_data);
					Logger2.log(TAG,"一网通支付结果回调code:" + code);
					
					CMBPay.this.setResult(code);
				}
			}
		};
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(cmb_pay_result_action);
		//通过注册广播，收到一网通支付结果的回调
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mReceiver, iFilter);
		}
		Logger2.log(TAG, "注册一网通支付结果广播");
		
		// Registration comes first so the receiver is in place before the page that reports the
		// result starts.
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra(cmb_url, payParams);
		mContext.startActivity(intent);
	}
}
