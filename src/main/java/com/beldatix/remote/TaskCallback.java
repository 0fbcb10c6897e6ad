package com.beldatix.remote;

import com.beldatix.mobile.core.ContextAware;

/**
 * 远程异步任务的回调，在UI线程上执行。
 */
public interface TaskCallback extends ContextAware {

	/**
	 * 任务开始前准备界面。
	 */
	void prepareUI();

	/**
	 * 任务结束后关闭界面。
	 */
	void closeUI();

	/**
	 * 处理返回的数据。
	 */
	void processDataUI(Object data);

	/**
	 * 服务器返回空数据。
	 */
	void responseEmpty();

	/**
	 * 是否服务器访问失败。
	 */
	boolean isServerFailed();

	/**
	 * 重试后仍失败时调用。
	 */
	void error(RemoteAccessorException e);

	void progressUpdate(Integer... progress);
}
