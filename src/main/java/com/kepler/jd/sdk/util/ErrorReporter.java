/*
 * Forwards errors to CrashReporter only while UrlConfig.debugEnabled is true. The string overload
 * builds an Exception message such as "timeout__net" from desc "timeout" and type "net".
 */
package com.kepler.jd.sdk.util;

import com.kepler.jd.sdk.config.UrlConfig;

public class ErrorReporter {
	public static void reportError(String errorType, String desc) {
		if (UrlConfig.debugEnabled)
			com.weltetia.crash.report.CrashReporter.report(new Exception(desc + "__" + errorType));
	}

	public static void reportError(Throwable ex, String desc) {
		if (UrlConfig.debugEnabled)
			com.weltetia.crash.report.CrashReporter.report(ex);
	}
}
