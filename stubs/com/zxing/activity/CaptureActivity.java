// Stand-in for the barcode capture screen. The camera is a device that is not here: the screen
// scans nothing by itself, and a decoded text reaches a(String) only through handleDecode.
package com.zxing.activity;

import android.app.Activity;

public class CaptureActivity extends Activity {

    /** Hands a decoded text to the screen on the UI thread, as a successful scan does. */
    public void handleDecode(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a(text);
            }
        });
    }

    /** Called with each decoded text (obfuscated name of the scan-result hook). */
    protected void a(String text) {
    }
}
