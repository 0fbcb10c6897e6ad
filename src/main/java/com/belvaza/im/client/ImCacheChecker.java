package com.belvaza.im.client;

import android.content.Context;

import java.io.File;

/**
 * 检查聊天图片等缓存文件是否已在本地。
 */
public class ImCacheChecker {

	private Context context;

	public ImCacheChecker(Context context) {
		this.context = context;
	}

	/**
	 * 本地路径的文件存在时返回true
	 */
	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}
}
