/*
 * Connects a web page to the ecard recharge flow. The page calls getSdkInfo or pay with the name
 * of its own callback function, and each name is kept in a field, so a newer call replaces the
 * older name. pay hands the order_param object to DrararaPay.sendPay with request code
 * EcardPay_Pay. When onActivityResult later sees that code with RESULT_OK, it reports back to the
 * stored pay callback.
 */
package net.drarara.pay.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

public class EcardPayJsMethod extends BaseJsInterface {
	private String infoCallback;
	private String payCallback;

	public EcardPayJsMethod(Activity act, WebView webview) {
		super(act, webview);
	}

	private void infoCallback(String sdkVersion, String serviceUrl) {
		JSONObject result = new JSONObject();
		result.put("version", sdkVersion);
		result.put("service_url", serviceUrl);
		Log_v("获取sdk信息回调结果：" + result.toJSONString());
		executeJsMethod(infoCallback, result.toJSONString());
	}

	/**
	 * Sends the page {"errCode":..,"errStr":..,"result":..}, with result null on every failure
	 * path.
	 */
	private void payCallback(int code, String errStr, JSONObject result) {
		JSONObject callbackObj = new JSONObject();
		callbackObj.put("errCode", code);
		callbackObj.put("errStr", errStr);
		callbackObj.put("result", result);
		Log_v("一卡通充值回调：" + callbackObj.toJSONString());
		executeJsMethod(payCallback, callbackObj.toJSONString());
	}

	protected void Log_v(String str) {
		LogUtil.d(TAG, str);
	}

	@Override
	public String getBindName() {
		return "belvaza_ecard_pay";
	}

	@JavascriptInterface
	public void getSdkInfo(String callback) {
		this.infoCallback = callback;
		Log_v("进入获取sdk信息方法: " + "H5传入回调方法名 " + infoCallback);
		String version = DrararaPay.getVersion();
		String serviceUrl = DrararaPay.getUrl(getActivity());
		infoCallback(version, serviceUrl);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, or a launch that did not end in RESULT_OK, leave the page callback
		// uncalled.
		if (requestCode == JsMethodRequestCode.EcardPay_Pay
				&& resultCode == Activity.RESULT_OK) {
			Log_v("支付返回-------------");
			String json = data
					.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
			Log_v("支付返回结果：" + json);
			NCPPayResp resp = JSON.parseObject(json, NCPPayResp.class);
			// On success errCode is sent as 0 and the result string is parsed into a JSON object.
			// If the json does not parse to a response, the code and text of PAY_EXCEPTION are
			// sent instead.
			if (resp != null
					&& resp.errCode == NCPPayResultStatus.SUCCESS.errCode()) {
				JSONObject result = JSONObject.parseObject(resp.result);
				payCallback(0, resp.errStr, result);
			} else {
				payCallback(resp != null ? resp.errCode : NCPPayResultStatus.PAY_EXCEPTION.errCode(), resp != null ? resp.errStr : NCPPayResultStatus.PAY_EXCEPTION.errStr(), null);
			}

		}
	}

	@JavascriptInterface
	public void pay(String params, String callback) {
		payCallback = callback;
		Log_v("进入一卡通充值方法: " + "H5传入回调方法名：" + payCallback);
		Log_v("H5传入参数：" + params);
		// Only the order_param object is forwarded, serialized again, so
		// {"order_param":{"amount":1},"x":2} sends {"amount":1}.
		JSONObject json = JSONObject.parseObject(params);
		JSONObject jsonObject = json.getJSONObject("order_param");
		String orderParam = jsonObject.toJSONString();
		if (TextUtils.isEmpty(orderParam)) {
			Log_v("订单信息为空");
		} else {
			Log_v("订单信息" + orderParam);
		}
		DrararaPay.sendPay(getActivity(), orderParam,
				JsMethodRequestCode.EcardPay_Pay);
	}

}
