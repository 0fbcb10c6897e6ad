/*
 * Writes Android log and stack-trace output only when DebugConfig reports debug mode; otherwise
 * every call does nothing.
 */
package com.kepler.jd.util;

import android.text.TextUtils;
import android.util.Log;

import com.kepler.jd.sdk.config.DebugConfig;

public class DebugLog
{
    /**
     * The flag is read once, when the class is initialized, and is reused by every call after
     * that.
     */
    private static boolean debugEnabled = DebugConfig.isDebug();

    public static void logException(Exception ex)
    {
        if (debugEnabled)
        {
            ex.printStackTrace();
        }
    }
    public static void logError(String tag, String errorStr)
    {
        // All three conditions must hold, so a null or empty tag or message is dropped silently
        // even in debug mode.
        if (debugEnabled & (!TextUtils.isEmpty(tag)) & (!TextUtils.isEmpty(errorStr)))
        {
            Log.e(tag, errorStr);
        }
    }
    public static void logWarning(String tag, String errorStr)
    {
        if (debugEnabled & (!TextUtils.isEmpty(tag)) & (!TextUtils.isEmpty(errorStr)))
        {
            Log.w(tag, errorStr);
        }
    }
}
