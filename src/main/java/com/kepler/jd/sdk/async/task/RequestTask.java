/*
 * Runs a BaseRequest off the main thread and returns the outcome to it. doInBackground calls
 * sendRequest, which builds an HttpExecutor, and onPostExecute passes the Response to the
 * request's onResponse.
 */
package com.kepler.jd.sdk.async.task;

import android.os.AsyncTask;

import com.kepler.jd.sdk.net.BaseRequest;
import com.kepler.jd.sdk.net.HttpExecutor;
import com.kepler.jd.sdk.net.Response;

public class RequestTask extends AsyncTask<Void, Void, Response> {

	private BaseRequest request;
	private HttpExecutor executor;

	public RequestTask(BaseRequest request) {
		this.request = request;
	}

	protected Response sendRequest(Void... params) {
		Response resp = null;
		// With no request there is nothing to send, and the null result is skipped again in
		// deliverResult.
		if (request == null) {
			return resp;
		}
		executor = new HttpExecutor(request);
		resp = executor.execute();
		return resp;
	}

	protected void deliverResult(Response res) {
		if (request != null) {
			request.onResponse(res);
		}
	}

	/**
	 * Empty hook. After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
	 * request never gets onResponse.
	 */
	protected void handleCancel(Response res) {

	}

	@Override
	protected Response doInBackground(Void... params) {
		return sendRequest(params);
	}

	@Override
	protected void onCancelled(Response result) {
		handleCancel(result);
	}

	@Override
	protected void onPostExecute(Response result) {
		deliverResult(result);
	}

}
