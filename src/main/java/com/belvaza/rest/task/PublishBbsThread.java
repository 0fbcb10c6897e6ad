package com.belvaza.rest.task;

import android.os.Handler;
import android.os.Looper;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;
import com.belvaza.rest.entities.bbs.PublishBbsResponseData;
import com.belvaza.rest.entities.bbs.PublishBbsResult;

/**
 * 在后台线程发帖（图片作为附件），结果在主线程交给回调
 */
public class PublishBbsThread extends Thread {

	/**
	 * 发帖过程回调
	 */
	public interface PublishCallback {
		/** 发帖失败，参数是失败原因 */
		void onResult(String err);

		/** 开始前调用，返回false则不发 */
		boolean canPublish();

		/** 帖子已发出 */
		void onPublishStart();
	}

	private final PublishBbsReqData reqData;
	private final PublishCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public PublishBbsThread(PublishBbsReqData reqData, PublishCallback callback) {
		this.reqData = reqData;
		this.callback = callback;
	}

	public void startPublish() {
		if (callback.canPublish()) {
			start();
		}
	}

	@Override
	public void run() {
		String[] files = null;
		if (reqData.getImgPath() != null && reqData.getImgPath().size() > 0) {
			files = reqData.getImgPath().toArray(new String[reqData.getImgPath().size()]);
		}
		String error;
		try {
			PublishBbsResult result = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class)
					.requestWithFiles(reqData.getRequestMethod(), null, reqData.toJsonString(), files,
							new PublishBbsResponseData());
			error = result != null && result.isResult_() ? null
					: (result == null || result.getMessage_() == null ? "发布失败" : result.getMessage_());
		} catch (Exception e) {
			error = "发布失败";
		}
		final String message = error;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (message == null) {
					callback.onPublishStart();
				} else {
					callback.onResult(message);
				}
			}
		});
	}
}
