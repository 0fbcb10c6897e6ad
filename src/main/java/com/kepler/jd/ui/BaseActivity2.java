/*
 * Base activity that lazily supplies a Handler bound to the main looper, which callers may replace
 * through the setter.
 */
package com.kepler.jd.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class BaseActivity2 extends Activity
{
	protected volatile Handler mHandler;

	public Handler getmHandler()
	{
		if (mHandler == null)
		{
			// Uses the main looper, so posted work runs on the UI thread whichever thread first
			// asks.
			mHandler = new Handler(getMainLooper());
		}
		return mHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	public void setmHandler(Handler _handler)
	{
		mHandler = _handler;
	}

}
