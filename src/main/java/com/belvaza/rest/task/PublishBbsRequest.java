package com.belvaza.rest.task;

import android.app.Activity;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;

import java.util.ArrayList;

/**
 * 直接发帖：内容、话题和可见范围作为JSON，图片作为附件一起上传到share.action，结果交给回调
 */
public class PublishBbsRequest {
	private Activity activity;
	private PublishBbsReqData reqData = new PublishBbsReqData();
	private TaskCallback callback;

	/**
	 * @param shareTo 0全国 -1学校
	 * @param topics  话题JSON数组，每项含id和name
	 */
	public PublishBbsRequest(Activity activity, String content, ArrayList<String> imagePaths, int shareTo,
			String topics, TaskCallback callback) {
		this.activity = activity;
		this.callback = callback;
		reqData.setContent(content);
		reqData.setImgPath(imagePaths);
		reqData.setShareTo(shareTo);
		reqData.setTopics(topics);
	}

	public void send() {
		String[] files = null;
		if (reqData.getImgPath() != null && reqData.getImgPath().size() > 0) {
			files = reqData.getImgPath().toArray(new String[reqData.getImgPath().size()]);
		}
		callback.setContext(activity);
		BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class)
				.uploadStringAndImages(reqData.getRequestMethod(), reqData.toJsonString(), files, callback);
	}
}
