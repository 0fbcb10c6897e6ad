// Stand-in for the Tencent IM demo library's InitBusiness: starts the IM SDK. The in-process IM
// service (com.tencent.TIMManager) needs no start-up.
package com.tencent.qcloud.presentation.business;

import android.content.Context;

public class InitBusiness {

    private InitBusiness() {
    }

    public static void start(Context context, int logLevel) {
    }
}
