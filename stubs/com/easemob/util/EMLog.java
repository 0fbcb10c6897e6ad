// Stand-in for the Easemob chat SDK's log helper.
package com.easemob.util;

import android.util.Log;

public class EMLog {

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
