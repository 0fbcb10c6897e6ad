/*
 * A general payment bridge for the page. pay opens the payment activity with the page's JSON and
 * request code pay_pay. onActivityResult then forwards that activity's "data" extra unchanged to
 * the stored callback. getSdkInfo and checkUsable answer at once, each through the callback name
 * passed to it, so only pay keeps state between calls.
 */
package com.belvaza.web.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.DraraRaPayActivity;
import net.drarara.pay.DrararaPay;

public class PayJsMethod extends BaseJsInterface {

    private String callbackName;   // js 调用方法名

    public PayJsMethod(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @JavascriptInterface
    public void pay(String payDataJson, String callbackName) {
        // Read back in onActivityResult; a later pay call replaces it before the earlier result
        // returns.
        this.callbackName = callbackName;
        log("进入支付方法: H5传入回调方法名：" + this.callbackName);
        log("H5传入参数：" + payDataJson);
        // The page's JSON is handed over without parsing, unlike the card top-up bridge, which
        // extracts order_param.
        DraraRaPayActivity.open(getActivity(), payDataJson, JsMethodRequestCode.pay_pay);
    }

    @JavascriptInterface
    public void getSdkInfo(String jsCallbackName) {
        log("进入获取sdk信息方法: H5传入回调方法名 " + jsCallbackName);
        String version = DrararaPay.getVersion();
        String serviceUrl = DrararaPay.getUrl(getActivity());
        JSONObject info = new JSONObject();
        info.put("version", version);
        info.put("service_url", serviceUrl);
        log("获取sdk信息回调结果：" + info.toJSONString());
        executeJsMethod(jsCallbackName, info.toJSONString());
    }

    @JavascriptInterface
    public void checkUsable(String payInfoJson, String jsCallbackName) {
        log("进入校验支付方式是否可用方法: H5传入回调方法名 " + jsCallbackName);
        log("H5传入参数：" + payInfoJson);
        JSONObject obj = JSON.parseObject(payInfoJson);
        // Only gateway_type is read. The object checkUsable returns is serialised by fastjson as
        // it is, so its fields decide what the page receives.
        String gateWay = obj.getString("gateway_type");
        String result = JSON.toJSONString(DraraRaPayActivity.checkUsable(getActivity(), gateWay));
        log("校验支付方式是否可用结果：" + result);
        executeJsMethod(jsCallbackName, result);
    }

    @Override
    public String getBindName() {
        return "belvaza_pay";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付回调
        if (requestCode == JsMethodRequestCode.pay_pay && resultCode == Activity.RESULT_OK) {
            log("支付返回-------------");
            String result = data.getStringExtra("data");
            log("支付返回结果：" + result);
            executeJsMethod(callbackName, result);
        }
    }
}
