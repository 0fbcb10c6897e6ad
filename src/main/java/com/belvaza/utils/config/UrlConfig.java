package com.belvaza.utils.config;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

/**
 * 应用内网页的地址，由服务器设置拼出
 */
public class UrlConfig {

	/**
	 * 发现页面相对服务器地址的路径
	 */
	private static final String FIND_PATH = "~/h5/find.html";

	/**
	 * 默认发现页地址
	 */
	public static String getFindUrl() {
		ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
		return preference.getServerUrl() + FIND_PATH;
	}

}
