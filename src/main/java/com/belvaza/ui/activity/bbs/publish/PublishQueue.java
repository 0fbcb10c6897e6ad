package com.belvaza.ui.activity.bbs.publish;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide publish queue: four background workers share one priority queue, and results come
 * back on the main thread.
 */
public class PublishQueue {

	private static final int defaultThreadCount = 4;
	/**
	 * 发布任务队列
	 */
	private final PriorityBlockingQueue<BbsPublishRequest> queue = new PriorityBlockingQueue<BbsPublishRequest>();

	/**
	 * 执行线程
	 */
	private PublishThread[] threads;

	/**
	 * 响应回调
	 */
	private ResponseDeliverer delivery;

	private static PublishQueue instance;

	/**
	 * The set of all requests currently being processed by this queue. A request
	 * is in this set from being added until it is finished.
	 */
	private final Set<BbsPublishRequest> pendingRequests = new HashSet<BbsPublishRequest>();

	private PublishQueue(int threadCount) {
		this(threadCount, null);
	}

	/**
	 * The delivery argument is not used; results always go through the main looper.
	 */
	private PublishQueue(int threadCount, ResponseDeliverer delivery) {
		threads = new PublishThread[threadCount];
		this.delivery = new ResponseDeliverer(new Handler(Looper.getMainLooper()));
		startThreads();
	}

	/**
	 * Lazy singleton without locking, so calls should come from one thread, or two queues and
	 * eight workers could be made.
	 */
	public static PublishQueue getInstance()
	{
		return getInstance(defaultThreadCount);
	}

	private static PublishQueue getInstance(int threads)
	{
		if (instance == null)
		{
			instance = new PublishQueue(threads);
		}

		return instance;
	}

	private AtomicInteger sequence = new AtomicInteger();

	/**
	 * Starts the publish threads of this queue.
	 */
	private void startThreads() {
		// Stops any earlier workers first; on a freshly made array every slot is null, so nothing
		// happens.
		stopThreads();
		for (int i = 0; i < threads.length; i++) {
			PublishThread publishThread = new PublishThread(queue, delivery);
			threads[i] = publishThread;
			publishThread.start();
		}
	}

	/**
	 * Adds a request to the dispatch queue.
	 * @param request The request to service
	 * @return The passed-in request
	 */
	public BbsPublishRequest add(BbsPublishRequest request) {
		// Tag the request as belonging to this queue and add it to the set of current requests.
		request.setmPublishBbsQueue(this);
		synchronized (pendingRequests) {
			pendingRequests.add(request);
		}
		request.setSequence(this.nextSequence());
		queue.add(request);
		return request;
	}

	public int nextSequence() {
		return sequence.incrementAndGet();
	}

	/**
	 * Called from {@link BbsPublishRequest#finish()}, indicating that processing of the given request
	 * has finished.
	 */
	public void remove(BbsPublishRequest request) {
		synchronized (pendingRequests) {
			pendingRequests.remove(request);
		}
	}

	public void stopThreads()
	{
		for (int i = 0; i < threads.length; i++) {
			if (threads[i] != null) {
				threads[i].stopThread();
			}
		}
	}
}
