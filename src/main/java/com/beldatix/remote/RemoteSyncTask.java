package com.beldatix.remote;

import android.content.Context;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.AbstractByteCoder;
import com.beldatix.mobile.core.ContextAware;

import java.util.Map;

/**
 * 同步远程任务：在调用线程上执行请求，用 ResponseData 转换结果后返回。
 */
public abstract class RemoteSyncTask<T> implements ContextAware {

	protected Context context;

	/** 是否显示Toast */
	protected boolean showToast = true;

	/** 剩余重试次数，默认为2 */
	protected int retryCount = 2;

	/** 跳过发布前的密钥检查 */
	protected boolean skipKeyCheck = false;

	private AbstractByteCoder cipher;

	private ResponseData<T> responseData;

	protected abstract String executeRequest(Map<String, String> params, String url,
			String jsonData) throws RemoteAccessorException;

	protected abstract void onEmptyResponse();

	/**
	 * 执行请求，服务器失败且允许重试时重试，返回转换后的结果；无数据或失败时返回null。
	 */
	public T execute(Map<String, String> params, String url, String jsonData) {
		String jsonResult = null;
		while (true) {
			try {
				jsonResult = executeRequest(params, url, jsonData);
				break;
			} catch (RemoteAccessorException e) {
				if (!(e.isServerFailed() && e.isOpenRetryPolicy()) || retryCount <= 0) {
					retryCount = 2;
					throw e;
				}
				retryCount--;
			}
		}
		if (jsonResult == null) {
			onEmptyResponse();
			return null;
		}
		return parseResult(jsonResult);
	}

	protected T parseResult(String jsonResult) {
		responseData.toObjectFromJson(jsonResult);
		return responseData.getResultData();
	}

	protected AbstractByteCoder getCipher() {
		return cipher;
	}

	public RemoteSyncTask<T> setCipher(AbstractByteCoder cipher) {
		this.cipher = cipher;
		return this;
	}

	public RemoteSyncTask<T> setResponseData(ResponseData<T> responseData) {
		this.responseData = responseData;
		return this;
	}

	public RemoteSyncTask<T> setSkipKeyCheck(boolean skipKeyCheck) {
		this.skipKeyCheck = skipKeyCheck;
		return this;
	}

	public RemoteSyncTask<T> setShowToast(boolean showToast) {
		this.showToast = showToast;
		return this;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}
}
