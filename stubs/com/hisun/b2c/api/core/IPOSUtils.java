// Stand-in for the Hisun (China Mobile wallet) pay SDK. The wallet app is not installed, and a
// payment started anyway fails; only a test may make the wallet present and paying.
package com.hisun.b2c.api.core;

import android.content.Context;
import android.os.Handler;

public class IPOSUtils {

    /** Handler message code of a failed payment (success answers with the pay mode). */
    private static final int FAILED = 0;

    private static boolean paid;

    public IPOSUtils(Context context) {
    }

    public boolean isAPKFileExist() {
        return paid;
    }

    /** Pays; the outcome goes to the handler as the message code. */
    public void iPay(String orderSession, int payMode, Handler handler) {
        handler.sendEmptyMessage(paid ? payMode : FAILED);
    }

    /** For tests only: the wallet is present and the next payments succeed. */
    public static void setPaid(boolean paid) {
        IPOSUtils.paid = paid;
    }
}
