package com.belvaza.service;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAccessorException;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.comman.LogServiceAllRequest;
import com.belvaza.utils.LogUtils2;

/**
 * 上传截至当前时刻的操作日志（TY_003），上传成功后删除这些日志
 */
class LogUploadTask implements Runnable {

	final LogService service;

	LogUploadTask(LogService service) {
		this.service = service;
	}

	@Override
	public void run() {
		long uploadStamp = System.currentTimeMillis();
		String clickData = service.buildUploadJson(uploadStamp);
		if (clickData == null) {
			return;
		}
		LogServiceAllRequest request = new LogServiceAllRequest();
		request.setClickData(clickData);
		DefaultResponseData responseData = new DefaultResponseData();
		try {
			BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class)
					.request(request.getRequestMethod(), null, request.toJsonString(), responseData);
			if (responseData.getResultStatus()) {
				service.logDatabase.deleteLogs(uploadStamp, String.valueOf(service.loginUser.getId()));
			}
		} catch (RemoteAccessorException e) {
			LogUtils2.error("上传操作日志失败：" + e.getMessage());
		}
	}
}
