/*
 * Sends a signed request to a wap payment page and confirms the outcome through the order query.
 * startPay keeps the credentials, resets flag and registers WapPayResultReceiver for
 * WebViewWapPayActivity.resultAction. It reads business_no, request_type and request_content and
 * signs them with SignUtil, using a key read from string resources. It then URL-encodes all fields
 * into a query string and opens WebViewWapPayActivity for result with request code 2. A missing
 * wappay_url ends with H5PAY_URL_NULL instead. pay passes the current flag to startQuery.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.WebViewWapPayActivity;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.factory.OrderQuery;
import net.drarara.pay.paymethod.base.PayWay;
import net.drarara.pay.util.Logger2;
import net.drarara.pay.util.PreferenceHelper;
import net.drarara.pay.util.ResourceHelper;
import net.drarara.pay.util.SignUtil;

public class WapPay extends OrderQuery implements PayWay {

	final String tag = getClass().getSimpleName();

	/**
	 * WapPay支付结果广播接收器
	 */
	public static WapPayResultReceiver receiver;

	public final void pay(Context context, String businessno) {

		startQuery(context, businessno, appId8, accCode8, flag);

	}

	private String appId8;
	private String accCode8;

	/**
	 * This field is package-private. startPay resets it to false, and pay forwards its value at
	 * call time.
	 */
	boolean flag;

	@Override
	public final void startPay(Context context, String payParamStr,
			String appid, String acccode) {
		appId8 = appid;
		accCode8 = acccode;
		flag = false;

		Logger2.log(tag, ",WapPay PayWay-->payParamStr:" + payParamStr
				+ ",appid:" + appid + ",acccode:" + acccode);

		receiver = new WapPayResultReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WebViewWapPayActivity.resultAction);
		// From TIRAMISU on, the three-argument overload with RECEIVER_NOT_EXPORTED stops other
		// apps' broadcasts from reaching this receiver; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			((Activity) context).registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			((Activity) context).registerReceiver(receiver, intentFilter);
		}
		Log.d("xq_drarara_pay", tag + ",注册WapPay支付结果广播");

		JSONObject jo = JSONObject.parseObject(payParamStr);
		// businessno：直接取订单号
		String business_no = jo.getString("business_no");// 商户订单号
		String request_type = jo.getString("request_type");// 请求类型
		String request_content = jo.getString("request_content");// 请求内容

		// wap手机支付地址
		String wappay_url = jo.getString("wappay_url");
		Logger2.log(tag, "--WapPay请求地址：" + wappay_url);

		// 拼接参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("business_no", business_no);
		params.put("request_type", request_type);
		params.put("request_content", request_content);
		// The signature covers only the three request fields, and "sign" is added to the map only
		// after it is computed.
		String signParamStr = SignUtil.signParams(params, context.getResources()
				.getString(
						ResourceHelper.getStringId(context,
								"xq_drarara_pay_key")));
		params.put("sign", signParamStr);

		StringBuilder sb = new StringBuilder();
		int i = 0;
		// Keys come from a HashMap, so their order is not fixed. Each value is encoded with
		// URLEncoder's default charset, giving for example
		// business_no=A1&request_type=...&sign=...; a null value from a missing JSON key makes
		// encode throw NullPointerException.
		for (String key : params.keySet()) {
			if (i > 0) {
				sb.append("&");
			}
			String value = params.get(key);
			String p_value = URLEncoder.encode(value);
			sb.append(key + "=" + p_value);
			i++;
		}
		Logger2.log(tag, "--WapPay请求参数：" + sb.toString());

		// The business number is saved before the URL check, so it reaches preferences even on the
		// H5PAY_URL_NULL path.
		PreferenceHelper
				.putString(context, "xq_drarara_pay_businessno", business_no);

		// TextUtils.isEmpty treats both null and "" as a missing URL.
		if (TextUtils.isEmpty(wappay_url)) {
			PayResultSender.finishWithResult(context,
					NCPPayResultStatus.H5PAY_URL_NULL,null);
		} else {

			Intent intent = WebViewWapPayActivity.createIntent(context,
					wappay_url, sb.toString());
			((Activity) context).startActivityForResult(intent, 2);

			Logger2.log(tag, ",===========发起wap支付============");
		}
	}

}
