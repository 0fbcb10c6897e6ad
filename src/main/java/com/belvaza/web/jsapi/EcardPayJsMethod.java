/*
 * Connects the page to the payment SDK's card top-up flow. pay stores the page's callback name,
 * takes order_param from the page's JSON and starts the SDK with request code EcardPay_Pay. The
 * host must forward onActivityResult, which parses the SDK's result into NCPPayResp and sends
 * {errCode, errStr, result} to the stored callback. getSdkInfo answers at once with the version
 * and service_url. Both callback names live in fields, so a second pay call made before the first
 * result arrives redirects that result to the newer callback.
 */
package com.belvaza.web.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.utils.LogUtils2;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

public class EcardPayJsMethod extends BaseJsInterface {

    private static String tag = "EcardPayJsMethod";

    /**
     * Written by pay and read only when the Activity result arrives, so it must be set before a
     * result comes back.
     */
    private String payCallback;   // js 调用方法名
    private String sdkInfoCallback;

    public EcardPayJsMethod(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @JavascriptInterface
    public void pay(String payDataJson, String payCallback) {
        this.payCallback = payCallback;
        logEcard("进入一卡通充值方法: H5传入回调方法名：" + this.payCallback);
        logEcard("H5传入参数：" + payDataJson);
        // Only the order_param object is serialised and handed on, so any other keys in the page's
        // JSON never reach the SDK.
        JSONObject payObj = JSONObject.parseObject(payDataJson);
        JSONObject jsonObject = payObj.getJSONObject("order_param");
        String orderInfo = jsonObject.toJSONString();
        // The emptiness check only changes what is logged; the SDK is called in both cases.
        if (TextUtils.isEmpty(orderInfo)) {
            logEcard("订单信息为空");
        } else {
            logEcard("订单信息" + orderInfo);
        }
        // The outcome arrives later through onActivityResult, not as a return value.
        DrararaPay.sendPay(getActivity(), orderInfo, JsMethodRequestCode.EcardPay_Pay);
    }

    @JavascriptInterface
    public void getSdkInfo(String getSdkInfoCallback) {
        this.sdkInfoCallback = getSdkInfoCallback;
        logEcard("进入获取sdk信息方法: H5传入回调方法名 " + sdkInfoCallback);
        String version = DrararaPay.getVersion();
        String serviceUrl = DrararaPay.getUrl(getActivity());
        sendSdkInfoResult(version, serviceUrl);
    }

    private void sendPayResult(int errCode, String errStr, JSONObject result) {
        JSONObject obj = new JSONObject();
        obj.put("errCode", errCode);
        obj.put("errStr", errStr);
        obj.put("result", result);
        logEcard("一卡通充值回调：" + obj.toJSONString());
        executeJsMethod(payCallback, obj.toJSONString());
    }

    private void sendSdkInfoResult(String version, String serviceUrl) {
        JSONObject obj = new JSONObject();
        obj.put("version", version);
        obj.put("service_url", serviceUrl);
        logEcard("获取sdk信息回调结果：" + obj.toJSONString());
        executeJsMethod(sdkInfoCallback, obj.toJSONString());
    }

    protected void logEcard(String text) {
        LogUtils2.log(tag, text);
    }

    @Override
    public String getBindName() {
        // The page reaches this object under this name.
        return "belvaza_ecard_pay";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付回调
        if (requestCode == JsMethodRequestCode.EcardPay_Pay && resultCode == Activity.RESULT_OK) {
            logEcard("支付返回-------------");
            String result = data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
            logEcard("支付返回结果：" + result);
            NCPPayResp resp = JSON.parseObject(result, NCPPayResp.class);
            // Success is reported as errCode 0 with the SDK's result string parsed into a JSON
            // object. Any other code is passed through with a null result. If the result string
            // parses to null, the PAY_EXCEPTION code and text are used instead.
            if (resp != null && resp.errCode == NCPPayResultStatus.SUCCESS.errCode()) {
                JSONObject respResult = JSONObject.parseObject(resp.result);
                sendPayResult(0, resp.errStr, respResult);
            } else {
                sendPayResult(resp != null ? resp.errCode : NCPPayResultStatus.PAY_EXCEPTION.errCode(), resp != null ? resp.errStr : NCPPayResultStatus.PAY_EXCEPTION.errStr(), null);
            }
        }
    }
}
