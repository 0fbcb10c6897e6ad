// Stand-in for the NewCapPay SDK's launcher of the outside pay app. The pay app is not here, so a
// payment comes back to the calling activity as cancelled: onActivityResult(requestCode,
// RESULT_CANCELED, null), after which the app asks its server for the order status. Only a test
// may set another result code.
package cn.drarara.android.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class NewCapPay {

    /** Extra of the result Intent holding the paid order as JSON {order_no,total_fee}. */
    public static final String RETURN_PARAMS_STRING = "newcappay.return.params";

    public static final String ACTION_BROADCAST_RECHARGE_SUCCESS = "newcappay.action.recharge.success";
    public static final String ACTION_BROADCAST_PAYING = "newcappay.action.paying";
    public static final String ACTION_BROADCAST_OPEN_FAIL = "newcappay.action.open.fail";
    public static final String ACTION_BROADCAST_RECHARGE_FAIL = "newcappay.action.recharge.fail";
    public static final String ACTION_BROADCAST_TRANSACTION_INDETERMINATE = "newcappay.action.transaction.indeterminate";
    public static final String ACTION_BROADCAST_UNKNOWN_STATUS = "newcappay.action.unknown.status";

    public static final String failureAction = "newcappay.action.download.failure";
    public static final String downloadCompleteAction = "newcappay.action.download.complete";
    public static final String installStartAction = "newcappay.action.install.start";

    private static int resultCode = Activity.RESULT_CANCELED;

    /** Opens the pay app for the order; its answer arrives in onActivityResult(requestCode, ...). */
    public static void pay(final Context context, String orderJson, final int requestCode) {
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(context, requestCode, code, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** For tests only: the result code of the next payments. */
    public static void setResultCode(int code) {
        resultCode = code;
    }
}
