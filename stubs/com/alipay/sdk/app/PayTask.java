// Stand-in for the Alipay SDK's pay task. The Alipay app is not here, so a payment ends as
// cancelled by the user; only a test may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={user cancelled};result={}";

    private static String answer = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** Pays an order; answers "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }

    /** Obfuscated name of {@link #pay(String, boolean)}. */
    public String a(String orderInfo, boolean showLoading) {
        return pay(orderInfo, showLoading);
    }

    /** For tests only: the answer of the next payments; null restores "cancelled". */
    public static void setAnswer(String result) {
        answer = result == null ? CANCELLED : result;
    }
}
