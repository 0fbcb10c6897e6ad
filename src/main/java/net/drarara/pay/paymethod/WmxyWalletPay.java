/*
 * Runs a wallet payment in a WebView page and converts the page's outcome into a pay result.
 * goToPay stores the context, app id and account code, reads needalert, alertmsg and redirecturl
 * from the JSON parameters, and prompts first only when needalert is exactly "Y". openUrl
 * registers a one-shot local broadcast receiver before opening the page. The static sendResult,
 * fed the page's activity result, broadcasts the JSON the receiver turns into a status or a
 * payAndNotify call.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.PayResultNotifier;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.PayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;
import net.drarara.pay.webview.WebViewActivity;

public class WmxyWalletPay extends PayMethod {
    static final String logTag = WmxyWalletPay.class.getSimpleName();
    String appId;
    String accCode;
    public Context mContext;

    //钱包支付页面返回的结果的action
    public static final String WALLETPAY_RESULT_ACTION = "walletPayResultAction";
    /**
     * Extra key holding the result JSON; its code field picks the status in the receiver.
     */
    public static final String WALLETPAY_RESULT_DADTA = "walletPayResultData";

    @Override
    public void goToPay(Context context, String payParamStr, String appId, String acccode) {
        this.mContext = context;
        this.appId = appId;
        this.accCode = acccode;
        LogUtil.d("xq_demo_pay", logTag + ",WalletPay goToPay-->payParamStr:" + payParamStr + ",appid:" + appId + ",acccode:" + acccode);
        JSONObject payParams = JSONObject.parseObject(payParamStr);
        String needAlert = payParams.getString("needalert");
        String alertMsg = payParams.getString("alertmsg");
        String redirectUrl = payParams.getString("redirecturl");

        // Any other value, including null, skips the prompt and opens the page directly.
        if ("Y".equals(needAlert)) {// 打开页面前的提示框
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(alertMsg);
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openUrl(redirectUrl);
                }
            });
            builder.setNeutralButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining passes null, so openUrl reports WALLETPAY_URL_NULL and no page
                    // opens.
                    openUrl(null);
                }
            });
            builder.show();
        } else {
            openUrl(redirectUrl);
        }
    }

    final void openUrl(String url){
        // Null or empty url reports a status and stops; otherwise the receiver is registered first
        // so the result broadcast sent when the page finishes has a listener.
        if (TextUtils.isEmpty(url)) {
            PayResultNotifier.notifyResult(mContext, NCPPayResultStatus.WALLETPAY_URL_NULL, null);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WALLETPAY_RESULT_ACTION);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Removing the receiver first makes each registration handle a single
                    // broadcast.
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
                    String resultStr = intent.getStringExtra(WALLETPAY_RESULT_DADTA);
                    LogUtil.d(logTag, "钱包支付结果：" + resultStr);
                    JSONObject resultObj = JSONObject.parseObject(resultStr);
                    String code = resultObj.getString("code");
                    String orderNo = resultObj.getString("orderNo");
                    // Only CANCEL and BALANCE_NOT_ENOUGH get dedicated statuses; every other code,
                    // including a missing one, goes through payAndNotify.
                    if ("CANCEL".equals(code)) {
                        PayResultNotifier.notifyResult(mContext, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
                    } else if ("BALANCE_NOT_ENOUGH".equals(code)) {
                        PayResultNotifier.notifyResult(mContext, NCPPayResultStatus.BALANCE_NOT_ENOUGH, "", null);
                    } else {
                        // The business number comes from preferences via mContext, the context
                        // captured in goToPay.
                        String businessNo = PrefsUtil.get(mContext, "xq_drarara_pay_businessno");
                        payAndNotify(mContext, businessNo, appId, accCode, false);
                    }
                }
            }, intentFilter);
            LogUtil.d(logTag, "打开url：" + url);
            // mContext is cast to Activity, so goToPay must have received an Activity.
            WebViewActivity.open((Activity) mContext, "", url, 4);
        }
    }

    /**
     * 发送结果广播
     */
    public static void sendResult(Context context, int resultCode, Intent data) {
        LogUtil.d(logTag, "钱包支付结果：" + "resultCode=" + resultCode);
        Intent intent = new Intent(WALLETPAY_RESULT_ACTION);
        // With RESULT_OK the "data" extra is forwarded as is, so data must be non-null then. Any
        // other code yields {"code":"CANCEL"} with no orderNo, which the receiver maps to
        // PAYERROR_BYCANCEL.
        if (Activity.RESULT_OK == resultCode) {
            intent.putExtra(WALLETPAY_RESULT_DADTA, data.getStringExtra("data"));
        } else {
            JSONObject object = new JSONObject();
            object.put("code", "CANCEL");
            intent.putExtra(WALLETPAY_RESULT_DADTA, object.toJSONString());
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
