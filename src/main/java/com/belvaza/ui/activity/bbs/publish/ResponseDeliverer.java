package com.belvaza.ui.activity.bbs.publish;

import android.os.Handler;

import com.belvaza.rest.entities.bbs.PublishBbsResult;

import java.util.concurrent.Executor;

/**
 * Moves publish results off the worker threads onto the thread of the given Handler or Executor.
 */
public class ResponseDeliverer {
	private Executor executor;

	/**
	 * Constructs a new instance of the ResponseDeliverer.
	 *
	 * @param handler handler whose thread the results are posted to
	 */
	public ResponseDeliverer(final Handler handler) {
		executor = new Executor() {
			@Override
			public void execute(Runnable runnable) {
				handler.post(runnable);
			}
		};
	}

	/**
	 * Create a ResponseDeliverer.
	 * @param executor a custom Executor
	 */
	public ResponseDeliverer(Executor executor) {
		this.executor = executor;
	}

	public void postResult(BbsPublishRequest request, PublishBbsResult result) {
		postResultWithCallback(request, result, null);
	}

	public void postResultWithCallback(BbsPublishRequest request, PublishBbsResult result, Runnable runnable) {
		executor.execute(new DeliveryRunnable(request, result, runnable));
	}

	/**
	 * Wraps the exception as a failed result so success and failure share one delivery path; the
	 * message may be null.
	 */
	public void postError(BbsPublishRequest request, Runnable runnable, Exception error) {
		PublishBbsResult result = new PublishBbsResult();
		result.setResult_(false);
		result.setMessage_(error.getMessage());
		executor.execute(new DeliveryRunnable(request, result, runnable));
	}

	private class DeliveryRunnable implements Runnable {
		private final BbsPublishRequest request;
		private final PublishBbsResult result;
		private final Runnable callback;

		public DeliveryRunnable(BbsPublishRequest request, PublishBbsResult result, Runnable callback) {
			this.request = request;
			this.result = result;
			this.callback = callback;
		}

		@Override
		public void run() {

			// A null result goes to the else branch and is delivered as an error with no message,
			// so the request still reaches finish.
			if (result != null && result.isResult_()) {
				request.deliverResponse(request, result);
			} else {
				request.deliverError(result != null ? result.getMessage_() : null);
			}
			// Runs after either callback so the request leaves the queue's pending set only once
			// its listeners have been told.
			request.finish();

			if (callback != null) {
				callback.run();
			}
		}
	}
}
