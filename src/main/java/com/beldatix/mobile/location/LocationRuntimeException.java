/*
 * Unchecked location error that passes its message, and optionally a cause, to
 * NestedRuntimeException.
 */
package com.beldatix.mobile.location;

import com.beldatix.mobile.core.NestedRuntimeException;

/**
 * 定位相关异常。
 */
public class LocationRuntimeException extends NestedRuntimeException {
	
	private static final long serialVersionUID = 1830703990592349649L;

	public LocationRuntimeException(String msg) {
		super(msg);
	}

	public LocationRuntimeException(String msg, Throwable ex) {
		super(msg, ex);
	}

}
