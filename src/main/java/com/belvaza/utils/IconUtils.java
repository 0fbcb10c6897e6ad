package com.belvaza.utils;

import android.content.Context;

/**
 * 图标资源
 */
public class IconUtils {

	/**
	 * 通知栏小图标，使用应用图标
	 */
	public static int getNotificationIcon(Context context) {
		return context.getApplicationInfo().icon;
	}
}
