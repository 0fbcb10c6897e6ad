package com.beldatix.web.util;

import android.net.Uri;

/**
 * 网页地址工具
 */
public class WebUtils {

	/**
	 * 取地址中的域名，取不到时返回空串
	 */
	public static String getDomain(String url) {
		String host = Uri.parse(url).getHost();
		return host == null ? "" : host;
	}
}
