/*
 * Listens once for the WeChat result broadcast and passes its data string to the WXPay that
 * created it.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.drarara.pay.util.Logger2;

/**
 * 微信接口回调广播接收器
 */
class WXResultReceiver extends BroadcastReceiver {
	 final WXPay wxPay;

	WXResultReceiver(WXPay wxPay) {
		super();
		this.wxPay = wxPay;
	}

	@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Logger2.log(wxPay.TAG,"WXResultBroadcastReceiver,action--->"+action);
			if (WXPay.wx_pay_result_action.equals(action)){
				// It unregisters before reading the result, so a later broadcast with the same
				// action never reaches this instance again.
				context.unregisterReceiver(this);
				// A missing extra gives null, which is passed on unchanged.
				String result=intent.getStringExtra(WXPay.wx_pay_result_data);
				Logger2.log(wxPay.TAG,"微信支付结果--->"+result);
				wxPay.setResult(result);
			}
		}
	}
