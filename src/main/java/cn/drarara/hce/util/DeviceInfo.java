/*
 * Wraps telephony lookups for the SIM serial and device id, and holds an id read once from
 * DeviceInfoProvider when the object is built.
 */
package cn.drarara.hce.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    TelephonyManager telephony;
    private Integer cachedId;

    public DeviceInfo(Context context) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        cachedId = DeviceInfoProvider.fetchId(context);
    }

    public Integer getCachedId() {
        return cachedId;
    }

    /**
     * RequiresPermission(READ_PHONE_STATE)
     */
    @SuppressLint("MissingPermission")
    public String getSimSerial() {
        String str = null;
        // Any exception from the telephony call, such as one caused by a missing phone-state
        // permission, is printed and turns into a null result.
        try {
            str = telephony.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * RequiresPermission(READ_PHONE_STATE)
     */
    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        String str = null;
        // Same null-on-failure handling as getSimSerial.
        try {
            str = telephony.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
