/*
 * Serves the page's NCPCommonEcardPayResult call under the binder name
 * ncpPaySdk_NCPCommonEcardPayResult. getMethodValue parses the JSON argument and reads "code" from
 * the nested parValue JSON. It broadcasts "2" when that code equals "SUCCESS" ignoring case, and
 * "1" otherwise. It then returns RESULT_OK with the raw parValue as "data", finishes the host
 * activity, and calls the page function named in parCallBack. The handler maps message 0 to "1"
 * and message 1 to "2" through the same callbackResult.
 */
package net.drarara.pay.webview.jsapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.webview.WebViewActivity;

/**
 * ncpPaySdk.NCPCommonEcardPayResult 支付结果辅助类.
 * 引入此类时,必须维持必要版本的fastjson否则出现 java.lang.ClassNotFoundException: Didn't find class "com.alibaba.fastjson.JSONObject"
 * 致命错误
 */
public class CommonResultJsExecutor extends AbstractJsExecutor {
    /** String TAG */
    private static final String TAG = "CommonResultJsExecutor";
    /** String METHOD */
    private static final String METHOD_COMMON_PAY_RESULT = "NCPCommonEcardPayResult";

    /**
     * @param webView 依赖
     */
    public CommonResultJsExecutor(WebView webView) {
        super(webView);
    }

    /**
     * 发送支付结果.
     *
     * @param context    上下文
     * @param resultCode 值
     */
    public void callbackResult(Context context, String resultCode) {
        // Uses WebViewActivity's action and key, so one receiver hears results from both the page
        // bridge and the activity; setPackage keeps the broadcast inside the app.
        LogUtil.d("xq_drarara_pay", "CommonResultJsExecutor,WapPay支付结果回调");
        Intent intent = new Intent();
        intent.putExtra(WebViewActivity.RESULT_DATA_KEY, resultCode);
        intent.setAction(WebViewActivity.RESULT_ACTION);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        finish();
    }

    @Override
    public String getBinderName() {
        return "ncpPaySdk_NCPCommonEcardPayResult";
    }

    /**
     * Built with the callback-only constructor, so messages run on the Looper of the thread that
     * creates this executor. Messages 2 to 4 are consumed with no action, and any other value
     * returns false.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 关闭
                    callbackResult(getContext(), "1");
                    return true;
                case 1:// 成功
                    callbackResult(getContext(), "2");
                    return true;
                case 2:

                    return true;
                case 3:

                    return true;
                case 4:

                    return true;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected String getMethodValue(Context context, String methodField, String argValue) {
        if (METHOD_COMMON_PAY_RESULT.equals(methodField)) {
            LogUtil.d(TAG, argValue);
            // The argument is expected to carry paywayclass (logged only), parCallBack and
            // parValue, where parValue is itself JSON text. For example, {"code":"success"} sends
            // "2", while {"code":"FAIL"} or a missing code sends "1", because
            // equalsIgnoreCase(null) is false.
            JSONObject json = JSONObject.parseObject(argValue);
            LogUtil.d(TAG, "payWayClass=" + json.getString("paywayclass"));
            String parCallBack = json.getString("parCallBack");
            String parValue = json.getString("parValue");

            String payCode = JSONObject.parseObject(parValue).getString("code");
            if ("SUCCESS".equalsIgnoreCase(payCode)) {
                callbackResult(context, "2");
            }else {
                callbackResult(context, "1");
            }
            Intent intent = new Intent();
            intent.putExtra("data", parValue);
            // The raw parValue is returned to whoever started the host activity for a result.
            getContext().setResult(Activity.RESULT_OK, intent);
            getContext().finish();
            // The page callback runs with an empty argument once the result has been handed back.
            executeJsMethod(parCallBack, "");
        }
        // The return value is "" for every method name, matched or not.
        return "";
    }
}
