package com.belvaza.crash;

import android.content.Context;

/**
 * 上报器的基类：保存init传入的context，未捕获的异常按reportException上报。
 */
public abstract class BaseCrashReporter implements CrashReporter {

	protected Context context;

	@Override
	public void init(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		reportException(ex);
	}

}
