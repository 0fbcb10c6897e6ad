package com.beldatix.mobile.core.context;

/**
 * 持有应用的 BeanFactory，供各处按类型取得共享的组件。
 */
public final class BeanFactoryHelper {

	private static BeanFactory beanFactory;

	private BeanFactoryHelper() {
	}

	public static void setBeanFactory(BeanFactory factory) {
		beanFactory = factory;
	}

	public static BeanFactory getBeanFactory() {
		return beanFactory;
	}
}
