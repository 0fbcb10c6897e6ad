package com.beldatix.remote;

import com.beldatix.mobile.core.NestedRuntimeException;

/**
 * 远程访问异常。serverFailed 表示服务器访问失败（连接异常），openRetryPolicy 表示允许重试。
 */
public class RemoteAccessorException extends NestedRuntimeException {

	private static final long serialVersionUID = 1L;

	private boolean serverFailed = false;
	private boolean openRetryPolicy = false;
	/** 失败的服务名称或URL */
	private String service;

	public RemoteAccessorException(String msg) {
		super(msg);
	}

	public RemoteAccessorException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public RemoteAccessorException(String msg, Throwable cause, boolean serverFailed) {
		this(msg, cause, serverFailed, serverFailed, null);
	}

	public RemoteAccessorException(String msg, Throwable cause, boolean serverFailed,
			boolean openRetryPolicy, String service) {
		super(msg, cause);
		this.serverFailed = serverFailed;
		this.openRetryPolicy = openRetryPolicy;
		this.service = service;
	}

	public boolean isServerFailed() {
		return serverFailed;
	}

	public boolean isOpenRetryPolicy() {
		return openRetryPolicy;
	}

	public String getService() {
		return service;
	}
}
