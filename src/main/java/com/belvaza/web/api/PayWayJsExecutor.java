package com.belvaza.web.api;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;

import net.drarara.pay.DrararaPay;

/**
 * 第三方支付：payway({orderInfo}) 用支付SDK支付订单，结果由页面所在activity按请求码7701处理
 */
public class PayWayJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_PAYWAY = "payway";

	public static final int REQUEST_PAYWAY = 7701;

	public PayWayJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		if (!METHOD_PAYWAY.equals(methodName)) {
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		String orderInfo = JSONObject.parseObject(argument).getString("orderInfo");
		DrararaPay.sendPay(getContext(), orderInfo, REQUEST_PAYWAY);
		return Boolean.toString(true);
	}

	@Override
	public String getBinderName() {
		return "belvaza_payway";
	}
}
