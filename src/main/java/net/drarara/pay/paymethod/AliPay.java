/*
 * Runs a payment through the PayTask SDK class and then confirms it with a server order query.
 * startPay stores the context, appid and acccode, then takes "alipayparam" and "businessno" from
 * the JSON. It saves the business number in preferences and starts AliPayThread. The result comes
 * back through handler, and on success it calls pay, which starts the query with the stored
 * credentials.
 */
package net.drarara.pay.paymethod;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.paymethod.factory.OrderQuery;
import net.drarara.pay.paymethod.base.PayWay;
import net.drarara.pay.util.PreferenceHelper;

public class AliPay extends OrderQuery implements PayWay {

	final String tag = getClass().getSimpleName();

	/**
	 * 支付宝支付结果Handler，用来接收消息
	 */
	Handler handler = new AliPayHandler(this);
	public Context context;

	public final void pay(Context context, String businessno) {
		this.context = context;

		// Uses appId2 and accCode2 saved by startPay, so calling it before startPay passes nulls.
		// The final argument is always false here.
		startQuery(context, businessno, this.appId2, this.accCode2, false);
	}

	private String appId2;
	private String accCode2;

	@Override
	public final void startPay(Context context, String payParamStr,
			String appid, String acccode) {
		this.context = context;
		this.appId2 = appid;
		this.accCode2 = acccode;

		JSONObject jo = JSONObject.parseObject(payParamStr);

		// The JSON is parsed once, and this reassignment replaces the raw string with only the SDK
		// parameter string.
		payParamStr = jo.getString("alipayparam");

		Log.d("xq_drarara_pay", tag + ",发起支付宝参数--->" + payParamStr);

		String businessno = jo.getString("businessno");
		PreferenceHelper.putString(context, "xq_drarara_pay_businessno", businessno);

		new AliPayThread(this, context, payParamStr).start();

	}

}
