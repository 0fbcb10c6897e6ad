/*
 * Hands crash reporting to the agent SDK: init starts the agent with the given context and
 * setUserInfo passes the user id to it, while the other hooks do nothing.
 */
package com.belvaza.crash;

import android.content.Context;

import com.testin.agent.TestinAgent;

public class TestinCrashReporter implements CrashReporter {

	@Override
	public void init(Context context) {
		TestinAgent.init(context);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

	}

	@Override
	public void reportException(Throwable ex) {

	}

	@Override
	public void setUserInfo(String userId) {
		TestinAgent.setUserInfo(userId);
	}

	@Override
	public void reportError(String description, Throwable error) {

	}

	@Override
	public void reset() {

	}

}
