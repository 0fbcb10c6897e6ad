// Stand-in for the fzinfolk Bluetooth card reader's top-up screen (the reader's module can't be had,
// and there is no such device under Robolectric).
package cn.drarara.nfc.ecard.fzinfolk.ble;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Opened by the link page=fzinfolkBle with the user's KEY_PARAM_CUSTOMERCODE, KEY_PARAM_UNITCODE,
 * KEY_PARAM_MOBILE, KEY_PARAM_USERID and KEY_PARAM_SCHOOLNAME; with no reader it says so and closes.
 */
public class FZinfoLKActivityBLE extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "未连接蓝牙读卡器", Toast.LENGTH_SHORT).show();
        finish();
    }
}
