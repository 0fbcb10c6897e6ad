package com.beldatix.remote.support;

import android.content.Context;

import com.beldatix.mobile.app.ui.ToastHelper;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.TaskCallback;

/**
 * 文本响应的任务回调：把响应文本交给 createResponseData 返回的转换器，成功时调用 success，
 * 否则调用 failed。
 */
public abstract class AbstractTaskCallback<T> implements TaskCallback {

	protected static final String TAG = "taskCallback";

	protected Context context;

	/** 重试后仍失败时为 true，下一次 prepareUI 时复位 */
	private boolean serverFailed = false;

	protected abstract ResponseData<T> createResponseData(String content);

	protected abstract void success(T result);

	protected abstract void failed(String errorMsg);

	protected ToastHelper getMessage() {
		return ToastHelper.create(context);
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void prepareUI() {
		serverFailed = false;
	}

	@Override
	public void closeUI() {
	}

	@Override
	public void processDataUI(Object data) {
		String content = data.toString();
		ResponseData<T> responseData = createResponseData(content);
		responseData.toObjectFromJson(content);
		if (responseData.getResultStatus()) {
			success(responseData.getResultData());
		} else {
			failed(responseData.getResultMessage());
		}
	}

	@Override
	public void responseEmpty() {
		LogUtils.debug("服务端返回空数据");
	}

	@Override
	public boolean isServerFailed() {
		return serverFailed;
	}

	@Override
	public void error(RemoteAccessorException e) {
		serverFailed = true;
	}

	@Override
	public void progressUpdate(Integer... progress) {
	}
}
