package com.belvaza.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 设备相关：存储路径、拨号
 */
public class DeviceUtils {

	/**
	 * 图片保存目录，相对外部存储根目录
	 */
	public static final String picturePath = "com.drarara.belvaza.ncp/save_pic/";

	/**
	 * 外部存储根目录，以分隔符结尾
	 */
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator;
	}

	/**
	 * 打开拨号界面并填入号码
	 */
	public static void dialNumber(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
