/*
 * Static helpers that reach the application-wide Context held by SystemApplication and resolve
 * string resources through it.
 */
package com.belvaza.imnew;

import android.content.Context;

import com.belvaza.support.SystemApplication;

public class AppUtils2
{

    public AppUtils2()
    {
    }

    public static Context getAppContext()
    {
        return SystemApplication.getContext();
    }

    public static String getString2(int i)
    {
        return getAppContext().getString(i);
    }
}
