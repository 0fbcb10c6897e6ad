/*
 * Listens once for the web-payment result broadcast and forwards its result code to the owning
 * WapPay.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.drarara.pay.WebViewWapPayActivity;
import net.drarara.pay.util.Logger2;

/***手机网站支付接口回调广播接收器**/
class WapPayResultReceiver extends BroadcastReceiver {
	 final WapPay wapPay;

	WapPayResultReceiver(WapPay wapPay) {
		super();
		this.wapPay = wapPay;
	}

	@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Logger2.log(wapPay.TAG,"WapPayResultBroadcastReceiver,action--->"+action);
			// Only the activity's result action is acted on; any other action is logged and
			// ignored.
			if (WebViewWapPayActivity.resultAction.equals(action)){
				// Unregistering first makes the receiver one-shot, matching the one registration
				// made per pay call.
				context.unregisterReceiver(this);
				// The code may be null if the extra is absent; it is passed on as is.
				String result_code=intent.getStringExtra(WebViewWapPayActivity.resultExtra);
				Logger2.log(wapPay.TAG,",WapPay支付结果回调code:"+result_code);
				wapPay.setResult(result_code);
			}
		}
	}
