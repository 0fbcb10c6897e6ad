// Stand-in for the fzinfolk bracelet (wq) top-up module (no such device under Robolectric).
package com.belvaza.third.fzinfolk.ble.wq;

import android.content.Context;
import android.widget.Toast;

/**
 * Opens the bracelet top-up flow for a user; with no bracelet SDK it only says so.
 */
public class BluetoothWqManager {

    public static void start(Context context, String customerCode, String unitCode, String mobile, String userId,
                             String schoolName) {
        Toast.makeText(context, "未连接手环", Toast.LENGTH_SHORT).show();
    }
}
