package com.belvaza.crash;

import android.content.Context;

/**
 * 崩溃及错误上报接口，未捕获的异常也交给它处理。
 */
public interface CrashReporter extends Thread.UncaughtExceptionHandler {

	void init(Context context);

	void reportException(Throwable ex);

	void setUserInfo(String userId);

	void reportError(String description, Throwable error);

	void reset();

}
