package com.beldatix.mobile.core;

/**
 * 可以包含原因异常的运行时异常。
 */
public class NestedRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NestedRuntimeException(String msg) {
		super(msg);
	}

	public NestedRuntimeException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
