package com.beldatix.mobile.core.net;

/**
 * 网络请求的回调，在UI线程上执行：成功时 ex 为 null，response 带 NetResult；失败时 ex 为异常。
 */
public interface GetNetDataCallback {

	void receive(RequestType methodName, Response response, Exception ex, Object attachData);
}
