/*
 * Starts a Bestpay payment and waits for its result broadcast. pay registers a one-shot receiver
 * on mContext before launching PaymentTask, so a listener is in place when the payment starts. The
 * receiver unregisters itself and passes the integer status on as a string through setResult. The
 * action and extra names are the ones defined by paymethod.BestPay.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.bestpay.app.PaymentTask;

import net.drarara.pay.util.Logger2;

public class BestPay extends BasePayMethod {
	
	public static String best_pay_result_action = net.drarara.pay.paymethod.BestPay.ReceiverActionName;
	public static String best_pay_result_data = net.drarara.pay.paymethod.BestPay.ReceiverExtraName;
	
	@Override
	public void pay(String payParams) {
		Logger2.log(TAG,"翼支付支付参数--->"+payParams);
		
		
		BroadcastReceiver mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Logger2.log(TAG,"BestPayResultBroadcastReceiver,action--->" + action);
				if (best_pay_result_action.equals(action)) {
					Logger2.log(TAG,"BestPayResultBroadcastReceiver,Activity=" + context);
					context.unregisterReceiver(this);
					Logger2.log(TAG,"BestPayResultBroadcastReceiver,---unregisterReceiver------------");
			
					// A broadcast without the extra yields -999, reported as "-999".
					int status = intent.getIntExtra(best_pay_result_data, -999);//-999是自定义异常
					Logger2.log(TAG,"翼支付结果回调code:" + status);
					
					BestPay.this.setResult(String.valueOf(status));
				}
			}
		};
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(best_pay_result_action);
		// From API 33 (TIRAMISU) a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mReceiver, iFilter);
		}
		Logger2.log(TAG, "注册翼支付结果广播");
		
		// mContext must be an Activity here or the cast fails.
		new PaymentTask((Activity) mContext).pay(payParams);
	}
}
