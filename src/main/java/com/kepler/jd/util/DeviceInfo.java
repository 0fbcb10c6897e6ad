/*
 * Reads device and app details (device ID, URL-encoded model and manufacturer, app version name)
 * and swallows every exception, so each method returns a fixed fallback instead of throwing.
 */
package com.kepler.jd.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.URLEncoder;

public class DeviceInfo {
  
  public static String getDeviceId2(Context context) {
    // The fallback is the four-letter text "null", not a null reference; it is returned when the
    // lookup throws.
    String deviceID = "null";
    try{
      TelephonyManager tm = (TelephonyManager) CheckUtils.checkNotNull(context.getSystemService(Context.TELEPHONY_SERVICE));
      deviceID = tm.getDeviceId();
    }
    catch(Exception err){
    }
    return deviceID;
  }
  
  public static String getEncodedModel() {
    String ret = "";
    try {
      // Encoding makes the value fit in a URL query; any failure leaves the empty string.
      ret = URLEncoder.encode(Build.MODEL, "UTF-8");
    } catch (Exception e) {
    }
    return ret;
  }
  public static String getEncodedManufacturer() {
    String ret = "";
    try {
      ret = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
    } catch (Exception e) {
    }
    return ret;
  }

  public static String getAppVersionName(Context context) {
    // This default is returned when the package lookup throws.
    String versionName = "1.0.0";
    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionName = pi.versionName;
    } catch (Exception e) {
    }
    return versionName;
  }
}
