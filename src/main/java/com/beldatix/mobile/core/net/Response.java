package com.beldatix.mobile.core.net;

/**
 * 网络请求的响应，getResult() 为转换后的 NetResult
 */
public class Response {

	private final Object result;

	public Response(Object result) {
		this.result = result;
	}

	public Object getResult() {
		return result;
	}
}
