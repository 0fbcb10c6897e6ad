// Stand-in for the Tencent Bugly crash reporter. Crash reporting is an outside service: does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
