/*
 * Ends a payment activity by returning a JSON result to its caller. Both methods build an
 * NCPPayResp, serialize it with fastjson into the DrararaPay.NCPPayIntentExtraResult extra, set
 * RESULT_OK and finish. finishWithResult takes errStr from the status and carries the given data.
 * finishWithStatus takes the caller's errStr and always passes null data.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

public abstract class PayResultSender {

    private static String TAG = "SendPayResult";

    /**
     * 返回支付结果-结果页面
     *
     * @param context 窗口
     * @param status  状态
     * @param data    数据
     */
    public static void finishWithResult(Context context, NCPPayResultStatus status, String data) {
        Intent intent = new Intent();
        NCPPayResp resp = new NCPPayResp(status.errCode(), status.errMsg(), status.errStr(), data);
        intent.putExtra(DrararaPay.NCPPayIntentExtraResult, JSONObject.toJSONString(resp));
        Log.d("xq_drarara_pay", TAG + "" + status.errCode() + ", errMsg=" + status.errMsg() + ", errStr=" + status.errStr() + "}, result=" + data);
        Log.d("xq_drarara_pay", TAG + ",Activity=" + context);
        // The context must be an Activity. Any other Context makes this cast throw after the
        // intent is built, so no result is set and nothing finishes.
        Activity activity = (Activity) context;
        activity.setResult(Activity.RESULT_OK, intent);
        Log.d("xq_drarara_pay", TAG + ",activity setResult 执行完毕");
        activity.finish();
        Log.d("xq_drarara_pay", TAG + "");
    }

    /**
     * 返回支付结果-空结果页面
     *
     * @param context 窗口
     * @param status  状态
     * @param errStr  异常明细信息
     */
    public static void finishWithStatus(Context context, NCPPayResultStatus status, String errStr) {
        Intent intent = new Intent();
        String data = null;
        // data is always null here, so the caller can tell the outcome only from errCode, errMsg
        // and errStr, even though the result code is still RESULT_OK.
        NCPPayResp resp = new NCPPayResp(status.errCode(), status.errMsg(), errStr, data);
        intent.putExtra(DrararaPay.NCPPayIntentExtraResult, JSONObject.toJSONString(resp));
        Log.d("xq_drarara_pay", TAG + "" + status.errCode() + ", errMsg=" + status.errMsg() + ", errStr=" + errStr + "}, result=" + data);
        Log.d("xq_drarara_pay", TAG + ",Activity=" + context);
        Activity activity = (Activity) context;
        activity.setResult(Activity.RESULT_OK, intent);
        Log.d("xq_drarara_pay", TAG + ",activity setResult 执行完毕");
        activity.finish();
        Log.d("xq_drarara_pay", TAG + "");
    }
}
