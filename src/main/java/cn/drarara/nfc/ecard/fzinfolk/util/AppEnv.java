/*
 * Resolves storage paths and reads the app's version code. getStoragePath prefers the app-specific
 * external files folder, falls back to the internal files folder, and on any exception uses the SD
 * card root, which may be an empty string.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 环境帮助类
 * 
 */
public class AppEnv {

	/**
	 * 获取存放日志的SD卡路径
	 */
	public static String getStoragePath(Context context) {
		try {
			// True when storage is mounted or not removable; a null from getExternalFilesDir
			// throws and lands in the catch.
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					|| !Environment.isExternalStorageRemovable()) {
				return context.getExternalFilesDir(null).getAbsolutePath();
			} else { // 外部存储不可用时使用内部存储
				return context.getFilesDir().getAbsolutePath();
			}
		} catch (Exception e) {
			return getSdcardPath();
		}
	}

	public static boolean isSdcardMounted() {
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}

	public static PhoneInfo createPhoneInfo(Context context) {
		return new PhoneInfo(context);
	}

	public static int getVersionCode(Context context) {
		// Stays 0 when the package lookup fails.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}

	/**
	 * 获取SD卡路径
	 */
	public static String getSdcardPath() {
		// Ends with a separator, or is empty when no card is mounted.
		return isSdcardMounted() ? Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator : "";
	}

}
