/*
 * Connects the page to the general payment flow. getSdkInfo and checkUsable answer at once through
 * the callback name passed in. pay stores its callback name and opens DraraRaPayActivity with
 * request code pay_pay. onActivityResult later passes that activity's "data" extra unchanged to
 * the stored callback.
 */
package net.drarara.pay.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.DraraRaPayActivity;
import net.drarara.pay.DrararaPay;

public class PayJsMethod extends BaseJsInterface {
	private String payCallback;

	public PayJsMethod(Activity act, WebView webview) {
		super(act, webview);
	}

	@Override
	public String getBindName() {
		return "belvaza_pay";
	}

	/**
	 * Unlike pay, this method uses the callback name directly and never stores it, so overlapping
	 * calls cannot replace each other's callback.
	 */
	@JavascriptInterface
	public void getSdkInfo(String callback) {
		log("进入获取sdk信息方法: " + "H5传入回调方法名 " + callback);
		String version = DrararaPay.getVersion();
		String serviceUrl = DrararaPay.getUrl(getActivity());
		JSONObject result = new JSONObject();
		result.put("version", version);
		result.put("service_url", serviceUrl);
		log("获取sdk信息回调结果：" + result.toJSONString());
		executeJsMethod(callback, result.toJSONString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == JsMethodRequestCode.pay_pay
				&& resultCode == Activity.RESULT_OK) {
			log("支付返回-------------");
			// The extra is forwarded without parsing, so the page receives the string exactly as
			// it was returned.
			String resultJson = data
					.getStringExtra("data");
			log("支付返回结果：" + resultJson);
			executeJsMethod(payCallback, resultJson);
		}
	}

	@JavascriptInterface
	public void pay(String params, String callback) {
		payCallback = callback;
		log("进入支付方法: " + "H5传入回调方法名：" + payCallback);
		log("H5传入参数：" + params);
		DraraRaPayActivity.open(getActivity(), params,
				JsMethodRequestCode.pay_pay);
	}

	@JavascriptInterface
	public void checkUsable(String params, String callback) {
		log("进入校验支付方式是否可用方法: " + "H5传入回调方法名 " + callback);
		log("H5传入参数：" + params);
		JSONObject paramJsonObject = JSON.parseObject(params);
		String gatewayType = paramJsonObject.getString("gateway_type");
		// The object returned by checkUsable is serialized with fastjson before it is sent; params
		// {"gateway_type":"x"} checks "x".
		String resultCheck = JSON.toJSONString(DraraRaPayActivity
				.checkUsable(getActivity(), gatewayType));
		log("校验支付方式是否可用结果：" + resultCheck);
		executeJsMethod(callback, resultCheck);
	}

}
