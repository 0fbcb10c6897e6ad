package com.belvaza.utils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.bumptech.glide.Glide;
import com.belvaza.support.SystemApplication;

import java.io.File;

/**
 * 文件缓存和当前用户工具
 */
public class FileUtils2 {

	/**
	 * 清除图片的内存缓存和文件缓存
	 */
	public static void clearImageCache() {
		SystemApplication context = SystemApplication.getInstance();
		Glide.get(context).clearMemory();
		deleteChildren(Glide.getPhotoCacheDir(context));
	}

	/**
	 * 当前登录用户的id
	 */
	public static String getCurrentUserId() {
		return String.valueOf(BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getId());
	}

	private static void deleteChildren(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			deleteChildren(file);
			file.delete();
		}
	}
}
