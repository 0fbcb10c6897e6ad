/*
 * Opens a payment page in WebViewActivity and later confirms the payment through the order query.
 * startPay saves appid and acccode, resets flag to false and registers a CMBPayResultReceiver,
 * held in the static receiver field, for ReceiverActionName. It stores "businessno" in
 * preferences. If "payurl" is non-empty, it starts the activity for result with request code 2 and
 * passes the URL under NCPPayIntentExtraCMBURL. A missing URL ends at once with H5PAY_URL_NULL.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.WebViewActivity;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.factory.OrderQuery;
import net.drarara.pay.paymethod.base.PayWay;
import net.drarara.pay.util.PreferenceHelper;

public class CMBPay extends OrderQuery implements PayWay {

	final String tag = getClass().getSimpleName();

	public static CMBPayResultReceiver receiver;
	public static String ReceiverActionName = "new.drarara.action.cmbpay.broadcast.result";
	public static String ReceiverExtraName = "new.drarara.action.cmbpay.broadcast.Extra.code";
	public static String NCPPayIntentExtraCMBURL = "xq_payway_cmb_url";

	private String appId5;
	private String accCode5;

	/**
	 * This field is package-private. startPay resets it to false, and pay forwards whatever value
	 * it holds at call time, so other code in the package can change it between the two calls.
	 */
	boolean flag;

	public final void pay(Context context, String businessno) {

		startQuery(context, businessno, appId5, accCode5, flag);

	}

	@Override
	public final void startPay(Context context, String payParamStr,
			String appid, String acccode) {

		this.appId5 = appid;
		this.accCode5 = acccode;
		flag = false;

		Log.d("xq_drarara_pay", tag + ",cmbpay PayWay-->payParamStr:"
				+ payParamStr + ",appid:" + appid + ",acccode:" + acccode);

		// The receiver is registered before the URL check, so it is in place on both branches
		// below.
		receiver = new CMBPayResultReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ReceiverActionName);
		((Activity) context).registerReceiver(receiver, intentFilter);
		Log.d("xq_drarara_pay", tag + ",注册一网通支付结果广播");

		JSONObject jo = JSONObject.parseObject(payParamStr);
		String businessno = jo.getString("businessno");
		PreferenceHelper
				.putString(context, "xq_drarara_pay_businessno", businessno);

		String paramurl = jo.getString("payurl");

		// Both null and "" count as a missing URL.
		if (paramurl == null || "".equals(paramurl)) {
			PayResultSender.finishWithResult(context,
					NCPPayResultStatus.H5PAY_URL_NULL,null);
		} else {

			Intent intent = new Intent(context, WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString(NCPPayIntentExtraCMBURL, paramurl);
			intent.putExtras(bundle);

			((Activity) context).startActivityForResult(intent, 2);

			Log
					.d(
							"xq_drarara_pay",
							tag
									+ ",=========================发起一网通支付=========================");
		}
	}

}
