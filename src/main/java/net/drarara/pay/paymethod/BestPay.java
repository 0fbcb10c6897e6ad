/*
 * Launches a PaymentTask payment and waits for its outcome through a broadcast. startPay registers
 * a new BestPayReceiver, held in the static receiver field, for ReceiverActionName. It saves
 * "ORDERSEQ" as the business number, flattens every JSON entry into a key=value& string and passes
 * that string to PaymentTask.pay. The receiver later calls pay, which runs the order query with
 * flag true and the appid and acccode kept by startPay.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bestpay.app.PaymentTask;

import net.drarara.pay.paymethod.factory.OrderQuery;
import net.drarara.pay.paymethod.base.PayWay;
import net.drarara.pay.util.PreferenceHelper;

public class BestPay extends OrderQuery implements PayWay {

	final String tag = getClass().getSimpleName();
	/**
	 * Because this field is static, each startPay replaces it, but each receiver instance still
	 * refers to the BestPay that created it.
	 */
	public static BestPayReceiver receiver;
	public static String ReceiverActionName = "new.drarara.action.bestpay.broadcast.result";
	public static String ReceiverExtraName = "new.drarara.action.bestpay.broadcast.Extra.code";

	public final void pay(Context context, String businessno) {

		startQuery(context, businessno, this.appId4, this.accCode4, true);
	}

	private String appId4;
	private String accCode4;

	@Override
	public final void startPay(Context context, String payParamStr,
			String appid, String acccode) {

		this.appId4 = appid;
		this.accCode4 = acccode;

		Log.d("xq_drarara_pay", tag + ",bestpay PayWay-->payParamStr:"
				+ payParamStr + ",appid:" + appid + ",acccode:" + acccode);

		receiver = new BestPayReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ReceiverActionName);
		((Activity) context).registerReceiver(receiver, intentFilter);
		Log.d("xq_drarara_pay", tag + ",注册翼支付结果广播");

		PaymentTask paymentTask = new PaymentTask((Activity) context);
		StringBuffer sb = new StringBuffer();
		JSONObject jo = JSONObject.parseObject(payParamStr);
		String businessno = jo.getString("ORDERSEQ");
		PreferenceHelper
				.putString(context, "xq_drarara_pay_businessno", businessno);
		// Entries follow the order of jo.keySet(), and values are appended without URL encoding.
		// For example, keys A=1 and B=2 build "A=1&B=2&" before the trailing '&' is removed.
		for (Object key : jo.keySet()) {
			sb.append(key).append("=").append(jo.get(key)).append("&");
		}
		// deleteCharAt drops the final '&'. For an empty JSON object the buffer is empty, so index
		// -1 throws StringIndexOutOfBoundsException.
		paymentTask.pay(sb.deleteCharAt(sb.length() - 1).toString());
		Log.d("xq_drarara_pay",
				tag
						+ ",请求参数："
						+ sb.toString());
		Log.d("xq_drarara_pay", tag
				+ ",=========================发起翼支付=========================");
	}
}
