// Stand-in for the Testin crash agent. Crash reporting is an outside service: does nothing.
package com.testin.agent;

import android.content.Context;

public class TestinAgent {

    public static void init(Context context) {
    }

    public static void setUserInfo(String userInfo) {
    }
}
