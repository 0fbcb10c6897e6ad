/*
 * Static helpers for an Android app: converting between dp and pixels, reading the app's own
 * package data (manifest meta-data, package name, version name and code, label), launching
 * activities and broadcasts, showing a confirm dialog, writing streams, and reporting
 * connectivity, network type and a device identifier. Connectivity comes from a ConnectStatus bean
 * looked up through BeanFactoryHelper, so that factory must be set up before isConnected or
 * isNetworkAvailable is called. The methods share no state; each reads what it needs from the
 * Context passed in.
 */
package com.beldatix.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class AppUtils {
	/**
	 * Multiplies by screen density and adds 0.5 before truncating, so the result rounds to
	 * nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	public static final Uri fileToUri(File file)
	{
		return Uri.fromFile(file);
	}
	
	public static final Uri pathToUri(String path)
	{
		return Uri.fromFile(new File(path));
	}
	
	/**
	 * Returns the toString of a manifest meta-data entry, so numeric or boolean entries come back
	 * as text. It throws a RuntimeException both when the package lookup fails and when the name
	 * is absent, rather than returning null.
	 */
	public static String getMetaDataString(Context context,String name) {  
	    PackageManager pm = context.getPackageManager();      
        ApplicationInfo appInfo = null;
        String channelId = null;
        Object value = null;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if(appInfo != null && appInfo.metaData != null){
				value = appInfo.metaData.get(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not read the name in the manifest file.", e);
		}
		
		if(value == null){
        	throw new RuntimeException("The name '" + name  + "' is not defined in the manifest file's meta data.");
        }
		channelId = value.toString();
		return channelId;
	}
	
	/**
	 * 获取PackageInfo, 找不到时返回null
	 */
	public static final PackageInfo getPackageInfo2(Context context){
		PackageInfo pinfo = null;
		PackageManager pm = context.getPackageManager();
		try {
			pinfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {

		}
		return pinfo;
	}
	
	/**
	 * Unlike getPackageInfo2, this turns a failed lookup into an IllegalArgumentException, so
	 * callers never receive a null name.
	 */
	public static final String getPackageName(Context context){
		PackageInfo pinfo = getPackageInfo2(context);
		if(pinfo == null){
			throw new IllegalArgumentException("packageInfo not found!");
		}
		return pinfo.packageName;
	}
	
	public static final void startActivityForResult(Activity activity,Intent intent,int requestCode){
		activity.startActivityForResult(intent, requestCode);
	}

	public static final <T> void startActivity(Context context,Intent intent){
		context.startActivity(intent);
	}
	
	/**
	 * This and startActivityByClass both launch the class with no extras; the type parameter adds
	 * nothing beyond the Class argument.
	 */
	public static final <T> void startActivity(Context context,Class<T> clz){
		startActivityWithExtras(context, clz, null);
	}

	public static final <T> void startActivityByClass(Context context,Class<T> clz){
		startActivityWithExtras(context, clz, null);
	}
	
	/**
	 * Builds an explicit Intent for clz and copies extras into it only when they are non-null.
	 */
	public static final <T> void startActivityWithExtras(Context context,Class<T> clz,Bundle extras){
		Intent intent = new Intent(context, clz);
		if(extras != null){
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}
	
	/**
	 * class2 becomes the Intent action, so receivers must register a filter for that exact string;
	 * the value arrives in the extras under key.
	 */
	public static final <T extends Serializable> void sendSerializableBroadcast(Context context,String class2,String key,T value){
		Intent intent = new Intent(class2);
		Bundle bundle = new Bundle();
		bundle.putSerializable(key, (Serializable)value);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Delegates to the ConnectStatus bean registered with BeanFactoryHelper; isNetworkAvailable is
	 * only an alias for this.
	 */
	public static final boolean isConnected(){
		return BeanFactoryHelper.getBeanFactory().getBean(ConnectStatus.class).isConnected();
	}

	public static final boolean isNetworkAvailable(){
		return isConnected();
	}

	/**
	 * 应用名称，即manifest中application的label
	 */
	public static String getAppName(Context context){
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * 网页加载完成后再显示WebView
	 */
	public static boolean shouldShowWebViewAfterLoad(){
		return true;
	}

	/**
	 * Accepts 1 through 65534; 0 and negative values are rejected.
	 */
	public static final boolean isValidPort(int port){
		return port > 0 && port < 65535;
	}

	/**
	 * The dialog is built and shown at once with setCancelable(false), so the back key and outside
	 * taps do not dismiss it and one of the two buttons must be pressed. The context must be able
	 * to host a window, typically an Activity.
	 */
	public static void showConfirmDialog(Context context,String title,String msg,String positive,String negetive,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negetiveListener)
	{
        new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(msg)
        .setPositiveButton(positive, positiveListener)
        .setNegativeButton(negetive,negetiveListener)
        .setCancelable(false)
        .show();
	}
	
	/**
	 * Inverse of dpToPx with the same round-half-up: 100 px at density 3 gives 33.3 + 0.5,
	 * truncated to 33 dp.
	 */
	public static int pxToDp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}
	
	/**
	 * Copies in 4 KB chunks until read returns -1, then closes both streams, so callers must not
	 * reuse either stream afterwards.
	 */
	public static void copyStream(InputStream input, FileOutputStream output) throws IOException {
		byte[] buffer = new byte[4096];
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}
		input.close();
		output.close();
	}
	
	/**
	 * Null arguments are rejected before anything is written. The finally block closes out whether
	 * the write succeeds or throws, and any error from close is dropped so it cannot replace the
	 * write's exception.
	 */
	public static void writeBytes(byte[] bytes,FileOutputStream out) throws IOException{
		if(bytes == null || out == null)throw new NullPointerException("byte[] in and outputStream is required!");
		try {
			out.write(bytes);
		}
		finally
		{
			try {
				out.close();
			} catch (IOException e) {}
		}
	}

	/**
	 * Returns the manifest versionName. On any exception it logs and returns the preset default
	 * string instead of throwing.
	 */
	public static String getVersionName(Context context) {
		String version = "1.0E";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
			StringUtils.isNotEmpty(version);

		} catch (Exception elt) {
			Log.e("VersionInfo", "Exception", elt);
		}
		return version;
	}

	/**
	 * Returns versionCode, mapping both 0 and a failed lookup to 1, so callers never see 0.
	 */
	public static int getVersionCode(Context context) {
		int version = 1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionCode;
			if (0 == version) {
				version = 1;
			}
		} catch (Exception elt) {
			Log.e("VersionInfo", "Exception", elt);
		}
		return version;
	}

    /**
     * Returns the telephony device id, or a derived value when that id is empty.
     */
    public static String getDeviceUuid(Context context)
    {
        // 手机标志符
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        deviceId = tm.getDeviceId();
        // Fallback: the ANDROID_ID hash fills the UUID's high 64 bits and the SIM serial hash
        // fills the low 64 bits (each is an int widened to long), and Build.MODEL is prefixed.
        // Concatenating with "" turns a null source into the text "null", so hashCode never fails.
        if(!StringUtils.isNotEmpty(deviceId)){
            final String tmDevice, androidId;

            tmDevice = "" + tm.getSimSerialNumber();

            androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            UUID deviceUuid = new UUID(androidId.hashCode(), tmDevice.hashCode());
            String uuid = deviceUuid.toString();
            Log.d("debug", "uuid=" + uuid);
            deviceId = Build.MODEL + uuid;
        }

        return deviceId;
    }
	
	/** 
     * 获取网络类型 
     */  
    public static String getNetworkType(final Context context)  
    {  
        String netType = "";  
        ConnectivityManager connectivityManager = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        // With no active network the method returns the literal text "null", not a null reference.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();  
        if (networkInfo == null)  
        {  
            return "null";  
        }  
        // Wi-Fi maps to "wifi", and the listed mobile subtypes map to "2g", "3g" or "4g". Anything
        // else, such as Ethernet or an unlisted mobile subtype like HSPA, falls through to the
        // empty string.
        int nType = networkInfo.getType();  
        if (nType == ConnectivityManager.TYPE_WIFI)  
        {  
            netType = "wifi";  
        }  
        else if (nType == ConnectivityManager.TYPE_MOBILE)  
        {  
            int nSubType = networkInfo.getSubtype();  
            if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA  
                    || nSubType == TelephonyManager.NETWORK_TYPE_GPRS  
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE)  
            {  
                return "2g";  
            }  
            if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS  
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA  
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A  
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0  
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B)  
            {  
                return "3g";  
            }  
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE)  
            {  
                return "4g";  
            }  
        }  
        return netType;  
    }  

}
