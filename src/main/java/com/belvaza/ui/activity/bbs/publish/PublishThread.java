/*
 * Worker loop that blocks on the shared request queue and turns each BbsPublishRequest into a
 * PublishBbsReqData plus an array of image paths. It uploads them through
 * RemoteAccessor.requestWithFiles and passes the outcome to ResponseDeliverer. PublishQueue starts
 * several of these threads on one queue and stops them with stopThread.
 */
package com.belvaza.ui.activity.bbs.publish;

import android.os.Process;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;
import com.belvaza.rest.entities.bbs.PublishBbsResponseData;
import com.belvaza.rest.entities.bbs.PublishBbsResult;

import java.util.List;
import java.util.concurrent.BlockingQueue;

public class PublishThread extends Thread {
	private final BlockingQueue<BbsPublishRequest> queue;

	private ResponseDeliverer delivery;

	private volatile boolean stopped = false;

	public PublishThread(BlockingQueue<BbsPublishRequest> queue, ResponseDeliverer delivery) {
		this.queue = queue;
		this.delivery = delivery;
	}

	public void stopThread() {
		// The flag is set before the interrupt so that a thread woken out of take sees it and
		// returns.
		stopped = true;
		interrupt();
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		while (true) {
			BbsPublishRequest request;
			try {
				request = queue.take();
			} catch (InterruptedException e) {
				// We may have been interrupted because it was time to quit.
				if (stopped) {
					return;
				}
				// An interrupt without the stop flag is ignored, and the thread goes back to
				// waiting.
				continue;
			}

			PublishBbsReqData requestData = new PublishBbsReqData();
			requestData.setContent(request.getContent());
			requestData.setShareTo(request.getIsSawByAll());
			requestData.setTopics(request.getTopicId());
			// Stays null when the path list is null or empty, so the upload carries no files.
			String[] images = null;
			List<String> imagePath = request.getImagePath();
			if (imagePath != null && imagePath.size() > 0)
			{
				images = new String[imagePath.size()];
				for (int i = 0; i < images.length; i++) {
					images[i] = imagePath.get(i);
				}
			}

			try
			{
				PublishBbsResult response = (PublishBbsResult) BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class).requestWithFiles(requestData.getRequestMethod(), null, requestData.toJsonString(), images, new PublishBbsResponseData());

				delivery.postResult(request, response);
			} catch (Exception e) {
				// Any failure, including a reply that is not a PublishBbsResult, is posted as an
				// error with the exception's message. The request is therefore still delivered and
				// finished.
				delivery.postError(request, null ,e);
			}
		}
	}
}
