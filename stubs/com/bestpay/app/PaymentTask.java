// Stand-in for the BestPay SDK's payment task. The BestPay app is not here, so the payment comes
// back to the calling activity as cancelled: onActivityResult(1000, RESULT_CANCELED, null), as the
// pay app's screen would return it. Only a test may set another result code.
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class PaymentTask {

    /** Request code under which the pay screen's result comes back. */
    private static final int REQUEST_CODE = 1000;

    private static int resultCode = Activity.RESULT_CANCELED;

    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays an order given as "key=value&..." parameters. */
    public void pay(String params) {
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, code, null);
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
