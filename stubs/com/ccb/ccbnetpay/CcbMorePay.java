// Stand-in for the CCB (China Construction Bank) pay SDK. The bank app is not here, so a payment
// fails; only a test may make it succeed.
package com.ccb.ccbnetpay;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.HashMap;

public class CcbMorePay {

    private static final CcbMorePay instance = new CcbMorePay();

    private static boolean paid;

    public static CcbMorePay getInstance() {
        return instance;
    }

    public void pay(Activity activity, String payParam, CcbPayResultListener listener) {
        if (paid) {
            listener.onSuccess(new HashMap<String, String>());
        } else {
            listener.onFailed("CCB pay app not installed");
        }
    }

    /** For tests only: whether the next payments succeed. */
    public static void setPaid(boolean paid) {
        CcbMorePay.paid = paid;
    }
}
