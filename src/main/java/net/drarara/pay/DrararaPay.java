/*
 * Entry point that picks which payment screen to start and finds the payment domain. sendPay
 * parses the request JSON, and when both gateway_id and gateway_type are non-empty it starts
 * PayNoViewActivity; otherwise it starts PayMainActivity. Either way the raw string is passed
 * under xq_pay_order_param_json. getUrl prefers a stored preference and otherwise falls back to a
 * string resource looked up by name.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import net.drarara.pay.util.PreferenceHelper;
import net.drarara.pay.util.ResourceHelper;

/**
 * 支付入口
 */
public class DrararaPay extends Activity {
    private static String TAG = "NewCapPay";
    public static String NCPPayIntentExtraOrderParam = "xq_pay_order_param_json";
    public static String NCPPayIntentExtraResult = "xq_drarara_payresult";
    /** 支付界面的 Handler 消息：启动支付、支付完成待查询、支付出错 */
    public static final int NCPPayStartActivityMsg = 1;
    public static final int NCPPayIndoPayOKMsg = 2;
    public static final int NCPPayErrorMsg = 3;

    /**
     * 获取支付域名地址：本地设置 xq_drarara_pay_domain 优先，未设置时取字符串资源
     */
    public static String getUrl(Context c) {
        String pay_domain = PreferenceHelper.getString(c, "xq_drarara_pay_domain");
        if (pay_domain.equals("")) {
            // The resource id is resolved by name at runtime through ResourceHelper.
            pay_domain = c.getResources().getString(ResourceHelper.getStringId(c, "xq_drarara_pay_domain"));
        }
        return pay_domain;
    }

    /**
     * 获取当前sdk版本
     */
    public static String getVersion() {
        return "v1.8";
    }

    /**
     * 支付
     *
     * @param payParam 支付参数
     */
    public static void sendPay(Context c, String payParam, int requestCodePay) {
        Log.d("xq_drarara_pay", TAG + "," + "<---------------进入支付SDK--------------->");

        boolean payModeBool = false;

        try {
            JSONObject jso = new JSONObject(payParam);
            // has() is checked before each getString, so a missing key makes the test false
            // instead of throwing.
            if (jso.has("gateway_id") && jso.getString("gateway_id") != null && !jso.getString("gateway_id").equals("") &&
                    jso.has("gateway_type") && jso.getString("gateway_type") != null && !jso.getString("gateway_type").equals("")) {
                payModeBool = true;
            }

        } catch (Exception e) {
            Log.d("xq_drarara_pay", TAG + "," + "判断支付模式发生异常--->" + e.getMessage());
            e.printStackTrace();
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(NCPPayIntentExtraOrderParam, payParam);
        intent.putExtras(bundle);

        if (payModeBool) {
            Log.d("xq_drarara_pay", TAG + "," + "支付模式判断结束--->无支付方式页面");
            intent.setClass(c, PayNoViewActivity.class);
        } else {
            Log.d("xq_drarara_pay", TAG + "," + "支付模式判断结束--->有支付方式页面");
            intent.setClass(c, PayMainActivity.class);
        }

        // The next line casts c to Activity, so a non-Activity Context throws ClassCastException
        // there. The result returns to that Activity under requestCodePay.
        Log.d("xq_drarara_pay", TAG + "," + "开始启动支付页面--->");
        ((Activity) c).startActivityForResult(intent, requestCodePay);
    }
}
