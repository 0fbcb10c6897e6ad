/*
 * Holds the telephony service and the version code captured once at construction. The SIM serial
 * and device id getters return null when the platform call throws, for example a
 * SecurityException.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {

	TelephonyManager telephony;
	private Integer versionCode;

	public PhoneInfo(Context context) {
		telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Read once here; 0 if the lookup failed.
		this.versionCode = AppEnv.getVersionCode(context);
	}

	public Integer getVersionCode() {
		return versionCode;
	}

	/**
	 * sim卡序列号
	 **/
	public String getSimSerialNumber() {
		try {
			return telephony.getSimSerialNumber();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * imei
	 */
	public String getDeviceId() {
		try {
			return telephony.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


}
