/*
 * Task whose raw byte results are handed to callbacks as Strings decoded with the platform default
 * charset.
 */
package com.beldatix.remote.support;

import com.beldatix.remote.TaskCallback;

public class HttpStringRemoteAsyncTask extends HttpRemoteAsyncTask {

	public HttpStringRemoteAsyncTask(TaskCallback callback) {
		super(callback);
	}

	@Override
	protected Object convertResult(byte[] result) {
		return bytesToString(result);
	}

	protected String bytesToString(byte[] b) {
		return new String(b);
	}
}
