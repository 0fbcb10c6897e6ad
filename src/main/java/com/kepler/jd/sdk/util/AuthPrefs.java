/*
 * Singleton over the private "auth_shared" SharedPreferences file. Each method looks the file up
 * from the given Context and reads or writes one key.
 */
package com.kepler.jd.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("NewApi")
public class AuthPrefs {

	private AuthPrefs() {
	}

	/**
	 * The holder class is initialized on the first call, so the instance is created lazily and
	 * only once, with thread safety from JVM class initialization.
	 */
	public final static AuthPrefs getInstance() {
		return Holder.INSTANCE;
	}

	public long getLong2(Context c, String p) {
		SharedPreferences s = c.getSharedPreferences("auth_shared",
				Context.MODE_PRIVATE);
		// Returns 0 when the key is missing. A key stored with putInt throws ClassCastException
		// here.
		return s.getLong(p, 0);
	}

	public void putInt(Context c, String p, int value) {
		SharedPreferences s = c.getSharedPreferences("auth_shared",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = s.edit();
		e.putInt(p, value);
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// failed write is not reported to the caller.
		e.apply();
	}

	public void putLong(Context c, String p, long value) {
		SharedPreferences s = c.getSharedPreferences("auth_shared",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = s.edit();
		e.putLong(p, value);
		e.apply();
	}

	public void putString(Context c, String p, String value) {
		SharedPreferences s = c.getSharedPreferences("auth_shared",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = s.edit();
		e.putString(p, value);
		e.apply();
	}

	public String getString4(Context c, String p) {
		SharedPreferences s = c.getSharedPreferences("auth_shared",
				Context.MODE_PRIVATE);
		// Returns an empty string when the key is missing.
		return s.getString(p, "");
	}

	private final static class Holder {
		private static AuthPrefs INSTANCE = new AuthPrefs();
	}
}
