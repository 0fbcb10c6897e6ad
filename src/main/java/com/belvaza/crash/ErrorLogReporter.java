/*
 * A crash reporter whose exception, user-info and reset hooks do nothing. Only reportError does
 * work, collecting the logged-in user's id, the OS release, the device model, the error's stack
 * trace and the app's version code and name into local values.
 */
package com.belvaza.crash;

import android.os.Build;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorLogReporter extends BaseCrashReporter {

	@Override
	public void reportException(Throwable ex) {

	}

	@Override
	public void setUserInfo(String userId) {

	}

	@Override
	public void reportError(String description, Throwable error) {
		String userId = String.valueOf(BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getId());

		// 系统版本号
		String systemVersionCode = Build.VERSION.RELEASE;
		// 手机型号
		String phoneNumber = Build.MODEL;
		// 代码调用栈轨迹
		String stackTrace;
		// The trace is written through a PrintWriter into an in-memory string, and the loop then
		// walks the cause chain until getCause returns null.
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		error.printStackTrace(pw);
		Throwable cause = error.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		stackTrace = writer.toString();
		String versionCode = String.valueOf(AppUtils.getVersionCode(context));
		String versionName = AppUtils.getVersionName(context);
	}

	@Override
	public void reset() {

	}

}
