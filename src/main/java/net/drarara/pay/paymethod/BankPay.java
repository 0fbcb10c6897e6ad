/*
 * Starts no payment on the client. It reads "businessno" from the JSON parameters, saves it in
 * preferences and goes straight to the order query with the given appid and acccode and flag
 * false.
 */
package net.drarara.pay.paymethod;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.paymethod.factory.OrderQuery;
import net.drarara.pay.paymethod.base.PayWay;
import net.drarara.pay.util.PreferenceHelper;

public class BankPay extends OrderQuery implements PayWay {

	private final String tag = getClass().getSimpleName();

	public Context context;

	@Override
	public final void startPay(Context context, String payParamStr,
			String appid, String acccode) {
		this.context = context;
		this.appId3 = appid;
		this.accCode3 = acccode;
		Log.d("xq_drarara_pay", tag + ",BankPay PayWay-->payParamStr:"
				+ payParamStr + ",appid:" + appid + ",acccode:" + acccode);
		JSONObject jo = JSONObject.parseObject(payParamStr);
		// If the key is absent, getString returns null, and that null is passed to both the
		// preference write and the query.
		String businessno = jo.getString("businessno");
		PreferenceHelper
				.putString(context, "xq_drarara_pay_businessno", businessno);

		this.context = context;
		startQuery(context, businessno, appId3, accCode3, false);
	}

	private String appId3;

	private String accCode3;

}
