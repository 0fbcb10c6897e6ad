/*
 * Starts a CCB Dragon Pay payment from a JSON parameter string and reports the outcome. goToPay
 * stores the context, app id and account code in fields, saves the business number to preferences,
 * takes DragonPayParam from the nested ccb_params JSON and hands it to the CcbMorePay SDK with the
 * shared listener. The listener later reads those fields and the stored business number, so
 * goToPay must run before any callback arrives.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ccb.ccbnetpay.CcbMorePay;
import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.Map;

import net.drarara.pay.PayResultNotifier;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.PayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.PrefsUtil;

public class CCBDragonPay extends PayMethod {
    protected final String logTag = getClass().getSimpleName();
    String appId;
    String accCode;
    Context context;

    @Override
    public void goToPay(Context context, String payParams, String appId, String acccode) {
        this.context = context;
        this.appId = appId;
        this.accCode = acccode;
        LogUtil.d("xq_demo_pay", logTag + ",CCBDragon goToPay-->payParamStr:" + payParams + ",appid:" + appId + ",acccode:" + acccode);
        JSONObject obj = JSONObject.parseObject(payParams);
        // The value is saved only when present; an empty business_no leaves any earlier stored
        // value in place, and onSuccess will then read that one.
        if(!TextUtils.isEmpty(obj.getString("business_no"))) PrefsUtil.put(context, "xq_drarara_pay_businessno", obj.getString("business_no"));
        // ccb_params holds JSON as a string, so it is parsed a second time to reach
        // DragonPayParam.
        JSONObject ccbParams = JSONObject.parseObject(obj.getString("ccb_params"));
        String dragonPayParam = ccbParams.getString("DragonPayParam");
        LogUtil.d(logTag, "调起建行龙支付，参数：" + dragonPayParam);
        // The context is cast to Activity, so callers must pass an Activity here.
        CcbMorePay.getInstance().pay((Activity) this.context, dragonPayParam, payResultListener);
        LogUtil.d(logTag, "调起建行支付界面，结束");
    }

    CcbPayResultListener payResultListener = new CcbPayResultListener() {
        @Override
        public void onSuccess(Map<String, String> resultMap) {
            LogUtil.d(logTag, "建行龙支付 成功 --" + resultMap);
            for (Map.Entry<String, String> map : resultMap.entrySet()) {
                LogUtil.d(logTag, "key --" + map.getKey() + "  value --" + map.getValue());
            }
            // The business number comes from preferences rather than from resultMap, which is only
            // logged.
            String businessNo = PrefsUtil.get(context, "xq_drarara_pay_businessno");
            payAndNotify(context, businessNo, appId, accCode, true);
        }

        //支付失败的回调
        @Override
        public void onFailed(String msg) {
            LogUtil.d(logTag, "建行龙支付 失败 --" + msg);
            // Failure skips payAndNotify and reports PAYFAIL directly with no extra data.
            PayResultNotifier.notifyResult(context, NCPPayResultStatus.PAYFAIL, null);
        }
    };

}
