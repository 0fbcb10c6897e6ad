/*
 * Starts an Alipay payment through the SDK's PayTask on a worker thread and reports the outcome as
 * a JSON string with memo, resultStatus and result, each with its double quotes escaped. The
 * result is posted to a main-looper Handler, so the callback set through setResultCallback runs on
 * the main thread.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import net.drarara.pay.util.Logger2;
import net.drarara.pay.paymethod.AliPayResult;

public class AliPay extends BasePayMethod {
	
	/**
	 * Bound to the main looper whichever thread creates this object.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	
	@Override
	public void pay(final String payParams) {
		Logger2.log(TAG,"发起支付宝参数--->"+payParams);
		Logger2.log(TAG,"发起支付宝参数1--->"+payParams);
		
		new Thread() {
			@Override
			public void run(){
				// mContext must be an Activity, set through setContext before pay, or this cast
				// fails.
				PayTask aliPay = new PayTask((Activity) mContext);
				final String result = aliPay.a(payParams, true);
				
				Logger2.log(TAG,"支付宝结果参数--->"+result);
				AliPayResult aliPayResult = new AliPayResult(result);
				
				final JSONObject json = new JSONObject();
				json.put("memo", tranferString(aliPayResult.getMemo()));
				json.put("resultStatus", tranferString(aliPayResult.getResultStatus()));
				json.put("result", tranferString(aliPayResult.getResult()));
				Logger2.log(TAG,"支付宝结果参数json--->"+json.toJSONString());
				
				//回调通知执行结果
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						setResult(json.toJSONString());
					}
				});
			}
		}.start();
	}

	/**
	 * 方法用途和描述 : 转义字符串中的双引号，"else"--->"\"else\""
	 * @param rawStr
	 * @return
	 */
	final String tranferString(String rawStr) {
		return rawStr.replace("\"", "\\\"");
	} 
}
